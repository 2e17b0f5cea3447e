/*
 * Static helpers that style text views. applyTypeface gives any TextView a medium sans-serif face
 * and leaves other views alone. Labels become bold dark gray, values plain black, and hideView
 * hides a view.
 */
package com.valberen.dietplan.common.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Text styles shared by the screens, and view helpers.
 */
public class ViewUtils {
    public static void applyTypeface(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    public static void applyLabelStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.DKGRAY);
    }

    public static void applyValueStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
        view.setTextColor(Color.BLACK);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's space in its parent's layout.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
