package com.zalnovan.mlxc.app;

import com.example.utilslibrary.app.BaseApp;

/**
 * The app's Application.
 */
public class App extends BaseApp {

    public static App getInstance() {
        return (App) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
