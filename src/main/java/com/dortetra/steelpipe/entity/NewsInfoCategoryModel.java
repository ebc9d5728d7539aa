/*
 * Holds a status and a list of category entries, each an int id with a categoryName. It has the
 * same shape as BoilerScModel but uses its own types, so the two models' entries are not
 * interchangeable.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class NewsInfoCategoryModel {

    private List<NewsInfoCategoryBean> newsInfoCategory;
    private int status;

    public List<NewsInfoCategoryBean> getNewsInfoCategory() {
        return newsInfoCategory;
    }

    public void setNewsInfoCategory(List<NewsInfoCategoryBean> newsInfoCategory) {
        this.newsInfoCategory = newsInfoCategory;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class NewsInfoCategoryBean {

        private String categoryName;
        /**
         * An int, so it reads 0 for an entry whose id was never set.
         */
        private int id;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
