/*
 * Holds a list of MessageDetailsBean records, each a flat mix of String ids, int codes, one long
 * and two text strings. Each accessor reads or replaces a single field. No field is derived from
 * another and nothing is validated, so values are stored exactly as set.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class MessageListResultBean {


    /**
     * Null until set. getMessage_details returns the stored list itself, so edits made through it
     * change this bean.
     */
    private List<MessageDetailsBean> message_details;

    public List<MessageDetailsBean> getMessage_details() {
        return message_details;
    }

    public void setMessage_details(List<MessageDetailsBean> message_details) {
        this.message_details = message_details;
    }

    /**
     * The accessors appear in a different order from the fields, but each getter and setter
     * touches only the field with its own name.
     */
    public static class MessageDetailsBean {
        private String id;

        //业务ID
        private String business_id;

        /**
         * The int code fields default to 0 when never set, so an unset value cannot be told apart
         * from a real 0. No range is checked.
         */
        private int apply_type;

        private int business_type;

        private String apply_handle_id;

        private int skip_type;

        private int message_type;

        private String message_title;

        //消息内容
        private String message_context;

        /**
         * A long rather than an int, so it can hold values above 2147483647 that an int could not.
         */
        private long create_time;

        /**
         * 0 until set. The bean only stores this value and never changes it by itself.
         */
        private int message_read_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getApply_handle_id() {
            return apply_handle_id;
        }

        public void setApply_handle_id(String apply_handle_id) {
            this.apply_handle_id = apply_handle_id;
        }

        public int getApply_type() {
            return apply_type;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public int getSkip_type() {
            return skip_type;
        }

        public void setSkip_type(int skip_type) {
            this.skip_type = skip_type;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_context() {
            return message_context;
        }

        public void setMessage_context(String message_context) {
            this.message_context = message_context;
        }

        public int getMessage_read_status() {
            return message_read_status;
        }

        public void setMessage_read_status(int message_read_status) {
            this.message_read_status = message_read_status;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
    }
}
