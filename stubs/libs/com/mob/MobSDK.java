// Stands in for com.mob.MobSDK (the MobTech SDK core, not served): gives the application context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
