/*
 * Serves the land-market routes from in-memory seed lists held by Store, registering each handler
 * under both land prefixes and both boss prefixes, and the region tree under two village prefixes.
 * Readers copy a seed list through snapshot while holding the Store.class lock, filter it by the
 * request's parameters, optionally sort it, and cut one page out of it with pageBy. Writers hold
 * the same lock while they add new land or notices at the head of a list, bump reading counters or
 * change a land's state. Collections, signed letters and the evaluation counter live only in this
 * instance and are guarded by its monitor. Setting the standin.landRegionsDown property makes the
 * region route throw instead of answering.
 */
package com.zalnovan.standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The land market (mlxc_land_app, land_app and the land calls of mlxc_boss_api on the land hosts):
 * land classes (seed land_classes), published land (seed lands: one flat record per land), the
 * wanted-land notices (seed land_demands), area prices (seed land_area_prices, land_city_prices),
 * land contracts (seed land_contracts) and the region tree of the land screens (seed shop_regions,
 * with the "whole scope" rows those screens put first at every level).
 * The public sees land in states 3 (待交易), 5 (完成) and 6 (到期); a member's own list shows all
 * of theirs. New land starts in state 1 (待审核), a new notice in state 1 (需求中).
 */
final class LandApi implements Api {

    private static final int PAGE = 10;
    private static final String[] PREFIXES = {"mlxc_land_app/", "land_app/"};
    private static final String[] BOSS = {"mlxc_boss_api/", "boss_api/"};

    /** member_id -> land codes collected. */
    private final Map<String, List<String>> collections = new LinkedHashMap<>();
    /** Evaluations asked so far (the seed's earlier ones included). */
    private int evaluations = 1280;
    /** member_id of members who signed the commitment letter. */
    private final List<String> signed = new ArrayList<>();

    @Override
    public void routes(Routes r) {
        for (String p : PREFIXES) {
            r.open(p + "landTransferPublish/getFatherAndSon", this::classes);
            r.open(p + "landTransferPublish/getLandParentClassAndChildClassListWithAll", this::classesWithAll);
            r.open(p + "landTransferQuery/getChildClassByParentCode", this::sons);
            r.open(p + "landTransferQuery/getLandListByParameter", this::landList);
            r.open(p + "landTransferQuery/getTransferLandQueryList", this::search);
            r.open(p + "search/getLandHotSearch", req -> Reply.ok("", Store.list("land_hot_search")));
            r.open(p + "landTransferPublish/getMlxcLand", this::detail);
            r.member(p + "landTransferPublish/getMlxcLandPicNoSign", this::detail);
            r.open(p + "landTransferPublish/getLandAddInfoBySonCode", this::sonInfo);
            r.member(p + "landTransferPublish/setLand", this::release);
            r.member(p + "LandTransferOperate/getLandList", this::myLands);
            r.member(p + "LandTransferOperate/editLandStateByPersonal", this::changeState);
            r.member(p + "landCollections/getLandCollectionState", this::collectState);
            r.member(p + "landCollections/addOrCancelLandCollection", this::collect);
            r.member(p + "landCollections/getLandCollectionList", this::collectionList);
            r.open(p + "landDemand/getLandListData", this::demands);
            r.member(p + "landDemand/getLandDemandList", this::myDemands);
            r.open(p + "landDemand/getLandDemandByCode", this::demand);
            r.member(p + "landDemand/setLandDemond", this::releaseDemand);
            r.open(p + "LandPrice/getLandAreaPriceList", this::areaPrices);
            r.open(p + "LandPrice/getLandCityPriceList", this::cityPrices);
            r.open(p + "LandPrice/getLandAreaPrice_V2", this::evaluate);
            r.open(p + "LandPrice/getEvaluateLandCount", this::evaluations);
            r.member(p + "landContract/getLandContractList", this::contracts);
        }
        for (String b : BOSS) {
            r.open(b + "message/getLandState", this::state);
            r.open(b + "appShare/getAppShareDetail", this::share);
            r.open(b + "homePage/getVillageHotline", this::hotline);
            r.member(b + "member/getIsSignLetter", this::isSigned);
            r.member(b + "member/editSignLetter", this::sign);
        }
        // The land screens' region tree; the shop hosts keep their own (ShopApi).
        // a test sets the system property standin.landRegionsDown to have the tree fail (HTTP 500)
        for (String p : new String[]{"mlxc_village_app/", "village_app/"}) {
            r.open(p + "villageProCityArea/getVillagePoiByVersionModel", req -> {
                if (Boolean.getBoolean("standin.landRegionsDown")) {
                    throw new IllegalStateException("standin.landRegionsDown");
                }
                return regions(req);
            });
        }
    }

    // ---- classes ----

    private Reply classes(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : snapshot("land_classes")) {
            Map<String, Object> father = new LinkedHashMap<>();
            father.put("father_level_code", c.get("father_level_code"));
            father.put("father_level_name", c.get("father_level_name"));
            father.put("father_level_pic_app", c.get("father_level_pic_app"));
            data.add(map("fatherLevel", father, "sonLevelList", c.get("sons")));
        }
        return Reply.ok("", data);
    }

    /** Each father with its sons and a first "全部" son. */
    private Reply classesWithAll(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : snapshot("land_classes")) {
            List<Object> sons = new ArrayList<>();
            sons.add(map("son_level_name", "全部", "son_level_code", c.get("father_level_code")));
            sons.addAll((List<?>) c.get("sons"));
            data.add(map("father_level_name", c.get("father_level_name"), "father_level_code", c.get("father_level_code"),
                    "father_level_pic_app", c.get("father_level_pic_app"), "childClass_list", sons));
        }
        return Reply.ok("", data);
    }

    private Reply sons(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : snapshot("land_classes")) {
            if (c.get("father_level_code").equals(req.param("father_level_code"))) {
                for (Object s : (List<?>) c.get("sons")) {
                    Map<?, ?> son = (Map<?, ?>) s;
                    data.add(map("son_level_name", son.get("son_level_name"), "son_level_code", son.get("son_level_code"),
                            "father_level_code", c.get("father_level_code")));
                }
            }
        }
        return Reply.ok("", data);
    }

    /** Areas and flow types a son class offers (release form). */
    private Reply sonInfo(Req req) {
        for (Map<String, Object> c : snapshot("land_classes")) {
            for (Object s : (List<?>) c.get("sons")) {
                Map<?, ?> son = (Map<?, ?>) s;
                if (son.get("son_level_code").equals(req.param("sonLevelCode"))) {
                    return Reply.ok("", map("landflaglist", c.get("land_flags"), "areaunitlist", c.get("area_units")));
                }
            }
        }
        return Reply.fail("3001", "无此土地用途");
    }

    // ---- published land ----

    private Reply landList(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> l : snapshot("lands")) {
            if (filtered(l, req)) {
                found.add(l);
            }
        }
        sort(found, req.param("land_sort"));
        return page(found, req.param("currectPage"), this::row);
    }

    /** Public land of the region asked for, by class, way of transfer, state, area and years (the filter's buckets). */
    private static boolean filtered(Map<String, Object> l, Req req) {
        if (!isPublic(l) || !inRegion(l, req)) {
            return false;
        }
        if (!req.param("parentClass").isEmpty() && !req.param("parentClass").equals(l.get("father_level_code"))) {
            return false;
        }
        if (!req.param("childClass").isEmpty() && !req.param("childClass").equals(l.get("son_level_code"))) {
            return false;
        }
        if (!req.param("transfer_way").isEmpty() && !req.param("transfer_way").equals(l.get("flow_type"))) {
            return false;
        }
        if (!req.param("transaction").isEmpty() && !req.param("transaction").equals(l.get("land_state"))) {
            return false;
        }
        if (!req.param("land_area").isEmpty() && !req.param("land_area").equals(bucket(num(l, "area_unit_value"), 10, 50, 500, 1000))) {
            return false;
        }
        return req.param("transfer_year").isEmpty() || req.param("transfer_year").equals(bucket(num(l, "land_durable_years"), 5, 10, 15, 30, 50));
    }

    /** Title search with the list's filters: land_sort 1 综合, 2 最新, 3 面积降, 4 面积升, 5 年限降, 6 年限升. */
    private Reply search(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> l : snapshot("lands")) {
            if (filtered(l, req) && String.valueOf(l.get("title")).contains(req.param("land_title"))) {
                found.add(l);
            }
        }
        sort(found, req.param("land_sort"));
        return page(found, req.param("currectPage"), this::row);
    }

    private Reply state(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        return Reply.ok("", map("landState", l.get("land_state"), "landId", l.get("land_code")));
    }

    /** One land, as the detail screen reads it; a visit counts as a reading. */
    private Reply detail(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        synchronized (Store.class) {
            l.put("reading", String.valueOf((int) num(l, "reading") + 1));
        }
        Map<String, Object> land = map("memberid", l.get("member_id"), "title", l.get("title"),
                "fatherlevelcode", l.get("father_level_code"), "fatherlevelname", l.get("father_level_name"),
                "sonlevelcode", l.get("son_level_code"), "sonlevelname", l.get("son_level_name"),
                "landdurableyears", l.get("land_durable_years"), "landexplain", l.get("land_explain"),
                "duetime", l.get("due_time"), "landstate", l.get("land_state"), "landvideo", l.get("land_video"),
                "land_showcode", l.get("land_showcode"), "reading", l.get("reading"), "modifytime", l.get("modify_time"),
                "livecheckstate", l.get("live_check_state"), "phonecheckstate", l.get("phone_check_state"),
                "checktime", l.get("check_time"), "remark", l.get("remark"));
        List<Object> pics = new ArrayList<>();
        for (Object p : l.get("pics") == null ? new ArrayList<>() : (List<?>) l.get("pics")) {
            pics.add(map("landpic", p, "landpicnosign", p));
        }
        Map<String, Object> dev = map("provname", l.get("prov_name"), "cityname", l.get("city_name"),
                "areaname", l.get("area_name"), "streetname", l.get("street_name"), "villagename", l.get("village_name"),
                "provcode", l.get("prov_code"), "citycode", l.get("city_code"), "areacode", l.get("area_code"),
                "streetcode", l.get("street_code"), "villagecode", l.get("village_code"), "linkman", l.get("link_man"),
                "linkmantel", l.get("link_man_tel"), "tel_flag", "0", "landaddress", l.get("land_address"));
        Map<String, Object> value = map("areaunitvalue", l.get("area_unit_value"), "areaunitexplain", l.get("area_unit_explain"),
                "flowtype", l.get("flow_type"), "flowtypeexplain", l.get("flow_type_explain"),
                "monetaryunitvalue", l.get("monetary_unit_value"), "monetaryunitexplain", l.get("monetary_unit_explain"));
        return Reply.ok("", map("mlxcLandClass", land, "picList", pics, "mlxcLandDevClass", dev,
                "mlxcLandAttributeDetailValueClass", value, "mlxcLandAttributePowerValueClass", new LinkedHashMap<>(),
                "mlxcLandAttributeStateValueClass", new LinkedHashMap<>(), "mlxcLandAttributeFacilitiesValueClass", new LinkedHashMap<>(),
                "mlxcLandAttributeEnvironmentValueClass", new LinkedHashMap<>()));
    }

    private Reply share(Req req) {
        Map<String, Object> l = land(req.param("id"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        return Reply.ok("", map("shareTitle", l.get("title"), "shareContent", l.get("land_explain"),
                "sharePictureUrl", l.get("cover_pic"), "shareUrl", detailUrl(l)));
    }

    /** The village's contact: the land's link man, and the village hotline when the seed has one. */
    private Reply hotline(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null) {
            return Reply.fail("3002", "土地不存在");
        }
        String hotline = "";
        for (Map<String, Object> v : snapshot("villages")) {
            if (v.get("village_code").equals(req.param("villageCode")) && v.get("hotline") != null) {
                hotline = String.valueOf(v.get("hotline"));
            }
        }
        return Reply.ok("", map("phone", l.get("link_man_tel"), "hotline", hotline));
    }

    /** Publishes a member's land for review (state 1). */
    private Reply release(Req req) {
        for (String f : new String[]{"son_level_code", "prov_code", "city_code", "flow_type", "area_unit_value",
                "land_durable_years", "link_man", "cover_pic", "addPic"}) {
            if (req.param(f).isEmpty()) {
                return Reply.fail("3003", "信息不完整：" + f);
            }
        }
        Map<String, Object> l = new LinkedHashMap<>(req.params);
        String code = "L" + Store.nextId();
        l.put("land_code", code);
        l.put("land_showcode", code);
        l.put("member_id", req.memberId());
        l.put("father_level_name", fatherName(req.param("father_level_code")));
        l.put("land_state", "1");
        l.put("reading", "0");
        l.put("modify_time", now());
        List<String> pics = new ArrayList<>();
        for (String p : req.param("addPic").split(",\\s*")) {
            pics.add(p);
        }
        l.put("pics", pics);
                synchronized (Store.class) {
            Store.list("lands").add(0, l);
        }
        return Reply.ok("发布成功，等待审核");
    }

    private Reply myLands(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> l : snapshot("lands")) {
            if (req.memberId().equals(l.get("member_id"))) {
                mine.add(l);
            }
        }
        return pageBy(mine, req.param("pageNumber"), req.param("pageSize"), l -> map("landCode", l.get("land_code"),
                "title", l.get("title"), "coverPic", l.get("cover_pic"), "landState", l.get("land_state"),
                "fatherLevelName", l.get("father_level_name"), "sonLevelName", l.get("son_level_name"),
                "areaUnitValue", l.get("area_unit_value"), "areaUnitExplain", l.get("area_unit_explain"),
                "landDurableYears", l.get("land_durable_years"), "flowType", l.get("flow_type"),
                "flowTypeExplain", l.get("flow_type_explain"), "monetaryUnitValue", l.get("monetary_unit_value"),
                "monetaryUnitExplain", l.get("monetary_unit_explain"), "provName", l.get("prov_name"),
                "cityName", l.get("city_name"), "areaName", l.get("area_name"), "villageCode", l.get("village_code"),
                "villageName", l.get("village_name"), "phone_check_state", l.get("phone_check_state"),
                "live_check_state", l.get("live_check_state"), "dueTime", l.get("due_time"), "remark", l.get("remark"),
                "reading", l.get("reading"), "landDetailUrl", detailUrl(l)));
    }

    /** The owner pauses (3 to 4) or resumes (4 to 3) a land. */
    private Reply changeState(Req req) {
        Map<String, Object> l = land(req.param("landCode"));
        if (l == null || !req.memberId().equals(l.get("member_id"))) {
            return Reply.fail("3004", "无权操作此土地");
        }
        synchronized (Store.class) {
            if (!req.param("oldLandState").equals(l.get("land_state"))) {
                return Reply.fail("3005", "土地状态已改变");
            }
            l.put("land_state", req.param("landState"));
        }
        return Reply.ok("修改成功");
    }

    private synchronized Reply collectState(Req req) {
        List<String> mine = collections.get(req.memberId());
        return mine != null && mine.contains(req.param("land_code")) ? Reply.fail("4007", "已收藏").with("status", "success")
                : Reply.fail("4008", "未收藏").with("status", "success");
    }

    private synchronized Reply collect(Req req) {
        if (land(req.param("land_code")) == null) {
            return Reply.fail("3002", "土地不存在");
        }
        List<String> mine = collections.computeIfAbsent(req.memberId(), k -> new ArrayList<>());
        if (mine.remove(req.param("land_code"))) {
            return Reply.ok("取消收藏成功");
        }
        mine.add(req.param("land_code"));
        return Reply.ok("收藏成功");
    }

    /** The caller's collected lands, newest first, by parent/child class and land state (0: any); 10 a page. */
    private synchronized Reply collectionList(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> mine = collections.getOrDefault(req.memberId(), new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> l = land(mine.get(i));
            if (l == null || (!req.param("parent_class").isEmpty() && !req.param("parent_class").equals(l.get("father_level_code")))
                    || (!req.param("child_class").isEmpty() && !req.param("child_class").equals(l.get("son_level_code")))
                    || (!req.param("land_state").isEmpty() && !"0".equals(req.param("land_state"))
                    && !req.param("land_state").equals(l.get("land_state")))) {
                continue;
            }
            found.add(l);
        }
        return pageBy(found, req.param("currect_page"), "", this::row);
    }

    private synchronized Reply isSigned(Req req) {
        return Reply.ok("", signed.contains(req.memberId()) ? "1" : "0");
    }

    private synchronized Reply sign(Req req) {
        if (!req.memberId().equals(req.param("memberId"))) {
            return Reply.fail("2401", "账号信息不符");
        }
        if (!signed.contains(req.memberId())) {
            signed.add(req.memberId());
        }
        return Reply.ok("承诺成功");
    }

    // ---- wanted land ----

    private Reply demands(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : snapshot("land_demands")) {
            if (!inRegion(d, req)) {
                continue;
            }
            if (!req.param("father_level_code").isEmpty() && !req.param("father_level_code").equals(d.get("father_level_code"))) {
                continue;
            }
            if (!req.param("son_level_code").isEmpty() && !req.param("son_level_code").equals(d.get("son_level_code"))) {
                continue;
            }
            if (!req.param("land_durable_years_range").isEmpty()
                    && !req.param("land_durable_years_range").equals(d.get("land_durable_years_range"))) {
                continue;
            }
            String state = req.param("land_demand_state");
            if (!state.isEmpty() && !state.equals("0") && !state.equals(d.get("land_demand_state"))) {
                continue;
            }
            found.add(d);
        }
        return pageBy(found, req.param("pageNumber"), req.param("pageSize"), LinkedHashMap::new);
    }

    private Reply myDemands(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> d : snapshot("land_demands")) {
            if (req.memberId().equals(d.get("memberid"))) {
                mine.add(d);
            }
        }
        return pageBy(mine, req.param("pageNumber"), req.param("pageSize"), LinkedHashMap::new);
    }

    private Reply demand(Req req) {
        for (Map<String, Object> d : snapshot("land_demands")) {
            if (d.get("land_demand_code").equals(req.param("land_demand_code"))) {
                synchronized (Store.class) {
                    d.put("reading", String.valueOf((int) num(d, "reading") + 1));
                }
                return Reply.ok("", new LinkedHashMap<>(d));
            }
        }
        return Reply.fail("3006", "需求不存在");
    }

    private Reply releaseDemand(Req req) {
        for (String f : new String[]{"son_level_code", "city_code", "area_unit_value", "land_durable_years", "link_man"}) {
            if (req.param(f).isEmpty()) {
                return Reply.fail("3003", "信息不完整：" + f);
            }
        }
        if (!req.memberId().equals(req.param("member_id"))) {
            return Reply.fail("2401", "账号信息不符");
        }
        Map<String, Object> d = new LinkedHashMap<>(req.params);
        String code = "D" + Store.nextId();
        d.put("land_demand_code", code);
        d.put("land_demand_showcode", code);
        d.put("land_demand_state", "1");
        d.put("reading", "0");
        d.put("create_time", now());
        synchronized (Store.class) {
            Store.list("land_demands").add(0, d);
        }
        return Reply.ok("发布成功");
    }

    // ---- prices and contracts ----

    private Reply areaPrices(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : snapshot("land_area_prices")) {
            if (p.get("cityCode").equals(req.param("cityCode")) && p.get("landType").equals(req.param("landType"))) {
                data.add(map("areaName", p.get("areaName"), "areaPrice", p.get("areaPrice")));
            }
        }
        return Reply.ok("", data);
    }

    private Reply cityPrices(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : snapshot("land_city_prices")) {
            if (p.get("cityCode").equals(req.param("cityCode")) && p.get("landType").equals(req.param("landType"))) {
                data.add(map("yearQuarter", p.get("yearQuarter"), "cityPrice", p.get("cityPrice")));
            }
        }
        return Reply.ok("", data);
    }

    /** The district's price for the land type (the evaluation's unit price); each asked evaluation counts. */
    private Reply evaluate(Req req) {
        for (Map<String, Object> p : snapshot("land_area_prices")) {
            if (p.get("areaCode").equals(req.param("areaCode")) && p.get("landType").equals(req.param("landType"))) {
                synchronized (this) {
                    evaluations++;
                }
                return Reply.ok("", map("areaPrice", p.get("areaPrice")));
            }
        }
        return Reply.fail("3007", "该地区暂无估价数据");
    }

    private synchronized Reply evaluations(Req req) {
        return Reply.ok("", String.valueOf(evaluations));
    }

    /** A member's contracts; contract_temp_type "" all, else that sign state; land_code narrows to one land. */
    private Reply contracts(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : snapshot("land_contracts")) {
            if (!req.memberId().equals(c.get("member_id"))) {
                continue;
            }
            if (!req.param("contract_temp_type").isEmpty() && !req.param("contract_temp_type").equals(c.get("sign_type"))) {
                continue;
            }
            if (!req.param("land_code").isEmpty() && !req.param("land_code").equals(c.get("land_code"))) {
                continue;
            }
            found.add(c);
        }
        return page(found, req.param("currectPage"), c -> map("contract_id", c.get("contract_id"),
                "contract_title", c.get("contract_title"), "land_code", c.get("land_code"), "land_title", c.get("land_title"),
                "sign_name", c.get("sign_name"), "contract_begin_time", c.get("contract_begin_time"),
                "viewpdf_url", c.get("viewpdf_url")));
    }

    // ---- regions ----

    private Reply regions(Req req) {
        return Reply.ok("land-regions-1", wholeRegions());
    }

    /** The province tree with a first "whole scope" row at each level (全国, 全省, 全市); the shop hall's 区域 menu reads it too. */
    static List<Object> wholeRegions() {
        List<Object> data = new ArrayList<>();
        data.add(map("prov_code", "", "prov_name", "全国", "city_list", new ArrayList<>()));
        for (Map<String, Object> p : snapshot("shop_regions")) {
            List<Object> cities = new ArrayList<>();
            cities.add(map("city_code", "", "city_name", "全省", "area_list", new ArrayList<>()));
            for (Object c : (List<?>) p.get("city_list")) {
                Map<String, Object> city = new LinkedHashMap<>((Map<String, Object>) c);
                List<Object> areas = new ArrayList<>();
                areas.add(map("area_code", "", "area_name", "全市"));
                areas.addAll((List<?>) city.get("area_list"));
                city.put("area_list", areas);
                cities.add(city);
            }
            data.add(map("prov_code", p.get("prov_code"), "prov_name", p.get("prov_name"), "city_list", cities));
        }
        return data;
    }

    // ---- helpers ----

    private interface Row {
        Object of(Map<String, Object> record);
    }

    /** A land as the lists read it. */
    private Object row(Map<String, Object> l) {
        return map("land_code", l.get("land_code"), "cover_pic", l.get("cover_pic"), "title", l.get("title"),
                "land_parent_class", l.get("father_level_name"), "land_child_class", l.get("son_level_name"),
                "land_tag", l.get("son_level_name"), "land_num", l.get("area_unit_value"), "land_unit", l.get("area_unit_explain"),
                "transfer_years", l.get("land_durable_years"), "transfer_way", l.get("flow_type_explain"),
                "land_sigle_price", l.get("monetary_unit_value"), "land_sigle_price_unit", l.get("monetary_unit_explain"),
                "land_prov", l.get("prov_name"), "land_city", l.get("city_name"), "land_area", l.get("area_name"),
                "land_street", l.get("street_name"), "land_village", l.get("village_name"),
                "phone_check_state", l.get("phone_check_state"), "live_check_state", l.get("live_check_state"),
                "land_state", l.get("land_state"), "reading", l.get("reading"), "landDetailUrl", detailUrl(l));
    }

    private static String detailUrl(Map<String, Object> l) {
        return "https://www.villageapp.example/landDetail.html?landCode=" + l.get("land_code");
    }

    private static boolean isPublic(Map<String, Object> l) {
        Object s = l.get("land_state");
        return "3".equals(s) || "5".equals(s) || "6".equals(s);
    }

    /** The seed keeps 6-digit codes; the app may send them in 12 digits (320500000000), as HomeApi reads them. */
    private static boolean inRegion(Map<String, Object> l, Req req) {
        for (String f : new String[]{"prov_code", "city_code", "area_code"}) {
            String have = l.get(f) == null ? "" : String.valueOf(l.get(f));
            if (!req.param(f).isEmpty() && (have.isEmpty() || !req.param(f).startsWith(have))) {
                return false;
            }
        }
        return true;
    }

    /** "1" for the first range (below the first limit), ..., n+1 above the last. */
    private static String bucket(double v, double... limits) {
        for (int i = 0; i < limits.length; i++) {
            if (v < limits[i] || (i > 0 && v <= limits[i])) {
                return String.valueOf(i + 1);
            }
        }
        return String.valueOf(limits.length + 1);
    }

    private static double num(Map<String, Object> m, String f) {
        try {
            return new BigDecimal(String.valueOf(m.get(f))).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void sort(List<Map<String, Object>> lands, String sort) {
        Comparator<Map<String, Object>> c;
        switch (sort) {
            case "2":
                c = Comparator.comparing((Map<String, Object> l) -> String.valueOf(l.get("modify_time"))).reversed();
                break;
            case "3":
                c = Comparator.comparingDouble((Map<String, Object> l) -> num(l, "area_unit_value")).reversed();
                break;
            case "4":
                c = Comparator.comparingDouble(l -> num(l, "area_unit_value"));
                break;
            case "5":
                c = Comparator.comparingDouble((Map<String, Object> l) -> num(l, "land_durable_years")).reversed();
                break;
            case "6":
                c = Comparator.comparingDouble(l -> num(l, "land_durable_years"));
                break;
            default:
                c = Comparator.comparingDouble((Map<String, Object> l) -> num(l, "reading")).reversed();
        }
        lands.sort(c);
    }

    /** Page n (1-based, PAGE rows) of currectPage. */
    private static Reply page(List<Map<String, Object>> all, String page, Row row) {
        return pageBy(all, page, String.valueOf(PAGE), row);
    }

    private static Reply pageBy(List<Map<String, Object>> all, String page, String size, Row row) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        int n = size.isEmpty() ? PAGE : Integer.parseInt(size);
        List<Object> data = new ArrayList<>();
        for (int i = (p - 1) * n; i < Math.min(all.size(), p * n); i++) {
            data.add(row.of(all.get(i)));
        }
        return Reply.ok("", data).total(all.size());
    }

    private static Map<String, Object> land(String code) {
        for (Map<String, Object> l : snapshot("lands")) {
            if (l.get("land_code").equals(code)) {
                return l;
            }
        }
        return null;
    }

    private static String fatherName(String code) {
        for (Map<String, Object> c : snapshot("land_classes")) {
            if (c.get("father_level_code").equals(code)) {
                return String.valueOf(c.get("father_level_name"));
            }
        }
        return "";
    }

    private static List<Map<String, Object>> snapshot(String name) {
        synchronized (Store.class) {
            return new ArrayList<>(Store.list(name));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
