package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * A change of data: 101 after permission 8002 is granted, 102 to show the page at a position, 105
 * to close the menu.
 */
public class DataEvent {
    private final int code;
    private final int position;

    public DataEvent(int code, int position) {
        this.code = code;
        this.position = position;
    }

    public static void post(int code) {
        EventBus.getDefault().post(new DataEvent(code, 0));
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }
}
