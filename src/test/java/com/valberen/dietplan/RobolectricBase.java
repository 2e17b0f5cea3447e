package com.valberen.dietplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** Starts the app's screens as the app starts them; the bus keeps no subscriber between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {
    /** Starts an activity with extras given as name, value pairs, and lets it settle. */
    public static <T extends Activity> T start(Class<T> type, Object... extras) {
        return launch(type, extras).get();
    }

    /** As start, but hands back the controller that stops or recreates the activity. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the app settle. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The next activity the given one started, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view under root of that type whose text, if given, is that text. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records the codes of the ActionEvents and DataEvents posted while registered. */
    public static class Recorder {
        public final List<Integer> codes = new ArrayList<>();

        public Recorder() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(ActionEvent event) {
            codes.add(event.getCode());
        }

        public void onEvent(DataEvent event) {
            codes.add(event.getCode());
        }
    }

    @After
    public void settle() throws Exception {
        idle();
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
