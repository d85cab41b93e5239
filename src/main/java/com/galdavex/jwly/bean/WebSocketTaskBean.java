/*
 * Holds one data object for a task: id, name, reward, rewardNumber and taskTypeId, all as Strings.
 */
package com.galdavex.jwly.bean;

public class WebSocketTaskBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String reward;
        private String rewardNumber;
        private String taskTypeId;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getReward() { return reward; }
        /**
         * rewardNumber is text here, as in TaskListBean, so it needs parsing before use as a
         * number.
         */
        public String getRewardNumber() { return rewardNumber; }
        public String getTaskTypeId() { return taskTypeId; }
    }
}
