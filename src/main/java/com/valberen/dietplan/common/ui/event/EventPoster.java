package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * An event with data: 210 and 211 for a date picked in the calendar ("P_DATE"), 400 for a plan item
 * tapped ("P_ID", "P_FOOD_NO", "P_FOOD_RECIPE"), 501 to buy the "recipe" product.
 */
public class EventPoster {
    private final int code;
    private final Map<String, Object> data;

    private EventPoster(int code, Map<String, Object> data) {
        this.code = code;
        this.data = data;
    }

    public static void post(int code, Map<String, Object> data) {
        EventBus.getDefault().post(new EventPoster(code, data));
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
