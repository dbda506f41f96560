/*
 * Lists the media kinds a session stores, each with a file extension, a file name and a mergeable
 * flag. The first constructor derives the name from the constant (SCREEN_TRIMMED gives
 * screen-trimmed.mp4), while the second takes a fixed name and is never mergeable.
 */
package com.galvera.Galvera.session;

import java.util.Locale;

public enum MediaItemType {
    SCREEN("mp4", true),
    SCREEN_TRIM_TMP("mp4", "screen-tmp.mp4"),
    SCREEN_TRIMMED("mp4", false),
    CAMERA("mp4", true),
    CAMERA_TRIMMED("mp4", false),
    MICROPHONE("m4a", true),
    MICROPHONE_TRIMMED("m4a", false),
    MICROPHONE_TRIM_TMP("m4a", "microphone-tmp.m4a"),
    THUMBNAIL("jpg", "thumb.jpg");

    public String fileName;
    String extension;
    boolean mergeable;

    private MediaItemType (String e, boolean m) // m = mergeable
    {
        this.extension = e;
        fileName = this.name().replaceAll("_", "-").toLowerCase() + "." + extension;
        this.mergeable = m;
    }

    private MediaItemType (String e, String fname) // fname = file name
    {
        this.extension = e;
        this.fileName = fname;
        this.mergeable = false;
    }

    public final String getMergedFileName ()
    {
        // For example, MICROPHONE yields microphone-merged.m4a.
        return (this.name().replaceAll("_", "-") + "-merged" + "." + extension).toLowerCase(Locale.ENGLISH);
    }
}
