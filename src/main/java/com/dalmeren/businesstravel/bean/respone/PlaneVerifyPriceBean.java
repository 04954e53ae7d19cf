/*
 * Holds a price-verification response at two levels: top-level price, discount, tax, num and uuid
 * fields, plus a list of VerifyPriceInfosBean records, each with its own prices, taxes,
 * flight-number string and a list of segment price/discount pairs. All three classes implement
 * Serializable, so the tree serializes whole only when every runtime list and Object value is
 * serializable. Prices and taxes are strings while discounts are doubles, and nothing here sums
 * segments or checks them against an item total.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class PlaneVerifyPriceBean implements Serializable {


    /**
     * These two fields are not listed in the sample below; discount is a double, so it reads 0.0
     * if never set.
     */
    private double discount;
    private String price;

    /**
     * airport_tax :
     * verify_price_infos : [{"price":"","airport_tax":"","fuel_tax":"","discount":0,"num":null,"verify_price_uuid":"","flight_nos":"","segment_prices":[{"price":"","discount":0}]}]
     * fuel_tax :
     * verify_price_uuid :
     * num : null
     */

    private String airport_tax;
    private String fuel_tax;
    /**
     * Typed Object with a null sample; callers must check for null and for the runtime type before
     * casting, and a non-serializable value makes serializing the bean fail.
     */
    private Object num;
    private String verify_price_uuid;
    /**
     * Null until set, so check for null before iterating; each entry repeats price, taxes,
     * discount, num and uuid for one item.
     */
    private List<VerifyPriceInfosBean> verify_price_infos;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAirport_tax() {
        return airport_tax;
    }

    public void setAirport_tax(String airport_tax) {
        this.airport_tax = airport_tax;
    }

    public String getFuel_tax() {
        return fuel_tax;
    }

    public void setFuel_tax(String fuel_tax) {
        this.fuel_tax = fuel_tax;
    }

    public Object getNum() {
        return num;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public String getVerify_price_uuid() {
        return verify_price_uuid;
    }

    public void setVerify_price_uuid(String verify_price_uuid) {
        this.verify_price_uuid = verify_price_uuid;
    }

    public List<VerifyPriceInfosBean> getVerify_price_infos() {
        return verify_price_infos;
    }

    public void setVerify_price_infos(List<VerifyPriceInfosBean> verify_price_infos) {
        this.verify_price_infos = verify_price_infos;
    }

    public static class VerifyPriceInfosBean implements Serializable{
        /**
         * price :
         * airport_tax :
         * fuel_tax :
         * discount : 0.0
         * num : null
         * verify_price_uuid :
         * flight_nos :
         * segment_prices : [{"price":"","discount":0}]
         */

        private String price;
        private String airport_tax;
        private String fuel_tax;
        /**
         * The sample shows 0 and 0.0 for this value; either fits a double, so a value of 85 reads
         * back as 85.0.
         */
        private double discount;
        private Object num;
        private String verify_price_uuid;
        /**
         * One string rather than a list, so a caller that needs separate flight numbers must split
         * it.
         */
        private String flight_nos;
        /**
         * Nothing ties the segment prices to the item price: segments "500" and "700" with an item
         * price "1300" are all kept as given.
         */
        private List<SegmentPriceBean> segment_prices;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAirport_tax() {
            return airport_tax;
        }

        public void setAirport_tax(String airport_tax) {
            this.airport_tax = airport_tax;
        }

        public String getFuel_tax() {
            return fuel_tax;
        }

        public void setFuel_tax(String fuel_tax) {
            this.fuel_tax = fuel_tax;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public String getVerify_price_uuid() {
            return verify_price_uuid;
        }

        public void setVerify_price_uuid(String verify_price_uuid) {
            this.verify_price_uuid = verify_price_uuid;
        }

        public String getFlight_nos() {
            return flight_nos;
        }

        public void setFlight_nos(String flight_nos) {
            this.flight_nos = flight_nos;
        }

        public List<SegmentPriceBean> getSegment_prices() {
            return segment_prices;
        }

        public void setSegment_prices(List<SegmentPriceBean> segment_prices) {
            this.segment_prices = segment_prices;
        }

        /**
         * Static nested Serializable pair of a price string and a double discount for one segment;
         * the discount reads 0.0 if never set.
         */
        public static class SegmentPriceBean  implements Serializable{
            /**
             * price :
             * discount : 0
             */

            private String price;
            private double discount;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }
        }
    }
}
