package com.zalnovan.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.zalnovan.standin.HomeApi.str;

/**
 * The village office. An official is a member with status "2" (real name
 * verified) whose role_id is not "2" (villager), acting for his own village_code. Collections:
 * <ul>
 * <li>"official_menus": the office home's tiles (menu_id, menu_name, app_url, app_pic, sort, roles:
 * the role_ids that may use it);</li>
 * <li>members (Store): the villagers of a village are the members with its village_code; status 3
 * waits for the office's real-name audit, 2 passed, 4 rejected (remark);</li>
 * <li>"messages" (shared with the account part): what the office tells a member.</li>
 * </ul>
 */
final class OfficialApi implements Api {

    private static final String VMM = "mlxc_member_api/villageMemberManagement_v2/";
    private static final int PAGE = 20;

    @Override
    public void routes(Routes r) {
        // the office's home menu
        r.member("mlxc_village_app/villageOfficeHome/getVillageOfficeHomeMenu_v2", this::homeMenu);
        // villager files
        r.member(VMM + "getVillageMemberListForApp", this::villagerFiles);
        r.member(VMM + "getVillageMemberForAppList", this::villagers);
        r.member(VMM + "getVillageMemberForAppListWithOutPermissions", this::villagers);
        r.member(VMM + "addVillageMember", this::addVillager);
        r.member("member_api/villageMemberManagement_v2/addVillageMember", this::addVillager);
        r.member(VMM + "deleteVillageMember", this::deleteVillager);
        r.open("mlxc_member_api/checkMemberAccount", this::checkAccount);
        // real-name audit
        r.member(VMM + "getVillageMemberRealAuthenticationForAppList", this::realNameList);
        r.member(VMM + "checkVillageMemberRealAuthentication", this::realNameAudit);
        // auditing and managing the village's land (seed "lands", shared with the land part)
        r.member(OP + "getLandListCheck", req -> villageLands(req, true));
        r.member(OP + "getLandListData", req -> villageLands(req, false));
        r.member("mlxc_boss_api/message/checkMemberRoleAndGetLandInformation", this::landRights);
        r.member(OP + "passLand", req -> changeLand(req, true));
        r.member(OP + "editLandState", req -> changeLand(req, false));
        r.member(OP + "editLandLiveAndPhoneState", this::verifyLand);
        r.member(OP + "setLandFollowUp", this::followUp);
        r.member(OP + "getFollowUpByLandCode", this::followUps);
        // contract templates and a land's order
        for (String boss : new String[]{"mlxc_boss_api/mlxcESign/", "app_boss_api/appESign/"}) {
            r.member(boss + "getContractTempList_v2", this::templates);
            r.member(boss + "viewContractTemp", this::viewTemplate);
        }
        r.member(OP + "getLandOrder_v2", this::landOrderTabs);
        // the land calculator
        r.member("mlxc_boss_api/landCalculator/getLandCalculator", req -> calculator(req, "mlxcPercent", "villagePercent"));
        r.member("mlxc_land_app/LandTransferOperate/getCountResult",
                req -> calculator(req, "percentMoney", "percentVillage", "percentManager"));
        // satisfaction ratings, the village card, the grassroots organisations
        r.member("mlxc_village_app/comment/getCommentByVillageCodeList", this::ratings);
        r.member("mlxc_village_app/cardDetails/setCardDetails", req -> saveCard(req, false));
        r.member("mlxc_village_app/cardDetails/editCardDetails", req -> saveCard(req, true));
        r.member(ORG + "getVillageOrgInfo", this::orgs);
        r.member(ORG + "addVillageOrgMember", this::addOrgMember);
        r.member(ORG + "deleteVillageOrgMember", this::deleteOrgMember);
        r.member("mlxc_village_api/villageOrgMamagement/updateVillageOrgMemberAvatar", this::orgAvatar);
    }

    private static final String OP = "mlxc_land_app/LandTransferOperate/";
    private static final String ORG = "mlxc_village_app/villageOrgMamagement/";

    // ---- who may act ----

    static boolean isOfficial(Map<String, Object> m) {
        return m != null && "2".equals(str(m, "status")) && !"2".equals(str(m, "role_id"));
    }

    /** Null when the caller is an official of this village (or of his own when none is named), else the refusal. */
    static Reply refuse(Req req, String villageCode) {
        if (!isOfficial(req.member)) {
            return Reply.fail("2801", "您暂无乡村管理者权限");
        }
        if (!villageCode.isEmpty() && !villageCode.equals(str(req.member, "village_code"))) {
            return Reply.fail("2802", "无权管理其他乡村");
        }
        return null;
    }

    private static List<Map<String, Object>> villagersOf(String villageCode, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.members()) {
            if (villageCode.equals(str(m, "village_code")) && which.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, String currectPage) {
        int number = currectPage.isEmpty() ? 1 : Integer.parseInt(currectPage);
        int from = Math.min(all.size(), (number - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static boolean matches(Map<String, Object> m, String text) {
        return text.isEmpty() || str(m, "real_name").contains(text) || str(m, "nick_name").contains(text)
                || str(m, "phone").contains(text);
    }

    private static Map<String, Object> row(Map<String, Object> m, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, str(m, f));
        }
        return out;
    }

    // ---- the office's home menu ----

    private Reply homeMenu(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        String village = str(req.member, "village_code");
        String role = str(req.member, "role_id");
        int unread = 0;
        int lands = 0;
        int issues = 0;
        synchronized (Store.class) {
            for (Map<String, Object> m : Store.list("messages")) {
                unread += req.memberId().equals(str(m, "member_id")) && "0".equals(str(m, "ifreading")) ? 1 : 0;
            }
            for (Map<String, Object> l : Store.list("lands")) {
                lands += village.equals(str(l, "village_code")) && "1".equals(str(l, "land_state")) ? 1 : 0;
            }
            for (Map<String, Object> i : Store.list("village_issues")) {
                issues += village.equals(str(i, "village_code")) && "1".equals(str(i, "issue_state")) ? 1 : 0;
            }
        }
        int authors = villagersOf(village, m -> "3".equals(str(m, "status"))).size();
        List<Map<String, Object>> guide = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> menu : Store.list("official_menus")) {
                Map<String, Object> g = row(menu, "menu_id", "menu_name", "app_url", "app_pic");
                g.put("sort", ((Number) menu.get("sort")).intValue());
                g.put("role_id", role);
                g.put("village_code", village);
                g.put("member_id", req.memberId());
                Object roles = menu.get("roles");
                g.put("is_can_click", roles instanceof List && ((List<?>) roles).contains(role) ? "Y" : "N");
                guide.add(g);
            }
        }
        guide.sort((a, b) -> (Integer) a.get("sort") - (Integer) b.get("sort"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg_num", String.valueOf(unread));
        d.put("author_msg_num", "有" + authors + "条实名认证待审核");
        d.put("land_msg_num", "有" + lands + "条土地待审核");
        d.put("discuss_msg_num", "有" + issues + "条议事待审核");
        d.put("guide_list", guide);
        return Reply.ok("", d);
    }

    // ---- villager files ----

    /** member_type: "2" verified, "3" waiting for the audit, "W" waiting for a credit review (none kept), "" all. */
    private Reply villagerFiles(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        String village = str(req.member, "village_code");
        String type = req.param("member_type");
        String text = req.param("search_text");
        List<Map<String, Object>> found = villagersOf(village, m -> (type.isEmpty() ? !"1".equals(str(m, "status"))
                : type.equals(str(m, "status"))) && matches(m, text));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : page(found, req.param("currectPage"))) {
            Map<String, Object> v = row(m, "avatar", "member_id", "nick_name", "phone", "real_name", "role_id", "role_name",
                    "sex", "status");
            v.put("id", Integer.parseInt(str(m, "member_id")));
            v.put("cell_tag", "");
            v.put("credit_points", str(m, "credit_point"));
            String phone = str(m, "phone");
            v.put("hide_phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            list.add(v);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("author_total", String.valueOf(villagersOf(village, m -> "2".equals(str(m, "status"))).size()));
        d.put("author_check_total", String.valueOf(villagersOf(village, m -> "3".equals(str(m, "status"))).size()));
        d.put("credit_check_total", "0");
        d.put("memberList", list);
        return Reply.ok("", d).total(found.size());
    }

    /** The village's verified members by real name (the office's own lists and pickers). */
    private Reply villagers(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        String name = req.param("real_name");
        List<Map<String, Object>> found = villagersOf(str(req.member, "village_code"),
                m -> "2".equals(str(m, "status")) && str(m, "real_name").contains(name));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : page(found, req.param("currectPage"))) {
            Map<String, Object> v = row(m, "real_name", "member_id", "nick_name", "phone", "sex", "avatar");
            v.put("id", Integer.parseInt(str(m, "member_id")));
            rows.add(v);
        }
        return Reply.ok("", rows).total(found.size());
    }

    private Reply checkAccount(Req req) {
        Reply no = phoneRefused(req.param("phone"));
        return no != null ? no : Reply.ok("该手机号可用");
    }

    /** Null when the phone is a valid one no member has yet. */
    private static Reply phoneRefused(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("2302", "手机号码错误");
        }
        return Store.memberByPhone(phone) != null ? Reply.fail("2303", "该手机号已注册") : null;
    }

    /** The office enters a villager by phone: he joins the office's village, verified, and logs in by SMS code. */
    private Reply addVillager(Req req) {
        Reply no = refuse(req, "");
        if (no != null) {
            return no;
        }
        Reply taken = phoneRefused(req.param("phone"));
        if (taken != null) {
            return taken;
        }
        if (req.param("nick_name").isEmpty() || req.param("real_name").isEmpty()) {
            return Reply.fail("2803", "请填写用户名和真实姓名");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"phone", "nick_name", "real_name", "avatar"}) {
            m.put(f, req.param(f));
        }
        for (String f : new String[]{"prov_code", "prov_name", "city_code", "city_name", "area_code", "area_name",
                "street_code", "street_name", "village_code", "village_name"}) {
            m.put(f, str(req.member, f));
        }
        m.put("email", "");
        m.put("union_id", "");
        m.put("sex", "");
        m.put("status", "2");
        m.put("role_id", "2");
        m.put("role_name", "村民");
        m.put("modify_time", now());
        m.put("register_platform", "3");
        openFile(m);
        Store.addMember(m, null);
        return Reply.ok("新增成功");
    }

    /** Takes a villager out of the office's village (his account stays). */
    private Reply deleteVillager(Req req) {
        Map<String, Object> m = Store.member(req.param("edit_member_id"));
        if (m == null) {
            return Reply.fail("2306", "用户不存在");
        }
        Reply no = refuse(req, str(m, "village_code"));
        if (no != null) {
            return no;
        }
        if (m == req.member) {
            return Reply.fail("2804", "不能删除自己");
        }
        synchronized (Store.class) {
            for (String f : new String[]{"prov_code", "prov_name", "city_code", "city_name", "area_code", "area_name",
                    "street_code", "street_name", "village_code", "village_name", "role_id", "role_name"}) {
                m.put(f, "");
            }
            m.put("status", "1");
        }
        return Reply.ok("删除成功");
    }

    // ---- real-name audit ----

    private Reply realNameList(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        String name = req.param("real_name");
        List<Map<String, Object>> found = villagersOf(str(req.member, "village_code"),
                m -> "3".equals(str(m, "status")) && str(m, "real_name").contains(name));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : page(found, req.param("currectPage"))) {
            rows.add(row(m, "real_name", "sex", "modify_time", "phone", "member_id"));
        }
        return Reply.ok("", rows).total(found.size());
    }

    /** status "2" passes the member's real name, "4" rejects it with a remark; only a waiting one is audited. */
    private Reply realNameAudit(Req req) {
        Map<String, Object> m = Store.member(req.param("edit_member_id"));
        if (m == null) {
            return Reply.fail("2306", "用户不存在");
        }
        Reply no = refuse(req, str(m, "village_code"));
        if (no != null) {
            return no;
        }
        String status = req.param("status");
        if (!"3".equals(str(m, "status"))) {
            return Reply.fail("2805", "该认证已审核");
        }
        if (!status.equals("2") && !status.equals("4")) {
            return Reply.fail("2806", "审核状态错误");
        }
        if (status.equals("4") && req.param("remark").trim().isEmpty()) {
            return Reply.fail("2807", "请填写驳回理由");
        }
        synchronized (Store.class) {
            m.put("status", status);
            m.put("remark", req.param("remark"));
            m.put("modify_time", now());
            if (status.equals("2") && str(m, "role_id").isEmpty()) {
                m.put("role_id", "2");
                m.put("role_name", "村民");
            }
            if (status.equals("2")) {
                openFile(m);
            }
        }
        message(str(m, "member_id"), status.equals("2") ? "您的实名认证已通过。"
                : "您的实名认证被驳回：" + req.param("remark"));
        return Reply.ok(status.equals("2") ? "审核通过" : "已驳回");
    }

    // ---- the village's land ----

    private static Map<String, Object> land(String code) {
        for (Map<String, Object> l : Store.list("lands")) {
            if (code.equals(str(l, "land_code"))) {
                return l;
            }
        }
        return null;
    }

    /** May this member use the office tile with this app_url (his role is among the tile's roles)? */
    private static boolean mayUse(Map<String, Object> member, String appUrl) {
        if (!isOfficial(member)) {
            return false;
        }
        synchronized (Store.class) {
            for (Map<String, Object> menu : Store.list("official_menus")) {
                if (appUrl.equals(str(menu, "app_url")) && menu.get("roles") instanceof List) {
                    return ((List<?>) menu.get("roles")).contains(str(member, "role_id"));
                }
            }
        }
        return false;
    }

    /** The audit list (state 1, waiting) or the managed list (any state, filtered), newest first. */
    private Reply villageLands(Req req, boolean toAudit) {
        Reply no = refuse(req, req.param("villageCode"));
        if (no != null) {
            return no;
        }
        String village = str(req.member, "village_code");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> l : Store.list("lands")) {
                boolean shown = village.equals(str(l, "village_code"))
                        && (toAudit ? "1".equals(str(l, "land_state")) : (req.param("landState").isEmpty()
                        || req.param("landState").equals(str(l, "land_state"))))
                        && (req.param("landCode").isEmpty() || str(l, "land_showcode").contains(req.param("landCode"))
                        || str(l, "title").contains(req.param("landCode")))
                        && (req.param("fatherLevelCode").isEmpty() || req.param("fatherLevelCode").equals(str(l, "father_level_code")))
                        && (req.param("sonLevelCode").isEmpty() || req.param("sonLevelCode").equals(str(l, "son_level_code")));
                if (!shown) {
                    continue;
                }
                Map<String, Object> owner = Store.member(str(l, "member_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(l, "land_code"));
                row.put("landCode", str(l, "land_code"));
                row.put("land_showcode", str(l, "land_showcode"));
                row.put("landState", str(l, "land_state"));
                row.put("title", str(l, "title"));
                row.put("sonLevelName", str(l, "son_level_name"));
                row.put("landDurableYears", str(l, "land_durable_years"));
                row.put("areaUnitValue", str(l, "area_unit_value"));
                row.put("areaUnitExplain", str(l, "area_unit_explain"));
                row.put("monetaryUnitValue", str(l, "monetary_unit_value"));
                row.put("monetaryUnitExplain", str(l, "monetary_unit_explain"));
                row.put("landFlagExplain", str(l, "flow_type_explain"));
                row.put("coverPic", str(l, "cover_pic"));
                row.put("operator", owner == null ? str(l, "link_man") : str(owner, "real_name"));
                row.put("isOfficial", str(l, "official"));
                rows.add(0, row);
            }
        }
        return Reply.ok("", HomeApi.page(rows, req)).total(rows.size());
    }

    /** What the caller may do with a land: audit it (landCheck), manage it (landManage), audit real names (memberCheck). */
    private Reply landRights(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        boolean ofVillage = isOfficial(req.member) && str(req.member, "village_code").equals(str(l, "village_code"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("landState", str(l, "land_state"));
        d.put("landCheck", ofVillage && mayUse(req.member, "land_check") ? "1" : "0");
        d.put("landManage", ofVillage && mayUse(req.member, "land_manage") ? "1" : "0");
        d.put("memberCheck", mayUse(req.member, "auhtor_check") ? "1" : "0");
        d.put("remark", str(l, "remark"));
        d.put("landId", str(l, "land_code"));
        return Reply.ok("", d);
    }

    /**
     * The office moves a land from oldLandState to landState: passing an audit (1 to 3, with how it
     * was verified), rejecting it (1 to 2, with a remark), pausing (3 to 4) or resuming (4 to 3).
     */
    private Reply changeLand(Req req, boolean pass) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        Reply no = refuse(req, str(l, "village_code"));
        if (no != null) {
            return no;
        }
        String from = req.param("oldLandState");
        String to = req.param("landState");
        boolean allowed = pass ? from.equals("1") && to.equals("3")
                : (from.equals("1") && to.equals("2")) || (from.equals("3") && to.equals("4")) || (from.equals("4") && to.equals("3"));
        if (!allowed) {
            return Reply.fail("3010", "操作不允许");
        }
        if (pass && !"1".equals(req.param("phoneState")) && !"1".equals(req.param("liveState"))) {
            return Reply.fail("3011", "最少选择一种核实方式");
        }
        if (to.equals("2") && req.param("remark").trim().length() < 2) {
            return Reply.fail("3012", "驳回理由2-30个字之间");
        }
        synchronized (Store.class) {
            if (!from.equals(str(l, "land_state"))) {
                return Reply.fail("3013", "土地状态已变更");
            }
            l.put("land_state", to);
            l.put("modify_time", now());
            if (pass) {
                l.put("phone_check_state", req.param("phoneState"));
                l.put("live_check_state", req.param("liveState"));
                l.put("check_time", now());
                l.put("check_people", str(req.member, "real_name"));
            }
            if (to.equals("2")) {
                l.put("remark", req.param("remark").trim());
            }
        }
        if (pass || to.equals("2")) {
            message(str(l, "member_id"), pass ? "您发布的土地“" + str(l, "title") + "”已通过审核。"
                    : "您发布的土地“" + str(l, "title") + "”未通过审核：" + req.param("remark").trim());
        }
        return Reply.ok(pass ? "审核通过" : "操作成功");
    }

    private Reply verifyLand(Req req) {
        Map<String, Object> l = land(req.param("landCode").isEmpty() ? req.param("id") : req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        Reply no = refuse(req, str(l, "village_code"));
        if (no != null) {
            return no;
        }
        if (!"1".equals(req.param("phoneState")) && !"1".equals(req.param("liveState"))) {
            return Reply.fail("3011", "最少选择一种核实方式");
        }
        synchronized (Store.class) {
            l.put("phone_check_state", req.param("phoneState"));
            l.put("live_check_state", req.param("liveState"));
            l.put("check_time", now());
            l.put("check_people", req.param("checkPeople"));
        }
        return Reply.ok("核实成功");
    }

    @SuppressWarnings("unchecked")
    private Reply followUp(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        Reply no = refuse(req, str(l, "village_code"));
        if (no != null) {
            return no;
        }
        String content = req.param("content").trim();
        if (content.isEmpty() || content.length() > 100) {
            return Reply.fail("3014", "跟进信息1-100字之间");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("creater", str(req.member, "real_name"));
        f.put("createTime", now());
        f.put("content", content);
        synchronized (Store.class) {
            ((List<Object>) l.computeIfAbsent("follow_ups", k -> new ArrayList<>())).add(0, f);
        }
        return Reply.ok("新增成功");
    }

    private Reply followUps(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        Reply no = refuse(req, str(l, "village_code"));
        if (no != null) {
            return no;
        }
        synchronized (Store.class) {
            Object f = l.get("follow_ups");
            return Reply.ok("", f == null ? new ArrayList<>() : new ArrayList<>((List<?>) f));
        }
    }

    // ---- contract templates (seed "contract_temps"), a land's order and contract ----

    private static boolean fits(Map<String, Object> t, String field, String value) {
        Object allowed = t.get(field);
        return value.isEmpty() || !(allowed instanceof List) || ((List<?>) allowed).isEmpty() || ((List<?>) allowed).contains(value);
    }

    /**
     * The templates of a kind (contract_temp_type 1 default, 2 associated, 3 appendix) that this
     * signer (sign_client 1 the office, 2 the village) may use for the land's class and way of
     * transfer, by name when one is searched.
     */
    private Reply templates(Req req) {
        if (req.param("sign_client").equals("1") ? !isOfficial(req.member) : !"2".equals(str(req.member, "status"))) {
            return Reply.fail("2801", "您暂无发起签署的权限");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> t : Store.list("contract_temps")) {
                if ((req.param("contract_temp_type").isEmpty() || req.param("contract_temp_type").equals(str(t, "contract_temp_type")))
                        && str(t, "contract_temp_name").contains(req.param("contract_temp_name"))
                        && fits(t, "sign_client", req.param("sign_client"))
                        && fits(t, "contract_use_type", req.param("contract_use_type"))
                        && fits(t, "contract_ways", req.param("contract_ways"))) {
                    rows.add(row(t, "contract_temp_id", "contract_temp_name", "contract_temp_type", "contract_temp_url",
                            "sign_number", "sign_keys_sort", "sign_keys_name"));
                }
            }
        }
        return Reply.ok("", rows);
    }

    private Reply viewTemplate(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> t : Store.list("contract_temps")) {
                if (req.param("contract_temp_id").equals(str(t, "contract_temp_id"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("view_url", str(Store.list("esign_config").get(0), "view_url") + "?contract_temp_id=" + str(t, "contract_temp_id"));
                    return Reply.ok("", d);
                }
            }
        }
        return Reply.fail("5020", "合同模板不存在");
    }

    /** What the land's deal has: "1" an order the office entered, "2" a contract signed on the platform, "3" its attachments. */
    @SuppressWarnings("unchecked")
    private Reply landOrderTabs(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        Reply no = refuse(req, str(l, "village_code"));
        if (no != null) {
            return no;
        }
        boolean entered = false;
        boolean signed = false;
        List<Map<String, Object>> pics = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("esign_land_orders")) {
                if (!req.param("landCode").equals(str(o, "landCode"))) {
                    continue;
                }
                Object order = o.get("landOrder");
                entered |= order instanceof Map && "0".equals(str((Map<String, Object>) order, "contractType"));
                for (Object pic : o.get("signPics") instanceof List ? (List<?>) o.get("signPics") : new ArrayList<>()) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("signPic", String.valueOf(pic));
                    pics.add(p);
                }
            }
            for (Map<String, Object> c : Store.list("esign_contracts")) {
                signed |= req.param("landCode").equals(str(c, "land_id"));
            }
        }
        List<String> tabs = new ArrayList<>();
        if (entered) {
            tabs.add("1");
        }
        if (signed) {
            tabs.add("2");
            if (!pics.isEmpty() && !entered) {
                tabs.add("3");
            }
        }
        if (tabs.isEmpty()) {
            return Reply.fail("3010", "暂无订单信息");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderTab", tabs);
        d.put("orderContractPic", pics);
        return Reply.ok("", d);
    }

    // ---- the calculator's shares (seed "land_calculator") ----

    private Reply calculator(Req req, String... fields) {
        Reply no = refuse(req, "");
        if (no != null) {
            return no;
        }
        synchronized (Store.class) {
            if (Store.list("land_calculator").isEmpty()) {
                return Reply.fail("2810", "暂无收益比例");
            }
            return Reply.ok("", row(Store.list("land_calculator").get(0), fields));
        }
    }

    // ---- satisfaction ratings, the village card ----

    /** The village's ratings, newest first, with who gave them. */
    private Reply ratings(Req req) {
        Reply no = refuse(req, req.param("villageCode"));
        if (no != null) {
            return no;
        }
        String name = str(req.member, "village_name");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("village_comments")) {
                if (!name.equals(str(c, "village_name"))) {
                    continue;
                }
                Map<String, Object> by = Store.member(str(c, "member_id"));
                Map<String, Object> r = new LinkedHashMap<>();
                for (String p : new String[]{"progress", "living", "culture", "visage", "manage"}) {
                    r.put("village_" + p, Double.parseDouble(str(c, "village" + p)));
                }
                r.put("comment_content", str(c, "commentcontent"));
                r.put("nick_name", by == null ? "" : str(by, "nick_name"));
                r.put("real_name", by == null ? "" : str(by, "real_name"));
                r.put("create_time", str(c, "create_time"));
                rows.add(0, r);
            }
        }
        return Reply.ok("", HomeApi.page(rows, req)).total(rows.size());
    }

    private static final String[][] SECTIONS = {{"intro", "乡村简介"}, {"specialty", "土特产品"}, {"travel", "旅游特色"},
            {"culture", "乡土文化"}, {"economic", "经济概况"}};

    /**
     * The office writes its village card (seed "village_cards", shared with the village part): the
     * sections it sends (URL-encoded texts, by cardLogo), the committee phone and hotline on the
     * introduction, pictures added (URLs) and removed (ids). A new card needs none there yet.
     */
    @SuppressWarnings("unchecked")
    private Reply saveCard(Req req, boolean edit) throws Exception {
        Reply no = refuse(req, req.param("villageCode"));
        if (no != null) {
            return no;
        }
        if (req.param("phone").trim().isEmpty()) {
            return Reply.fail("2811", "请填写村长热线");
        }
        String village = str(req.member, "village_code");
        synchronized (Store.class) {
            Map<String, Object> card = null;
            for (Map<String, Object> c : Store.list("village_cards")) {
                card = village.equals(str(c, "villageCode")) ? c : card;
            }
            if (edit == (card == null)) {
                return Reply.fail("2812", edit ? "名片不存在" : "名片已存在");
            }
            if (card == null) {
                card = new LinkedHashMap<>();
                card.put("villageCode", village);
                card.put("mlxcCardDetails", new ArrayList<>());
                card.put("pictures", new ArrayList<>());
                Store.list("village_cards").add(card);
            }
            List<Map<String, Object>> details = (List<Map<String, Object>>) card.get("mlxcCardDetails");
            for (String[] section : SECTIONS) {
                String text = java.net.URLDecoder.decode(req.param(section[0]), "UTF-8");
                Map<String, Object> d = null;
                for (Map<String, Object> x : details) {
                    d = section[0].equals(str(x, "cardLogo")) ? x : d;
                }
                if (d == null && (text.isEmpty() && !section[0].equals("intro"))) {
                    continue;
                }
                if (d == null) {
                    d = new LinkedHashMap<>();
                    d.put("id", Store.nextId());
                    d.put("typeName", section[1]);
                    d.put("cardLogo", section[0]);
                    d.put("hotline", "");
                    d.put("phone", "");
                    d.put("villageName", str(req.member, "village_name"));
                    d.put("villageCode", village);
                    d.put("creater", req.param("creater").isEmpty() ? str(req.member, "real_name") : req.param("creater"));
                    details.add(d);
                }
                d.put("typeContent", text);
                if (section[0].equals("intro")) {
                    d.put("phone", req.param("phone"));
                    d.put("hotline", req.param("hotline"));
                }
            }
            List<Map<String, Object>> pictures = (List<Map<String, Object>>) card.get("pictures");
            for (String id : req.param("removeIds").split(",\\s*")) {
                pictures.removeIf(p -> !id.isEmpty() && id.equals(str(p, "id")));
            }
            for (String url : req.param("pictures").split(",\\s*")) {
                if (!url.isEmpty()) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("id", Store.nextId());
                    p.put("pictureUrl", url);
                    pictures.add(p);
                }
            }
        }
        return Reply.ok(edit ? "修改成功" : "保存成功");
    }

    // ---- the grassroots organisations (the "orgs" of seed "village_info", shared with the village page) ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orgsOf(String village) {
        for (Map<String, Object> info : Store.list("village_info")) {
            if (village.equals(str(info, "village_code"))) {
                return (List<Map<String, Object>>) info.computeIfAbsent("orgs", k -> new ArrayList<>());
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("village_code", village);
        info.put("orgs", new ArrayList<>());
        Store.list("village_info").add(info);
        return (List<Map<String, Object>>) info.get("orgs");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> roles(Map<String, Object> org) {
        return (List<Map<String, Object>>) org.computeIfAbsent("role_list", k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> people(Map<String, Object> role) {
        return (List<Map<String, Object>>) role.computeIfAbsent("org_member_list", k -> new ArrayList<>());
    }

    private Reply orgs(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        synchronized (Store.class) {
            return Reply.ok("", new ArrayList<>(orgsOf(str(req.member, "village_code"))));
        }
    }

    /** type "1" puts a villager in the leading post (in place of old_id), "2" adds him as a member. */
    private Reply addOrgMember(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        Map<String, Object> who = Store.member(req.param("edit_member_id"));
        if (who == null || !str(req.member, "village_code").equals(str(who, "village_code"))) {
            return Reply.fail("2820", "该村民不存在");
        }
        String type = req.param("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail("2821", "职务类型错误");
        }
        synchronized (Store.class) {
            Map<String, Object> org = null;
            for (Map<String, Object> o : orgsOf(str(req.member, "village_code"))) {
                org = req.param("org_code").equals(str(o, "org_code")) ? o : org;
            }
            if (org == null) {
                return Reply.fail("2822", "组织不存在");
            }
            Map<String, Object> role = null;
            for (Map<String, Object> r : roles(org)) {
                role = type.equals(str(r, "role_code")) ? r : role;
                for (Map<String, Object> p : people(r)) {
                    // a leader may be put in his own post again; anyone else holds one post only
                    boolean samePost = type.equals("1") && "1".equals(str(r, "role_code"));
                    if (req.param("edit_member_id").equals(str(p, "member_id")) && !samePost) {
                        return Reply.fail("2823", "该村民已在本组织任职");
                    }
                }
            }
            if (role == null) {
                role = new LinkedHashMap<>();
                role.put("role_code", type);
                role.put("role_name", req.param("org_role_name"));
                role.put("org_member_list", new ArrayList<>());
                roles(org).add(role);
            }
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("id", Integer.parseInt(Store.nextId()));
            person.put("member_id", req.param("edit_member_id"));
            person.put("isNet", 1);
            person.put("name", str(who, "real_name"));
            person.put("pic", str(who, "avatar"));
            if (type.equals("1")) {
                people(role).clear();
            }
            people(role).add(person);
        }
        return Reply.ok("添加成功");
    }

    private Reply deleteOrgMember(Req req) {
        Reply no = refuse(req, req.param("village_code"));
        if (no != null) {
            return no;
        }
        synchronized (Store.class) {
            for (Map<String, Object> o : orgsOf(str(req.member, "village_code"))) {
                if (!req.param("org_code").equals(str(o, "org_code"))) {
                    continue;
                }
                for (Map<String, Object> r : roles(o)) {
                    if (people(r).removeIf(p -> req.param("id").equals(str(p, "id")))) {
                        return Reply.ok("删除成功");
                    }
                }
            }
        }
        return Reply.fail("2824", "该成员不存在");
    }

    /** The leader's photo (Base64): kept as an upload URL on his posts. */
    private Reply orgAvatar(Req req) {
        Reply no = refuse(req, "");
        if (no != null) {
            return no;
        }
        if (req.param("imgData").isEmpty()) {
            return Reply.fail("2825", "请选择图片");
        }
        String pic = "https://img.villageapp.example/org/" + Store.nextId() + ".jpg";
        synchronized (Store.class) {
            for (Map<String, Object> o : orgsOf(str(req.member, "village_code"))) {
                for (Map<String, Object> r : roles(o)) {
                    for (Map<String, Object> p : people(r)) {
                        if (req.param("old_id").equals(str(p, "member_id"))) {
                            p.put("pic", pic);
                        }
                    }
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pic", pic);
        return Reply.ok("上传成功", d);
    }

    // ---- shared ----

    /** A villager's file starts with what the office has not filled in yet (edu 8: unknown, rank trend S: same). */
    static void openFile(Map<String, Object> m) {
        String[][] defaults = {{"sex", ""}, {"birth", ""}, {"edu", "8"}, {"id_card", ""}, {"filed_area", "0"},
                {"house_area", "0"}, {"open_id", ""}, {"credit_point", "0"}, {"village_point_rank", "0"},
                {"village_rank_trend", "S"}, {"remark", ""}};
        for (String[] d : defaults) {
            m.putIfAbsent(d[0], d[1]);
        }
    }

    static void message(String memberId, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.nextId());
        m.put("member_id", memberId);
        m.put("type", "1");
        m.put("messagetype", "1");
        m.put("landUrl", "");
        m.put("messageavatar", "");
        m.put("ifreading", "0");
        m.put("messagelinktype", "0");
        m.put("messagelink", "");
        m.put("messagecontent", content);
        m.put("createtime", now());
        synchronized (Store.class) {
            Store.list("messages").add(m);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
