// Stand-in for RongCloud IM's ReceivedProfile: how a pushed message arrived (always live, one at a time).
package io.rong.imlib.model;

public class ReceivedProfile {
    private final int left;
    private final boolean offline;
    private final boolean hasPackage;

    public ReceivedProfile(int left, boolean offline, boolean hasPackage) {
        this.left = left;
        this.offline = offline;
        this.hasPackage = hasPackage;
    }

    public int getLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean hasPackage() {
        return hasPackage;
    }
}
