package com.valberen.dietplan.common.ui.activity;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

/**
 * Reads the extras that start a screen.
 */
public class BaseActivity extends AppCompatActivity {
    public String getStringParam(String key) {
        return getIntent().getStringExtra(key);
    }

    /** The int extra, or 0 when absent. */
    public int getIntParam(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /** The long extra, stored as a long or a Long, or null when absent. */
    public Long getLongParam(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /** A query parameter of the intent's data URI, or null without one. */
    public String getQueryParam(String key) {
        Uri data = getIntent().getData();
        return data == null ? null : data.getQueryParameter(key);
    }
}
