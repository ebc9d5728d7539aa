/*
 * Models one purchase-request reply in three levels. The top object carries a status, a message,
 * an isLimit flag and a list of purchase records. Each record holds contact, location and terms
 * fields plus two child lists: item lines and replies. Only the item-line type is Parcelable; it
 * writes and reads its twelve strings in one fixed order so it can travel in an Intent, while the
 * record and reply types stay plain beans. All nested types are static, so a parser can build them
 * without an outer instance.
 */
package com.dortetra.steelpipe.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class AskBuyBill {

    private int status;
    private String msg;
    /**
     * isLimit is an int, not a boolean, so its meaning rests on the values the server sends; a
     * missing key leaves it at 0.
     */
    private int isLimit;
    /**
     * Null, not empty, when the reply lacks the key, so loops over getPurchase() need a null check
     * first.
     */
    private List<PurchaseBean> purchase;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public List<PurchaseBean> getPurchase() {
        return purchase;
    }

    public void setPurchase(List<PurchaseBean> purchase) {
        this.purchase = purchase;
    }

    /**
     * One purchase request. Every scalar is a String, including addTime, beginTime and endTime, so
     * comparing or formatting those dates needs parsing first.
     */
    public static class PurchaseBean {

        private String purchaseTitle;
        private String addTime;
        private String beginTime;
        private String endTime;
        /**
         * contact, mobile and telphone are three separate strings, and any of them may be null
         * when the reply omits it.
         */
        private String contact;
        private String mobile;
        private String telphone;
        private String contrastiveNumber;
        /**
         * The location is split into province, city and area plus a free-text address, each of
         * which may be null on its own.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * deliveryDay is text, not a number, so a value such as "7" needs Integer.parseInt before
         * any day arithmetic; null or "" throws NumberFormatException there.
         */
        private String deliveryDay;
        /**
         * supplyType, invoiceType, solveType and assureType are strings; whatever codes or labels
         * the server sends are stored unchanged.
         */
        private String supplyType;
        private String invoiceType;
        private String solveType;
        private String assureType;
        private String expressName;
        private String summary;
        /**
         * The item lines of this request; PurchaseDatailBean is the only type in this file that
         * can be parcelled.
         */
        private List<PurchaseDatailBean> purchaseDatail;
        /**
         * The replies received for this request. Neither this list's element type nor the list
         * itself is Parcelable, so they cannot go into an Intent the way item lines can.
         */
        private List<PurchaseReceiveReply> purchaseReply;

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getContrastiveNumber() {
            return contrastiveNumber;
        }

        public void setContrastiveNumber(String contrastiveNumber) {
            this.contrastiveNumber = contrastiveNumber;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDeliveryDay() {
            return deliveryDay;
        }

        public void setDeliveryDay(String deliveryDay) {
            this.deliveryDay = deliveryDay;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getSolveType() {
            return solveType;
        }

        public void setSolveType(String solveType) {
            this.solveType = solveType;
        }

        public String getAssureType() {
            return assureType;
        }

        public void setAssureType(String assureType) {
            this.assureType = assureType;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public List<PurchaseDatailBean> getPurchaseDatail() {
            return purchaseDatail;
        }

        public void setPurchaseDatail(List<PurchaseDatailBean> purchaseDatail) {
            this.purchaseDatail = purchaseDatail;
        }

        public List<PurchaseReceiveReply> getPurchaseReply() {
            return purchaseReply;
        }

        public void setPurchaseReply(List<PurchaseReceiveReply> purchaseReply) {
            this.purchaseReply = purchaseReply;
        }

        // Parcelable: AskBuyBillActivity hands these rows to BJNowActivity in an Intent.
        public static class PurchaseDatailBean implements Parcelable {

            /**
             * Twelve strings, all written and read by the Parcel code below. A field added here
             * must be added to both writeToParcel and the Parcel constructor, at the same
             * position.
             */
            private String purchaseDatailID;
            private String goodsName;
            private String material;
            private String specification;
            private String standard;
            private String quantity;
            private String singleWeight;
            private String technology;
            private String deliveryPlace;
            /**
             * price and freight are text, so a sum of "100.5" and "20" needs BigDecimal parsing
             * first; concatenating the strings would give "100.520".
             */
            private String price;
            private String freight;
            private String isTaxPrice;

            public String getPurchaseDatailID() {
                return purchaseDatailID;
            }

            public void setPurchaseDatailID(String purchaseDatailID) {
                this.purchaseDatailID = purchaseDatailID;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getMaterial() {
                return material;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getSingleWeight() {
                return singleWeight;
            }

            public void setSingleWeight(String singleWeight) {
                this.singleWeight = singleWeight;
            }

            public String getTechnology() {
                return technology;
            }

            public void setTechnology(String technology) {
                this.technology = technology;
            }

            public String getDeliveryPlace() {
                return deliveryPlace;
            }

            public void setDeliveryPlace(String deliveryPlace) {
                this.deliveryPlace = deliveryPlace;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getIsTaxPrice() {
                return isTaxPrice;
            }

            public void setIsTaxPrice(String isTaxPrice) {
                this.isTaxPrice = isTaxPrice;
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-argument
             * constructor. Without it, new PurchaseDatailBean() would not compile, and reflective
             * creation through a no-argument constructor would fail.
             */
            public PurchaseDatailBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores
             * no field names. If one read moved ahead by a slot, goodsName would receive material
             * and every later field would shift by one.
             */
            protected PurchaseDatailBean(Parcel in) {
                purchaseDatailID = in.readString();
                goodsName = in.readString();
                material = in.readString();
                specification = in.readString();
                standard = in.readString();
                quantity = in.readString();
                singleWeight = in.readString();
                technology = in.readString();
                deliveryPlace = in.readString();
                price = in.readString();
                freight = in.readString();
                isTaxPrice = in.readString();
            }

            /**
             * Returning 0 declares no special contents such as file descriptors, which fits twelve
             * plain strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags are not consulted because only strings are written. writeString accepts null
             * and readString returns it, so unset fields come back null after the round trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(purchaseDatailID);
                dest.writeString(goodsName);
                dest.writeString(material);
                dest.writeString(specification);
                dest.writeString(standard);
                dest.writeString(quantity);
                dest.writeString(singleWeight);
                dest.writeString(technology);
                dest.writeString(deliveryPlace);
                dest.writeString(price);
                dest.writeString(freight);
                dest.writeString(isTaxPrice);
            }

            /**
             * Android looks up a public static field named exactly CREATOR when unparcelling, so
             * renaming it or making it non-static makes reading the Intent extra fail at runtime.
             */
            public static final Creator<PurchaseDatailBean> CREATOR = new Creator<PurchaseDatailBean>() {
                @Override
                public PurchaseDatailBean createFromParcel(Parcel in) {
                    return new PurchaseDatailBean(in);
                }

                @Override
                public PurchaseDatailBean[] newArray(int size) {
                    return new PurchaseDatailBean[size];
                }
            };
        }

        /**
         * Three strings per reply: realName, company and addTime. Unlike PurchaseDatailBean, it
         * has no Parcel support.
         */
        public static class PurchaseReceiveReply {

            private String realName;
            private String company;
            private String addTime;

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
        }
    }
}
