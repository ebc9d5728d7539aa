/*
 * Response holder for a two-level shop category tree: top categories with name, ID and a list of
 * lower categories, which have only a name and an ID.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class AuditShopTypeModel {

    /**
     * null when unset; status is an int that defaults to 0.
     */
    private List<ShopCategoryBean> shopCategory;
    private int status;

    public List<ShopCategoryBean> getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(List<ShopCategoryBean> shopCategory) {
        this.shopCategory = shopCategory;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ShopCategoryBean {

        private String categoryName;
        private int id;
        /**
         * Lower categories have no child list, so the tree always stops at two levels.
         */
        private List<LowerCategoryBean> lowerCategory;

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

        public List<LowerCategoryBean> getLowerCategory() {
            return lowerCategory;
        }

        public void setLowerCategory(List<LowerCategoryBean> lowerCategory) {
            this.lowerCategory = lowerCategory;
        }

        /**
         * Same name and ID shape as the parent, but as a separate class without children.
         */
        public static class LowerCategoryBean {

            private String categoryName;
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
}
