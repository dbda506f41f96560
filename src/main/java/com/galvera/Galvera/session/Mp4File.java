package com.galvera.Galvera.session;

import com.galvera.Galvera.config.Config;
import com.galvera.external.iso.IsoFile;
import com.galvera.external.mp4parser.DataSource;
import com.galvera.external.mp4parser.FileDataSourceImpl;
import com.galvera.external.mp4parser.annotations.DoNotParseDetail;

import java.io.File;
import java.io.IOException;

@DoNotParseDetail
public final class Mp4File extends IsoFile {
    public Mp4File(DataSource dataSource) throws IOException {
        super(dataSource, new Mp4Boxes(new Config()));
    }

    public Mp4File(String filePath) throws IOException {
        this(new FileDataSourceImpl(new File(filePath)));
    }
}
