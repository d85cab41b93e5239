/*
 * Holds a code, a message and a data object with two task lists, dailyTasks and newbieTasks, both
 * typed as DailyTasks entries.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class TaskListBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<DailyTasks> dailyTasks;
        /**
         * Newbie tasks reuse the DailyTasks type, so a change to that class affects both lists.
         */
        private List<DailyTasks> newbieTasks;

        public List<DailyTasks> getDailyTasks() { return dailyTasks; }
        public List<DailyTasks> getNewbieTasks() { return newbieTasks; }
    }

    public static class DailyTasks {
        private String taskId;
        private String taskName;
        private String reward;
        private String rewardNumber;
        /**
         * jump and status are plain Strings; every field of the entry is text, rewardNumber
         * included.
         */
        private String jump;
        private String status;

        public String getTaskId() { return taskId; }
        public String getTaskName() { return taskName; }
        public String getReward() { return reward; }
        public String getRewardNumber() { return rewardNumber; }
        public String getJump() { return jump; }
        public String getStatus() { return status; }
    }
}
