/*
 * Holds one video as the server describes it, read from a JSON object into typed fields. The
 * constructor first sets each field to a default: -1 for most counts and ids, null for text, maps
 * and objects. It then calls readKind, which, when the model's JSON is not null, replaces them
 * with the JSON's values or its own fallbacks, mostly 0. File and thumbnail maps are keyed by
 * enums parsed from the JSON keys, and camera files are read only once the camera status is
 * finished. The two setters change both the field and the stored JSON, then tell listeners which
 * key changed.
 */
package com.galvera.Galvera.data;

import com.galvera.Galvera.DateUtils;
import com.galvera.Galvera.device.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoInfo extends JsonModel {
    /**
     * Each constant carries the server's text, such as "TopLeft", which differs from the
     * constant's own name.
     */
    public enum CameraCorner {
        BOTTOM_RIGHT("BottomRight"),
        BOTTOM_LEFT("BottomLeft"),
        TOP_RIGHT("TopRight"),
        TOP_LEFT("TopLeft");

        private String value;

        private CameraCorner(String value) {
            this.value = value;
        }

        /**
         * Matches exactly and case-sensitively, so "BottomLeft" gives BOTTOM_LEFT while
         * "bottomleft" or null gives null.
         */
        public static CameraCorner fromString(String text) {
            if (text != null) {
                for (CameraCorner ot : CameraCorner.values()) {
                    if (text.equals(ot.value)) {
                        return ot;
                    }
                }
            }
            return null;
        }
    }

    public int                                      commentCount;
    public UserData                                 user;
    private int                                     shareCount;

    /**
     * Keyed by quality; the values are the strings found in the JSON, with no base url added.
     */
    public HashMap<ThumbnailQuality, String>        thumbnailFiles;

    public int                                      userId;
    private String                                  moderationFlag;
    public String                                   baseUrl;

    public VideoData                                game;
    public int                                      gameId;

    private int                                     copiedTo;
    private String                                  sessionId;
    private int                                     copiedFromUserId;
    private String                                  previewThumbnail;
    private String                                  cameraStatus;

    private String                                  deviceType;
    public String                                   title;
    public int                                      startTime;
    /**
     * Stays null unless isCameraFinished holds while readKind runs.
     */
    public HashMap<VideoFileType, String>           cameraFiles;
    private String                                  legend;
    public int                                      likesCount;

    public String                                   status;
    public String                                   cameraCornerName;
    private String                                  tagList;
    private int                                     copiedFromVideoId;
    private int                                     sharedToCount;

    public String                                   videoUrl;
    public int                                      videoId;
    private String                                  encodingJobId;
    private HashMap<ThumbnailQuality, String>       cameraThumbnailFiles;

    public String                                   microphoneUrl;
    public boolean                                  userLiked;



    private int                                     contentRating;
    private HashMap<String, Object>                 metadata;
    private int                                     viewCount;
    private int                                     width;
    private int                                     height;
    private int                                     duration;
    private String                                  permalink;
    private boolean                                 notListed;
    private boolean                                 hidden;
    private CameraCorner                            cameraCorner;
    private boolean                                 cameraCrop;

    private Date                                    createdAt;
    private String                                  createdAtRaw;


    private HashMap<VideoFileType, String>          videoFiles;

    /**
     * Constant names match the JSON keys after uppercasing, so "hls" maps to HLS.
     */
    public enum VideoFileType {
        HLS,
        LOW,
        MEDIUM,
        HIGH,
    }

    public enum ThumbnailQuality {
        LOW,
        MEDIUM,
        HIGH
    }

    public VideoInfo(JSONObject aJsonObject) {
        super(aJsonObject);
        // These -1 values survive only when the JSON is null. With a non-null JSON, readKind sets
        // a missing count to 0 instead.
        sharedToCount = -1;

        this.shareCount = -1;
        this.commentCount = -1;
        this.viewCount = -1;

        this.contentRating = -1;
        this.likesCount = -1;
        this.userLiked = false;

        this.videoId = -1;
        this.copiedFromUserId = -1;
        this.copiedFromVideoId = -1;
        // Starts at 1, unlike the other ids, while readKind's fallback for a missing copied_to is
        // 0.
        this.copiedTo = 1;

        this.userId = -1;
        this.gameId = -1;

        this.width = -1;
        this.height = -1;

        this.duration = -1;
        this.startTime = 0;

        this.previewThumbnail = null;

        this.baseUrl = null;
        this.sessionId = null;

        this.encodingJobId = null;
        this.legend = null;

        this.tagList = null;
        this.moderationFlag = null;

        this.title = null;
        this.status = null;

        this.permalink = null;
        this.deviceType = null;
        this.microphoneUrl = null;

        this.notListed = false;
        this.hidden = false;
        // Starts true. With a non-null JSON it is replaced by getBoolean("camera_crop"), whatever
        // that returns for a missing key.
        this.cameraCrop = true;

        this.cameraCorner = null;
        this.cameraCornerName = null;

        this.createdAt = null;
        this.createdAtRaw = null;

        this.game = null;
        this.user = null;

        this.videoUrl = null;
        this.videoFiles = null;
        this.thumbnailFiles = null;

        this.cameraStatus = null;
        this.cameraFiles = null;
        this.cameraThumbnailFiles = null;

        this.metadata = null;

        // Runs last, so the JSON's values replace the defaults set above.
        readKind(json);
    }

    
    /**
     * Joins baseUrl with the stored path: a base of "b/" and a HIGH entry of "v.mp4" give
     * "b/v.mp4". A type missing from the map gives null.
     */
    public final String getVideoFile(VideoFileType fileType) {
        if (this.videoFiles != null && this.videoFiles.containsKey(fileType)) {
            return this.baseUrl + this.videoFiles.get(fileType);
        }
        return null;
    }

    /**
     * Updates the field and the underlying JSON together, so both agree, and then names
     * "likes_count" to listeners.
     */
    public final void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
        try {
            this.json.put("likes_count", likesCount);
        } catch (JSONException e) { }
        notifyListeners(new String[]{"likes_count"});
    }

    /**
     * Keeps the field and the JSON's "user_liked" in step, then notifies listeners with that key.
     */
    public final void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
        try {
            this.json.put("user_liked", userLiked);
        } catch (JSONException e) { }
        notifyListeners(new String[]{"user_liked"});
    }

    @Override
    protected final void readKind(JSONObject aJsonObject) {
        // The base class reads its part before this class reads its own fields.
        super.readKind(aJsonObject);
        // A null JSON leaves every constructor default in place.
        if (aJsonObject != null) {
            this.sharedToCount = getInt("shared_to_count", 0);
            this.shareCount = getInt("share_count", 0);
            this.commentCount = getInt("comment_count", 0);
            this.viewCount = getInt("views", 0);
            this.contentRating = getInt("content_rating", 0);
            this.likesCount = getInt("likes_count", 0);
            this.userLiked = getBoolean("user_liked");
            // A missing id falls back to -1, unlike the other counts' 0, so it keeps the
            // constructor's value.
            this.videoId = getInt("id", -1);
            this.copiedFromUserId = getInt("copied_from_user_id", 0);
            this.copiedFromVideoId = getInt("copied_from_video_id", 0);
            this.copiedTo = getInt("copied_to", 0);
            this.userId = getInt("user_id", 0);
            this.gameId = getInt("game_id", 0);
            this.width = getInt("width", 0);
            this.height = getInt("height", 0);
            this.duration = getInt("duration", 0);
            this.previewThumbnail = getString("preview_thumbnail");
            this.baseUrl = getString("base_url");
            this.sessionId = getString("session_id");
            this.encodingJobId = getString("encoding_job_id");
            this.legend = getString("legend");
            this.tagList = getString("tag_list");
            this.moderationFlag = getString("moderation_flag");
            this.title = getString("title");
            this.status = getString("status");
            this.permalink = getString("permalink");
            this.deviceType = getString("device_type");
            this.notListed = getBoolean("not_listed");
            this.hidden = getBoolean("hidden");
            this.cameraCrop = getBoolean("camera_crop");
            this.microphoneUrl = getString("microphone_url");
            this.videoUrl = getString("video_url");
            this.startTime = getInt("start_time", 0);
            this.cameraCornerName = getString("camera_corner");
            // An unknown corner text leaves cameraCorner null, while cameraCornerName keeps the
            // raw text.
            if (this.cameraCornerName != null) {
                this.cameraCorner = CameraCorner.fromString(this.cameraCornerName);
            }
            this.createdAtRaw = getString("created_at");
            // The date is parsed only when the text is present; otherwise createdAt stays null.
            if (this.createdAtRaw != null) {
                this.createdAt = DateUtils.parseDate(this.createdAtRaw);
            }

            this.game = new VideoData(getJsonObject("game"));
            this.user = new UserData(getJsonObject("user"));

            // Keys are uppercased to find the type: "high" and "High" both give HIGH. Keys that
            // name no type are skipped silently. A value that can't be read as a string is logged
            // and skipped.
            JSONObject videoFiles = getJsonObject("video_files");
            Iterator iterator = videoFiles.keys();
            // A fresh map is made, so entries from an earlier read are not kept.
            this.videoFiles = new HashMap<VideoFileType, String>();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                VideoFileType videoFileType = null;
                try {
                    videoFileType = VideoFileType.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException e) {
                    // Not a valid enum
                }
                if (videoFileType != null) {
                    try {
                        this.videoFiles.put(videoFileType, videoFiles.getString(name));
                    } catch (Exception e) {
                        Logger.error("Couldn't get data for type: " + videoFileType);
                    }
                }
            }

            // Same handling as video_files: "low" gives LOW, and other keys are skipped.
            JSONObject thumbnailFiles = getJsonObject("thumbnail_files");
            iterator = thumbnailFiles.keys();
            this.thumbnailFiles = new HashMap<ThumbnailQuality, String>();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                ThumbnailQuality thumbnailQuality = null;
                try {
                    thumbnailQuality = ThumbnailQuality.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException e) {
                    // Not a valid enum
                }
                if (thumbnailQuality != null) {
                    try {
                        this.thumbnailFiles.put(thumbnailQuality, thumbnailFiles.getString(name));
                    } catch (Exception e) {
                        Logger.error("Couldn't get data for type: " + thumbnailQuality);
                    }
                }
            }

            // Read before camera_files, because isCameraFinished depends on this value.
            this.cameraStatus = getString("camera_status");

            JSONObject cameraFiles = getJsonObject("camera_files");
            // When the camera is not finished, cameraFiles and cameraThumbnailFiles keep whatever
            // they held before, which is null straight after the constructor.
            if (this.isCameraFinished() && cameraFiles != null) {
                iterator = cameraFiles.keys();
                this.cameraFiles = new HashMap<VideoFileType, String>();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    VideoFileType videoFileType = null;
                    try {
                        videoFileType = VideoFileType.valueOf(name.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        // Not a valid enum
                    }
                    if (videoFileType != null) {
                        try {
                            this.cameraFiles.put(videoFileType, cameraFiles.getString(name));
                        } catch (Exception e) {
                            Logger.error("Couldn't get data for type: " + videoFileType);
                        }
                    }
                }
                // Camera thumbnails are read only in this branch, after the camera has finished.
                JSONObject cameraThumbnailFiles = getJsonObject("camera_thumbnail_files");
                if (cameraThumbnailFiles != null) {
                    iterator = cameraThumbnailFiles.keys();
                    this.cameraThumbnailFiles = new HashMap<ThumbnailQuality, String>();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        ThumbnailQuality thumbnailQuality = null;
                        try {
                            thumbnailQuality = ThumbnailQuality.valueOf(name.toUpperCase());
                        } catch (IllegalArgumentException e) {
                            // Not a valid enum
                        }
                        if (thumbnailQuality != null) {
                            try {
                                this.cameraThumbnailFiles.put(thumbnailQuality, cameraThumbnailFiles.getString(name));
                            } catch (Exception e) {
                                Logger.error("Couldn't get data for type: " + thumbnailQuality);
                            }
                        }
                    }
                }
            }

            // Copied key by key as org.json returns each value, so a nested object stays a
            // JSONObject. A key whose value can't be read is logged and skipped.
            JSONObject metadata = getJsonObject("metadata");
            if (metadata != null) {
                iterator = metadata.keys();
                this.metadata = new HashMap<String, Object>();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    try {
                        this.metadata.put(name, metadata.get(name));
                    } catch (Exception e) {
                        Logger.error("Couldn't get data for key: " + name);
                    }
                }
            }
        }
    }

	/**
	 * Matches "finished" in any letter case, so "FINISHED" counts; a null status does not.
	 */
	public final boolean isCameraFinished() {
        if (this.cameraStatus == null || !this.cameraStatus.equalsIgnoreCase("finished")) {
            return false;
        }
        return true;
    }
}
