/*
 * Carries a price check for chosen cabins: a passenger count, member id, request type and a list
 * of per-cabin price entries. The nested CabinPriceBean is one entry in that list. All amounts are
 * kept as text and nothing is summed, multiplied or checked here. The list is stored and returned
 * by reference.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class PlaneVerifyPriceRequestBean {
    /**
     *"cabin_price_infos": [
     *     {
     *       "cabin_info_uuid": "string",
     *       "price": "string",
     *       "is_agreement":false,
     *       "base_cabin_type": "string",
     *       "change_cabin": "string",
     *       "change_price": "string",
     *       "current_change_fee": "string"
     *     }
     *   ],
     *   "passenger_num": 0,
     *   "member_id": "string",
     *   "type": "string"
     */
    private String passenger_num;
    /**
     * Stored as a string even though the key list shows it as a number, so the caller must format
     * it; for example 2 passengers means the text "2".
     */
    private String member_id;
    /**
     * The type value is free text; this class names no allowed set.
     */
    private String type;
    /**
     * Null until set; an empty list means no cabins to price.
     */
    private List<CabinPriceBean> cabin_price_infos;

    public String getPassenger_num() {
        return passenger_num;
    }

    public void setPassenger_num(String passenger_num) {
        this.passenger_num = passenger_num;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CabinPriceBean> getCabin_price_infos() {
        return cabin_price_infos;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setCabin_price_infos(List<CabinPriceBean> cabin_price_infos) {
        this.cabin_price_infos = cabin_price_infos;
    }

    /**
     * One cabin to price, matched by cabin_info_uuid; a primitive is_agreement flag starts false.
     */
    public static class CabinPriceBean{
        private String base_cabin_type;
        private String change_cabin;
        private String change_price;
        /**
         * The price, change price and change fee are all strings, so a value like "1200.00" is
         * passed along as text and never checked as a number.
         */
        private String current_change_fee;
        private String price;
        private String cabin_info_uuid;
        /**
         * Its getter is isIs_agreement, while the top-level beans use getChange_is_agreement for a
         * similar flag.
         */
        private boolean is_agreement;

        public String getBase_cabin_type() {
            return base_cabin_type;
        }

        public void setBase_cabin_type(String base_cabin_type) {
            this.base_cabin_type = base_cabin_type;
        }

        public String getChange_cabin() {
            return change_cabin;
        }

        public void setChange_cabin(String change_cabin) {
            this.change_cabin = change_cabin;
        }

        public String getChange_price() {
            return change_price;
        }

        public void setChange_price(String change_price) {
            this.change_price = change_price;
        }

        public String getCurrent_change_fee() {
            return current_change_fee;
        }

        public void setCurrent_change_fee(String current_change_fee) {
            this.current_change_fee = current_change_fee;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCabin_info_uuid() {
            return cabin_info_uuid;
        }

        public void setCabin_info_uuid(String cabin_info_uuid) {
            this.cabin_info_uuid = cabin_info_uuid;
        }

        /**
         * Generated-style boolean getter; the bean property name this gives is is_agreement.
         */
        public boolean isIs_agreement() {
            return is_agreement;
        }

        public void setIs_agreement(boolean is_agreement) {
            this.is_agreement = is_agreement;
        }
    }
}
