package com.zalnovan.standin;

import java.util.HashMap;
import java.util.Map;

/** The stand-in's endpoint table: path (and optionally host) to handler, open or for members only. */
public final class Routes {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean member;

        Route(Handler handler, boolean member) {
            this.handler = handler;
            this.member = member;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** Anyone may call it. */
    public void open(String path, Handler h) {
        put("", path, h, false);
    }

    /** Only on this host (lower case). */
    public void open(String host, String path, Handler h) {
        put(host, path, h, false);
    }

    /** Needs a live m_token_id; req.member is the caller. */
    public void member(String path, Handler h) {
        put("", path, h, true);
    }

    public void member(String host, String path, Handler h) {
        put(host, path, h, true);
    }

    private synchronized void put(String host, String path, Handler h, boolean member) {
        routes.put(host + "/" + path, new Route(h, member));
    }

    synchronized Route find(String host, String path) {
        Route r = routes.get(host + "/" + path);
        return r != null ? r : routes.get("/" + path);
    }
}
