package com.dalmeren.businesstravel.bean.respone;

/**
 * The server's envelope: ret_code "10000" is success, ret_msg the message to show, data the answer.
 */
public class ResponseBean<T> {

    private String ret_code;
    private String ret_msg;
    public T data;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
