/*
 * Carries a travel-standard response: an overall switch, an open flag and a set flag for each of
 * air, train and hotel, a passenger permission flag, one nested standard object per travel mode,
 * and a list of approval forms. The air and train standards are flat sets of control-type codes
 * and limits. The hotel standard wraps a list with one entry per city level. Every control code
 * and money amount is kept as a String, so callers must compare codes as text and parse amounts
 * before any arithmetic. All methods are plain getters and setters with no checks or copying.
 */
package com.dalmeren.businesstravel.bean.respone;

import com.dalmeren.businesstravel.ticket.bean.TravelStandardBean;

import java.util.List;

public class TravelStandardResultBean {


    /**
     * standard_open_status : true
     * standard_set_status : false
     * air_standard_open_status : false
     * air_standard_set_status : false
     * train_standard_open_status : false
     * train_standard_set_status : false
     * hotel_standard_open_status : false
     * hotel_standard_set_status : false
     * passenger_permit : true
     * air_standards :
     * train_standards :
     * hotel_standards :
     * approval_form_list :
     */

    private boolean standard_open_status;
    /**
     * standard_set_status is separate from standard_open_status, and each mode repeats this pair.
     * Nothing here ties the overall pair to the per-mode pairs, so callers must read each flag
     * they need.
     */
    private boolean standard_set_status;
    private boolean air_standard_open_status;// 飞机开关
    private boolean air_standard_set_status;// 飞机标准
    private boolean train_standard_open_status;// 高铁开关
    private boolean train_standard_set_status;// 高铁标准
    private boolean hotel_standard_open_status;// 酒店开关
    private boolean hotel_standard_set_status;// 酒店标准
    /**
     * A single flag with no per-mode version; it reads false when never set.
     */
    private boolean passenger_permit;
    /**
     * air_standards, train_standards and hotel_standards are null until set, whatever the open and
     * set flags above say. Check for null before reading their fields.
     */
    private AirStandardsBean air_standards;
    private TrainStandardsBean train_standards;
    private HotelStandardsBean hotel_standards;
    /**
     * The element type comes from TravelStandardBean in the ticket.bean package, so changes to
     * that nested class change what this list holds. The list is null until set.
     */
    private List<TravelStandardBean.StandardsListsBean> approval_form_list;// 选择审批单列表

    public AirStandardsBean getAir_standards() {
        return air_standards;
    }

    public void setAir_standards(AirStandardsBean air_standards) {
        this.air_standards = air_standards;
    }

    public TrainStandardsBean getTrain_standards() {
        return train_standards;
    }

    public void setTrain_standards(TrainStandardsBean train_standards) {
        this.train_standards = train_standards;
    }

    public HotelStandardsBean getHotel_standards() {
        return hotel_standards;
    }

    public void setHotel_standards(HotelStandardsBean hotel_standards) {
        this.hotel_standards = hotel_standards;
    }

    public List<TravelStandardBean.StandardsListsBean> getApproval_form_list() {
        return approval_form_list;
    }

    public void setApproval_form_list(List<TravelStandardBean.StandardsListsBean> approval_form_list) {
        this.approval_form_list = approval_form_list;
    }

    public boolean isStandard_open_status() {
        return standard_open_status;
    }

    public void setStandard_open_status(boolean standard_open_status) {
        this.standard_open_status = standard_open_status;
    }

    public boolean isStandard_set_status() {
        return standard_set_status;
    }

    public void setStandard_set_status(boolean standard_set_status) {
        this.standard_set_status = standard_set_status;
    }

    public boolean isAir_standard_open_status() {
        return air_standard_open_status;
    }

    public void setAir_standard_open_status(boolean air_standard_open_status) {
        this.air_standard_open_status = air_standard_open_status;
    }

    public boolean isAir_standard_set_status() {
        return air_standard_set_status;
    }

    public void setAir_standard_set_status(boolean air_standard_set_status) {
        this.air_standard_set_status = air_standard_set_status;
    }

    public boolean isTrain_standard_open_status() {
        return train_standard_open_status;
    }

    public void setTrain_standard_open_status(boolean train_standard_open_status) {
        this.train_standard_open_status = train_standard_open_status;
    }

    public boolean isTrain_standard_set_status() {
        return train_standard_set_status;
    }

    public void setTrain_standard_set_status(boolean train_standard_set_status) {
        this.train_standard_set_status = train_standard_set_status;
    }

    public boolean isHotel_standard_open_status() {
        return hotel_standard_open_status;
    }

    public void setHotel_standard_open_status(boolean hotel_standard_open_status) {
        this.hotel_standard_open_status = hotel_standard_open_status;
    }

    public boolean isHotel_standard_set_status() {
        return hotel_standard_set_status;
    }

    public void setHotel_standard_set_status(boolean hotel_standard_set_status) {
        this.hotel_standard_set_status = hotel_standard_set_status;
    }

    public boolean isPassenger_permit() {
        return passenger_permit;
    }

    public void setPassenger_permit(boolean passenger_permit) {
        this.passenger_permit = passenger_permit;
    }



    /**
     * Air policy as three control codes, each with its limit value: cabin_control_type with cabin,
     * discount_control_type with discount, and price_control_type with price. A mileage pair
     * follows, which has no code table in the comment below.
     */
    public static class AirStandardsBean {
        /**
         * cabin_control_type : 3<br><br>
         * 1 限制舱位<br>
         * 2 自定义舱位<br>
         * 3 不限制舱位<br>
         * <p>
         * cabin : A,B,C,D,E,F,J,I
         * discount_control_type : 2<br><br>
         * 0 不限制折扣<br>
         * 1 仅限最低折扣<br>
         * 2 限制折扣比例（仅允许输入1-100）<br>
         * 3 相等最低折扣（最低折扣 + 自定义金额）<br>
         * 4 仅限固定折扣比例，占比可选<br>
         * <p>
         * discount :
         * price_control_type : 2<br><br>
         * 0 不限制价格<br>
         * 1 限制航班最低价格<br>
         * 2 限制任意航班1人价格标准<br>
         * <p>
         * price : 8000
         */

        private String cabin_control_type;
        /**
         * The sample holds cabin letters joined by commas. A caller that needs single cabins
         * splits this string on commas, so A,B,C gives three entries.
         */
        private String cabin;
        private String discount_control_type;
        /**
         * discount and price are Strings. A sample price of 8000 must be parsed to a number before
         * it can be compared with a fare, and blank values need handling before parsing.
         */
        private String discount;
        private String price_control_type;
        private String price;
        /**
         * mileage_control and mileage follow the same code-plus-value pattern. Their codes are not
         * listed above, so nothing in this class fixes which codes are valid.
         */
        private String mileage_control;
        private String mileage;

        public String getCabin_control_type() {
            return cabin_control_type;
        }

        public void setCabin_control_type(String cabin_control_type) {
            this.cabin_control_type = cabin_control_type;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getDiscount_control_type() {
            return discount_control_type;
        }

        public void setDiscount_control_type(String discount_control_type) {
            this.discount_control_type = discount_control_type;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPrice_control_type() {
            return price_control_type;
        }

        public void setPrice_control_type(String price_control_type) {
            this.price_control_type = price_control_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }


        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }


        public String getMileage_control() {
            return mileage_control;
        }

        public void setMileage_control(String mileage_control) {
            this.mileage_control = mileage_control;
        }
    }

    /**
     * Train policy as three amount/code pairs: normal_train with normal_control_type, motor_train
     * with motor_control_type, and high_train with high_control_type. All three codes share the
     * table in the comment below.
     */
    public static class TrainStandardsBean {
        /**
         * normal_train : 100.00
         * motor_train : 200.00
         * high_train : 300.00
         * motor_control_type : 2
         * high_control_type : 2
         * normal_control_type : 2
         * <p>
         * normal_control_type : 2<br><br>
         * 0 不限制费用<br>
         * 1 限制仅普通列车(K字头含K字号除外)限额<br>
         * 2 限制仅高速动车组(含G/D字头)限额<br>
         * 3 限制仅高速列车(C字头含C字号除外)限额<br>
         * 4 限制仅商务舱限额<br>
         * 5 限制两个或两个以上车次限额<br>
         * <p>
         * high_control_type : 2<br><br>
         * 0 不限制费用<br>
         * 1 限制仅普通列车(K字头含K字号除外)限额<br>
         * 2 限制仅高速动车组(含G/D字头)限额<br>
         * 3 限制仅高速列车(C字头含C字号除外)限额<br>
         * 4 限制仅商务舱限额<br>
         * 5 限制两个或两个以上车次限额<br>
         * <p>
         * motor_control_type : 2<br><br>
         * 0 不限制费用<br>
         * 1 限制仅普通列车(K字头含K字号除外)限额<br>
         * 2 限制仅高速动车组(含G/D字头)限额<br>
         * 3 限制仅高速列车(C字头含C字号除外)限额<br>
         * 4 限制仅商务舱限额<br>
         * 5 限制两个或两个以上车次限额<br>
         */
        private String normal_train;
        /**
         * Amounts arrive as decimal text such as 200.00. Parse them, for example as BigDecimal,
         * before comparing them with a ticket price.
         */
        private String motor_train;
        private String high_train;
        /**
         * The codes are Strings, so test them with equals, for example
         * "2".equals(normal_control_type), not by numeric comparison.
         */
        private String normal_control_type;
        private String motor_control_type;
        private String high_control_type;


        public String getNormal_train() {
            return normal_train;
        }

        public void setNormal_train(String normal_train) {
            this.normal_train = normal_train;
        }

        public String getMotor_train() {
            return motor_train;
        }

        public void setMotor_train(String motor_train) {
            this.motor_train = motor_train;
        }

        public String getHigh_train() {
            return high_train;
        }

        public void setHigh_train(String high_train) {
            this.high_train = high_train;
        }


        public String getNormal_control_type() {
            return normal_control_type;
        }

        public void setNormal_control_type(String normal_control_type) {
            this.normal_control_type = normal_control_type;
        }

        public String getMotor_control_type() {
            return motor_control_type;
        }

        public void setMotor_control_type(String motor_control_type) {
            this.motor_control_type = motor_control_type;
        }

        public String getHigh_control_type() {
            return high_control_type;
        }

        public void setHigh_control_type(String high_control_type) {
            this.high_control_type = high_control_type;
        }

    }

    /**
     * Wraps the per-city-level hotel list and adds no behaviour of its own; the list is null until
     * set.
     */
    public static class HotelStandardsBean {
        private List<HotelStandards> hotel_standard_list;

        public List<HotelStandards> getHotel_standard_list() {
            return hotel_standard_list;
        }

        public void setHotel_standard_list(List<HotelStandards> hotel_standard_list) {
            this.hotel_standard_list = hotel_standard_list;
        }

        /**
         * One hotel limit for a single city_level, with separate high-season and low-season prices
         * and season values, all kept as text.
         */
        public static class HotelStandards {


            /**
             * city_level : 1
             * high_season_price :
             * low_season_price :
             * high_season :
             * low_season :
             * control_type : 1<br><br>
             * 0 无条件限制<br>
             * 1 各级城市支持自定义金额<br>
             * 2 各级城市金额输入下拉框<br>
             */

            private int city_level;//城市等级 0 1 2 3 代表一二三线及特殊城市
            /**
             * The prices are Strings and are blank in the sample, so check them before parsing.
             * High-season and low-season values are independent, and nothing here enforces an
             * order between them.
             */
            private String high_season_price;
            private String low_season_price;
            private String high_season;
            private String low_season;
            private String control_type;//0 无条件限制 1 各级城市支持自定义金额 2 各级城市金额输入下拉框
            /**
             * A per-level flag, separate from the outer hotel_standard_set_status on
             * TravelStandardResultBean; setting one does not update the other.
             */
            private boolean hotel_standard_set_status;

            public int getCity_level() {
                return city_level;
            }

            public void setCity_level(int city_level) {
                this.city_level = city_level;
            }

            public String getHigh_season_price() {
                return high_season_price;
            }

            public void setHigh_season_price(String high_season_price) {
                this.high_season_price = high_season_price;
            }

            public String getLow_season_price() {
                return low_season_price;
            }

            public void setLow_season_price(String low_season_price) {
                this.low_season_price = low_season_price;
            }

            public String getHigh_season() {
                return high_season;
            }

            public void setHigh_season(String high_season) {
                this.high_season = high_season;
            }

            public String getLow_season() {
                return low_season;
            }

            public void setLow_season(String low_season) {
                this.low_season = low_season;
            }

            public String getControl_type() {
                return control_type;
            }

            public void setControl_type(String control_type) {
                this.control_type = control_type;
            }

            public boolean isHotel_standard_set_status() {
                return hotel_standard_set_status;
            }

            public void setHotel_standard_set_status(boolean hotel_standard_set_status) {
                this.hotel_standard_set_status = hotel_standard_set_status;
            }
        }
    }




}
