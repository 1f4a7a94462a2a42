package com.zalnovan.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request as a handler sees it: host, path, the fields sent (query, form or JSON body), the caller. */
public final class Req {

    public final String method;
    /** Lower case, without port. */
    public final String host;
    /** Without the leading "/" and the query. */
    public final String path;
    /** Query fields (first value wins, as MyInterceptor signs them) then form fields (last wins) or JSON fields. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The fields as the interceptors signed them: a query name without a value stays null ("null" in the sign). */
    final Map<String, String> signed = new LinkedHashMap<>();
    public final String body;
    private final RecordedRequest raw;
    /** The member whose m_token_id came with the call, or null. */
    public Map<String, Object> member;

    private Req(RecordedRequest raw) throws Exception {
        this.raw = raw;
        method = raw.getMethod();
        String authority = raw.getHeader(":authority") != null ? raw.getHeader(":authority") : raw.getHeader("Host");
        host = authority == null ? "" : authority.replaceAll(":\\d+$", "").toLowerCase();
        HttpUrl url = HttpUrl.get("https://standin" + raw.getPath());
        path = url.encodedPath().substring(1);
        boolean signedAll = false;  // what the interceptors add after m_sign is not signed (an app's own m_platform before it is)
        for (String name : url.queryParameterNames()) {
            String v = url.queryParameterValues(name).get(0);
            signedAll |= name.equals("m_sign");
            if (!signedAll) {
                signed.put(name, v);
            }
            params.put(name, v == null ? "" : v);
        }
        body = raw.getBody().readUtf8();
        String type = raw.getHeader("Content-Type") == null ? "" : raw.getHeader("Content-Type");
        if (type.contains("x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                signedAll |= name.equals("m_sign");
                if (!signedAll) {
                    signed.put(name, params.get(name));
                }
            }
        } else if (type.contains("json") && body.trim().startsWith("{")) {
            Map<String, Object> json = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                params.put(e.getKey(), v == null ? "" : v instanceof String ? (String) v : new Gson().toJson(v));
            }
        }
    }

    static Req of(RecordedRequest raw) throws Exception {
        return new Req(raw);
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String header(String name) {
        return raw.getHeader(name);
    }

    /** The caller's member_id, or "" when no live token came with the call. */
    public String memberId() {
        return member == null ? "" : String.valueOf(member.get("member_id"));
    }
}
