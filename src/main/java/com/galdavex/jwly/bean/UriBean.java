/*
 * Holds a media URL, a media type, a video duration and a file size, set once in the constructor
 * because there are no setters.
 */
package com.galdavex.jwly.bean;

public class UriBean {
    private String mediaUrl;
    private String mediaType;
    private int videoDuration;
    /**
     * fileSize is a long, unlike the int videoDuration.
     */
    private long fileSize;

    public UriBean(String mediaUrl, String mediaType, int videoDuration, long fileSize) {
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
        this.videoDuration = videoDuration;
        this.fileSize = fileSize;
    }

    public String getMediaUrl() { return mediaUrl; }
    public String getMediaType() { return mediaType; }
    public int getVideoDuration() { return videoDuration; }
    public long getFileSize() { return fileSize; }
}
