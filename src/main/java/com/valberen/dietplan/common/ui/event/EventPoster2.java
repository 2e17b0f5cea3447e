/*
 * Carries a plan-days change code, with optional data, over the default EventBus to every
 * registered subscriber. The plan fragments reload on code 101.
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A change to a plan's days: 101 makes the plan screens reload.
 */
public class EventPoster2 {
    private final int code;
    private final Map<String, Object> data;

    private EventPoster2(int code, Map<String, Object> data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Shorthand for posting a code with no data.
     */
    public static void post(int code) {
        post(code, null);
    }

    public static void post(int code, Map<String, Object> data) {
        EventBus.getDefault().post(new EventPoster2(code, data));
    }

    public int getCode() {
        return code;
    }
}
