package com.zalnovan.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's memory: members, their passwords and tokens, SMS codes sent, and the seed's
 * collections (news, guides, courses, goods, ...) that other parts' endpoints read and add to.
 */
public final class Store {

    private static final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Set<String> oldTokens = new HashSet<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> lastSms = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextId = 10000;

    private Store() {
    }

    /** Seed: {"members": [{..., "password": ...}], "<collection>": [{...}], ...}. */
    static synchronized void load(String seedJson) {
        Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(seedJson,
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            if (e.getKey().equals("members")) {
                for (Map<String, Object> m : e.getValue()) {
                    Map<String, Object> member = new LinkedHashMap<>(m);
                    String password = String.valueOf(member.remove("password"));
                    addMember(member, password);
                }
            } else {
                collections.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    /** A seed collection (live: add to it under the Store lock); empty if the seed has none. */
    public static synchronized List<Map<String, Object>> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public static synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    // ---- members ----

    public static synchronized Map<String, Object> memberByPhone(String phone) {
        for (Map<String, Object> m : members.values()) {
            if (phone.equals(m.get("phone"))) {
                return m;
            }
        }
        return null;
    }

    /** A snapshot of all members. */
    public static synchronized List<Map<String, Object>> members() {
        return new ArrayList<>(members.values());
    }

    public static synchronized Map<String, Object> member(String memberId) {
        return members.get(memberId);
    }

    /** Adds a member (member_id given or new) with this password; returns it. */
    public static synchronized Map<String, Object> addMember(Map<String, Object> member, String password) {
        if (member.get("member_id") == null) {
            member.put("member_id", nextId());
        } else {
            nextId = Math.max(nextId, Integer.parseInt(String.valueOf(member.get("member_id"))));
        }
        String id = String.valueOf(member.get("member_id"));
        members.put(id, member);
        passwords.put(id, password);
        return member;
    }

    public static synchronized boolean passwordMatches(String memberId, String password) {
        return password != null && !password.isEmpty() && password.equals(passwords.get(memberId));
    }

    public static synchronized void setPassword(String memberId, String password) {
        passwords.put(memberId, password);
    }

    /** A new token for the member; the one before it is retired (one device at a time). */
    public static synchronized String login(String memberId) {
        Map<String, Object> m = members.get(memberId);
        Object old = m.get("token_id");
        if (old != null) {
            tokens.remove(String.valueOf(old));
            oldTokens.add(String.valueOf(old));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, memberId);
        m.put("token_id", token);
        return token;
    }

    public static synchronized void logout(String token) {
        String id = tokens.remove(token);
        if (id != null) {
            members.get(id).remove("token_id");
        }
    }

    static synchronized Map<String, Object> memberByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    static synchronized boolean wasToken(String token) {
        return oldTokens.contains(token);
    }

    /** A copy to send: everything but what stays on the server. */
    public static synchronized Map<String, Object> view(Map<String, Object> member) {
        return new LinkedHashMap<>(member);
    }

    // ---- SMS codes ----

    /** Sends (keeps) a new 6-digit code for this phone and purpose (the app's "module"). */
    public static synchronized String sendSms(String phone, String module) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + module, code);
        lastSms.put(phone, code);
        return code;
    }

    /** True once per code sent for this phone and module. */
    public static synchronized boolean useSms(String phone, String module, String code) {
        String key = phone + "|" + module;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    static synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }
}
