package com.nortenex.niubi.event;

import com.nortenex.library.event.EventMessage;

/**
 * Asks MainActivity to show a tab: 10000 home, 10001 orders, 10002 my.
 */
public class TabSwitchEvent extends EventMessage<Void> {

    public TabSwitchEvent(int code) {
        super(code);
    }
}
