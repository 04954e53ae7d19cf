/*
 * Carries a flight's cabin choices as a list of CabinInfosBean records, each a flat set of price,
 * discount, rebate, baggage and policy fields with getters and setters. The outer class and both
 * nested classes implement Serializable, so a whole result can be serialized only if every
 * referenced object, including the runtime list and the Object-typed product_type, is
 * serializable. Prices, discounts and rebates are strings that callers must parse before any
 * arithmetic; save_price is the only numeric money field. No method computes or validates
 * anything.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream id is computed from the class shape; adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class PlaneTicketResultBean implements Serializable {

    /**
     * The List interface is not Serializable itself; serialization works only if the runtime list
     * is, as ArrayList is, otherwise writeObject throws NotSerializableException.
     */
    private List<CabinInfosBean> cabin_infos;

    public List<CabinInfosBean> getCabin_infos() {
        return cabin_infos;
    }

    public void setCabin_infos(List<CabinInfosBean> cabin_infos) {
        this.cabin_infos = cabin_infos;
    }

    /**
     * Static, so it needs no outer instance to be created or serialized; it implements
     * Serializable on its own because the outer list holds these records.
     */
    public static class CabinInfosBean implements Serializable{

        private String rule_fee;
        private String consign_weight;
        /**
         * original_price and price are both strings, so comparing them needs parsing: "1280" and
         * "980" give a difference of 300, while an empty string makes Double.parseDouble throw
         * NumberFormatException.
         */
        private String original_price;
        /**
         * Reads false until set, so a record built without this value reports no agreement.
         */
        private boolean is_agreement;
        private String rebate;
        private String big_custom_no;
        private String low_price_sign;
        /**
         * Reads 0 until set, which cannot be told apart from a real saving of 0.
         */
        private int save_price;
        private String cabin;
        private String num;
        private String discount;
        private String base_cabin;
        private String price;
        private String source;
        private String cabin_info_uuid;
        /**
         * Typed Object, so its runtime type is not fixed here; check it with instanceof before
         * casting, and it must be serializable for the record to serialize.
         */
        private Object product_type;
        private String cabin_name;
        /**
         * is_exceed, allow_change and violation_msg also exist on AgreementInfoBean; the two sets
         * are separate fields and nothing here copies one to the other.
         */
        private boolean is_exceed;
        private boolean allow_change;
        private String violation_msg;

        public String getRule_fee() {
            return rule_fee;
        }

        public void setRule_fee(String rule_fee) {
            this.rule_fee = rule_fee;
        }

        public String getConsign_weight() {
            return consign_weight;
        }

        public void setConsign_weight(String consign_weight) {
            this.consign_weight = consign_weight;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public boolean isIs_agreement() {
            return is_agreement;
        }

        public void setIs_agreement(boolean is_agreement) {
            this.is_agreement = is_agreement;
        }

        public String getRebate() {
            return rebate;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public String getBig_custom_no() {
            return big_custom_no;
        }

        public void setBig_custom_no(String big_custom_no) {
            this.big_custom_no = big_custom_no;
        }

        public int getSave_price() {
            return save_price;
        }

        public void setSave_price(int save_price) {
            this.save_price = save_price;
        }

        public String getLow_price_sign() {
            return low_price_sign;
        }

        public void setLow_price_sign(String low_price_sign) {
            this.low_price_sign = low_price_sign;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getBase_cabin() {
            return base_cabin;
        }

        public void setBase_cabin(String base_cabin) {
            this.base_cabin = base_cabin;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCabin_info_uuid() {
            return cabin_info_uuid;
        }

        public void setCabin_info_uuid(String cabin_info_uuid) {
            this.cabin_info_uuid = cabin_info_uuid;
        }

        public Object getProduct_type() {
            return product_type;
        }

        public void setProduct_type(Object product_type) {
            this.product_type = product_type;
        }

        public String getCabin_name() {
            return cabin_name;
        }

        public void setCabin_name(String cabin_name) {
            this.cabin_name = cabin_name;
        }

        public boolean isIs_exceed() {
            return is_exceed;
        }

        public void setIs_exceed(boolean is_exceed) {
            this.is_exceed = is_exceed;
        }

        public boolean isAllow_change() {
            return allow_change;
        }

        public void setAllow_change(boolean allow_change) {
            this.allow_change = allow_change;
        }

        public String getViolation_msg() {
            return violation_msg;
        }

        public void setViolation_msg(String violation_msg) {
            this.violation_msg = violation_msg;
        }

        /**
         * Static nested Serializable class, referred to as CabinInfosBean.AgreementInfoBean and
         * created without an enclosing instance.
         */
        public static class AgreementInfoBean implements Serializable {
            /**
             * price :
             * rebate :
             * discount :
             * is_exceed : false
             * big_custom_no :
             * allow_change : false
             * violation_msg :
             */

            private String price;
            private String rebate;
            private String discount;
            /**
             * Booleans read false until set, so a record built without these values reports not
             * exceeded and no change allowed.
             */
            private boolean is_exceed;
            private String big_custom_no;
            private boolean allow_change;
            private String violation_msg;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRebate() {
                return rebate;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setRebate(String rebate) {
                this.rebate = rebate;
            }

            public boolean isIs_exceed() {
                return is_exceed;
            }

            public void setIs_exceed(boolean is_exceed) {
                this.is_exceed = is_exceed;
            }

            public String getBig_custom_no() {
                return big_custom_no;
            }

            public void setBig_custom_no(String big_custom_no) {
                this.big_custom_no = big_custom_no;
            }

            public boolean isAllow_change() {
                return allow_change;
            }

            public void setAllow_change(boolean allow_change) {
                this.allow_change = allow_change;
            }

            public String getViolation_msg() {
                return violation_msg;
            }

            public void setViolation_msg(String violation_msg) {
                this.violation_msg = violation_msg;
            }
        }

    }
}
