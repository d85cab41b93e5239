// Stand-in for RongCloud IM's MediaMessageContent: a message with a file; sendMediaMessage uploads the local file and sets the url it is served at, which the message then carries.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    protected MediaMessageContent(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    /** The uploaded file's url; before the upload, the local one. */
    public Uri getMediaUrl() {
        return mediaUrl == null ? localPath : mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
