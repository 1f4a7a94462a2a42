// Stands in for com.baidu.mapapi.utils.route.BaiduMapRoutePlan (Baidu map SDK, not served): opens a
// driving route in the Baidu Maps app through its baidumap:// link. Without a start point the app
// starts from where the phone is.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || option.endPoint == null) {
            throw new IllegalArgumentException("route needs an end point");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (option.startPoint != null) {
            uri.append("origin=").append(Uri.encode(place(option.startName, option.startPoint))).append('&');
        }
        uri.append("destination=").append(Uri.encode(place(option.endName, option.endPoint)));
        uri.append("&coord_type=bd09ll&mode=driving&src=").append(Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String place(String name, LatLng point) {
        String latlng = "latlng:" + point.latitude + "," + point.longitude;
        return name == null ? latlng : latlng + "|name:" + name;
    }
}
