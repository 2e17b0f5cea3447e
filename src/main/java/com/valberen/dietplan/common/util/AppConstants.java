package com.valberen.dietplan.common.util;

/**
 * Values shared by the screens.
 */
public class AppConstants {
    /** The lowest meal period value; the periods themselves run from 1 (breakfast) to 4 (snacks). */
    public static final int MIN_PERIOD = 0;
    /** The meal period a food is planned for when none is chosen: breakfast. */
    public static final int DEFAULT_PERIOD = 1;
    /** What a shopping item without a tag shows. */
    public static final String NO_TAG = "No tag";
}
