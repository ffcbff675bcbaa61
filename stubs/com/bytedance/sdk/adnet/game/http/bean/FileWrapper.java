// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers.
package com.bytedance.sdk.adnet.game.http.bean;

import java.io.File;

/**
 * A file param: the file, the name and content type it is sent under, and its size.
 */
public class FileWrapper {

    public File file;
    public String fileName;
    public String contentType;
    public long fileSize;

    public FileWrapper(File file, String contentType) {
        this.file = file;
        this.fileName = file.getName();
        this.contentType = contentType;
        this.fileSize = file.length();
    }
}
