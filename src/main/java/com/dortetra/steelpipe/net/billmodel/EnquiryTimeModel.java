/*
 * Data holder that pairs a status code with a list of time-limit entries, each holding only a
 * category name, through plain getters and setters.
 */
package com.dortetra.steelpipe.net.billmodel;

import java.util.List;

public class EnquiryTimeModel {


    private int status;
    private List<TimeLimitBean> timeLimit;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TimeLimitBean> getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(List<TimeLimitBean> timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Same shape as DisBusinessModel.TradingModeBean, but a separate type.
     */
    public static class TimeLimitBean {

        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
