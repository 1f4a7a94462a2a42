package com.zalnovan.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" screens' endpoints: login password, phone, profile, real-name
 * verification, village ratings, messages, complaints, land orders, WeChat binding and the web
 * console's QR-code login. State lives in Store's collections:
 * <ul>
 * <li>"messages" (shared with HomeApi, which marks them read): member_id, type ("1" villager, the default, "2" official), id,
 * ifreading, messagelinktype, messagelink, messagecontent, createtime; the server adds one when a
 * complaint or a real-name request comes in;</li>
 * <li>"advices": the complaints (id, member_id, content, answer, createTime, modifyTime, pics);</li>
 * <li>"village_comments": the members' village ratings (seed, and VillageApi's addComment);</li>
 * <li>"villages": village_code, village_name, is_open (seed, shared with VillageApi);</li>
 * <li>"esign_land_orders" (EsignApi's, seed and added by the office or the signed contract): landCode,
 * member ids of buyer, seller and operator, the order fields, the parties' pictures;</li>
 * <li>"app_versions": the newest version of the app (version, is_myst_update, update_link, update_message);</li>
 * <li>"web_qr_codes": the QR codes the web console shows (uuid, state, member_id).</li>
 * </ul>
 */
final class AccountApi implements Api {

    private static final String LOGIN = "mlxc_member_api/mlxcMemberLogin_v2/";
    private static final String INFO = "mlxc_member_api/memberPersonalInfo_v2/";

    @Override
    public void routes(Routes r) {
        // passwords and phone (the pay password is the shop account's: ShopApi)
        r.member(LOGIN + "changeMemberPassword", this::changePassword);
        r.member(INFO + "changeMemberPhone", this::changePhone);
        // profile and ratings
        r.member(INFO + "setMemberPersonalInfoForApp", this::setProfile);
        r.member("mlxc_village_app/comment/getCommentByMemberId", this::myRatings);
        r.member("mlxc_village_app/comment/getCommentByCommentId", this::rating);
        r.open("mlxc_boss_api/mlxcCheckAppVersion/mlxcCheckAppVersion", this::version);
        // a test sets the system property standin.uploadDown to have the picture uploads answer with a failure status
        for (String path : new String[]{"mlxc_boss_api/qiNiuYunUpload/uploadFileWithBase64",
                "boss_api/qiNiuYunUpload/uploadFileWithBase64/", "village_api/qiNiuYunUpload/uploadAvatar",
                "mlxc_village_api/qiNiuYunUpload/uploadAvatar"}) {
            r.open(path, req -> Boolean.getBoolean("standin.uploadDown") ? Reply.fail("5000", "系统繁忙") : upload(req));
        }
        // real-name verification
        r.member(INFO + "setMemberRealAuthentication", this::realName);
        r.member("member_api/memberPersonalInfo_v2/setMemberRealAuthentication", this::realName);
        r.open("village_app/villageShow/getVillageIsOpen", this::villageOpen);
        r.open("boss_api/appShare/getInviteVillageOfficeH5", this::invite);
        r.open("mlxc_boss_api/appShare/getInviteVillageOfficeH5", this::invite);
        // messages, complaints, orders
        r.member("mlxc_boss_api/message/getMessageList", this::messages);
        r.member("village_app/advice/setAdvice", this::complain);
        r.member("mlxc_village_app/advice/getAdviceById", this::advice);
        r.member("mlxc_land_app/LandTransferOperate/getLandOrder", this::landOrder);
        // WeChat
        r.open(LOGIN + "member_BindWeiXinLogin", this::bindPhoneLogin);
        r.member("member_api/memberPersonalInfo_v2/weiXinBind", this::bindWeiXin);
        r.member("member_api/memberPersonalInfo_v2/removeWeiXinBind", this::removeWeiXin);
        // the web console's QR-code login
        r.open("standin/webQrCode", this::webQrCode);
        r.member(LOGIN + "webAppQrCodeLogin", this::qrLogin);
    }

    // ---- passwords and phone ----

    private Reply changePassword(Req req) {
        if (!req.param("member_id").equals(req.memberId()) || !req.param("phone").equals(req.member.get("phone"))) {
            return Reply.fail("2306", "用户不存在");
        }
        if (req.param("password").length() < 6 || req.param("password").length() > 20) {
            return Reply.fail("2305", "密码为6-20位英文字母或数字组合");
        }
        if (!Store.useSms(req.param("phone"), "3", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        Store.setPassword(req.memberId(), req.param("password"));
        // The app signs out after this: the old token ends with the old password.
        Store.logout(req.param("m_token_id"));
        return Reply.ok("密码修改成功，请重新登录");
    }

    private Reply changePhone(Req req) {
        String newPhone = req.param("change_phone");
        if (!req.param("member_id").equals(req.memberId()) || !req.param("phone").equals(req.member.get("phone"))) {
            return Reply.fail("2306", "用户不存在");
        }
        if (!newPhone.matches("1\\d{10}")) {
            return Reply.fail("2302", "手机号码错误");
        }
        if (Store.memberByPhone(newPhone) != null) {
            return Reply.fail("2303", "该手机号已注册");
        }
        if (!Store.useSms(newPhone, "6", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        synchronized (Store.class) {
            req.member.put("phone", newPhone);
        }
        Store.logout(req.param("m_token_id"));
        return Reply.ok("手机号修改成功，请重新登录");
    }

    // ---- profile and ratings ----

    private static final String[] PROFILE = {"nick_name", "sex", "avatar", "birth", "edu", "prov_code", "city_code",
            "area_code", "street_code", "village_code", "prov_name", "city_name", "area_name", "street_name", "village_name"};

    private Reply setProfile(Req req) {
        if (!req.param("member_id").equals(req.memberId())) {
            return Reply.fail("2306", "用户不存在");
        }
        String nick = req.param("nick_name");
        if (nick.length() < 2 || nick.length() > 20) {
            return Reply.fail("2307", "用户昵称为2～20位的字母或数字或汉字组合");
        }
        synchronized (Store.class) {
            for (String field : PROFILE) {
                if (req.params.containsKey(field)) {
                    req.member.put(field, req.param(field));
                }
            }
        }
        return Reply.ok("保存成功");
    }

    private Reply myRatings(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("village_comments")) {
                if (req.memberId().equals(String.valueOf(c.get("member_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", c.get("id"));
                    row.put("village_name", c.get("village_name"));
                    row.put("create_time", c.get("create_time"));
                    row.put("villagePoint", c.get("villagePoint"));
                    mine.add(row);
                }
            }
        }
        return page(mine, req);
    }

    private Reply rating(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("village_comments")) {
                if (req.param("commentId").equals(String.valueOf(c.get("id")))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("villageName", c.get("village_name"));
                    d.put("createtime", c.get("create_time"));
                    d.put("villagePonint", String.valueOf(c.get("villagePoint")));
                    for (String k : new String[]{"villageprogress", "villageliving", "villageculture", "villagevisage",
                            "villagemanage", "commentcontent", "villagePic"}) {
                        d.put(k, c.get(k));
                    }
                    return Reply.ok("", d);
                }
            }
        }
        return Reply.fail("2308", "评价不存在");
    }

    /** 4000 with the newest version when it is newer than the caller's m_version (dotted numbers). */
    private Reply version(Req req) {
        Map<String, Object> newest;
        synchronized (Store.class) {
            newest = Store.list("app_versions").isEmpty() ? null : new LinkedHashMap<>(Store.list("app_versions").get(0));
        }
        if (newest == null || compare(String.valueOf(newest.get("version")), req.param("m_version")) <= 0) {
            return Reply.ok("当前已是最新版本");
        }
        return Reply.ok("发现新版本", newest).with("code", "4000");
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** Keeps what was sent (imgData, base64) and answers the address it is served under. */
    private Reply upload(Req req) {
        if (req.param("imgData").isEmpty()) {
            return Reply.fail("2309", "请选择图片");
        }
        String id = Store.nextId();
        synchronized (Store.class) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("id", id);
            pic.put("data", req.param("imgData"));
            Store.list("uploads").add(pic);
        }
        return Reply.ok("上传成功", (Object) ("https://media.land-platform.example/upload/" + id + ".jpg"));
    }

    // ---- real-name verification ----

    private Reply realName(Req req) {
        if (!req.param("member_id").equals(req.memberId())) {
            return Reply.fail("2306", "用户不存在");
        }
        for (String field : new String[]{"real_name", "id_card", "village_code", "card_before_pic", "card_after_pic"}) {
            if (req.param(field).isEmpty()) {
                return Reply.fail("2310", "请填写完整的认证信息");
            }
        }
        if ("2".equals(req.member.get("status")) || "3".equals(req.member.get("status"))) {
            return Reply.fail("2311", "您已提交过认证");
        }
        Map<String, Object> village = village(req.param("village_code"));
        if (village == null || !"1".equals(String.valueOf(village.get("is_open")))) {
            return Reply.fail("2312", "该村暂未开通");
        }
        synchronized (Store.class) {
            for (String field : new String[]{"real_name", "id_card", "card_before_pic", "card_after_pic", "prov_code",
                    "city_code", "area_code", "street_code", "village_code", "prov_name", "city_name", "area_name",
                    "street_name", "village_name"}) {
                req.member.put(field, req.param(field));
            }
            // 3: waiting for the village office's audit.
            req.member.put("status", "3");
            req.member.put("remark", "");
        }
        message(req.memberId(), "1", "3", "", "您的实名认证已提交，将在1-2个工作日内完成审核");
        return Reply.ok("提交成功");
    }

    private Reply villageOpen(Req req) {
        Map<String, Object> village = village(req.param("village_code"));
        if (village == null) {
            return Reply.fail("2313", "村庄不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_open", String.valueOf(village.get("is_open")));
        return Reply.ok("", d);
    }

    private Reply invite(Req req) {
        Map<String, Object> village = village(req.param("village_code"));
        if (village == null) {
            return Reply.fail("2313", "村庄不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("villageDownloadTitle", "邀请" + village.get("village_name") + "开通美丽乡村");
        d.put("villageDownloadContent", "村里的事，手机上就能办");
        d.put("villageDownloadPic", "");
        d.put("villageDownloadUrl", "https://www.portal.example/download");
        d.put("villageSigningUrl", "https://www.portal.example/sign?village_code=" + req.param("village_code")
                + "&member_id=" + req.param("member_id"));
        return Reply.ok("", d);
    }

    private static Map<String, Object> village(String code) {
        synchronized (Store.class) {
            for (Map<String, Object> v : Store.list("villages")) {
                if (code.equals(String.valueOf(v.get("village_code")))) {
                    return v;
                }
            }
        }
        return null;
    }

    // ---- messages, complaints, orders ----

    private Reply messages(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        String type = req.param("type");
        synchronized (Store.class) {
            List<Map<String, Object>> all = Store.list("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> m = all.get(i);
                if (req.memberId().equals(String.valueOf(m.get("member_id")))
                        && (type.isEmpty() || type.equals(m.get("type") == null ? "1" : String.valueOf(m.get("type"))))) {
                    mine.add(new LinkedHashMap<>(m));
                }
            }
        }
        return page(mine, req);
    }

    private Reply complain(Req req) {
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("2315", "请输入您的意见");
        }
        String id = Store.nextId();
        Map<String, Object> advice = new LinkedHashMap<>();
        advice.put("id", id);
        advice.put("member_id", req.memberId());
        advice.put("content", content);
        advice.put("answer", "您的意见已收到，我们会尽快处理。");
        advice.put("createTime", now());
        advice.put("modifyTime", now());
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String url : req.param("picArr").split(",")) {
            if (!url.trim().isEmpty()) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("picUrl", url.trim());
                pics.add(pic);
            }
        }
        advice.put("pics", pics);
        synchronized (Store.class) {
            Store.list("advices").add(advice);
        }
        message(req.memberId(), "1", "4", id, "您的意见反馈已收到，点击查看回复");
        return Reply.ok("提交成功");
    }

    private Reply advice(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> a : Store.list("advices")) {
                if (req.param("id").equals(String.valueOf(a.get("id")))
                        && req.memberId().equals(String.valueOf(a.get("member_id")))) {
                    Map<String, Object> entity = new LinkedHashMap<>();
                    for (String k : new String[]{"content", "answer", "createTime", "modifyTime"}) {
                        entity.put(k, a.get(k));
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("adviceEntity", entity);
                    d.put("advicePicList", a.get("pics"));
                    return Reply.ok("", d);
                }
            }
        }
        return Reply.fail("2316", "留言不存在");
    }

    /** The order of a land the caller sold, bought or brokered, with the operator and the parties' pictures. */
    @SuppressWarnings("unchecked")
    private Reply landOrder(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("esign_land_orders")) {
                if (req.param("landCode").equals(String.valueOf(o.get("landCode")))
                        && (req.memberId().equals(String.valueOf(o.get("buyer_id")))
                        || req.memberId().equals(String.valueOf(o.get("seller_id")))
                        || req.memberId().equals(String.valueOf(o.get("operator_id"))))) {
                    Map<String, Object> order = new LinkedHashMap<>((Map<String, Object>) o.get("landOrder"));
                    Map<String, Object> operator = Store.member(String.valueOf(o.get("operator_id")));
                    order.put("operator", operator == null ? "" : operator.get("real_name"));
                    order.put("operatorTel", operator == null ? "" : operator.get("phone"));
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("landOrder", order);
                    d.put("landBuyPic", o.get("buyerCardPics") instanceof List ? o.get("buyerCardPics") : new ArrayList<>());
                    d.put("landsellPic", o.get("sellerCardPics") instanceof List ? o.get("sellerCardPics") : new ArrayList<>());
                    return Reply.ok("", d);
                }
            }
        }
        return Reply.fail("2317", "暂无订单信息");
    }

    // ---- WeChat ----

    /** A WeChat account not bound yet signs in with a phone and its SMS code (module 107) and is bound to it. */
    private Reply bindPhoneLogin(Req req) {
        String phone = req.param("phone");
        if (req.param("union_id").isEmpty()) {
            return Reply.fail("2318", "微信授权失败");
        }
        if (!Store.useSms(phone, "107", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        for (Map<String, Object> m : Store.members()) {
            if (req.param("union_id").equals(m.get("union_id")) && !phone.equals(m.get("phone"))) {
                return Reply.fail("2319", "该微信已绑定其他手机号");
            }
        }
        Map<String, Object> member = Store.memberByPhone(phone);
        if (member == null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", phone);
            m.put("nick_name", "用户" + phone.substring(phone.length() - 4));
            m.put("avatar", "");
            m.put("real_name", "");
            m.put("status", "1");
            for (String field : MemberApi.PROFILE) {
                m.put(field, "");
            }
            m.put("village_code", "");
            m.put("village_name", "");
            m.put("register_platform", req.param("register_platform"));
            member = Store.addMember(m, null);
        }
        synchronized (Store.class) {
            member.put("union_id", req.param("union_id"));
            member.put("open_id", req.param("open_id"));
        }
        Store.login(String.valueOf(member.get("member_id")));
        return Reply.ok("登录成功", Store.view(member));
    }

    private Reply bindWeiXin(Req req) {
        String union = req.param("union_id");
        if (union.isEmpty()) {
            return Reply.fail("2318", "微信授权失败");
        }
        for (Map<String, Object> m : Store.members()) {
            if (union.equals(m.get("union_id")) && m != req.member) {
                return Reply.fail("2319", "该微信已绑定其他账号");
            }
        }
        synchronized (Store.class) {
            req.member.put("union_id", union);
        }
        return Reply.ok("绑定成功");
    }

    private Reply removeWeiXin(Req req) {
        // The screen may still hold the user it read before binding (no union_id yet): the member decides.
        Object bound = req.member.get("union_id");
        if (bound == null || "".equals(bound)
                || (!req.param("union_id").isEmpty() && !req.param("union_id").equals(bound))) {
            return Reply.fail("2320", "未绑定微信");
        }
        synchronized (Store.class) {
            req.member.put("union_id", "");
            req.member.put("open_id", "");
        }
        return Reply.ok("解除绑定成功");
    }

    // ---- the web console's QR-code login ----

    /** What the web console's login page calls: a new QR code (its uuid) waiting for a scan. */
    private Reply webQrCode(Req req) {
        Map<String, Object> qr = new LinkedHashMap<>();
        qr.put("uuid", "qr" + Store.nextId());
        qr.put("state", "waiting");
        qr.put("member_id", "");
        synchronized (Store.class) {
            Store.list("web_qr_codes").add(qr);
        }
        return Reply.ok("", new LinkedHashMap<>(qr));
    }

    /**
     * type 1 scan: 2125 the code waits for this member's confirmation, 2126 no such code, 2124 the
     * web page no longer waits (used or cancelled); type 2 confirm: 2101 logged in; type 3 cancel.
     * The app reads these codes under status "success".
     */
    private Reply qrLogin(Req req) {
        Map<String, Object> qr = null;
        synchronized (Store.class) {
            for (Map<String, Object> q : Store.list("web_qr_codes")) {
                if (req.param("uuid").equals(q.get("uuid"))) {
                    qr = q;
                }
            }
            if (!req.param("member_id").equals(req.memberId())) {
                return Reply.fail("2306", "用户不存在");
            }
            switch (req.param("type")) {
                case "1":
                    if (qr == null) {
                        return Reply.ok("二维码无效").with("code", "2126");
                    }
                    if (!"waiting".equals(qr.get("state"))) {
                        return Reply.ok("设备未登录").with("code", "2124");
                    }
                    qr.put("state", "scanned");
                    qr.put("member_id", req.memberId());
                    return Reply.ok("请确认登录").with("code", "2125");
                case "2":
                    if (qr == null || !"scanned".equals(qr.get("state")) || !req.memberId().equals(qr.get("member_id"))) {
                        return Reply.fail("2124", "设备未登录");
                    }
                    qr.put("state", "logged_in");
                    return Reply.ok("登录成功").with("code", "2101");
                case "3":
                    if (qr != null && !"logged_in".equals(qr.get("state"))) {
                        qr.put("state", "cancelled");
                    }
                    return Reply.ok("已取消登录");
                default:
                    return Reply.fail("400", "bad request");
            }
        }
    }

    // ---- shared ----

    private static void message(String memberId, String type, String linkType, String link, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.nextId());
        m.put("member_id", memberId);
        m.put("type", type);
        // a system message (1) in the message tab's kinds (HomeApi)
        m.put("messagetype", "1");
        m.put("landUrl", "");
        m.put("messageavatar", "");
        m.put("ifreading", "0");
        m.put("messagelinktype", linkType);
        m.put("messagelink", link);
        m.put("messagecontent", content);
        m.put("createtime", now());
        synchronized (Store.class) {
            Store.list("messages").add(m);
        }
    }

    /** pageNumber (from 1) of pageSize rows; total is the whole count. */
    private static Reply page(List<Map<String, Object>> rows, Req req) {
        int size = req.param("pageSize").isEmpty() ? 20 : Integer.parseInt(req.param("pageSize"));
        int number = req.param("pageNumber").isEmpty() ? 1 : Integer.parseInt(req.param("pageNumber"));
        int from = Math.min(rows.size(), (number - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return Reply.ok("", new ArrayList<>(rows.subList(from, to))).total(rows.size());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
