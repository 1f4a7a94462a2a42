/*
 * Produces the MD5 signature that MyInterceptorForWeb attaches to GET and POST calls.
 */
package com.example.utilslibrary.utils.netUtlis.webNet;

import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.net.UrlUtils;
import com.example.utilslibrary.utils.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QfpayForWebUtil {

    /**
     * 计算md5签名
     * @param signMap 参数列表（不包括m_app_key）
     * @return 签名，signMap 为 null 时返回 null
     */
    public static String sign(Map<String, String> signMap) {
        if (signMap == null) {
            return null;
        }
        //先排序
        signMap.put("m_app_key", UrlUtils.getWebAPPKEY(BaseActivity.appContext));
        // The app key is written into the caller's map, so it is signed with the rest and the map
        // stays changed afterwards.
        List<String> paramsList = new ArrayList<>(signMap.keySet());
        Collections.sort(paramsList);

        //拼接
        StringBuffer toSign = new StringBuffer();
        for (int i = 0; i < paramsList.size(); i++) {
            String key = paramsList.get(i);
            // Pairs join as key_value& in sorted key order, and a null value prints as "null";
            // {b=2, a=1} gives a_1&b_2&m_app_key_… before the trailing & is cut.
            toSign.append(key + "_" + String.valueOf(signMap.get(key)) + "&");
        }

        //MD5计算签名
        String afterSign = MD5Util.MD5(toSign.substring(0, toSign.length() - 1));

        return afterSign;
    }
}
