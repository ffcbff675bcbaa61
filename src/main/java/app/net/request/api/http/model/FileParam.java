package app.net.request.api.http.model;

import java.io.File;

/**
 * A file sent as a form param, with the name and media type it goes under.
 */
public class FileParam {

    public final File file;
    public final String fileName;
    // null when the content type is none of MediaTypeName
    public final MediaTypeName mediaType;
    /**
     * This is the length in bytes: a file holding "P" gives 1.
     */
    public final long fileSize;

    public FileParam(File file, String fileName, MediaTypeName mediaType, long fileSize) {
        this.file = file;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.fileSize = fileSize;
    }

    /**
     * Common media types. toString() gives the MIME type.
     */
    public enum MediaTypeName {
        /**
         * Enum names and MIME types differ, so a content type must be matched against toString(),
         * not name().
         */
        TEXT_PLAIN("text/plain"),
        TEXT_HTML("text/html"),
        APPLICATION_JSON("application/json"),
        APPLICATION_OCTET_STREAM("application/octet-stream"),
        IMAGE_JPEG("image/jpeg"),
        IMAGE_PNG("image/png");

        private final String mimeType;

        MediaTypeName(String mimeType) {
            this.mimeType = mimeType;
        }

        @Override
        public String toString() {
            return mimeType;
        }
    }
}
