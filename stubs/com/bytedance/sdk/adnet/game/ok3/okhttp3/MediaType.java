// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: its media
// type, over OkHttp's.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

public final class MediaType {

    private final okhttp3.MediaType mediaType;

    private MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Null when the string is no media type.
     */
    public static MediaType parse(String string) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(string);
        return parsed == null ? null : new MediaType(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
