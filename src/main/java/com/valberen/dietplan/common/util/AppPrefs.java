package com.valberen.dietplan.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's stored flags: the "recipe" purchase, the recipes unlocked one by one, the categories
 * bought and the plan days that hold items. Dates are keyed as yyyyMMdd numbers.
 */
public class AppPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Whether the "recipe" purchase, which unlocks every recipe, is owned. */
    public static boolean isPremium(Context context) {
        return getBoolean(context, "recipe", false);
    }

    public static boolean isRecipeUnlocked(Context context, String foodNo) {
        return isPremium(context) || prefs(context).contains("unlock_" + foodNo);
    }

    public static void saveRecipeUnlock(Context context, String foodNo, long time) {
        prefs(context).edit().putLong("unlock_" + foodNo, time).apply();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long toDateKey(Date date) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
    }

    /** The date of a date key as a short label, such as "Thu, Dec 17". */
    public static String getDayLabel(int dateKey) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(dateKey));
            return new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
        } catch (ParseException e) {
            return String.valueOf(dateKey);
        }
    }

    public static void setDayHasItems(Context context, long planId, int day, boolean hasItems) {
        putBoolean(context, "day_" + planId + "_" + day, hasItems);
    }

    public static boolean hasDayItems(Context context, long planId, int day) {
        return getBoolean(context, "day_" + planId + "_" + day, false);
    }
}
