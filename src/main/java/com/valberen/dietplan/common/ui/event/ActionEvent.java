package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * An action to run: 101 starts the "recipe" purchase, 102 tells the screens to re-read what is
 * bought.
 */
public class ActionEvent {
    private final int code;

    private ActionEvent(int code) {
        this.code = code;
    }

    public static void post(int code) {
        EventBus.getDefault().post(new ActionEvent(code));
    }

    public int getCode() {
        return code;
    }
}
