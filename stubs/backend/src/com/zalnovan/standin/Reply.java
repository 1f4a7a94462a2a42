package com.zalnovan.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The envelope the app's beans read: code, msg, status ("success" or "error"), total, data (a list). */
public final class Reply {

    public static final String OK = "1000";

    private final Map<String, Object> body = new LinkedHashMap<>();

    private Reply(String code, String msg, String status, List<?> data) {
        body.put("code", code);
        body.put("msg", msg);
        body.put("status", status);
        body.put("total", String.valueOf(data.size()));
        body.put("data", data);
    }

    public static Reply ok(String msg, List<?> data) {
        return new Reply(OK, msg, "success", data);
    }

    public static Reply ok(String msg, Object... items) {
        List<Object> data = new ArrayList<>();
        Collections.addAll(data, items);
        return ok(msg, data);
    }

    public static Reply fail(String code, String msg) {
        return new Reply(code, msg, "error", new ArrayList<>());
    }

    /** Sets total apart from data's size (paged lists). */
    public Reply total(int total) {
        body.put("total", String.valueOf(total));
        return this;
    }

    /** An extra top-level field some beans read beside the envelope. */
    public Reply with(String name, Object value) {
        body.put(name, value);
        return this;
    }

    String json() {
        return new Gson().toJson(body);
    }
}
