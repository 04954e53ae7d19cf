/*
 * Holds a generic result that can carry an order number, three unhandled-approval counts, an apply
 * id and a common passenger id. Getters and setters only read and write fields, so a caller reads
 * just the members that the particular reply fills in.
 */
package com.dalmeren.businesstravel.bean.respone;

public class BasicResultBean {

    /**
     * order_no : string
     * total_un_handle_count : 0
     * my_approval_un_handle_count : 0
     * wait_my_approval_un_handle_count : 0
     */

    private String order_no;
    /**
     * The three counts are primitive ints, so an absent count reads 0; nothing checks that the
     * total equals the other two added together.
     */
    private int total_un_handle_count;
    private int my_approval_un_handle_count;
    private int wait_my_approval_un_handle_count;
    /**
     * apply_id and common_passenger_id are not in the sample above but are handled like the other
     * fields.
     */
    private String apply_id;
    private String common_passenger_id;

    /**
     * Same apply_id key and type as CreateExamineResultBean, so either class can read that value.
     */
    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getMy_approval_un_handle_count() {
        return my_approval_un_handle_count;
    }

    public void setMy_approval_un_handle_count(int my_approval_un_handle_count) {
        this.my_approval_un_handle_count = my_approval_un_handle_count;
    }

    public int getTotal_un_handle_count() {
        return total_un_handle_count;
    }

    public void setTotal_un_handle_count(int total_un_handle_count) {
        this.total_un_handle_count = total_un_handle_count;
    }

    public int getWait_my_approval_un_handle_count() {
        return wait_my_approval_un_handle_count;
    }

    public void setWait_my_approval_un_handle_count(int wait_my_approval_un_handle_count) {
        this.wait_my_approval_un_handle_count = wait_my_approval_un_handle_count;
    }

    public String getCommon_passenger_id() {
        return common_passenger_id;
    }

    public void setCommon_passenger_id(String common_passenger_id) {
        this.common_passenger_id = common_passenger_id;
    }
}
