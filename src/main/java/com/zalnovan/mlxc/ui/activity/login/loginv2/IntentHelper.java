/*
 * Builds an explicit Intent whose target class is found by name through reflection; Class.forName
 * throws ClassNotFoundException when no such class can be loaded, and the caller must handle it.
 */
package com.zalnovan.mlxc.ui.activity.login.loginv2;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {

    public static Intent getClassForName(Context ctx, String clzz) throws ClassNotFoundException {
        Intent result = new Intent(ctx, Class.forName(clzz));
        return result;

    }

}
