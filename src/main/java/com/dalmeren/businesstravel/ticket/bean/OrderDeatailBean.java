/*
 * Holds one ticket order's detail as plain mutable state: order-level ids, status, price and fee
 * strings, company and approval data, one TrainBean journey, and contact, passenger and insurance
 * lists. Nothing here computes or validates anything. Each setter stores the value as given and
 * each getter returns it, so any parsing of prices, times or codes happens in callers. The nested
 * static classes hold the nested parts and can be built without an outer instance. Fields and
 * accessors keep snake_case names, so code that binds by name must use these exact spellings.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * display_pdf false and need_pay_price 0.0 until the setters run.
 */
public class OrderDeatailBean {
    /**
     * Typed as Object, unlike need_pay_price, so it may hold a Number, a String or anything else.
     * Readers must check the runtime type with instanceof before casting, and null means it was
     * never set.
     */
    private Object actual_pay_price;
    private String apply_id;
    private String order_id;
    private String parent_order_id;
    private String supplier_order_id;
    private String status;
    private String pay_status;
    private String order_channel;
    /**
     * This amount, like ticket_total_price, service_price and the fee fields, is a String, so
     * arithmetic needs parsing first. For example, new java.math.BigDecimal("100.50") gives an
     * exact 100.50, while non-numeric text throws NumberFormatException there.
     */
    private String order_total_price;
    private String ticket_total_price;
    private String service_price;
    /**
     * contacts_name and contacts_phone are untyped Objects, separate from the typed entries in
     * contacts_list. Nothing here keeps the two forms in step.
     */
    private Object contacts_name;
    private String exceed_id;
    private Object contacts_phone;
    private String member_name;
    private String member_id;
    private String order_type;
    private String company_id;
    private String travel_type;
    private String company_name;
    private String group_id;
    private String group_name;
    private String exceed_msg;
    /**
     * Object-typed, so its runtime class decides how it can be read; check the type before
     * treating it as any particular kind of value.
     */
    private Object is_admin_login_id;
    private String pay_type;
    /**
     * Also an Object rather than a boolean, so a plain truth test needs a type check and cast
     * first.
     */
    private Object is_change_to_station;
    private String ticket_no;
    private String change_fee;
    private String refund_fee;
    private String change_difference_refund_price;
    private String reason;
    private String supplier_name;
    private String delivery_remark;
    private String order_time;
    /**
     * Unlike order_time, which is a String, this is an Object, so the two timestamps may arrive in
     * different shapes and need separate handling when compared.
     */
    private Object update_time;
    private String apply_detail_id;
    private String approval_number;
    private String refund_fee_price;
    /**
     * An order-level insurance list. Each PassengerListBean has its own insurance_list of the same
     * element type, and nothing here relates the two.
     */
    private List<InsuranceBean> insurance_list;
    private String insurance_price;
    private String project_id;
    private String project_name;
    private String is_private;
    /**
     * Primitive boolean, so an order that never had it set reads as false, not as missing.
     */
    private boolean display_pdf;
    private String book_success_time;
    private String sub_department_name;
    private String handle_id;
    private String reviewer;
    private String reason_msg;
    /**
     * A single journey, not a list, and null until setTrain runs, so callers reading train fields
     * must guard against null.
     */
    private TrainBean train;
    /**
     * Primitive double, so 0.0 is returned both when the value is zero and when it was never set.
     * Binary floating point also makes 0.1 + 0.2 yield 0.30000000000000004, so round before
     * display or convert to BigDecimal for money sums.
     */
    private double need_pay_price;
    /**
     * Both lists stay null, not empty, until set, and each setter keeps the caller's list
     * reference rather than a copy.
     */
    private List<ContactsListBean> contacts_list;
    private List<PassengerListBean> passenger_list;
    private String ticket_entrance;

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

    public String getSub_department_name() {
        return sub_department_name;
    }

    public void setSub_department_name(String sub_department_name) {
        this.sub_department_name = sub_department_name;
    }

    public String getBook_success_time() {
        return book_success_time;
    }

    public void setBook_success_time(String book_success_time) {
        this.book_success_time = book_success_time;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    /**
     * Boolean getter uses the is-prefix form, so name-based property lookup finds it as
     * display_pdf without a get-prefixed method.
     */
    public boolean isDisplay_pdf() {
        return display_pdf;
    }

    public void setDisplay_pdf(boolean display_pdf) {
        this.display_pdf = display_pdf;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * Order-level refund_fee_price is a String, while PassengerListBean.refund_fee_price is an
     * Object. Moving a value between them therefore needs an explicit conversion.
     */
    public void setRefund_fee_price(String refund_fee_price) {
        this.refund_fee_price = refund_fee_price;
    }

    public String getRefund_fee_price() {
        return refund_fee_price;
    }

    public void setInsurance_price(String insurance_price) {
        this.insurance_price = insurance_price;
    }

    public String getInsurance_price() {
        return insurance_price;
    }

    /**
     * Stores the given list reference without copying, so later changes made through the caller's
     * list show up via getInsurance_list. Passing null clears it.
     */
    public void setInsurance_list(List<InsuranceBean> insurance_list) {
        this.insurance_list = insurance_list;
    }

    /**
     * Returns the held list itself. Adding or removing through the result changes this bean's
     * state, and null is returned if nothing was set.
     */
    public List<InsuranceBean> getInsurance_list() {
        return insurance_list;
    }

    /**
     * Returns the raw Object, so numeric use requires the caller to check for Number or String and
     * convert.
     */
    public Object getActual_pay_price() {
        return actual_pay_price;
    }

    public void setActual_pay_price(Object actual_pay_price) {
        this.actual_pay_price = actual_pay_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getParent_order_id() {
        return parent_order_id;
    }

    public void setParent_order_id(String parent_order_id) {
        this.parent_order_id = parent_order_id;
    }

    public String getSupplier_order_id() {
        return supplier_order_id;
    }

    public void setSupplier_order_id(String supplier_order_id) {
        this.supplier_order_id = supplier_order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_channel() {
        return order_channel;
    }

    public void setOrder_channel(String order_channel) {
        this.order_channel = order_channel;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getTicket_total_price() {
        return ticket_total_price;
    }

    public void setTicket_total_price(String ticket_total_price) {
        this.ticket_total_price = ticket_total_price;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    /**
     * May return any type or null. Typed names and phones are available per entry through
     * getContacts_list.
     */
    public Object getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(Object contacts_name) {
        this.contacts_name = contacts_name;
    }

    public Object getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(Object contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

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

    public Object getIs_admin_login_id() {
        return is_admin_login_id;
    }

    public void setIs_admin_login_id(Object is_admin_login_id) {
        this.is_admin_login_id = is_admin_login_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public Object getIs_change_to_station() {
        return is_change_to_station;
    }

    public void setIs_change_to_station(Object is_change_to_station) {
        this.is_change_to_station = is_change_to_station;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getChange_fee() {
        return change_fee;
    }

    public void setChange_fee(String change_fee) {
        this.change_fee = change_fee;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getDelivery_remark() {
        return delivery_remark;
    }

    public void setDelivery_remark(String delivery_remark) {
        this.delivery_remark = delivery_remark;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getApply_detail_id() {
        return apply_detail_id;
    }

    public void setApply_detail_id(String apply_detail_id) {
        this.apply_detail_id = apply_detail_id;
    }

    public String getReason_msg() {
        return reason_msg;
    }

    public void setReason_msg(String reason_msg) {
        this.reason_msg = reason_msg;
    }

    public String getApproval_number() {
        return approval_number;
    }

    public void setApproval_number(String approval_number) {
        this.approval_number = approval_number;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public TrainBean getTrain() {
        return train;
    }

    public void setTrain(TrainBean train) {
        this.train = train;
    }

    /**
     * Returns 0.0 for an order where the value was never set, as the primitive field defaults to
     * zero.
     */
    public double getNeed_pay_price() {
        return need_pay_price;
    }

    public void setNeed_pay_price(double need_pay_price) {
        this.need_pay_price = need_pay_price;
    }

    /**
     * Returns null rather than an empty list when unset, so iterating callers must null-check
     * first.
     */
    public List<ContactsListBean> getContacts_list() {
        return contacts_list;
    }

    public void setContacts_list(List<ContactsListBean> contacts_list) {
        this.contacts_list = contacts_list;
    }

    /**
     * Same null-until-set rule as contacts_list. The returned list is the live reference, so
     * changing an entry's isselect through it changes this order's passengers.
     */
    public List<PassengerListBean> getPassenger_list() {
        return passenger_list;
    }

    public void setPassenger_list(List<PassengerListBean> passenger_list) {
        this.passenger_list = passenger_list;
    }

    public void setTicket_entrance(String ticket_entrance) {
        this.ticket_entrance = ticket_entrance;
    }

    public String getTicket_entrance() {
        return ticket_entrance;
    }

    public String getChange_difference_refund_price() {
        return change_difference_refund_price;
    }

    public void setChange_difference_refund_price(String change_difference_refund_price) {
        this.change_difference_refund_price = change_difference_refund_price;
    }

    /**
     * Holds the order's single journey: train identifiers, seat type as both code and name, and
     * departure and arrival station names and times, all as strings. Being static, it keeps no
     * link to an enclosing order, so one instance set on two orders is shared by both.
     */
    public static class TrainBean {
        private String train_code;
        private String train_no;

        /**
         * Times are stored as unparsed strings. No format is enforced, and nothing checks that
         * arrive_time falls after from_time.
         */
        private String train_time;
        /**
         * seat_type_code and seat_type_name are set independently, so nothing guarantees that the
         * name matches the code.
         */
        private String seat_type_code;
        private String seat_type_name;
        private String from_station_name;
        private String from_time;
        private String arrive_station_name;
        private String arrive_time;
        /**
         * Held as a String rather than a boolean, so callers compare its text. A field of the same
         * name sits on OrderListBean.TravelListBean.
         */
        private String pullin_by_id_card;

        public String getSeat_type_name() {
            return seat_type_name;
        }

        public String getTrain_time() {
            return train_time;
        }

        public void setTrain_time(String train_time) {
            this.train_time = train_time;
        }

        public void setSeat_type_name(String seat_type_name) {
            this.seat_type_name = seat_type_name;
        }

        public String getTrain_code() {
            return train_code;
        }

        public void setTrain_code(String train_code) {
            this.train_code = train_code;
        }

        public String getTrain_no() {
            return train_no;
        }

        public void setTrain_no(String train_no) {
            this.train_no = train_no;
        }

        public String getFrom_station_name() {
            return from_station_name;
        }

        public void setFrom_station_name(String from_station_name) {
            this.from_station_name = from_station_name;
        }

        public String getArrive_station_name() {
            return arrive_station_name;
        }

        public void setArrive_station_name(String arrive_station_name) {
            this.arrive_station_name = arrive_station_name;
        }

        public String getFrom_time() {
            return from_time;
        }

        public void setFrom_time(String from_time) {
            this.from_time = from_time;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public String getSeat_type_code() {
            return seat_type_code;
        }

        public void setSeat_type_code(String seat_type_code) {
            this.seat_type_code = seat_type_code;
        }

        public String getPullin_by_id_card() {
            return pullin_by_id_card;
        }

        public void setPullin_by_id_card(String pullin_by_id_card) {
            this.pullin_by_id_card = pullin_by_id_card;
        }
    }

    /**
     * One contact entry with name and phone strings. Neither value is checked or normalised here.
     */
    public static class ContactsListBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Java serialization writes every non-transient field, so the runtime values in the
     * Object-typed fields and in insurance_list must themselves be Serializable, or writing throws
     * NotSerializableException. No serialVersionUID is declared, so one is computed from the class
     * shape, and adding or removing members breaks reading older streams.
     */
    public static class PassengerListBean implements Serializable {
        /**
         * A per-passenger copy of the order-level parent_order_id. The two are set separately and
         * nothing here makes them agree.
         */
        private String parent_order_id;
        public void setParent_order_id(String parent_order_id) {
            this.parent_order_id = parent_order_id;
        }

        public String getParent_order_id() {
            return parent_order_id;
        }

        /**
         * Primitive flag that defaults to false. It is not transient, so its current value travels
         * with the object when serialized.
         */
        private boolean isselect;
        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        /**
         * Accessor name comes from applying the boolean is-prefix to the field name isselect,
         * giving isIsselect.
         */
        public boolean isIsselect() {
            return isselect;
        }

        private String passenger_id;
        private String member_id;
        private String name;
        private String id_type;
        private String id_no;
        /**
         * id_expire_date, birthday, country_code and email are Objects, so their format and type
         * are decided by whatever was stored. Check the type before formatting or comparing them.
         */
        private Object id_expire_date;
        private Object birthday;
        private String sex_code;
        private Object country_code;
        private String phone;
        private Object email;
        /**
         * An int, unlike the String ids elsewhere such as cost_center_id. A passenger with no
         * value set reads as 0.
         */
        private int department_id;
        private String department_name;
        /**
         * project_id and project_name are Object here but String on the order itself, so the two
         * levels can't be assigned to each other without conversion.
         */
        private Object project_id;
        private Object project_name;
        private String cost_center_id;
        private String cost_center_name;
        private String is_out;
        private String seat_type_code;
        /**
         * Per-passenger price as a String. Summing passengers to check against order_total_price
         * needs each value parsed first.
         */
        private String ticket_price;
        private String box_no;
        private String seat_no;
        private String status;
        private String ticket_no;
        /**
         * refund_price, refund_fee_price and change_fee_price are Objects and may be null or of
         * any type, so fee totals must type-check each value before adding.
         */
        private Object refund_price;
        private Object refund_fee_price;
        private Object change_fee_price;

        public String getPassenger_id() {
            return passenger_id;
        }

        public void setPassenger_id(String passenger_id) {
            this.passenger_id = passenger_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public Object getId_expire_date() {
            return id_expire_date;
        }

        public void setId_expire_date(Object id_expire_date) {
            this.id_expire_date = id_expire_date;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public String getSex_code() {
            return sex_code;
        }

        public void setSex_code(String sex_code) {
            this.sex_code = sex_code;
        }

        public Object getCountry_code() {
            return country_code;
        }

        public void setCountry_code(Object country_code) {
            this.country_code = country_code;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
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

        public Object getProject_id() {
            return project_id;
        }

        public void setProject_id(Object project_id) {
            this.project_id = project_id;
        }

        public Object getProject_name() {
            return project_name;
        }

        public void setProject_name(Object project_name) {
            this.project_name = project_name;
        }

        public String getCost_center_id() {
            return cost_center_id;
        }

        public void setCost_center_id(String cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public String getCost_center_name() {
            return cost_center_name;
        }

        public void setCost_center_name(String cost_center_name) {
            this.cost_center_name = cost_center_name;
        }

        public String getIs_out() {
            return is_out;
        }

        public void setIs_out(String is_out) {
            this.is_out = is_out;
        }

        public String getSeat_type_code() {
            return seat_type_code;
        }

        public void setSeat_type_code(String seat_type_code) {
            this.seat_type_code = seat_type_code;
        }

        public String getTicket_price() {
            return ticket_price;
        }

        public void setTicket_price(String ticket_price) {
            this.ticket_price = ticket_price;
        }

        public String getBox_no() {
            return box_no;
        }

        public void setBox_no(String box_no) {
            this.box_no = box_no;
        }

        public String getSeat_no() {
            return seat_no;
        }

        public void setSeat_no(String seat_no) {
            this.seat_no = seat_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket_no() {
            return ticket_no;
        }

        public void setTicket_no(String ticket_no) {
            this.ticket_no = ticket_no;
        }

        public Object getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(Object refund_price) {
            this.refund_price = refund_price;
        }

        public Object getRefund_fee_price() {
            return refund_fee_price;
        }

        public void setRefund_fee_price(Object refund_fee_price) {
            this.refund_fee_price = refund_fee_price;
        }

        public Object getChange_fee_price() {
            return change_fee_price;
        }

        public void setChange_fee_price(Object change_fee_price) {
            this.change_fee_price = change_fee_price;
        }

        /**
         * Per-passenger insurance, separate from the order-level list. Because this class is
         * Serializable, the list and its elements must be serializable at runtime too.
         */
        private List<InsuranceBean> insurance_list;
        public void setInsurance_list(List<InsuranceBean> insurance_list) {
            this.insurance_list = insurance_list;
        }

        public List<InsuranceBean> getInsurance_list() {
            return insurance_list;
        }

    }
}
