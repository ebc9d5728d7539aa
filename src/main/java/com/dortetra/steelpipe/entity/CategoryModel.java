/*
 * Lists task categories with a status code; each category row carries a completion count and a
 * maximum, plus coin reward and type fields. No logic lives here, so progress such as completed
 * versus maximum has to be worked out by callers.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class CategoryModel {

    private int status;
    private List<TaskCategoryListBean> taskCategoryList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TaskCategoryListBean> getTaskCategoryList() {
        return taskCategoryList;
    }

    public void setTaskCategoryList(List<TaskCategoryListBean> taskCategoryList) {
        this.taskCategoryList = taskCategoryList;
    }

    /**
     * One task category row; the counts are ints, while the completion status and the task type
     * are strings.
     */
    public static class TaskCategoryListBean {

        private int steelCoinNumber;
        private String taskCategoryName;
        /**
         * Completed count, stored independently of taskMaxNumber: nothing here stops a value like
         * 4 against a maximum of 3.
         */
        private int taskCompleteNumber;
        /**
         * Status kept as text alongside the numeric counts; it is not recomputed from them.
         */
        private String taskCompleteStatus;
        private int taskMaxNumber;
        /**
         * taskType (a string) and taskTypeID (an int) are separate fields that this class never
         * keeps in step.
         */
        private String taskType;
        private int taskTypeID;

        public int getSteelCoinNumber() {
            return steelCoinNumber;
        }

        public void setSteelCoinNumber(int steelCoinNumber) {
            this.steelCoinNumber = steelCoinNumber;
        }

        public String getTaskCategoryName() {
            return taskCategoryName;
        }

        public void setTaskCategoryName(String taskCategoryName) {
            this.taskCategoryName = taskCategoryName;
        }

        public int getTaskCompleteNumber() {
            return taskCompleteNumber;
        }

        public void setTaskCompleteNumber(int taskCompleteNumber) {
            this.taskCompleteNumber = taskCompleteNumber;
        }

        public String getTaskCompleteStatus() {
            return taskCompleteStatus;
        }

        public void setTaskCompleteStatus(String taskCompleteStatus) {
            this.taskCompleteStatus = taskCompleteStatus;
        }

        public int getTaskMaxNumber() {
            return taskMaxNumber;
        }

        public void setTaskMaxNumber(int taskMaxNumber) {
            this.taskMaxNumber = taskMaxNumber;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public int getTaskTypeID() {
            return taskTypeID;
        }

        public void setTaskTypeID(int taskTypeID) {
            this.taskTypeID = taskTypeID;
        }
    }
}
