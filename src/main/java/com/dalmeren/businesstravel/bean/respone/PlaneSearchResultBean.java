/*
 * Holds the result of a flight search: a list of flights, each with its own list of cabin entries.
 * FlightInfosBean carries route, time, airline, aircraft, tax, price and seat-count fields, and
 * CabinInfosBean carries per-cabin price, discount and source details. All three classes implement
 * Serializable, so a whole result tree can be serialized as long as every value reachable from it
 * is serializable too. Apart from two camelCase boolean flags, every member is a plain field with
 * a getter and setter and no logic.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so each one gets a JVM-computed
 * value; changing the fields of any of them prevents reading trees that were serialized earlier.
 */
public class PlaneSearchResultBean implements Serializable {

    private List<FlightInfosBean> flight_infos;

    /**
     * The same list object is returned and stored, with no copy made; it is null until set.
     */
    public List<FlightInfosBean> getFlight_infos() {
        return flight_infos;
    }

    public void setFlight_infos(List<FlightInfosBean> flight_infos) {
        this.flight_infos = flight_infos;
    }

    /**
     * One flight entry. cabin_infos holds its cabin entries, and the remaining fields describe the
     * flight itself.
     */
    public static class FlightInfosBean implements Serializable{

        /**
         * The dpt_ and arr_ pairs hold departure and arrival values as text, and the _name fields
         * are separate strings, so nothing here keeps a code and its name in step.
         */
        private String dpt_airport;
        private String arr_airport;
        private String dpt_airport_name;
        private String arr_airport_name;
        private String dpt_time;
        private String arr_time;
        private String dpt_terminal;
        private String arr_terminal;
        private String airline;
        private String airline_name;
        private String flight_no;
        /**
         * This is a primitive int, so an unset stop count reads as 0, which cannot be told apart
         * from an explicit zero.
         */
        private int stop_num;
        private String stop_city;
        /**
         * Boolean fields named with is_ get the accessors isIs_food and setIs_food, which keep the
         * whole field name after the is prefix.
         */
        private boolean is_food;
        private boolean is_code_share;
        private String carrier;
        private String plane_size;
        private String plane_type;
        /**
         * Prices and taxes are text, so add them only after parsing: concatenating "1200" and "50"
         * gives "120050" rather than 1250.
         */
        private String full_price;
        private String punctuality_rate;
        /**
         * Reads false when the setter was never called.
         */
        private boolean is_sale;
        private String airport_tax;
        private String fuel_tax;
        /**
         * The code-share details are two text fields beside is_code_share, and nothing here
         * requires them to be filled when that flag is true.
         */
        private String share_airline_name;
        private String share_flight_no;
        private String flight_info_uuid;
        /**
         * These counts are ints that default to 0, so a flight whose counts were never set reads 0
         * in all three.
         */
        private int business_num;
        private int economy_num;
        private int first_num;
        private String cabin_order;
        private String mileage;
        private String low_price_recommend;
        /**
         * Unlike the other fields, these two use camelCase, and their accessors follow the plain
         * boolean bean pattern (isChecked/setChecked and isSelected/setSelected), so a
         * bean-property tool sees them as checked and selected. Because they are ordinary fields,
         * they are serialized along with the rest.
         */
        private boolean isChecked;
        private boolean isSelected;
        /**
         * The stored list is returned as it is, so edits made through the getter change this
         * flight's cabin entries.
         */
        private List<CabinInfosBean> cabin_infos;
        private String delay_time;

        public String getDpt_airport() {
            return dpt_airport;
        }

        public void setDpt_airport(String dpt_airport) {
            this.dpt_airport = dpt_airport;
        }

        public String getArr_airport() {
            return arr_airport;
        }

        public void setArr_airport(String arr_airport) {
            this.arr_airport = arr_airport;
        }

        public String getDpt_airport_name() {
            return dpt_airport_name;
        }

        public void setDpt_airport_name(String dpt_airport_name) {
            this.dpt_airport_name = dpt_airport_name;
        }

        public String getArr_airport_name() {
            return arr_airport_name;
        }

        public void setArr_airport_name(String arr_airport_name) {
            this.arr_airport_name = arr_airport_name;
        }

        public String getDpt_time() {
            return dpt_time;
        }

        public void setDpt_time(String dpt_time) {
            this.dpt_time = dpt_time;
        }

        public String getArr_time() {
            return arr_time;
        }

        public void setArr_time(String arr_time) {
            this.arr_time = arr_time;
        }

        public String getDpt_terminal() {
            return dpt_terminal;
        }

        public void setDpt_terminal(String dpt_terminal) {
            this.dpt_terminal = dpt_terminal;
        }

        public String getArr_terminal() {
            return arr_terminal;
        }

        public void setArr_terminal(String arr_terminal) {
            this.arr_terminal = arr_terminal;
        }

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getAirline_name() {
            return airline_name;
        }

        public void setAirline_name(String airline_name) {
            this.airline_name = airline_name;
        }

        public String getFlight_no() {
            return flight_no;
        }

        public void setFlight_no(String flight_no) {
            this.flight_no = flight_no;
        }

        public int getStop_num() {
            return stop_num;
        }

        public void setStop_num(int stop_num) {
            this.stop_num = stop_num;
        }

        public String getStop_city() {
            return stop_city;
        }

        public void setStop_city(String stop_city) {
            this.stop_city = stop_city;
        }

        public boolean isIs_food() {
            return is_food;
        }

        public void setIs_food(boolean is_food) {
            this.is_food = is_food;
        }

        public boolean isIs_code_share() {
            return is_code_share;
        }

        public void setIs_code_share(boolean is_code_share) {
            this.is_code_share = is_code_share;
        }

        public String getCarrier() {
            return carrier;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public String getPlane_size() {
            return plane_size;
        }

        public void setPlane_size(String plane_size) {
            this.plane_size = plane_size;
        }

        public String getPlane_type() {
            return plane_type;
        }

        public void setPlane_type(String plane_type) {
            this.plane_type = plane_type;
        }

        public String getFull_price() {
            return full_price;
        }

        public void setFull_price(String full_price) {
            this.full_price = full_price;
        }

        public String getPunctuality_rate() {
            return punctuality_rate;
        }

        public void setPunctuality_rate(String punctuality_rate) {
            this.punctuality_rate = punctuality_rate;
        }

        public boolean isIs_sale() {
            return is_sale;
        }

        public void setIs_sale(boolean is_sale) {
            this.is_sale = is_sale;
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

        public String getShare_airline_name() {
            return share_airline_name;
        }

        public void setShare_airline_name(String share_airline_name) {
            this.share_airline_name = share_airline_name;
        }

        public String getShare_flight_no() {
            return share_flight_no;
        }

        public void setShare_flight_no(String share_flight_no) {
            this.share_flight_no = share_flight_no;
        }

        public String getFlight_info_uuid() {
            return flight_info_uuid;
        }

        public void setFlight_info_uuid(String flight_info_uuid) {
            this.flight_info_uuid = flight_info_uuid;
        }

        public int getBusiness_num() {
            return business_num;
        }

        public void setBusiness_num(int business_num) {
            this.business_num = business_num;
        }

        public int getEconomy_num() {
            return economy_num;
        }

        public void setEconomy_num(int economy_num) {
            this.economy_num = economy_num;
        }

        public int getFirst_num() {
            return first_num;
        }

        public void setFirst_num(int first_num) {
            this.first_num = first_num;
        }

        public String getCabin_order() {
            return cabin_order;
        }

        public void setCabin_order(String cabin_order) {
            this.cabin_order = cabin_order;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getLow_price_recommend() {
            return low_price_recommend;
        }

        public void setLow_price_recommend(String low_price_recommend) {
            this.low_price_recommend = low_price_recommend;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked while the field is isChecked, so the assignment needs no
         * this qualifier.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public List<CabinInfosBean> getCabin_infos() {
            return cabin_infos;
        }

        public void setCabin_infos(List<CabinInfosBean> cabin_infos) {
            this.cabin_infos = cabin_infos;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        /**
         * One cabin entry of a flight, with mixed types: discount is a double, num and price are
         * strings, is_exceed and is_agreement are booleans, and product_type is Object.
         */
        public static class CabinInfosBean implements Serializable{

            private String cabin;
            private String num;
            /**
             * This is a primitive double, so an unset discount reads 0.0; the order-list segment
             * keeps discount as a String instead.
             */
            private double discount;
            private String base_cabin;
            /**
             * The price is text, so compare prices numerically after parsing, because as strings
             * "980" sorts after "1200".
             */
            private String price;
            private String source;
            private String cabin_info_uuid;
            /**
             * Object-typed, so it accepts any value. When the tree is serialized, a non-null value
             * here whose runtime class is not Serializable causes a NotSerializableException.
             */
            private Object product_type;
            private String cabin_name;
            private boolean is_exceed;

            /**
             * Like price, these are text and read null when never set.
             */
            private String big_custom_no;
            private String rebate;
            private String save_price;

            private boolean is_agreement;

            /**
             * The accessors for is_agreement follow the same isIs_ pattern as the other is_
             * booleans.
             */
            public boolean isIs_agreement() {
                return is_agreement;
            }

            public void setIs_agreement(boolean is_agreement) {
                this.is_agreement = is_agreement;
            }

            public String getBig_custom_no() {
                return big_custom_no;
            }

            public void setBig_custom_no(String big_custom_no) {
                this.big_custom_no = big_custom_no;
            }

            public String getSave_price() {
                return save_price;
            }

            public void setSave_price(String save_price) {
                this.save_price = save_price;
            }

            public String getRebate() {
                return rebate;
            }

            public void setRebate(String rebate) {
                this.rebate = rebate;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }

            /**
             * The count is kept as a String, so a caller needs a parse before comparing it with a
             * number.
             */
            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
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
        }
    }
}
