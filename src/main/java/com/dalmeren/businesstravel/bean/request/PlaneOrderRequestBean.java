/*
 * Carries a flight order submission: adult prices, passengers with their insurance choices, chosen
 * flights, contact and invoice data, member, project and approval references, and flags for
 * exceeding the travel policy, substitute booking and hidden orders. Four static nested types
 * model the list and object members. PriceInfoBean and FlightInfoBean are also reused by
 * PlaneChangingRequestBean, so changes to them reshape that request too. Every accessor stores or
 * returns its field directly, so lists and the invoice object are shared with the caller rather
 * than copied.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class PlaneOrderRequestBean {
    /**
     * Stored and returned by reference, and null until set, so callers iterating it must check for
     * null first.
     */
    private List<PriceInfoBean> adt_price_infos;
    private List<PassengerInfoBean> passenger_infos;
    private List<FlightInfoBean> flight_infos;
    /**
     * A plain string; nothing here limits it to the values named in the comment.
     */
    private String flight_type;//round   oneway
    private String contact;//联系人姓名
    private String contact_phone;//联系人电话
    private String get_type;//expressage express<br> no_Receipt 不需要发票
    private String receipt_type;//发票类型  个人  机打   纸质
    /**
     * Null until set. Nothing here cross-checks it against get_type or receipt_type.
     */
    private InvoiceInfoBean invoice_info;//发票信息
    private String member_id;
    private String channel;// IBE 酒店平台
    private String project_id;
    /**
     * A boolean field defaults to false, so a request built without calling setIs_exceed reads as
     * a non-exceeding submission.
     */
    private boolean is_exceed;//此标志用来标志本次提交参数是否为超标重提交。false  为非超标， true 为超标。
    /**
     * exceed_id and exceed_reason are independent strings. Setting is_exceed does not require or
     * fill either of them here.
     */
    private String exceed_id;//超标ID (如果只是根据政策创建的空超标则超标ID则异步返回)
    private String exceed_reason;//超标原因(如果只需根据政策创建空超标单则超标原因不用传)
    private String company_type;
    private String travel_matter;
    private String apply_detail_id;//审批单ID
    /**
     * Also false by default, so an unset request reads as a user's own booking.
     */
    private boolean is_substitute;//是否为代订     代订申请单ID不为空（人使用）      用户下单为空
    private boolean is_private;//是否为隐藏
    private String select_service_type;

    public List<PriceInfoBean> getAdt_price_infos() {
        return adt_price_infos;
    }

    public void setAdt_price_infos(List<PriceInfoBean> adt_price_infos) {
        this.adt_price_infos = adt_price_infos;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public List<PassengerInfoBean> getPassenger_infos() {
        return passenger_infos;
    }

    public void setPassenger_infos(List<PassengerInfoBean> passenger_infos) {
        this.passenger_infos = passenger_infos;
    }

    public List<FlightInfoBean> getFlight_infos() {
        return flight_infos;
    }

    public void setFlight_infos(List<FlightInfoBean> flight_infos) {
        this.flight_infos = flight_infos;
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

    public String getGet_type() {
        return get_type;
    }

    public void setGet_type(String get_type) {
        this.get_type = get_type;
    }

    public String getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(String receipt_type) {
        this.receipt_type = receipt_type;
    }

    public InvoiceInfoBean getInvoice_info() {
        return invoice_info;
    }

    public void setInvoice_info(InvoiceInfoBean invoice_info) {
        this.invoice_info = invoice_info;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * isIs_exceed, isIs_substitute and isIs_private yield the JavaBeans properties is_exceed,
     * is_substitute and is_private, matching the field names, because only the leading is is
     * stripped and the next letter is lowercased.
     */
    public boolean isIs_exceed() {
        return is_exceed;
    }

    public void setIs_exceed(boolean is_exceed) {
        this.is_exceed = is_exceed;
    }

    public String getExceed_id() {
        return exceed_id;
    }

    public void setExceed_id(String exceed_id) {
        this.exceed_id = exceed_id;
    }

    public String getExceed_reason() {
        return exceed_reason;
    }

    public void setExceed_reason(String exceed_reason) {
        this.exceed_reason = exceed_reason;
    }

    public String getTravel_matter() {
        return travel_matter;
    }

    public void setTravel_matter(String travel_matter) {
        this.travel_matter = travel_matter;
    }

    public String getApply_detail_id() {
        return apply_detail_id;
    }

    public void setApply_detail_id(String apply_detail_id) {
        this.apply_detail_id = apply_detail_id;
    }

    public boolean isIs_substitute() {
        return is_substitute;
    }

    public void setIs_substitute(boolean is_substitute) {
        this.is_substitute = is_substitute;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public String getSelect_service_type() {
        return select_service_type;
    }

    public void setSelect_service_type(String select_service_type) {
        this.select_service_type = select_service_type;
    }

    /**
     * Every field is a string, so a total such as price plus fuel_tax plus airport_tax needs
     * parsing by the caller. verify_price_uuid and flight_nos are stored exactly as given.
     */
    public static class PriceInfoBean {
        private String price;
        private String original_price;
        private String fuel_tax;
        private String airport_tax;
        private String verify_price_uuid;

        /**
         * A single String rather than a list; this class never splits it.
         */
        private String flight_nos;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getFuel_tax() {
            return fuel_tax;
        }

        public void setFuel_tax(String fuel_tax) {
            this.fuel_tax = fuel_tax;
        }

        public String getAirport_tax() {
            return airport_tax;
        }

        public void setAirport_tax(String airport_tax) {
            this.airport_tax = airport_tax;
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
    }

    /**
     * Describes one traveler: name, type, sex, identity document data, birthday, member, cost
     * center, organization flag, telephone and insurance choices.
     */
    public static class PassengerInfoBean {
        private String psg_name;
        private String psg_type;//ADT  CHD
        private String sex;//男：M  女：F
        private String id_type;//身份证:NI  因公路机:PP    因私护照 ：CKINI    外国人永久居留身份证：ARC   其他证件类型：OT
        private String id_no;
        /**
         * id_expired, id_issue_place and birthday are strings. No date parsing or validation
         * happens here.
         */
        private String id_expired;
        private String id_issue_place;
        private String birthday;
        private String member_id;
        private String cost_center_id;
        /**
         * Defaults to false when never set, and is exposed as property is_organization through
         * isIs_organization.
         */
        private boolean is_organization;
        private String telephone;
        /**
         * Held by reference and null until set; the traveler has no insurance entries until a list
         * is assigned.
         */
        private List<InsuranceInfoBean> insurance_infos;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public List<InsuranceInfoBean> getInsurance_infos() {
            return insurance_infos;
        }

        public void setInsurance_infos(List<InsuranceInfoBean> insurance_infos) {
            this.insurance_infos = insurance_infos;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCost_center_id() {
            return cost_center_id;
        }

        public void setCost_center_id(String cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public boolean isIs_organization() {
            return is_organization;
        }

        public void setIs_organization(boolean is_organization) {
            this.is_organization = is_organization;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getId_expired() {
            return id_expired;
        }

        public void setId_expired(String id_expired) {
            this.id_expired = id_expired;
        }

        public String getId_issue_place() {
            return id_issue_place;
        }

        public void setId_issue_place(String id_issue_place) {
            this.id_issue_place = id_issue_place;
        }

        /**
         * Each entry holds an insurance code, type, price and flight_indexs string. These are
         * stored as given, with no lookup against the order's flights.
         */
        public static class InsuranceInfoBean {
            private String insurance_code;
            /**
             * An int, so a count that is never set stays 0 rather than null.
             */
            private int count;
            private String type;
            private String price;
            private String flight_indexs;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getInsurance_code() {
                return insurance_code;
            }

            public void setInsurance_code(String insurance_code) {
                this.insurance_code = insurance_code;
            }

            public String getFlight_indexs() {
                return flight_indexs;
            }

            public void setFlight_indexs(String flight_indexs) {
                this.flight_indexs = flight_indexs;
            }
        }
    }

    /**
     * Refers to a chosen flight only through flight_index, cabin_info_uuid and the agreement flag.
     * seg_infos in PlaneChangingRequestBean also uses this class.
     */
    public static class FlightInfoBean {
        private String flight_index;
        private String cabin_info_uuid;
        /**
         * Defaults to false. The getter isIs_agreement exposes it as property is_agreement.
         */
        private boolean is_agreement;

        public boolean isIs_agreement() {
            return is_agreement;
        }

        public void setIs_agreement(boolean is_agreement) {
            this.is_agreement = is_agreement;
        }

        public String getFlight_index() {
            return flight_index;
        }

        public void setFlight_index(String flight_index) {
            this.flight_index = flight_index;
        }

        public String getCabin_info_uuid() {
            return cabin_info_uuid;
        }

        public void setCabin_info_uuid(String cabin_info_uuid) {
            this.cabin_info_uuid = cabin_info_uuid;
        }
    }

    /**
     * Holds the invoice title, type code and taxpayer id, all set independently with no
     * cross-checks.
     */
    public static class InvoiceInfoBean {
        private String invoice_title;
        /**
         * An int, so an unset type stays 0, which is neither of the two codes in the legend.
         */
        private int invoice_type;//单位 1 个人 2
        private String taxpayer_id;

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getTaxpayer_id() {
            return taxpayer_id;
        }

        public void setTaxpayer_id(String taxpayer_id) {
            this.taxpayer_id = taxpayer_id;
        }
    }
}
