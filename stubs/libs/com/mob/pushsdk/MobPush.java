// Stands in for com.mob.pushsdk.MobPush (MobPush, not served): keeps the alias the app sets; no push
// service is reached.
package com.mob.pushsdk;

public class MobPush {

    private static String alias;

    public static void setAlias(String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias() {
        alias = null;
    }
}
