/*
 * Carries a cabin's refund and change conditions as server text, plus two ordered fee-step lists,
 * one for refunds and one for changes. Every value is a String, so no rule is evaluated here;
 * readers of the steps decide what to show. The outer bean and both step classes are Serializable,
 * so the whole rule set can be serialized as one object.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * Refund and change rules of a cabin: texts, the endorsement rule, and the fee steps by time before departure (amount "-1" means the step shows only its message).
 */
public class PlaneRuleResultBean implements Serializable {
    /**
     * Three free-text summaries, shown as given; change_refund_text is a separate field and is not
     * built from the other two.
     */
    private String refund_text;
    private String change_text;
    private String change_refund_text;
    /**
     * The endorsement rule is raw text; nothing here turns it into a boolean.
     */
    private String allowed_sign;
    /**
     * Steps keep the server's order, and the setters store the given lists themselves, without a
     * copy.
     */
    private List<RefundAmountListBean> refund_amount_list;
    private List<ChangeAmountListBean> change_amount_list;

    public String getRefund_text() {
        return refund_text;
    }

    public void setRefund_text(String refund_text) {
        this.refund_text = refund_text;
    }

    public String getChange_text() {
        return change_text;
    }

    public void setChange_text(String change_text) {
        this.change_text = change_text;
    }

    public String getChange_refund_text() {
        return change_refund_text;
    }

    public void setChange_refund_text(String change_refund_text) {
        this.change_refund_text = change_refund_text;
    }

    public String getAllowed_sign() {
        return allowed_sign;
    }

    public void setAllowed_sign(String allowed_sign) {
        this.allowed_sign = allowed_sign;
    }

    public List<RefundAmountListBean> getRefund_amount_list() {
        return refund_amount_list;
    }

    public void setRefund_amount_list(List<RefundAmountListBean> refund_amount_list) {
        this.refund_amount_list = refund_amount_list;
    }

    public List<ChangeAmountListBean> getChange_amount_list() {
        return change_amount_list;
    }

    public void setChange_amount_list(List<ChangeAmountListBean> change_amount_list) {
        this.change_amount_list = change_amount_list;
    }

    /**
     * Same shape as ChangeAmountListBean but a distinct type, so a refund step cannot be put in
     * the change list by mistake.
     */
    public static class RefundAmountListBean implements Serializable {
        private String title;
        /**
         * Amount is text, so the message-only marker and real fees alike must be compared or
         * parsed as strings before any arithmetic.
         */
        private String amount;
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class ChangeAmountListBean implements Serializable {
        private String title;
        private String amount;
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
