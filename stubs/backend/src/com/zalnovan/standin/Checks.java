package com.zalnovan.standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the real gateway checks before an endpoint runs: the m_sign that MyInterceptor /
 * MyInterceptorForWeb put on form and query calls, and m_token_id on member calls.
 */
final class Checks {

    /** The app keys QfpayUtil and QfpayForWebUtil sign with, by m_app_id (UrlUtils.getAPPKEY / getWebAPPKEY). */
    private static final Map<String, String> APP_KEYS = new HashMap<>();

    static {
        APP_KEYS.put("MLXCANDROIDSTORE", "YOUR_APP_KEY");
        APP_KEYS.put("MLXCEDUAPIID", "YOUR_WEB_APP_KEY");
    }

    /** Req keeps only the fields sent before m_sign (the interceptors add the rest after signing). */
    private static final List<String> UNSIGNED = Arrays.asList("m_sign");

    private Checks() {
    }

    /** null when the call may go on; else the reply that ends it. Sets req.member from a live token. */
    static Reply check(Req req, boolean memberCall) {
        // JSON bodies pass the interceptors unsigned; form and query calls carry m_app_id and m_sign.
        if (req.params.containsKey("m_app_id")) {
            String key = APP_KEYS.get(req.param("m_app_id"));
            if (key == null || !sign(req.signed, key).equals(req.param("m_sign"))) {
                return Reply.fail("2001", "签名错误");
            }
        }
        String token = req.param("m_token_id");
        Map<String, Object> member = Store.memberByToken(token);
        if (member != null) {
            req.member = member;
        } else if (memberCall) {
            // A token that a later login replaced reads as "logged in elsewhere" (2410), any other as 2400.
            return Store.wasToken(token) ? Reply.fail("2410", "您的账号已在其他设备登录") : Reply.fail("2400", "请先登录");
        }
        return null;
    }

    static String sign(Map<String, String> params, String appKey) {
        Map<String, String> signed = new HashMap<>(params);
        signed.keySet().removeAll(UNSIGNED);
        signed.put("m_app_key", appKey);
        List<String> keys = new ArrayList<>(signed.keySet());
        Collections.sort(keys);
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            s.append(s.length() == 0 ? "" : "&").append(k).append('_').append(String.valueOf(signed.get(k)));
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
