/*
 * Runs one screen of the app off-device. main packs its arguments into a system property, runs
 * only the Screen.show test through JUnit, prints each failure's trace, and exits with 0 only on
 * success. show reads the property back, starts the chosen activity with the parsed extras, and
 * taps the named views in order. It then prints every visible, non-empty text depth-first and
 * writes a PNG of the whole window.
 */
package com.valberen.dietplan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric: MainActivity, or the activity named first, with extras given as
 * name=value, name:int=value or name:long=value, and click=viewId to tap a view. Prints the texts
 * on the screen and saves target/screenshot.png.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // JUnit creates the test class itself, so the arguments can only reach it through shared
        // state such as this newline-joined property.
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = new JUnitCore().run(Request.method(Screen.class, "show"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A fixed size and density, plus native graphics, give the decor view real dimensions and let
     * draw() put real pixels into the bitmap.
     */
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen extends RobolectricBase {
        @Test
        public void show() throws Exception {
            String name = "MainActivity";
            List<Object> extras = new ArrayList<>();
            List<String> clicks = new ArrayList<>();
            // With no arguments the split yields one empty entry, which is skipped. An argument
            // without '=' replaces the activity name, so the last such argument wins.
            for (String arg : System.getProperty("launcher.args").split("\n")) {
                if (arg.isEmpty()) continue;
                int eq = arg.indexOf('=');
                if (eq < 0) { name = arg; continue; }
                String key = arg.substring(0, eq), value = arg.substring(eq + 1);
                // Extras form a flat name, value list for start. The suffix is stripped, so
                // day:int=3 becomes "day" with Integer 3, and a non-numeric value throws
                // NumberFormatException.
                if (key.equals("click")) clicks.add(value);
                else if (key.endsWith(":int")) { extras.add(key.substring(0, key.length() - 4)); extras.add(Integer.valueOf(value)); }
                else if (key.endsWith(":long")) { extras.add(key.substring(0, key.length() - 5)); extras.add(Long.valueOf(value)); }
                else { extras.add(key); extras.add(value); }
            }
            Activity activity = start(Class.forName("com.valberen.dietplan.common.ui.activity." + name)
                    .asSubclass(Activity.class), extras.toArray());
            View root = activity.getWindow().getDecorView();
            for (String click : clicks) {
                // The view id is looked up by resource name at run time. Each tap is followed by
                // idle so posted work runs before the next tap.
                root.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
                idle();
            }
            print(root);
            // The bitmap takes the laid-out size of the decor view, and creating it fails if
            // either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }

        private static void print(View view) {
            // A hidden or gone view is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
