// Stand-in for RongCloud IM's TagInfo: a conversation tag of this user (known by its id).
package io.rong.imlib.model;

public class TagInfo {
    private final String tagId;

    public TagInfo(String tagId, String tagName) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
