package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * A tap on a shopping list row: 101 deletes the item at the position, 103 picks its tag.
 */
public class ShopItemEvent {
    private final int code;
    private final int position;

    private ShopItemEvent(int code, int position) {
        this.code = code;
        this.position = position;
    }

    public static void post(int code, int position) {
        EventBus.getDefault().post(new ShopItemEvent(code, position));
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }
}
