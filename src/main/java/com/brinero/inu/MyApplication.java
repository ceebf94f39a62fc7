/*
 * Creates an ActivityLifeCycle with the application context when the process starts, before any
 * activity is created.
 */
package com.brinero.inu;

import android.app.Application;

import com.brinero.inu.utils.ActivityLifeCycle;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        new ActivityLifeCycle(this);
    }
}
