/*
 * Carries a result code, a result message, an order id and a prompt message as plain properties
 * with no logic.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class SongShenResultBean {

    /**
     * The first three fields are typed Object, so they accept any value and a caller must check
     * the runtime type before casting. Only prompt_msg is a String.
     */
    private Object result_code;
    private Object result_msg;
    private Object hmyd_order_id;
    private String prompt_msg;

    public Object getResult_code() {
        return result_code;
    }

    public void setResult_code(Object result_code) {
        this.result_code = result_code;
    }

    public Object getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(Object result_msg) {
        this.result_msg = result_msg;
    }

    public Object getHmyd_order_id() {
        return hmyd_order_id;
    }

    public void setHmyd_order_id(Object hmyd_order_id) {
        this.hmyd_order_id = hmyd_order_id;
    }

    public String getPrompt_msg() {
        return prompt_msg;
    }

    public void setPrompt_msg(String prompt_msg) {
        this.prompt_msg = prompt_msg;
    }
}
