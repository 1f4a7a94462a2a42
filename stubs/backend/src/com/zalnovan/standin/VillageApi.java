package com.zalnovan.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalnovan.standin.HomeApi.page;
import static com.zalnovan.standin.HomeApi.str;

/**
 * Village affairs and the village modules. Collections:
 * <ul>
 * <li>"affairs_modules": the module groups of the affairs page (module_name, module_details[] with type,
 * id, category_name, icon_url); "affairs_extra_module": the module added to the last group;</li>
 * <li>"villages" (shared): village_code, village_name, is_open; "village_info": per village the
 * committee phone, the development figures and the organisation chart;</li>
 * <li>"regions": prov/city/area/street rows (code, name, level, parent) over the villages;</li>
 * <li>"publicities": village publicity items (village_code, type, title, top, reading, ...);</li>
 * <li>"village_statutes": village rules (village_code, mlxcVillageStatute{...}, share fields),
 * the newest last; officials add to it;</li>
 * <li>"village_comments" (shared with the account part): satisfaction ratings.</li>
 * </ul>
 */
final class VillageApi implements Api {

    @Override
    public void routes(Routes r) {
        r.open("mlxc_village_app/villageShow/getCategoryList", req -> Reply.ok("", Store.list("affairs_modules")));
        r.open("mlxc_boss_api/boss/getCategoryList", req -> Reply.ok("", Store.list("affairs_extra_module")));
        r.open("mlxc_village_app/villageShow/getVillageIsOpen", this::isOpen);
        r.open("mlxc_village_app/villageGuideModule/getVillageOpenSituation", this::openCount);
        r.open("mlxc_village_app/villageGuideModule/getVillageGuideModule", this::guideModules);
        r.open("mlxc_village_app/cardDetails/getCardPhoneByVillageCode", req -> villageInfo(req, "phone"));
        r.open("mlxc_boss_api/villageshow/getLandDevelopmentByVillageCode", req -> villageInfo(req, "development"));
        r.open("village_app/villageOrg/getVillageOrgListByVillageCode", req -> villageInfo(req, "orgs"));
        r.open("mlxc_village_app/villageOrg/getVillageHeaderByVillageCode", this::heads);
        r.open("mlxc_village_app/villageGuideModule/getPoiWithVillageOpen", this::regions);
        r.open("mlxc_village_app/publicity/getPublicityByParameter", this::publicities);
        r.open("mlxc_village_app/publicity/getPublicityById", this::publicity);
        r.open("mlxc_village_app/villageStatute/getNewOneVillageStatute", this::statute);
        r.open("mlxc_village_app/comment/getCommentByVillageCode", this::villageDegree);
        r.member("mlxc_village_app/comment/addComment", this::addComment);
    }

    static String villageCode(Req req) {
        return !req.param("villageCode").isEmpty() ? req.param("villageCode") : req.param("village_code");
    }

    static Map<String, Object> village(String code) {
        for (Map<String, Object> v : Store.list("villages")) {
            if (str(v, "village_code").equals(code)) {
                return v;
            }
        }
        return null;
    }

    private Reply isOpen(Req req) {
        Map<String, Object> v = village(villageCode(req));
        if (v == null) {
            return Reply.fail("2600", "村庄不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("is_open", str(v, "is_open"));
        return Reply.ok("", row);
    }

    /** How many villages have opened the service. */
    private Reply openCount(Req req) {
        int open = 0;
        for (Map<String, Object> v : Store.list("villages")) {
            if (str(v, "is_open").equals("1")) {
                open++;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("village_open", String.valueOf(open));
        return Reply.ok("", row);
    }

    private Reply villageInfo(Req req, String what) {
        return Reply.ok("", infoOf(req, what));
    }

    /** One list kept per village in "village_info" (phone, development, orgs); empty when the village has none. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> infoOf(Req req, String what) {
        for (Map<String, Object> info : Store.list("village_info")) {
            if (str(info, "village_code").equals(villageCode(req)) && info.get(what) != null) {
                return (List<Map<String, Object>>) info.get(what);
            }
        }
        return new ArrayList<>();
    }

    /** The modules of the affairs page in one list, as the older page's carousel reads them (module_url, module_name, module_pic). */
    @SuppressWarnings("unchecked")
    private Reply guideModules(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> group : Store.list("affairs_modules")) {
            for (Map<String, Object> m : (List<Map<String, Object>>) group.get("module_details")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("module_url", str(m, "module_url"));
                row.put("module_name", str(m, "category_name"));
                row.put("module_pic", str(m, "icon_url"));
                out.add(row);
            }
        }
        return Reply.ok("", out);
    }

    /** The heads of the village's organisations (role_code 1 of each): name, org_role_name. */
    @SuppressWarnings("unchecked")
    private Reply heads(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> org : infoOf(req, "orgs")) {
            for (Map<String, Object> role : (List<Map<String, Object>>) org.get("role_list")) {
                if (str(role, "role_code").equals("1")) {
                    for (Map<String, Object> m : (List<Map<String, Object>>) role.get("org_member_list")) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("name", str(m, "name"));
                        row.put("org_role_name", str(role, "role_name"));
                        out.add(row);
                    }
                }
            }
        }
        return Reply.ok("", out);
    }

    /**
     * The places under the one asked for (poi_level prov, city, area, street, village), each with
     * whether any village under it has opened the service.
     */
    private Reply regions(Req req) {
        String level = req.param("poi_level");
        String parent = level.equals("prov") ? "" : req.param(parentKey(level));
        List<Map<String, Object>> out = new ArrayList<>();
        if (level.equals("village")) {
            for (Map<String, Object> v : Store.list("villages")) {
                if (str(v, "village_code").startsWith(prefix(parent, "street"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("village_code", str(v, "village_code"));
                    row.put("village_name", str(v, "village_name"));
                    row.put("village_open", str(v, "is_open"));
                    out.add(row);
                }
            }
            return Reply.ok("", out);
        }
        for (Map<String, Object> region : Store.list("regions")) {
            if (str(region, "level").equals(level) && str(region, "parent").equals(parent)) {
                String code = str(region, "code");
                boolean open = false;
                for (Map<String, Object> v : Store.list("villages")) {
                    open |= str(v, "village_code").startsWith(prefix(code, level)) && str(v, "is_open").equals("1");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(level + "_code", code);
                row.put(level + "_name", str(region, "name"));
                row.put(level + "_open", open ? "1" : "0");
                out.add(row);
            }
        }
        return Reply.ok("", out);
    }

    private static String parentKey(String level) {
        switch (level) {
            case "city":
                return "prov_code";
            case "area":
                return "city_code";
            case "street":
                return "area_code";
            default:
                return "street_code";
        }
    }

    /** The leading digits of a 12-digit code that the places under it share. */
    private static String prefix(String code, String level) {
        int n = level.equals("prov") ? 2 : level.equals("city") ? 4 : level.equals("area") ? 6 : 9;
        return code.length() >= n ? code.substring(0, n) : code;
    }

    /** A village's publicity items of one type, the pinned ones first, then newest first. */
    private Reply publicities(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : Store.list("publicities")) {
            if (str(p, "village_code").equals(villageCode(req)) && str(p, "type").equals(req.param("type"))
                    && str(p, "title").contains(req.param("title"))) {
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("itemType", str(p, "pictureUrl").isEmpty() ? 1 : 0);
                all.add(row);
            }
        }
        all.sort((a, b) -> {
            int top = str(b, "top").compareTo(str(a, "top"));
            return top != 0 ? top : str(b, "modifyTime").compareTo(str(a, "modifyTime"));
        });
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply publicity(Req req) {
        for (Map<String, Object> p : Store.list("publicities")) {
            if (str(p, "id").equals(req.param("id"))) {
                synchronized (Store.class) {
                    p.put("reading", String.valueOf(Integer.parseInt("0" + str(p, "reading")) + 1));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("mlxcPublicity", p);
                return Reply.ok("", row);
            }
        }
        return Reply.fail("2600", "信息不存在");
    }

    /** The village's newest rule, or an empty list when it has none yet. */
    private Reply statute(Req req) {
        Map<String, Object> newest = null;
        for (Map<String, Object> s : Store.list("village_statutes")) {
            if (str(s, "village_code").equals(villageCode(req))) {
                newest = s;
            }
        }
        return newest == null ? Reply.ok("", new ArrayList<>()) : Reply.ok("", newest);
    }

    /** The village's satisfaction so far: its name, average score and how many members rated it. */
    private Reply villageDegree(Req req) {
        Map<String, Object> v = village(villageCode(req));
        if (v == null) {
            return Reply.fail("2600", "村庄不存在");
        }
        double sum = 0;
        int count = 0;
        // the five points' sums too (the village office's satisfaction page shows their means)
        String[] points = {"villageprogress", "villageliving", "villageculture", "villagevisage", "villagemanage"};
        double[] sums = new double[points.length];
        for (Map<String, Object> c : Store.list("village_comments")) {
            if (str(c, "village_name").equals(str(v, "village_name"))) {
                sum += Double.parseDouble(str(c, "villagePoint"));
                for (int i = 0; i < points.length; i++) {
                    sums[i] += Double.parseDouble(str(c, points[i]));
                }
                count++;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("villageName", str(v, "village_name"));
        row.put("averagePoint", count == 0 ? "0" : String.format("%.1f", sum / count));
        String[] names = {"villageProgressAverage", "villageLivingAverage", "villageCultureAverage",
                "villageVisageAverage", "villageManageAverage"};
        for (int i = 0; i < points.length; i++) {
            row.put(names[i], count == 0 ? "0" : String.format("%.1f", sums[i] / count));
        }
        row.put("commentUserCount", count);
        row.put("commentCount", count);
        return Reply.ok("", row);
    }

    /** A member rates a village on the five points (1 to 5 each); the overall point is their mean. */
    private Reply addComment(Req req) {
        Map<String, Object> v = village(villageCode(req));
        if (v == null) {
            return Reply.fail("2600", "村庄不存在");
        }
        String[] points = {"villageprogress", "villageliving", "villageculture", "villagevisage", "villagemanage"};
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", Store.nextId());
        c.put("member_id", req.memberId());
        c.put("village_name", str(v, "village_name"));
        c.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        double sum = 0;
        for (String p : points) {
            int n;
            try {
                n = Integer.parseInt(req.param(p));
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n < 1 || n > 5) {
                return Reply.fail("2601", "请为每一项打分");
            }
            c.put(p, n);
            sum += n;
        }
        c.put("villagePoint", sum / points.length);
        c.put("commentcontent", req.param("commentcontent"));
        c.put("villagePic", "");
        synchronized (Store.class) {
            Store.list("village_comments").add(c);
        }
        return Reply.ok("评价成功");
    }
}
