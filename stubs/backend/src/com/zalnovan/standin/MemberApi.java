package com.zalnovan.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Member endpoints (mlxc_member_api): SMS codes, register, password and SMS-code login, WeChat
 * login, password reset, base info, logout. The "module" field names what an SMS code is for:
 * 1 register, 2 password reset, 5 quick login.
 */
final class MemberApi implements Api {

    private static final String LOGIN = "mlxc_member_api/mlxcMemberLogin_v2/";

    @Override
    public void routes(Routes r) {
        r.open(LOGIN + "sendSigleShortMessage", this::sendSms);
        r.open(LOGIN + "memberRegister", this::register);
        r.open(LOGIN + "forgetMemberPassWord", this::resetPassword);
        r.open(LOGIN + "memberLogin", this::login);
        r.open(LOGIN + "memberLoginByQuickLogin", this::quickLogin);
        r.open(LOGIN + "member_QuickLoginByWeiXin", this::weixinLogin);
        r.member(LOGIN + "memberLoginOut", this::logout);
        r.member("mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", this::baseInfo);
    }

    private Reply sendSms(Req req) {
        String phone = req.param("phone");
        String module = req.param("module");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("2302", "手机号码错误");
        }
        boolean known = Store.memberByPhone(phone) != null;
        if (module.equals("1") && known) {
            return Reply.fail("2303", "该手机号已注册");
        }
        if (module.equals("2") && !known) {
            return Reply.fail("2304", "该手机号未注册");
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("code", Store.sendSms(phone, module));
        sent.put("phone", phone);
        return Reply.ok("验证码已发送", sent);
    }

    private Reply register(Req req) {
        String phone = req.param("phone");
        if (Store.memberByPhone(phone) != null) {
            return Reply.fail("2303", "该手机号已注册");
        }
        if (req.param("password").isEmpty()) {
            return Reply.fail("2305", "请输入登录密码");
        }
        if (!Store.useSms(phone, "1", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        Store.addMember(newMember(req), req.param("password"));
        return Reply.ok("注册成功");
    }

    private Reply resetPassword(Req req) {
        Map<String, Object> member = Store.memberByPhone(req.param("phone"));
        if (member == null) {
            return Reply.fail("2304", "该手机号未注册");
        }
        if (req.param("password").isEmpty()) {
            return Reply.fail("2305", "请输入登录密码");
        }
        if (!Store.useSms(req.param("phone"), "2", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        Store.setPassword(String.valueOf(member.get("member_id")), req.param("password"));
        return Reply.ok("密码修改成功");
    }

    private Reply login(Req req) {
        Map<String, Object> member = Store.memberByPhone(req.param("phone"));
        if (member == null || !Store.passwordMatches(String.valueOf(member.get("member_id")), req.param("password"))) {
            return Reply.fail("2301", "账号或密码错误");
        }
        return loggedIn(member);
    }

    /** Logs in by SMS code; a phone not seen before becomes a member (no password yet). */
    private Reply quickLogin(Req req) {
        String phone = req.param("phone");
        if (!Store.useSms(phone, "5", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        Map<String, Object> member = Store.memberByPhone(phone);
        if (member == null) {
            member = Store.addMember(newMember(req), null);
        }
        return loggedIn(member);
    }

    /** A WeChat account not bound to a member yet gets 2128 (the app then asks for a phone). */
    private Reply weixinLogin(Req req) {
        String union = req.param("union_id");
        for (Map<String, Object> m : Store.members()) {
            if (!union.isEmpty() && union.equals(m.get("union_id"))) {
                return loggedIn(m);
            }
        }
        return Reply.fail("2128", "请绑定手机号");
    }

    private Reply logout(Req req) {
        Store.logout(req.param("m_token_id"));
        return Reply.ok("退出登录成功");
    }

    /** edit_member_id, else member_id, else the caller. */
    private Reply baseInfo(Req req) {
        String id = !req.param("edit_member_id").isEmpty() ? req.param("edit_member_id")
                : !req.param("member_id").isEmpty() ? req.param("member_id") : req.memberId();
        Map<String, Object> member = Store.member(id);
        if (member == null) {
            return Reply.fail("2306", "用户不存在");
        }
        Map<String, Object> view = Store.view(member);
        if (!id.equals(req.memberId())) {
            view.remove("token_id");
        }
        return Reply.ok("", view);
    }

    private static Reply loggedIn(Map<String, Object> member) {
        Store.login(String.valueOf(member.get("member_id")));
        return Reply.ok("登录成功", Store.view(member));
    }

    /** Profile fields every member record carries (the app reads them without null checks). */
    static final String[] PROFILE = {"sex", "birth", "edu", "id_card", "card_before_pic", "card_after_pic", "role_id",
            "remark", "prov_code", "prov_name", "city_code", "city_name", "area_code", "area_name", "street_code", "street_name"};

    private static Map<String, Object> newMember(Req req) {
        String phone = req.param("phone");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone", phone);
        m.put("nick_name", req.param("nick_name").isEmpty() ? "用户" + phone.substring(phone.length() - 4) : req.param("nick_name"));
        m.put("email", req.param("email"));
        m.put("avatar", "");
        m.put("real_name", "");
        // real-name status: 1 not verified yet (2 verified, 3 waiting for the audit, 4 refused)
        m.put("status", "1");
        // the rest of the profile, empty until the member fills it in
        for (String field : PROFILE) {
            m.put(field, "");
        }
        m.put("union_id", "");
        m.put("village_code", "");
        m.put("village_name", "");
        m.put("register_platform", req.param("register_platform"));
        return m;
    }
}
