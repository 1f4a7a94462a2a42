// Stands in for com.tendcloud.tenddata.TCAgent (TalkingData analytics, not served): takes the page and
// event calls and sends nothing anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
    }
}
