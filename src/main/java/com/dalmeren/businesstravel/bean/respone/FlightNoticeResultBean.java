/*
 * A Serializable holder for one notice: title and text as Strings and the level as an int, with
 * plain getters and setters.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;

/**
 * A notice for a route (weather, airport news): level 1 is urgent; &lt;HL&gt; marks highlighted words.
 */
public class FlightNoticeResultBean implements Serializable {
    private String message_title;
    private String message_context;
    /**
     * An int, so an unset level reads 0 rather than null; the class comment gives a meaning only
     * for the value 1.
     */
    private int message_level;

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

    public int getMessage_level() {
        return message_level;
    }

    public void setMessage_level(int message_level) {
        this.message_level = message_level;
    }
}
