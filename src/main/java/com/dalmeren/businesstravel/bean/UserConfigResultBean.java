/*
 * Holds a flat set of per-user configuration values as a mutable, serializable bean, with one
 * private field and one public getter/setter pair per value. No method does more than read or
 * write its own field, so members share no state, nothing is validated and no call order is
 * required; any value may be set in any order or left unset. Most values are held as String, three
 * as Object, one as double, six as boolean and one as List<String>. The accessor names are the
 * only link between each property name and its field, so renaming an accessor changes the property
 * name seen by bean introspection.
 */
package com.dalmeren.businesstravel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the public no-argument one, and a new instance
 * starts with every reference field null, the double at 0.0 and every boolean false. Because no
 * serialVersionUID is declared, the JVM computes one from the class shape, so adding, removing or
 * retyping a field changes it and can stop older serialized copies from reading back.
 */
public class UserConfigResultBean implements Serializable {

    /**
     * String fields such as this one are kept as raw text and never parsed or compared here, so an
     * unset value stays null and telling a flag value from a number or code is left to the caller.
     */
    private String prior_approval_standard;
    private String company_type;
    private String because_and_private_show;
    private String car_book_limit;
    private String car_book_type;
    private String send_approval_type;
    private String approval_id;
    private String apply_model;
    private String control_complete;
    private String phone;
    private String send_message;
    /**
     * Typed as Object rather than String, so it holds whatever type the caller passes to its
     * setter; readers must check the runtime type before casting.
     */
    private Object member_source;
    private String out_reservation;
    private String is_month_statement;
    /**
     * Also typed Object, unlike the String project fields for flight, train and hotel below it, so
     * the same type check applies before any cast.
     */
    private Object is_project;
    private String flight_project;
    private String train_project;
    private String hotel_project;
    private String flight_travel_matter;
    private String train_travel_matter;
    private String hotel_travel_matter;
    private String flight_cost_center;
    private String train_cost_center;
    private String flight_cost_center_substitut;
    private String train_cost_center_substitut;
    private String hotel_cost_center;
    private String hotel_cost_center_substitut;
    /**
     * The third Object-typed field; the hotel cost center and project fields beside it are plain
     * Strings.
     */
    private Object hotel_pay_type;
    private String apply_type;
    private String bill_delivery_method;
    private String approval_exceed_booking;
    private String force_buy_insurance;
    private String approval_limit;
    private String low_price_recommend;
    /**
     * The only double field, so when it is never set it reads as 0.0 and cannot be told apart from
     * an explicit zero.
     */
    private double low_price_recommend_time_range;
    private String personal_and_all_type;
    private String approval_type;
    private String approval_authority;
    private String flight_service_price;
    private String train_service_price;
    /**
     * These six primitive flags default to false, so an unset flag reads the same as an explicit
     * false, unlike the String fields, which stay null until set.
     */
    private boolean flight_month_pay;
    private boolean flight_personal_pay;
    private boolean train_month_pay;
    private boolean train_personal_pay;
    private boolean hotel_month_pay;
    private boolean hotel_personal_pay;
    private String flight_book_limit;
    private String train_book_limit;
    private String hotel_book_limit;
    private String flight_service_collect_type;
    private String train_service_collect_type;
    private String hotel_service_collect_type;
    /**
     * The only collection field; it starts null, not empty, so callers must check for null before
     * iterating.
     */
    private List<String> low_price_recommend_reasons;
    /**
     * Although the name reads like a yes/no flag, the value is a String, so whatever text form the
     * flag takes is compared by the caller, not here.
     */
    private String is_show_travel_standards;
    private String private_flight_service_price;
    private String member_name;
    private String company_name;
    private String reservation_authority;
    private String month_pay_sms;
    private String hotel_core_version;
    private String hotel_show_map;
    private String certificates_desensitization;
    private String phone_desensitization;
    private String is_agreement;

    /**
     * Accessors use underscores to match the field names, so introspection derives the property
     * name car_book_type from this getter; the getters and setters appear in a different order
     * from the field declarations, which has no effect on behaviour.
     */
    public String getCar_book_type() {
        return car_book_type;
    }

    public void setCar_book_type(String car_book_type) {
        this.car_book_type = car_book_type;
    }

    /**
     * The substitut cost-center accessors for flight, train and hotel are separate from the plain
     * cost-center accessors further down and each reads only its own field.
     */
    public String getFlight_cost_center_substitut() {
        return flight_cost_center_substitut;
    }

    public void setFlight_cost_center_substitut(String flight_cost_center_substitut) {
        this.flight_cost_center_substitut = flight_cost_center_substitut;
    }

    public String getTrain_cost_center_substitut() {
        return train_cost_center_substitut;
    }

    public void setTrain_cost_center_substitut(String train_cost_center_substitut) {
        this.train_cost_center_substitut = train_cost_center_substitut;
    }

    public String getHotel_cost_center_substitut() {
        return hotel_cost_center_substitut;
    }

    public void setHotel_cost_center_substitut(String hotel_cost_center_substitut) {
        this.hotel_cost_center_substitut = hotel_cost_center_substitut;
    }

    public String getBecause_and_private_show() {
        return because_and_private_show;
    }

    public void setBecause_and_private_show(String because_and_private_show) {
        this.because_and_private_show = because_and_private_show;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getSend_approval_type() {
        return send_approval_type;
    }

    public void setSend_approval_type(String send_approval_type) {
        this.send_approval_type = send_approval_type;
    }

    public String getPrior_approval_standard() {
        return prior_approval_standard;
    }

    public void setPrior_approval_standard(String prior_approval_standard) {
        this.prior_approval_standard = prior_approval_standard;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getApply_model() {
        return apply_model;
    }

    public void setApply_model(String apply_model) {
        this.apply_model = apply_model;
    }

    public String getControl_complete() {
        return control_complete;
    }

    public void setControl_complete(String control_complete) {
        this.control_complete = control_complete;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSend_message() {
        return send_message;
    }

    public void setSend_message(String send_message) {
        this.send_message = send_message;
    }

    /**
     * Returns the stored Object exactly as set, without conversion, so its runtime type depends
     * entirely on whoever called the setter.
     */
    public Object getMember_source() {
        return member_source;
    }

    /**
     * Accepts any Object, including null, with no type check, which is why readers of this
     * property cannot assume a particular type.
     */
    public void setMember_source(Object member_source) {
        this.member_source = member_source;
    }

    public String getOut_reservation() {
        return out_reservation;
    }

    public void setOut_reservation(String out_reservation) {
        this.out_reservation = out_reservation;
    }

    public String getIs_month_statement() {
        return is_month_statement;
    }

    public void setIs_month_statement(String is_month_statement) {
        this.is_month_statement = is_month_statement;
    }

    public Object getIs_project() {
        return is_project;
    }

    /**
     * Any Object is accepted and stored unchanged, so a value set here may be a different type
     * from what the String project fields hold.
     */
    public void setIs_project(Object is_project) {
        this.is_project = is_project;
    }

    public String getFlight_project() {
        return flight_project;
    }

    public void setFlight_project(String flight_project) {
        this.flight_project = flight_project;
    }

    public String getTrain_project() {
        return train_project;
    }

    public void setTrain_project(String train_project) {
        this.train_project = train_project;
    }

    public String getHotel_project() {
        return hotel_project;
    }

    public void setHotel_project(String hotel_project) {
        this.hotel_project = hotel_project;
    }

    public String getFlight_travel_matter() {
        return flight_travel_matter;
    }

    public void setFlight_travel_matter(String flight_travel_matter) {
        this.flight_travel_matter = flight_travel_matter;
    }

    public String getTrain_travel_matter() {
        return train_travel_matter;
    }

    public void setTrain_travel_matter(String train_travel_matter) {
        this.train_travel_matter = train_travel_matter;
    }

    public String getHotel_travel_matter() {
        return hotel_travel_matter;
    }

    public void setHotel_travel_matter(String hotel_travel_matter) {
        this.hotel_travel_matter = hotel_travel_matter;
    }

    public String getFlight_cost_center() {
        return flight_cost_center;
    }

    public void setFlight_cost_center(String flight_cost_center) {
        this.flight_cost_center = flight_cost_center;
    }

    public String getTrain_cost_center() {
        return train_cost_center;
    }

    public void setTrain_cost_center(String train_cost_center) {
        this.train_cost_center = train_cost_center;
    }

    public String getHotel_cost_center() {
        return hotel_cost_center;
    }

    public void setHotel_cost_center(String hotel_cost_center) {
        this.hotel_cost_center = hotel_cost_center;
    }

    public Object getHotel_pay_type() {
        return hotel_pay_type;
    }

    /**
     * Stores any Object without checking it, so the hotel pay type may come back from the getter
     * as any type the caller set.
     */
    public void setHotel_pay_type(Object hotel_pay_type) {
        this.hotel_pay_type = hotel_pay_type;
    }

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getBill_delivery_method() {
        return bill_delivery_method;
    }

    public void setBill_delivery_method(String bill_delivery_method) {
        this.bill_delivery_method = bill_delivery_method;
    }

    public String getApproval_exceed_booking() {
        return approval_exceed_booking;
    }

    public void setApproval_exceed_booking(String approval_exceed_booking) {
        this.approval_exceed_booking = approval_exceed_booking;
    }

    public String getForce_buy_insurance() {
        return force_buy_insurance;
    }

    public void setForce_buy_insurance(String force_buy_insurance) {
        this.force_buy_insurance = force_buy_insurance;
    }

    public String getApproval_limit() {
        return approval_limit;
    }

    public void setApproval_limit(String approval_limit) {
        this.approval_limit = approval_limit;
    }

    public String getLow_price_recommend() {
        return low_price_recommend;
    }

    public void setLow_price_recommend(String low_price_recommend) {
        this.low_price_recommend = low_price_recommend;
    }

    /**
     * Returns the primitive double, so a never-set value comes back as 0.0 rather than null.
     */
    public double getLow_price_recommend_time_range() {
        return low_price_recommend_time_range;
    }

    /**
     * Takes a primitive, so null cannot be stored; a caller that has no value must either skip
     * this call or pass a number.
     */
    public void setLow_price_recommend_time_range(double low_price_recommend_time_range) {
        this.low_price_recommend_time_range = low_price_recommend_time_range;
    }

    public String getPersonal_and_all_type() {
        return personal_and_all_type;
    }

    public void setPersonal_and_all_type(String personal_and_all_type) {
        this.personal_and_all_type = personal_and_all_type;
    }

    public String getApproval_type() {
        return approval_type;
    }

    public void setApproval_type(String approval_type) {
        this.approval_type = approval_type;
    }

    public String getApproval_authority() {
        return approval_authority;
    }

    public void setApproval_authority(String approval_authority) {
        this.approval_authority = approval_authority;
    }

    public String getFlight_service_price() {
        return flight_service_price;
    }

    public void setFlight_service_price(String flight_service_price) {
        this.flight_service_price = flight_service_price;
    }

    public String getTrain_service_price() {
        return train_service_price;
    }

    public void setTrain_service_price(String train_service_price) {
        this.train_service_price = train_service_price;
    }

    /**
     * Boolean getters use the is prefix, so introspection derives property names such as
     * flight_month_pay from them while the matching setters keep the set prefix.
     */
    public boolean isFlight_month_pay() {
        return flight_month_pay;
    }

    public void setFlight_month_pay(boolean flight_month_pay) {
        this.flight_month_pay = flight_month_pay;
    }

    public boolean isFlight_personal_pay() {
        return flight_personal_pay;
    }

    public void setFlight_personal_pay(boolean flight_personal_pay) {
        this.flight_personal_pay = flight_personal_pay;
    }

    public boolean isTrain_month_pay() {
        return train_month_pay;
    }

    public void setTrain_month_pay(boolean train_month_pay) {
        this.train_month_pay = train_month_pay;
    }

    public boolean isTrain_personal_pay() {
        return train_personal_pay;
    }

    public void setTrain_personal_pay(boolean train_personal_pay) {
        this.train_personal_pay = train_personal_pay;
    }

    public boolean isHotel_month_pay() {
        return hotel_month_pay;
    }

    public void setHotel_month_pay(boolean hotel_month_pay) {
        this.hotel_month_pay = hotel_month_pay;
    }

    public boolean isHotel_personal_pay() {
        return hotel_personal_pay;
    }

    public void setHotel_personal_pay(boolean hotel_personal_pay) {
        this.hotel_personal_pay = hotel_personal_pay;
    }

    /**
     * Returns the same List reference the setter stored, not a copy, so changes the caller makes
     * to it change this bean's contents too.
     */
    public List<String> getLow_price_recommend_reasons() {
        return low_price_recommend_reasons;
    }

    /**
     * Stores the given list reference as is, so later changes to that list by its owner show up
     * here, and passing null leaves the property null.
     */
    public void setLow_price_recommend_reasons(List<String> low_price_recommend_reasons) {
        this.low_price_recommend_reasons = low_price_recommend_reasons;
    }

    /**
     * The per-mode booking limits for flight, train and hotel are separate String fields;
     * car_book_limit, further down, is held the same way.
     */
    public String getFlight_book_limit() {
        return flight_book_limit;
    }

    public void setFlight_book_limit(String flight_book_limit) {
        this.flight_book_limit = flight_book_limit;
    }

    public String getTrain_book_limit() {
        return train_book_limit;
    }

    public void setTrain_book_limit(String train_book_limit) {
        this.train_book_limit = train_book_limit;
    }

    public String getHotel_book_limit() {
        return hotel_book_limit;
    }

    public void setHotel_book_limit(String hotel_book_limit) {
        this.hotel_book_limit = hotel_book_limit;
    }

    public String getFlight_service_collect_type() {
        return flight_service_collect_type;
    }

    public void setFlight_service_collect_type(String flight_service_collect_type) {
        this.flight_service_collect_type = flight_service_collect_type;
    }

    public String getTrain_service_collect_type() {
        return train_service_collect_type;
    }

    public void setTrain_service_collect_type(String train_service_collect_type) {
        this.train_service_collect_type = train_service_collect_type;
    }

    public String getHotel_service_collect_type() {
        return hotel_service_collect_type;
    }

    public void setHotel_service_collect_type(String hotel_service_collect_type) {
        this.hotel_service_collect_type = hotel_service_collect_type;
    }

    public String getCar_book_limit() {
        return car_book_limit;
    }

    public void setCar_book_limit(String car_book_limit) {
        this.car_book_limit = car_book_limit;
    }

    /**
     * Returns the raw String; nothing here turns it into a boolean, so both the null case and the
     * text comparison are up to the caller.
     */
    public String getIs_show_travel_standards() {
        return is_show_travel_standards;
    }

    public void setIs_show_travel_standards(String is_show_travel_standards) {
        this.is_show_travel_standards = is_show_travel_standards;
    }

    /**
     * Kept apart from flight_service_price, so setting one has no effect on the other.
     */
    public String getPrivate_flight_service_price() {
        return private_flight_service_price;
    }

    public void setPrivate_flight_service_price(String private_flight_service_price) {
        this.private_flight_service_price = private_flight_service_price;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getReservation_authority() {
        return reservation_authority;
    }

    public void setReservation_authority(String reservation_authority) {
        this.reservation_authority = reservation_authority;
    }

    public String getMonth_pay_sms() {
        return month_pay_sms;
    }

    public void setMonth_pay_sms(String month_pay_sms) {
        this.month_pay_sms = month_pay_sms;
    }

    /**
     * Returned as plain text with no parsing, so any comparison of its value is done by the
     * caller.
     */
    public String getHotel_core_version() {
        return hotel_core_version;
    }

    public void setHotel_core_version(String hotel_core_version) {
        this.hotel_core_version = hotel_core_version;
    }

    public String getHotel_show_map() {
        return hotel_show_map;
    }

    public void setHotel_show_map(String hotel_show_map) {
        this.hotel_show_map = hotel_show_map;
    }

    public String getCertificates_desensitization() {
        return certificates_desensitization;
    }

    public void setCertificates_desensitization(String certificates_desensitization) {
        this.certificates_desensitization = certificates_desensitization;
    }

    /**
     * Like certificates_desensitization above, this only carries the setting; no masking of the
     * phone field is done anywhere in this class.
     */
    public String getPhone_desensitization() {
        return phone_desensitization;
    }

    public void setPhone_desensitization(String phone_desensitization) {
        this.phone_desensitization = phone_desensitization;
    }

    /**
     * The last accessor pair; it follows the same pattern as every other String property,
     * returning null until its setter is called.
     */
    public String getIs_agreement() {
        return is_agreement;
    }

    public void setIs_agreement(String is_agreement) {
        this.is_agreement = is_agreement;
    }
}
