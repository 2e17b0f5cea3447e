package com.valberen.dietplan.common;

import android.app.Application;

import com.valberen.dietplan.common.db.Database;

/**
 * Opens the app's database once the process starts, so the entities and DAOs can reach it.
 */
public class DietApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Database.init(this);
    }
}
