package com.nortenex.library.event;

/**
 * An event posted on the EventBus: a code and optional data. Screens receive it in
 * onEventComing.
 */
public class EventMessage<T> {

    private final int code;
    private final T data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
