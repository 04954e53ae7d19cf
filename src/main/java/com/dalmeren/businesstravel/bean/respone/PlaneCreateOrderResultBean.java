/*
 * Holds the result of creating a plane order: an order number, a total amount, a creation time, an
 * approval flag and a list of per-PNR entries kept in the nested PnrInfosBean. Neither class has
 * any logic. Each setter replaces its field without checks, and each getter returns the field as
 * stored, so a field that was never set reads as null or false.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class PlaneCreateOrderResultBean {

    private String order_no;
    /**
     * Money and time are kept as text, so any arithmetic or date comparison needs the caller to
     * parse them first.
     */
    private String total_money;
    private String create_time;
    /**
     * This is a primitive, so an instance whose setter was never called reports false rather than
     * an absent value.
     */
    private boolean submit_approval;
    private List<PnrInfosBean> pnr_infos;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isSubmit_approval() {
        return submit_approval;
    }

    public void setSubmit_approval(boolean submit_approval) {
        this.submit_approval = submit_approval;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through it is seen by every
     * holder of this bean; the value is null until set.
     */
    public List<PnrInfosBean> getPnr_infos() {
        return pnr_infos;
    }

    public void setPnr_infos(List<PnrInfosBean> pnr_infos) {
        this.pnr_infos = pnr_infos;
    }

    public static class PnrInfosBean {

        /**
         * Typed as Object, so any value can be stored here; callers must check the runtime type
         * before casting.
         */
        private Object pnr_id;
        private String pnr_no;
        private String passenger_type;
        private String supplier_order_no;
        private String source;
        private Object product_type;
        private String flight_indexs;

        public Object getPnr_id() {
            return pnr_id;
        }

        public void setPnr_id(Object pnr_id) {
            this.pnr_id = pnr_id;
        }

        public String getPnr_no() {
            return pnr_no;
        }

        public void setPnr_no(String pnr_no) {
            this.pnr_no = pnr_no;
        }

        public String getPassenger_type() {
            return passenger_type;
        }

        public void setPassenger_type(String passenger_type) {
            this.passenger_type = passenger_type;
        }

        public String getSupplier_order_no() {
            return supplier_order_no;
        }

        public void setSupplier_order_no(String supplier_order_no) {
            this.supplier_order_no = supplier_order_no;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public Object getProduct_type() {
            return product_type;
        }

        public void setProduct_type(Object product_type) {
            this.product_type = product_type;
        }

        public String getFlight_indexs() {
            return flight_indexs;
        }

        public void setFlight_indexs(String flight_indexs) {
            this.flight_indexs = flight_indexs;
        }
    }
}
