package com.nortenex.library.event;

/**
 * Events about in-page payments. The codes stay clear of the tab switch codes (10000 to 10002).
 */
public class EventCenter<T> extends EventMessage<T> {

    public static final int CODE_PAY_SUCCESS = 20001;
    public static final int CODE_PAY_CANCEL = 20002;
    public static final int CODE_PAY_FAILURE = 20003;

    public EventCenter(int code) {
        super(code);
    }
}
