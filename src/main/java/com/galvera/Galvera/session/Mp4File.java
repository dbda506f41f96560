/*
 * Opens an MP4 container as a parsed ISO box tree, taking either an mp4parser DataSource or a file
 * path that is wrapped into one.
 */
package com.galvera.Galvera.session;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.PropertyBoxParserImpl;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.annotations.DoNotParseDetail;

import java.io.File;
import java.io.IOException;

@DoNotParseDetail
public final class Mp4File extends IsoFile {
    public Mp4File(DataSource dataSource) throws IOException {
        // PropertyBoxParserImpl picks the box class for each box type it reads.
        super(dataSource, new PropertyBoxParserImpl());
    }

    public Mp4File(String filePath) throws IOException {
        this(new FileDataSourceImpl(new File(filePath)));
    }
}
