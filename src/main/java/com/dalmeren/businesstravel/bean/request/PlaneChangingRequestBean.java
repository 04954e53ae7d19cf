/*
 * Carries a request to change the flights of an existing order: order, member and channel
 * identifiers, change and approval codes, replacement segments, adult price details and, per
 * ticket, pairs of original and new flight data. The outer class has no logic of its own, and
 * every accessor reads or writes one field. Lists are stored and returned by reference, so a
 * caller that edits a list after setting it also changes the request. seg_infos and
 * adt_price_infos reuse nested types of PlaneOrderRequestBean. ticket_no_and_flight_infos uses the
 * nested TicketFlightInfoBean, whose FlightInfoBean pairs an OriginalBean with a ChangeBean.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class PlaneChangingRequestBean {
    /**
     * As an int, change_type starts at 0 when it is never set, which is the first code in the
     * legend. An unset request therefore reads as that type and is not reported as missing.
     */
    private int change_type;//改签类型   0：普通改签  1：升舱改签  2： 签转
    /**
     * The same default holds here: an apply_type that is never set reads as 0, the first code in
     * the legend.
     */
    private int apply_type;//是否需要审批                                      0：无需审批  2：无等级标准注，需要上级<br> 3：无等级标准注需要专员审批  4：有等级标准注需要上级审批  5：有等级标准注需要专员审批
    private String order_id;
    private String channel;
    private String member_id;

    /**
     * The outer qualifier is required. At this level the simple name FlightInfoBean cannot reach
     * TicketFlightInfoBean.FlightInfoBean, because that class is in scope only inside
     * TicketFlightInfoBean's body. Fields added to PlaneOrderRequestBean.FlightInfoBean therefore
     * also appear in these segments.
     */
    private List<PlaneOrderRequestBean.FlightInfoBean> seg_infos;//改签航段信息    按照住舱的顺序
    /**
     * This reuses the order bean's PriceInfoBean, so price fields stay strings and are not parsed
     * here.
     */
    private List<PlaneOrderRequestBean.PriceInfoBean> adt_price_infos;//价格详情
    /**
     * Holds one entry per ticket number, and each entry lists that ticket's segments as original
     * and replacement pairs.
     */
    private List<TicketFlightInfoBean> ticket_no_and_flight_infos;
    /**
     * Segment identifiers are plain strings. Nothing in this class checks them against seg_infos
     * or ticket_no_and_flight_infos.
     */
    private List<String> apply_segment_ids;
    /**
     * exceed_id, exceed_msg and remark stay null until their setters run. No accessor substitutes
     * a default.
     */
    private String exceed_id;
    private String exceed_msg;
    private String remark;

    public String getExceed_id() {
        return exceed_id;
    }

    public void setExceed_id(String exceed_id) {
        this.exceed_id = exceed_id;
    }

    public String getExceed_msg() {
        return exceed_msg;
    }

    public void setExceed_msg(String exceed_msg) {
        this.exceed_msg = exceed_msg;
    }

    public List<String> getApply_segment_ids() {
        return apply_segment_ids;
    }

    public void setApply_segment_ids(List<String> apply_segment_ids) {
        this.apply_segment_ids = apply_segment_ids;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<PlaneOrderRequestBean.FlightInfoBean> getSeg_infos() {
        return seg_infos;
    }

    public void setSeg_infos(List<PlaneOrderRequestBean.FlightInfoBean> seg_infos) {
        this.seg_infos = seg_infos;
    }

    public List<PlaneOrderRequestBean.PriceInfoBean> getAdt_price_infos() {
        return adt_price_infos;
    }

    public void setAdt_price_infos(List<PlaneOrderRequestBean.PriceInfoBean> adt_price_infos) {
        this.adt_price_infos = adt_price_infos;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Returns the list held by this bean, not a copy, so edits through the result change the
     * request.
     */
    public List<TicketFlightInfoBean> getTicket_no_and_flight_infos() {
        return ticket_no_and_flight_infos;
    }

    public void setTicket_no_and_flight_infos(List<TicketFlightInfoBean> ticket_no_and_flight_infos) {
        this.ticket_no_and_flight_infos = ticket_no_and_flight_infos;
    }

    /**
     * Static, so it can be built without any PlaneChangingRequestBean instance. It groups one
     * ticket number with its flight pairs.
     */
    public static class TicketFlightInfoBean {
        private String ticket_no;
        /**
         * Inside this class the simple name FlightInfoBean resolves to the nested class below, not
         * to the order bean's FlightInfoBean used by seg_infos.
         */
        private List<FlightInfoBean> flight_infos;

        public String getTicket_no() {
            return ticket_no;
        }

        public void setTicket_no(String ticket_no) {
            this.ticket_no = ticket_no;
        }

        public List<FlightInfoBean> getFlight_infos() {
            return flight_infos;
        }

        public void setFlight_infos(List<FlightInfoBean> flight_infos) {
            this.flight_infos = flight_infos;
        }

        /**
         * Pairs the flight as booked with the flight it changes to. Either side stays null until
         * set, and nothing here checks that they share airports.
         */
        public static class FlightInfoBean {
            private OriginalBean original_flight_info;
            private ChangeBean change_flight_info;

            public OriginalBean getOriginal_flight_info() {
                return original_flight_info;
            }

            public void setOriginal_flight_info(OriginalBean original_flight_info) {
                this.original_flight_info = original_flight_info;
            }

            public ChangeBean getChange_flight_info() {
                return change_flight_info;
            }

            public void setChange_flight_info(ChangeBean change_flight_info) {
                this.change_flight_info = change_flight_info;
            }

            /**
             * Holds only departure airport, arrival airport and flight number. ChangeBean repeats
             * those three and adds times, cabins, discount, price and agreement data.
             */
            public static class OriginalBean {
                private String dpt_airport;
                private String arr_airport;
                private String flight_no;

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

                public String getFlight_no() {
                    return flight_no;
                }

                public void setFlight_no(String flight_no) {
                    this.flight_no = flight_no;
                }
            }

            /**
             * Every value except is_agreement is a string, so times, discount and price pass
             * through unparsed and no format is enforced here.
             */
            public static class ChangeBean {
                private String dpt_airport;
                private String arr_airport;
                private String dpt_time;
                private String arr_time;
                private String flight_no;
                private String cabin;
                private String base_cabin;
                private String discount;
                private String price;
                /**
                 * Defaults to false when never set.
                 */
                private boolean is_agreement;
                private String big_custom_no;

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

                public String getFlight_no() {
                    return flight_no;
                }

                public void setFlight_no(String flight_no) {
                    this.flight_no = flight_no;
                }

                public String getCabin() {
                    return cabin;
                }

                public void setCabin(String cabin) {
                    this.cabin = cabin;
                }

                public String getBase_cabin() {
                    return base_cabin;
                }

                public void setBase_cabin(String base_cabin) {
                    this.base_cabin = base_cabin;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                /**
                 * The JavaBeans property name for this getter is is_agreement. The is prefix is
                 * stripped from isIs_agreement, leaving Is_agreement, and its first letter is
                 * lowercased because the second character is not uppercase.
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
            }
        }
    }
}
