/*
 * Holds the detail of a plane ticket order as a tree of plain value objects: the outer bean keeps
 * the price info, the passenger list, the order info, the pay info, the refund records and the
 * flight segments. Each passenger holds tickets, and each ticket holds its own list of
 * per-passenger segment entries. Every nested type implements Serializable, so the whole tree can
 * be written with Java serialization as one object graph. Apart from getPlane_size, each accessor
 * reads or writes one field with no checks. The checked and expand flags are the only state the
 * shown classes expect callers to change after the tree is filled.
 */
package com.dalmeren.businesstravel.bean.respone;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so each type reachable from here must stay
 * Serializable. Add a nested type without it and writing the outer bean fails with
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and bytes written with the
 * old shape then fail to read back with InvalidClassException.
 */
public class PlaneOrderDetailResultBean implements Serializable {
    /**
     * Holds the service price and the insurance and HcBean lists. It is null until setPrice_info
     * is called, and no getter in this class substitutes a default for it.
     */
    private PriceInfoBean price_info;
    /**
     * The top of the passenger to ticket to segment nesting. The field type is the List interface,
     * so the runtime list object must itself be serializable for the outer bean to serialize, as
     * ArrayList is.
     */
    private List<PassengerListBean2> passenger_list2;
    private AirTicketOrderInfoBean air_ticket_order_info;
    private AirTicketPayInfoBean air_ticket_pay_info;
    /**
     * Each element is a RefundDetailBean with per-ticket amounts. The list may be null or empty,
     * and nothing here tells those two cases apart or normalises one into the other.
     */
    private List<RefundDetailBean> tui_piao_process_record_info_list;
    /**
     * Order-level segments, separate from the per-ticket FlightInfoSegment lists under each
     * passenger. Both kinds carry seg_id, but no code in these classes links an entry of one list
     * to an entry of the other.
     */
    private List<SegmentListBean> segment_list;

    public PriceInfoBean getPrice_info() {
        return price_info;
    }

    public void setPrice_info(PriceInfoBean price_info) {
        this.price_info = price_info;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding, removing or reordering through
     * the returned list changes what this bean holds and what it later serializes.
     */
    public List<PassengerListBean2> getPassenger_list2() {
        return passenger_list2;
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check. Changes the caller
     * later makes to that list show up through this bean.
     */
    public void setPassenger_list2(List<PassengerListBean2> passenger_list2) {
        this.passenger_list2 = passenger_list2;
    }

    public AirTicketOrderInfoBean getAir_ticket_order_info() {
        return air_ticket_order_info;
    }

    public void setAir_ticket_order_info(AirTicketOrderInfoBean air_ticket_order_info) {
        this.air_ticket_order_info = air_ticket_order_info;
    }

    public AirTicketPayInfoBean getAir_ticket_pay_info() {
        return air_ticket_pay_info;
    }

    public void setAir_ticket_pay_info(AirTicketPayInfoBean air_ticket_pay_info) {
        this.air_ticket_pay_info = air_ticket_pay_info;
    }

    /**
     * Returns the stored refund list reference, or null if it was never set. Callers that iterate
     * should check for null first, because no empty-list default is applied.
     */
    public List<RefundDetailBean> getTui_piao_process_record_info_list() {
        return tui_piao_process_record_info_list;
    }

    public void setTui_piao_process_record_info_list(List<RefundDetailBean> tui_piao_process_record_info_list) {
        this.tui_piao_process_record_info_list = tui_piao_process_record_info_list;
    }

    /**
     * Returns the live segment list. Toggling checked on its elements through this reference
     * changes the state held by this bean, since the elements are not copied either.
     */
    public List<SegmentListBean> getSegment_list() {
        return segment_list;
    }

    public void setSegment_list(List<SegmentListBean> segment_list) {
        this.segment_list = segment_list;
    }
    /**
     * One flight segment of the order, all text except four boolean flags and the checked flag.
     * Times, fees and discounts stay as the strings that were set, so any arithmetic or date
     * handling needs parsing by the caller. A malformed or null value is only found out at that
     * point.
     */
    public static class SegmentListBean implements Serializable {

        private String route_type;
        private String carrier;
        private String airline;
        private String airline_name;
        private String dpt_airport;
        private String arr_airport;
        private String dpt_airport_name;
        private String arr_airport_name;
        private String dpt_city;
        private String arr_city;
        private String dpt_city_name;
        private String arr_city_name;
        private String dpt_terminal;
        private String arr_terminal;
        /**
         * A plain String with no format check. Comparing or sorting segments by dpt_time or
         * arr_time works only as text unless the caller parses it.
         */
        private String dpt_time;
        private String arr_time;
        private String cabin;
        private String base_cabin;
        private String flight_no;
        private String plane_type;
        private String plane_size;
        private String duration;
        private String stop_city;
        /**
         * Primitive boolean, so an instance whose setter was never called reports false. "Not set"
         * and "false" look the same here, and the same holds for is_code_share, is_food and
         * air_line_sale_flag.
         */
        private boolean is_agreement;
        private String agreement_rebate;
        private String discount;
        private boolean is_code_share;
        private String share_flight_no;
        private String share_airline_name;
        private String change_rule;
        private boolean is_food;
        private String source;
        private boolean air_line_sale_flag;
        private String supplier_id;
        /**
         * Kept as text, like every other amount in this segment. Code that sums it with ticket
         * fees must parse it and handle null and non-numeric values itself.
         */
        private String current_change_fee;
        /**
         * FlightInfoSegment uses the same seg_id field name. Any matching between the two is done
         * by string equality outside these classes, so case and whitespace must agree.
         */
        private String seg_id;
        private String cabin_name;
        /**
         * Unlike the other fields, this flag is not order data but per-instance state changed
         * through setChecked. It is not transient, so a serialized copy keeps whatever state it
         * had when it was written.
         */
        private boolean isChecked;

        public String getCabin_name() {
            return cabin_name;
        }

        public void setCabin_name(String cabin_name) {
            this.cabin_name = cabin_name;
        }

        /**
         * Returns the fee string as it was set. Null stays null here, unlike getPlane_size, which
         * maps null and empty to an empty string.
         */
        public String getCurrent_change_fee() {
            return current_change_fee;
        }

        public void setCurrent_change_fee(String current_change_fee) {
            this.current_change_fee = current_change_fee;
        }

        /**
         * Boolean accessors in this class prefix "is" to the field name. air_line_sale_flag gets
         * isAir_line_sale_flag, and is_agreement gets isIs_agreement.
         */
        public boolean isAir_line_sale_flag() {
            return air_line_sale_flag;
        }

        public void setAir_line_sale_flag(boolean air_line_sale_flag) {
            this.air_line_sale_flag = air_line_sale_flag;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        /**
         * The field is named isChecked, while the accessor pair is isChecked and setChecked. The
         * setter parameter checked differs from the field name, so the unqualified assignment in
         * setChecked does reach the field.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Plain assignment with no side effects. Flipping one segment's flag does not touch any
         * other segment or any ticket-level FlightInfoSegment flag.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getSeg_id() {
            return seg_id;
        }

        public void setSeg_id(String seg_id) {
            this.seg_id = seg_id;
        }

        public String getRoute_type() {
            return route_type;
        }

        public void setRoute_type(String route_type) {
            this.route_type = route_type;
        }

        public String getCarrier() {
            return carrier;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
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

        public String getDpt_city() {
            return dpt_city;
        }

        public void setDpt_city(String dpt_city) {
            this.dpt_city = dpt_city;
        }

        public String getArr_city() {
            return arr_city;
        }

        public void setArr_city(String arr_city) {
            this.arr_city = arr_city;
        }

        public String getDpt_city_name() {
            return dpt_city_name;
        }

        public void setDpt_city_name(String dpt_city_name) {
            this.dpt_city_name = dpt_city_name;
        }

        public String getArr_city_name() {
            return arr_city_name;
        }

        public void setArr_city_name(String arr_city_name) {
            this.arr_city_name = arr_city_name;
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

        public String getFlight_no() {
            return flight_no;
        }

        public void setFlight_no(String flight_no) {
            this.flight_no = flight_no;
        }

        public String getPlane_type() {
            return plane_type;
        }

        public void setPlane_type(String plane_type) {
            this.plane_type = plane_type;
        }

        /**
         * The only getter in the file that normalises its value. TextUtils.isEmpty is true for
         * both null and a zero-length string, so text built from it never shows "null". For
         * example, null gives "", "" gives "", and "M" gives "M". The stored field keeps its null;
         * only the returned value changes.
         */
        public String getPlane_size() {
            if (TextUtils.isEmpty(plane_size)) {
                return "";
            }
            // Reached only when plane_size has at least one character. A value of one space is not
            // empty to TextUtils.isEmpty, so " " is returned unchanged.
            return plane_size;
        }

        public void setPlane_size(String plane_size) {
            this.plane_size = plane_size;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStop_city() {
            return stop_city;
        }

        public void setStop_city(String stop_city) {
            this.stop_city = stop_city;
        }

        /**
         * The field is_agreement already starts with "is", so the accessor becomes isIs_agreement.
         * Renaming either the field or the accessor breaks code that calls the other by its
         * current name.
         */
        public boolean isIs_agreement() {
            return is_agreement;
        }

        public void setIs_agreement(boolean is_agreement) {
            this.is_agreement = is_agreement;
        }

        public String getAgreement_rebate() {
            return agreement_rebate;
        }

        public void setAgreement_rebate(String agreement_rebate) {
            this.agreement_rebate = agreement_rebate;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * Another primitive flag that defaults to false. The share_flight_no and
         * share_airline_name strings are stored independently, and nothing here clears them when
         * this flag is false.
         */
        public boolean isIs_code_share() {
            return is_code_share;
        }

        public void setIs_code_share(boolean is_code_share) {
            this.is_code_share = is_code_share;
        }

        public String getShare_flight_no() {
            return share_flight_no;
        }

        public void setShare_flight_no(String share_flight_no) {
            this.share_flight_no = share_flight_no;
        }

        public String getShare_airline_name() {
            return share_airline_name;
        }

        public void setShare_airline_name(String share_airline_name) {
            this.share_airline_name = share_airline_name;
        }

        public String getChange_rule() {
            return change_rule;
        }

        public void setChange_rule(String change_rule) {
            this.change_rule = change_rule;
        }

        public boolean isIs_food() {
            return is_food;
        }

        public void setIs_food(boolean is_food) {
            this.is_food = is_food;
        }

        /**
         * Returns the source string unchanged, including null when it was never set.
         */
        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }



    /**
     * One passenger with identity, cost centre and department text, plus the tickets issued to
     * them. It has two pieces of per-instance view state, checked and expand, both false until
     * set. Neither flag is derived from the tickets, so a passenger can be checked while none of
     * their tickets is checked, or the other way round.
     */
    public static class PassengerListBean2 implements Serializable {
        private String member_id;
        private String psg_name;
        private String psg_type;
        /**
         * Primitive int, so an unset sex reads as 0 and cannot be told apart from an explicit 0.
         * The same holds for cost_center_id and refund_change_check_btn.
         */
        private int sex;
        private String telephone;
        private String id_type;
        private String id_no;
        /**
         * An int here, while the order-level project_id is a String. Callers comparing ids across
         * these beans must convert one side.
         */
        private int cost_center_id;
        private String cost_center_name;
        private String out_reservation;
        private String department_name;
        /**
         * Stored and returned as a raw int. This class attaches no meaning to its values and does
         * no range check, so any int round-trips unchanged.
         */
        private int refund_change_check_btn;
        /**
         * These two flags are independent booleans. Setting expand does not change checked, and
         * neither one propagates to the TicketListBean or FlightInfoSegment objects below.
         */
        private boolean checked;
        private boolean expand;
        /**
         * The second level of the passenger to ticket to segment nesting. It may be null, and like
         * the other lists it is returned and stored by reference.
         */
        private List<TicketListBean> ticket_list;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public String getPsg_name() {
            return psg_name;
        }

        public void setPsg_name(String psg_name) {
            this.psg_name = psg_name;
        }

        public String getPsg_type() {
            return psg_type;
        }

        public void setPsg_type(String psg_type) {
            this.psg_type = psg_type;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getId_type() {
            return id_type;
        }

        public void setId_type(String id_type) {
            this.id_type = id_type;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public int getCost_center_id() {
            return cost_center_id;
        }

        public void setCost_center_id(int cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public String getCost_center_name() {
            return cost_center_name;
        }

        public void setCost_center_name(String cost_center_name) {
            this.cost_center_name = cost_center_name;
        }

        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public int getRefund_change_check_btn() {
            return refund_change_check_btn;
        }

        public void setRefund_change_check_btn(int refund_change_check_btn) {
            this.refund_change_check_btn = refund_change_check_btn;
        }

        /**
         * Returns the live ticket list. Changing the checked state of a ticket through it alters
         * this passenger's own object graph.
         */
        public List<TicketListBean> getTicket_list() {
            return ticket_list;
        }

        public void setTicket_list(List<TicketListBean> ticket_list) {
            this.ticket_list = ticket_list;
        }

        /**
         * One ticket of one passenger, with its price breakdown as strings and the segments it
         * covers. The breakdown fields are stored separately, and nothing here checks that
         * total_price equals the sum of price, service_price, airport_tax and fuel_tax. A caller
         * showing a total has to choose between total_price and its own sum.
         */
        public static class TicketListBean implements Serializable {

            /**
             * Stored and returned as an opaque string. No parsing or splitting is done in this
             * class.
             */
            private String sids;
            private String ticket_id;
            private String ticket_status;
            private String pnr_no;
            private String ticket_no;
            /**
             * Every amount in this ticket is text. For example, adding "100" and "50" as strings
             * gives "10050", so callers must parse before doing arithmetic and handle null or
             * non-numeric input themselves.
             */
            private String price;
            private String total_price;
            private String service_price;
            private String airport_tax;
            private String fuel_tax;
            private String cabin_price;
            private String total_change_fee;
            /**
             * A per-ticket selection flag, separate from the passenger's checked flag and from the
             * segments' checked flags. Keeping them consistent is up to whoever calls the setters.
             */
            private boolean checked;
            /**
             * The third level of nesting, one entry per segment on this ticket. It may be null,
             * and its getter returns the stored reference.
             */
            private List<FlightInfoSegment> flight_passenger_segment_info_list;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getSids() {
                return sids;
            }

            public void setSids(String sids) {
                this.sids = sids;
            }

            public String getTicket_id() {
                return ticket_id;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            public String getTicket_status() {
                return ticket_status;
            }

            public void setTicket_status(String ticket_status) {
                this.ticket_status = ticket_status;
            }

            public String getPnr_no() {
                return pnr_no;
            }

            public void setPnr_no(String pnr_no) {
                this.pnr_no = pnr_no;
            }

            public String getTicket_no() {
                return ticket_no;
            }

            public void setTicket_no(String ticket_no) {
                this.ticket_no = ticket_no;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getService_price() {
                return service_price;
            }

            public void setService_price(String service_price) {
                this.service_price = service_price;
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

            public String getCabin_price() {
                return cabin_price;
            }

            public void setCabin_price(String cabin_price) {
                this.cabin_price = cabin_price;
            }

            public String getTotal_change_fee() {
                return total_change_fee;
            }

            public void setTotal_change_fee(String total_change_fee) {
                this.total_change_fee = total_change_fee;
            }

            public List<FlightInfoSegment> getFlight_passenger_segment_info_list() {
                return flight_passenger_segment_info_list;
            }

            public void setFlight_passenger_segment_info_list(List<FlightInfoSegment> flight_passenger_segment_info_list) {
                this.flight_passenger_segment_info_list = flight_passenger_segment_info_list;
            }

            /**
             * A segment as it appears on a particular ticket. It repeats much of SegmentListBean
             * and adds cangwei_price, segment_tag, refund_or_change_status and big_custom_no.
             * Being a separate class, changing a field here has no effect on the matching
             * order-level SegmentListBean.
             */
            public static class FlightInfoSegment implements Serializable{
                private String dpt_city;
                private String arr_city;
                private String dpt_city_name;
                private String arr_city_name;
                private String dpt_airport;
                private String arr_airport;
                private String dpt_time;
                private String arr_time;
                private String airline;
                private boolean air_line_sale_flag;
                private String airline_name;
                private String flight_no;
                private String cabin;
                private String base_cabin;
                /**
                 * Text like the other amounts, so it needs parsing before any arithmetic, with
                 * null and non-numeric strings handled by the caller.
                 */
                private String cangwei_price;
                private String discount;
                /**
                 * The same field name as SegmentListBean.seg_id. Equality between the two is the
                 * only link the data offers, since no reference joins the objects.
                 */
                private String seg_id;
                private String current_change_fee;
                private String segment_tag;
                /**
                 * Primitive flag that defaults to false when never set. It is stored independently
                 * of checked, so a segment can be checked whatever this value is.
                 */
                private boolean refund_or_change_status;
                private String big_custom_no;
                private boolean is_agreement;
                private String supplier_id;
                /**
                 * Per-segment selection state that does not influence the parent ticket's checked
                 * flag. Since it is serialized with the rest, a copy sent elsewhere keeps the
                 * selection.
                 */
                private boolean checked;

                public String getCurrent_change_fee() {
                    return current_change_fee;
                }

                public void setCurrent_change_fee(String current_change_fee) {
                    this.current_change_fee = current_change_fee;
                }

                public boolean isAir_line_sale_flag() {
                    return air_line_sale_flag;
                }

                public void setAir_line_sale_flag(boolean air_line_sale_flag) {
                    this.air_line_sale_flag = air_line_sale_flag;
                }

                public String getSupplier_id() {
                    return supplier_id;
                }

                public void setSupplier_id(String supplier_id) {
                    this.supplier_id = supplier_id;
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

                public String getBig_custom_no() {
                    return big_custom_no;
                }

                public void setBig_custom_no(String big_custom_no) {
                    this.big_custom_no = big_custom_no;
                }

                public String getCangwei_price() {
                    return cangwei_price;
                }

                public void setCangwei_price(String cangwei_price) {
                    this.cangwei_price = cangwei_price;
                }

                public boolean isIs_agreement() {
                    return is_agreement;
                }

                public void setIs_agreement(boolean is_agreement) {
                    this.is_agreement = is_agreement;
                }

                public String getAirline() {
                    return airline;
                }

                public void setAirline(String airline) {
                    this.airline = airline;
                }

                public String getDpt_city() {
                    return dpt_city;
                }

                public void setDpt_city(String dpt_city) {
                    this.dpt_city = dpt_city;
                }

                public String getArr_city() {
                    return arr_city;
                }

                public void setArr_city(String arr_city) {
                    this.arr_city = arr_city;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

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

                public String getSeg_id() {
                    return seg_id;
                }

                public void setSeg_id(String seg_id) {
                    this.seg_id = seg_id;
                }

                public String getSegment_tag() {
                    return segment_tag;
                }

                public void setSegment_tag(String segment_tag) {
                    this.segment_tag = segment_tag;
                }

                /**
                 * The flag accessor follows the "is" plus field-name pattern, giving
                 * isRefund_or_change_status.
                 */
                public boolean isRefund_or_change_status() {
                    return refund_or_change_status;
                }

                public void setRefund_or_change_status(boolean refund_or_change_status) {
                    this.refund_or_change_status = refund_or_change_status;
                }

                public String getAirline_name() {
                    return airline_name;
                }

                public void setAirline_name(String airline_name) {
                    this.airline_name = airline_name;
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

                public String getDpt_city_name() {
                    return dpt_city_name;
                }

                public void setDpt_city_name(String dpt_city_name) {
                    this.dpt_city_name = dpt_city_name;
                }

                public String getArr_city_name() {
                    return arr_city_name;
                }

                public void setArr_city_name(String arr_city_name) {
                    this.arr_city_name = arr_city_name;
                }

                public String getFlight_no() {
                    return flight_no;
                }

                public void setFlight_no(String flight_no) {
                    this.flight_no = flight_no;
                }

            }
        }
    }

    /**
     * One refund record per ticket, with the deducted and returned amounts for that ticket and
     * order-wide totals. It shares ticket_id and ticket_no with TicketListBean by name only;
     * nothing here holds a reference to the ticket.
     */
    public static class RefundDetailBean implements Serializable{

        private String ticket_id;
        private String ticket_no;
        private String psg_name;
        /**
         * Both per-record amounts and the two total fields are kept as strings. This class does
         * not check that the totals equal the sums of the per-record values.
         */
        private String deduct_amount;
        private String return_amount;
        private String total_deduct_amount;
        private String total_return_amount;

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public String getTicket_no() {
            return ticket_no;
        }

        public void setTicket_no(String ticket_no) {
            this.ticket_no = ticket_no;
        }

        public String getPsg_name() {
            return psg_name;
        }

        public void setPsg_name(String psg_name) {
            this.psg_name = psg_name;
        }

        public String getDeduct_amount() {
            return deduct_amount;
        }

        public void setDeduct_amount(String deduct_amount) {
            this.deduct_amount = deduct_amount;
        }

        public String getReturn_amount() {
            return return_amount;
        }

        public void setReturn_amount(String return_amount) {
            this.return_amount = return_amount;
        }

        public String getTotal_deduct_amount() {
            return total_deduct_amount;
        }

        public void setTotal_deduct_amount(String total_deduct_amount) {
            this.total_deduct_amount = total_deduct_amount;
        }

        public String getTotal_return_amount() {
            return total_return_amount;
        }

        public void setTotal_return_amount(String total_return_amount) {
            this.total_return_amount = total_return_amount;
        }
    }

    /**
     * Payment summary for the order: an accounting date, received and order amounts, and a pay
     * type, all as strings with no parsing or validation.
     */
    public static class AirTicketPayInfoBean  implements Serializable{

        /**
         * A plain String with no date parsing. Ordering or comparing dates needs conversion by the
         * caller.
         */
        private String accounting_date;
        private String receive_amount;
        private String order_amount;
        private String pay_type;

        public String getAccounting_date() {
            return accounting_date;
        }

        public void setAccounting_date(String accounting_date) {
            this.accounting_date = accounting_date;
        }

        public String getReceive_amount() {
            return receive_amount;
        }

        public void setReceive_amount(String receive_amount) {
            this.receive_amount = receive_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        /**
         * Returned exactly as stored. This class maps pay_type to no fixed set of values.
         */
        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }
    }

    /**
     * Order-level record: ids, order number, time, price and status, contact data, booking member,
     * department, project, remarks, approval fields and two boolean flags. Every id except
     * department_id is a String, so lookups that mix the two must convert types.
     */
    public static class AirTicketOrderInfoBean implements Serializable {

        private String apply_detail_id;
        private String apply_type;
        private String apply_id;
        private String handle_id;
        /**
         * order_no and parent_order_no are independent strings, and this class does not check that
         * they differ or that either is non-null.
         */
        private String order_no;
        private String order_time;
        private String order_price;
        private String order_status;
        private String flight_type;
        private String contact;
        private String contact_phone;
        private String parent_order_no;
        private String book_member_id;
        private String book_member_name;
        /**
         * The only int field in this bean, so an unset department_id reads as 0, while an unset
         * project_id reads as null.
         */
        private int department_id;
        private String department_name;
        private String project_id;
        private String project_name;
        private String delivery_remark;
        private String exceed_remark;
        private String approval_number;
        private String approval_person;
        private String reject_reason;
        /**
         * Both flags default to false if their setters are never called, so an absent value reads
         * the same as false.
         */
        private boolean is_private;
        private boolean is_display_pdf;

        public String getApply_detail_id() {
            return apply_detail_id;
        }

        public void setApply_detail_id(String apply_detail_id) {
            this.apply_detail_id = apply_detail_id;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getHandle_id() {
            return handle_id;
        }

        public void setHandle_id(String handle_id) {
            this.handle_id = handle_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getFlight_type() {
            return flight_type;
        }

        public void setFlight_type(String flight_type) {
            this.flight_type = flight_type;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getParent_order_no() {
            return parent_order_no;
        }

        public void setParent_order_no(String parent_order_no) {
            this.parent_order_no = parent_order_no;
        }

        public String getBook_member_id() {
            return book_member_id;
        }

        public void setBook_member_id(String book_member_id) {
            this.book_member_id = book_member_id;
        }

        public String getBook_member_name() {
            return book_member_name;
        }

        public void setBook_member_name(String book_member_name) {
            this.book_member_name = book_member_name;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getDelivery_remark() {
            return delivery_remark;
        }

        public void setDelivery_remark(String delivery_remark) {
            this.delivery_remark = delivery_remark;
        }

        public String getExceed_remark() {
            return exceed_remark;
        }

        public void setExceed_remark(String exceed_remark) {
            this.exceed_remark = exceed_remark;
        }

        public String getApproval_number() {
            return approval_number;
        }

        public void setApproval_number(String approval_number) {
            this.approval_number = approval_number;
        }

        public String getApproval_person() {
            return approval_person;
        }

        public void setApproval_person(String approval_person) {
            this.approval_person = approval_person;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        public boolean isIs_private() {
            return is_private;
        }

        public void setIs_private(boolean is_private) {
            this.is_private = is_private;
        }

        /**
         * Uses the same isIs_ naming as the other flags whose field names begin with is_.
         */
        public boolean isIs_display_pdf() {
            return is_display_pdf;
        }

        public void setIs_display_pdf(boolean is_display_pdf) {
            this.is_display_pdf = is_display_pdf;
        }
    }

    /**
     * Pricing extras for the order: one int service price and three lists. Two of those lists hold
     * different types that share the simple name InsuranceBean, so the element type of each list
     * depends on where the name is resolved.
     */
    public static class PriceInfoBean implements Serializable {

        /**
         * An int, whereas TicketListBean.service_price is a String. Combining the two needs a
         * conversion, and an unset value here reads as 0.
         */
        private int service_price;
        /**
         * Per-passenger insurance entries. Each element has its own list whose InsuranceBean is
         * PassengerInsuranceBean.InsuranceBean, with a number and a PDF URL and no price.
         */
        private List<PassengerInsuranceBean> passenger_insurance_info_list;
        private List<HcBean> hc_info_list;
        /**
         * Inside PriceInfoBean the simple name InsuranceBean means PriceInfoBean.InsuranceBean
         * (name, price, count). The same name inside PassengerInsuranceBean means a different
         * nested type, so elements from the two lists are not interchangeable.
         */
        private List<InsuranceBean> insurance_info_list;

        public List<HcBean> getHc_info_list() {
            return hc_info_list;
        }

        public void setHc_info_list(List<HcBean> hc_info_list) {
            this.hc_info_list = hc_info_list;
        }

        public List<PassengerInsuranceBean> getPassenger_insurance_info_list() {
            return passenger_insurance_info_list;
        }

        public void setPassenger_insurance_info_list(List<PassengerInsuranceBean> passenger_insurance_info_list) {
            this.passenger_insurance_info_list = passenger_insurance_info_list;
        }

        /**
         * Returns the primitive directly, with 0 when never set, so a caller cannot tell "no
         * service price" from a price of zero.
         */
        public int getService_price() {
            return service_price;
        }

        public void setService_price(int service_price) {
            this.service_price = service_price;
        }

        public List<InsuranceBean> getInsurance_info_list() {
            return insurance_info_list;
        }

        public void setInsurance_info_list(List<InsuranceBean> insurance_info_list) {
            this.insurance_info_list = insurance_info_list;
        }


        /**
         * One line of the HcBean breakdown: a description, a passenger count and ticket, change,
         * upgrade and other amounts. All are stored as text with no totals computed here.
         */
        public static class HcBean implements Serializable {
            private String hc_description;
            /**
             * A count stored as text, unlike PriceInfoBean.InsuranceBean.insurance_num, which is
             * an int. Multiplying by a price means parsing this first.
             */
            private String passenger_num;
            private String ticket_price;
            private String change_fee;
            private String upgrade_fee;
            private String other_price;

            public String getHc_description() {
                return hc_description;
            }

            public void setHc_description(String hc_description) {
                this.hc_description = hc_description;
            }

            public String getPassenger_num() {
                return passenger_num;
            }

            public void setPassenger_num(String passenger_num) {
                this.passenger_num = passenger_num;
            }

            public String getTicket_price() {
                return ticket_price;
            }

            public void setTicket_price(String ticket_price) {
                this.ticket_price = ticket_price;
            }

            public String getChange_fee() {
                return change_fee;
            }

            public void setChange_fee(String change_fee) {
                this.change_fee = change_fee;
            }

            public String getUpgrade_fee() {
                return upgrade_fee;
            }

            public void setUpgrade_fee(String upgrade_fee) {
                this.upgrade_fee = upgrade_fee;
            }

            public String getOther_price() {
                return other_price;
            }

            public void setOther_price(String other_price) {
                this.other_price = other_price;
            }
        }

        /**
         * Groups insurance entries under one passenger name. The name is a plain string; no
         * reference ties it to a PassengerListBean2 entry, so matching to a passenger goes by
         * text.
         */
        public static class PassengerInsuranceBean implements Serializable {
            private String passenger_name;
            /**
             * Within this class InsuranceBean resolves to the nested
             * PassengerInsuranceBean.InsuranceBean declared below. It shadows
             * PriceInfoBean.InsuranceBean, so this list cannot hold price-and-count entries.
             */
            private List<InsuranceBean> insurance_info_list;

            public String getPassenger_name() {
                return passenger_name;
            }

            public void setPassenger_name(String passenger_name) {
                this.passenger_name = passenger_name;
            }

            public List<InsuranceBean> getInsurance_info_list() {
                return insurance_info_list;
            }

            public void setInsurance_info_list(List<InsuranceBean> insurance_info_list) {
                this.insurance_info_list = insurance_info_list;
            }

            /**
             * Shadows PriceInfoBean.InsuranceBean inside PassengerInsuranceBean. Code outside must
             * name it in full, PriceInfoBean.PassengerInsuranceBean.InsuranceBean, or by an
             * import, to get this type and not the other one.
             */
            public static class InsuranceBean implements Serializable {

                private String insurance_name;
                private String insurance_no;
                /**
                 * Stored and returned as a raw string. No URL parsing or checking happens in this
                 * class.
                 */
                private String insurance_pdf_url;

                public String getInsurance_name() {
                    return insurance_name;
                }

                public void setInsurance_name(String insurance_name) {
                    this.insurance_name = insurance_name;
                }

                public String getInsurance_no() {
                    return insurance_no;
                }

                public void setInsurance_no(String insurance_no) {
                    this.insurance_no = insurance_no;
                }

                public String getInsurance_pdf_url() {
                    return insurance_pdf_url;
                }

                public void setInsurance_pdf_url(String insurance_pdf_url) {
                    this.insurance_pdf_url = insurance_pdf_url;
                }
            }
        }

        /**
         * The InsuranceBean used by PriceInfoBean.insurance_info_list, carrying a price string and
         * an int count. It has no number or PDF URL, which belong only to the passenger-level type
         * of the same simple name.
         */
        public static class InsuranceBean implements Serializable {

            private String insurance_name;
            private String insurance_price;
            /**
             * Primitive int that defaults to 0. Nothing multiplies it by insurance_price, so any
             * total cost is worked out by the caller after parsing the price string.
             */
            private int insurance_num;

            public String getInsurance_name() {
                return insurance_name;
            }

            public void setInsurance_name(String insurance_name) {
                this.insurance_name = insurance_name;
            }

            public String getInsurance_price() {
                return insurance_price;
            }

            public void setInsurance_price(String insurance_price) {
                this.insurance_price = insurance_price;
            }

            public int getInsurance_num() {
                return insurance_num;
            }

            public void setInsurance_num(int insurance_num) {
                this.insurance_num = insurance_num;
            }
        }
    }
}
