/*
 * Groups three lists that a traveller-picking flow reads together: index strings, frequent
 * passengers, and employees in nested department groups. The types store data and the screens'
 * selection flags but derive nothing, and getters return the held lists by reference, so a screen
 * that edits a list or flips a checked flag is changing the bean itself. Every type here is
 * Serializable, so the runtime objects in each List field must be serializable as well, or writing
 * the bean fails with NotSerializableException. A deserialized copy is a separate object graph
 * whose flag changes do not reach the original.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * Travellers a booking can choose from: the member's frequent passengers (with their
 * certificates), the company's employees grouped by department and the index letters of those
 * groups. Serializable, as screens hand it and its items on in Intents.
 */
public class MemberListResultBean implements Serializable {

    /**
     * No setter exists, so only deserialization or reflection fills it and a bean made with new
     * keeps it null; nothing here keeps its size or order in step with trip_department_employees.
     */
    private List<String> first_py;
    /**
     * The only top-level list with a setter; it stores the caller's list by reference, so later
     * edits to that list show here.
     */
    private List<CommonPassengerBookInfosBean> common_passenger_book_infos;
    /**
     * The outer list has one entry per group and each inner list holds the employees of that
     * group; reach an employee with get(group).get(index), guarding both levels against null.
     */
    private List<List<TripDepartmentEmployeesBean>> trip_department_employees;

    /**
     * Returns the held list, which stays null until deserialization or reflection fills it.
     */
    public List<String> getFirst_py() {
        return first_py;
    }

    public List<CommonPassengerBookInfosBean> getCommon_passenger_book_infos() {
        return common_passenger_book_infos;
    }

    public void setCommon_passenger_book_infos(List<CommonPassengerBookInfosBean> common_passenger_book_infos) {
        this.common_passenger_book_infos = common_passenger_book_infos;
    }

    /**
     * Returns the nested list itself; with no setter, changing the groups means editing this list
     * in place.
     */
    public List<List<TripDepartmentEmployeesBean>> getTrip_department_employees() {
        return trip_department_employees;
    }

    /**
     * A frequent passenger. checked is the selection state on the picking screens; mUuid is the
     * uuid of the certificate the booking uses.
     */
    public static class CommonPassengerBookInfosBean implements Serializable {

        /**
         * member_id, common_passenger_id and passenger_id are three separate ids; none is computed
         * from another and nothing checks that they agree.
         */
        private String member_id;
        private String common_passenger_id;
        private String passenger_id;
        /**
         * passenger_type is a free String; no codes are defined or checked here.
         */
        private String passenger_type;
        private String member_name;
        private String member_english_name;
        private String member_phone;
        /**
         * member_phone, phone and init_phone are independent fields; setting one leaves the others
         * as they were.
         */
        private String phone;
        private String init_phone;
        private String sex;
        private String birth_day;
        private String country_code;
        private String country_cnname;
        private String department_id;
        private String department_name;
        private String cost_center_id;
        private String cost_name;
        /**
         * out_reservation, approval_id and train_verification_status are Strings whose values this
         * class neither parses nor checks.
         */
        private String out_reservation;
        private String approval_id;
        /**
         * A primitive boolean, so a passenger built without it reads false rather than null;
         * audit_description is a separate String that nothing keeps in step with it.
         */
        private boolean audit;
        private String audit_description;
        private String train_verification_status;
        /**
         * Travels with the bean when serialized, so a copy passed to another screen starts with
         * the same flag, and flipping the copy's flag leaves the original unchanged.
         */
        private boolean checked;
        /**
         * Its accessors are getmUuid and setmUuid, spelled after the field; the value is a plain
         * String, so the chosen certificate is found by comparing it with a certificate's uuid
         * using equals.
         */
        private String mUuid;
        /**
         * Stored and returned by reference and may be null; the List object assigned must itself
         * be serializable, such as an ArrayList, for the passenger to serialize.
         */
        private List<CommonPassengerCertificatesBean> common_passenger_certificates;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCommon_passenger_id() {
            return common_passenger_id;
        }

        public void setCommon_passenger_id(String common_passenger_id) {
            this.common_passenger_id = common_passenger_id;
        }

        public String getPassenger_id() {
            return passenger_id;
        }

        public void setPassenger_id(String passenger_id) {
            this.passenger_id = passenger_id;
        }

        public String getPassenger_type() {
            return passenger_type;
        }

        public void setPassenger_type(String passenger_type) {
            this.passenger_type = passenger_type;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_english_name() {
            return member_english_name;
        }

        public void setMember_english_name(String member_english_name) {
            this.member_english_name = member_english_name;
        }

        public String getMember_phone() {
            return member_phone;
        }

        public void setMember_phone(String member_phone) {
            this.member_phone = member_phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getInit_phone() {
            return init_phone;
        }

        public void setInit_phone(String init_phone) {
            this.init_phone = init_phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public void setBirth_day(String birth_day) {
            this.birth_day = birth_day;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_cnname() {
            return country_cnname;
        }

        public void setCountry_cnname(String country_cnname) {
            this.country_cnname = country_cnname;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getCost_center_id() {
            return cost_center_id;
        }

        public void setCost_center_id(String cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public String getCost_name() {
            return cost_name;
        }

        public void setCost_name(String cost_name) {
            this.cost_name = cost_name;
        }

        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
        }

        public String getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }

        public String getTrain_verification_status() {
            return train_verification_status;
        }

        public void setTrain_verification_status(String train_verification_status) {
            this.train_verification_status = train_verification_status;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only writes this passenger's flag and touches no other passenger, so keeping a single
         * selection is up to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getmUuid() {
            return mUuid;
        }

        public void setmUuid(String mUuid) {
            this.mUuid = mUuid;
        }

        public List<CommonPassengerCertificatesBean> getCommon_passenger_certificates() {
            return common_passenger_certificates;
        }

        public void setCommon_passenger_certificates(List<CommonPassengerCertificatesBean> common_passenger_certificates) {
            this.common_passenger_certificates = common_passenger_certificates;
        }

        /**
         * One certificate of the passenger; its String fields serialize with it, and no
         * serialVersionUID is declared, so the JVM derives one from the class's members.
         */
        public static class CommonPassengerCertificatesBean implements Serializable {

            /**
             * The key that a passenger's mUuid is compared with; nothing in the class makes it
             * unique within a passenger's list.
             */
            private String uuid;
            private String certification_type;
            /**
             * certification_name and place_issue_name are stored beside their codes, not looked up
             * from them, so an edit to a code leaves the name as it was.
             */
            private String certification_name;
            private String certification_number;
            private String certification_deadline;
            private String place_issue;
            private String place_issue_name;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getCertification_type() {
                return certification_type;
            }

            public void setCertification_type(String certification_type) {
                this.certification_type = certification_type;
            }

            public String getCertification_name() {
                return certification_name;
            }

            public void setCertification_name(String certification_name) {
                this.certification_name = certification_name;
            }

            public String getCertification_number() {
                return certification_number;
            }

            public void setCertification_number(String certification_number) {
                this.certification_number = certification_number;
            }

            public String getCertification_deadline() {
                return certification_deadline;
            }

            public void setCertification_deadline(String certification_deadline) {
                this.certification_deadline = certification_deadline;
            }

            public String getPlace_issue() {
                return place_issue;
            }

            public void setPlace_issue(String place_issue) {
                this.place_issue = place_issue;
            }

            public String getPlace_issue_name() {
                return place_issue_name;
            }

            public void setPlace_issue_name(String place_issue_name) {
                this.place_issue_name = place_issue_name;
            }
        }
    }

    /** An employee of the company; check and checked are both selection flags the screens set. */
    public static class TripDepartmentEmployeesBean implements Serializable {

        /**
         * user_id, companynumber and trip_department_id are ints, so absent values read 0; the
         * String ids of other beans, such as department_id, need parsing before they can be
         * compared with these.
         */
        private int user_id;
        private String member_id;
        /**
         * common_passenger_uuid is a String kept apart from member_id; nothing links it to a
         * CommonPassengerBookInfosBean here.
         */
        private String common_passenger_uuid;
        private String number;
        private String member_name;
        private String member_english_name;
        private String member_sex;
        private String member_phone;
        private String member_type;
        /**
         * Unlike a frequent passenger, an employee carries one flattened certificate as three
         * Strings rather than a list.
         */
        private String certification_type;
        private String certification_name;
        private String certification_number;
        private int companynumber;
        /**
         * nationalitycode and placeissue drop the underscores that the other fields use, and their
         * accessors follow that spelling.
         */
        private String nationalitycode;
        private String placeissue;
        private int trip_department_id;
        /**
         * Has a getter but no setter, so only deserialization or reflection sets it; an employee
         * made with new returns null.
         */
        private String trip_department_name;
        private String train_verification_status;
        private String out_reservation;
        private String cost_center_id;
        private String cost_name;
        private String approval_id;
        /**
         * policy_id exists only on employees, not on frequent passengers.
         */
        private String policy_id;
        private boolean audit;
        private String audit_description;
        /**
         * check and checked are independent primitive booleans, both false by default; setting one
         * never changes the other, so code that reads one flag will not see changes made to the
         * other.
         */
        private boolean check;
        private boolean checked;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCommon_passenger_uuid() {
            return common_passenger_uuid;
        }

        public void setCommon_passenger_uuid(String common_passenger_uuid) {
            this.common_passenger_uuid = common_passenger_uuid;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_english_name() {
            return member_english_name;
        }

        public void setMember_english_name(String member_english_name) {
            this.member_english_name = member_english_name;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public void setMember_sex(String member_sex) {
            this.member_sex = member_sex;
        }

        public String getMember_phone() {
            return member_phone;
        }

        public void setMember_phone(String member_phone) {
            this.member_phone = member_phone;
        }

        public String getMember_type() {
            return member_type;
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public String getCertification_type() {
            return certification_type;
        }

        public void setCertification_type(String certification_type) {
            this.certification_type = certification_type;
        }

        public String getCertification_name() {
            return certification_name;
        }

        public void setCertification_name(String certification_name) {
            this.certification_name = certification_name;
        }

        public String getCertification_number() {
            return certification_number;
        }

        public void setCertification_number(String certification_number) {
            this.certification_number = certification_number;
        }

        public int getCompanynumber() {
            return companynumber;
        }

        public void setCompanynumber(int companynumber) {
            this.companynumber = companynumber;
        }

        public String getNationalitycode() {
            return nationalitycode;
        }

        public void setNationalitycode(String nationalitycode) {
            this.nationalitycode = nationalitycode;
        }

        public String getPlaceissue() {
            return placeissue;
        }

        public void setPlaceissue(String placeissue) {
            this.placeissue = placeissue;
        }

        /**
         * Returns 0 when no department id was given, which cannot be told apart from a real id of
         * 0.
         */
        public int getTrip_department_id() {
            return trip_department_id;
        }

        public void setTrip_department_id(int trip_department_id) {
            this.trip_department_id = trip_department_id;
        }

        public String getTrip_department_name() {
            return trip_department_name;
        }

        public String getTrain_verification_status() {
            return train_verification_status;
        }

        public void setTrain_verification_status(String train_verification_status) {
            this.train_verification_status = train_verification_status;
        }

        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
        }

        public String getCost_center_id() {
            return cost_center_id;
        }

        public void setCost_center_id(String cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public String getCost_name() {
            return cost_name;
        }

        public void setCost_name(String cost_name) {
            this.cost_name = cost_name;
        }

        public String getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public String getPolicy_id() {
            return policy_id;
        }

        public void setPolicy_id(String policy_id) {
            this.policy_id = policy_id;
        }

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Holds no fields or methods; it and DepartmentTreeResponseBean only give the nested
     * department type a qualified name, and being Serializable adds no state.
     */
    public static class CommonPassengerCompanyInfoBean implements Serializable {

        /**
         * Also empty; an instance carries nothing, and the department data lives only in
         * ChildrenDepartmentsBean.
         */
        public static class DepartmentTreeResponseBean implements Serializable {

            /** A department with its employees. */
            public static class ChildrenDepartmentsBean implements Serializable {

                /**
                 * title is the department's heading text; it has a setter, while the employee list
                 * does not.
                 */
                private String title;
                /**
                 * Inside this class the simple name TripDepartmentEmployeesBean resolves to the
                 * nested subclass declared below, not to the outer employee type, so the list
                 * holds subclass instances and an outer-type employee cannot be added to it.
                 */
                private List<TripDepartmentEmployeesBean> trip_department_employees;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Returns the held list; since the elements extend the outer employee type, each
                 * can be passed wherever that type is expected.
                 */
                public List<TripDepartmentEmployeesBean> getTrip_department_employees() {
                    return trip_department_employees;
                }

                /**
                 * Adds no members and inherits Serializable and all accessors from the outer
                 * employee type; renaming or removing it would make the list above resolve to the
                 * outer type instead.
                 */
                public static class TripDepartmentEmployeesBean extends MemberListResultBean.TripDepartmentEmployeesBean {
                }
            }
        }
    }
}
