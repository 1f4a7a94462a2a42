/*
 * Builds a request signature: adds the app key to the map, joins every entry as key_value sorted
 * by key with & between, and returns the MD5 hex of that string.
 */
package com.example.utilslibrary.utils;

import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.net.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QfpayUtil {
    public static String sign(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        // The map is changed in place, so the caller's map holds m_app_key afterwards.
        map.put("m_app_key", UrlUtils.getAPPKEY(BaseActivity.appContext));
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);// 排序
        StringBuffer receiptString = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = String.valueOf(map.get(key));
            receiptString.append(key + "_" + value + "&");
        }
        // Drops the trailing &; e.g. entries a=1 and b=2 give a_1&b_2&m_app_key_ followed by the
        // app key.
        String sign = receiptString.substring(0, receiptString.length() - 1);
        return MD5Util.MD5(sign);
    }


}
