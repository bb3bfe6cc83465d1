/*
 * Initialises the SDK's WrapperApp with the Application once, when the process starts.
 */
package com.mellevex.game;

import android.app.Application;

import com.mellevex.east2westsdk.WrapperApp;

public class GameSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化SDK
        WrapperApp.getInstance().Initialise(this);
    }
}
