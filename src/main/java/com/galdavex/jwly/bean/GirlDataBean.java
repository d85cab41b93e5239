/*
 * Read-only statistics response. It holds revenues for video, voice, text, gifts, invitations and
 * other income as strings, plus a long online duration and int durations and counts for calls and
 * hit-ons.
 */
package com.galdavex.jwly.bean;

public class GirlDataBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Revenues are strings, so a total needs each value parsed, and the caller must skip a
         * null one or treat it as zero.
         */
        private String videoRevenue;
        private String voiceRevenue;
        private String txtRevenue;
        private String giftRevenue;
        private String invitationRevenue;
        private String otherIncome;
        /**
         * onlineDuration is a long while the call durations are ints, so arithmetic mixing them
         * widens to long.
         */
        private long onlineDuration;
        private int videoDuration;
        private int voiceDuration;
        private int videoNumber;
        private int voiceNumber;
        private int hitOnNumber;

        public String getVideoRevenue() { return videoRevenue; }
        public String getVoiceRevenue() { return voiceRevenue; }
        public String getTxtRevenue() { return txtRevenue; }
        public String getGiftRevenue() { return giftRevenue; }
        public String getInvitationRevenue() { return invitationRevenue; }
        public String getOtherIncome() { return otherIncome; }
        public long getOnlineDuration() { return onlineDuration; }
        public int getVideoDuration() { return videoDuration; }
        public int getVoiceDuration() { return voiceDuration; }
        public int getVideoNumber() { return videoNumber; }
        public int getVoiceNumber() { return voiceNumber; }
        public int getHitOnNumber() { return hitOnNumber; }
    }
}
