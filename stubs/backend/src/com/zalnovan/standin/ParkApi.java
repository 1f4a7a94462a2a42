package com.zalnovan.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Investment parks (mlxc_industry_app / industry_app): the parks (seed parks, one flat record each,
 * with its labels, pictures and signed companies), company types (seed park_company_types), the
 * platform's hotline and adverts (seed park_platform). Members follow parks (a toggle) and post
 * their company's wish to settle in a park; the toast line of the home shows the companies that
 * signed or posted such a wish.
 */
final class ParkApi implements Api {

    private static final String[] PREFIXES = {"mlxc_industry_app/", "industry_app/"};

    /** member_id -> park codes followed. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();

    @Override
    public void routes(Routes r) {
        for (String p : PREFIXES) {
            r.open(p + "enterpriseShow/getIndustryParkShowList", this::hotParks);
            r.open(p + "enterpriseShow/getIndustryParkShowInformation", this::platform);
            r.open(p + "enterpriseShow/getEnterpriseSubtitleShowList", this::subtitles);
            r.open(p + "enterpriseShow/getIndustryPhoneShowList", this::phones);
            r.open(p + "enterprise/getEnterpriseListV2", this::companies);
            r.open(p + "enterprise/getEnterpriseOption", req -> Reply.ok("", snapshot("park_company_types")));
            r.member(p + "enterprise/setEnterprise", this::settleWish);
            // The home screen reads is_like from the answer (CoopCollectBean); the other park screens read
            // it as a BaseBean, whose data is a list of strings, so they get the message alone.
            r.member("api.coop-platform.example", p + "industryPark/addCollection", req -> follow(req, true));
            r.member(p + "industryPark/addCollection", req -> follow(req, false));
            r.open(p + "industryPark/getIndustryParkList", this::parkList);
            r.member(p + "industryPark/getIndustryParkListByMemberId", this::followed);
            r.open(p + "industryPark/getIndustryParkByCode", this::detail);
            r.open(p + "industryPark/getIndustryParkPicByCode", this::pictures);
            r.open(p + "industryPark/getIndustryParkCaseList", this::cases);
        }
    }

    // ---- lists ----

    private Reply hotParks(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> park : snapshot("parks")) {
            if (Boolean.TRUE.equals(park.get("hot"))) {
                data.add(row(park, req.param("member_id")));
            }
        }
        return Reply.ok("", data);
    }

    /** Filtered by region ("" or "0": the whole country), search_type 1 most followed, 2 newest; paged. */
    private Reply parkList(Req req) {
        List<Map<String, Object>> parks = new ArrayList<>();
        for (Map<String, Object> park : snapshot("parks")) {
            if (matches(req.param("prov_code"), park.get("prov_code")) && matches(req.param("city_code"), park.get("city_code"))
                    && matches(req.param("area_code"), park.get("area_code"))) {
                parks.add(park);
            }
        }
        if ("2".equals(req.param("search_type"))) {
            parks.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("created"))).reversed());
        } else {
            parks.sort(Comparator.comparingInt((Map<String, Object> p) -> followers(p)).reversed());
        }
        return page(req, parks, req.param("member_id"));
    }

    private Reply followed(Req req) {
        List<Map<String, Object>> parks = new ArrayList<>();
        Set<String> mine = followsOf(req.memberId());
        for (Map<String, Object> park : snapshot("parks")) {
            if (mine.contains(String.valueOf(park.get("industry_park_code")))) {
                parks.add(park);
            }
        }
        return page(req, parks, req.memberId());
    }

    /** One row per company signed in a park, with the park it signed in. */
    private Reply companies(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> park : snapshot("parks")) {
            for (Object c : (List<?>) park.get("companies")) {
                Map<?, ?> company = (Map<?, ?>) c;
                Map<String, Object> industryPark = map("industry_park_code", park.get("industry_park_code"),
                        "cover_pic", park.get("cover_pic"), "company_name", company.get("company_name"),
                        "description", company.get("description"), "industry_park_name", park.get("industry_park_name"),
                        "is_like", isLike(req.param("member_id"), park));
                rows.add(map("industryPark", industryPark, "industryParkLabel", labels(park)));
            }
        }
        int size = number(req.param("pageSize"), 10);
        int from = (number(req.param("pageNumber"), 1) - 1) * size;
        List<Object> data = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return Reply.ok("", data).total(rows.size());
    }

    private Reply cases(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> park : snapshot("parks")) {
            if (Boolean.TRUE.equals(park.get("is_case"))) {
                Map<String, Object> industryPark = map("industry_park_code", park.get("industry_park_code"),
                        "industry_park_name", park.get("industry_park_name"), "industry_park_angle_name", park.get("industry_park_angle_name"),
                        "cover_pic", park.get("cover_pic"), "signing_company_num", String.valueOf(((List<?>) park.get("companies")).size()),
                        "industry_park_describe", park.get("industry_park_describe"), "tel", park.get("tel"),
                        "tel_flag", park.get("tel_flag"), "zone", park.get("zone"), "ext", park.get("ext"),
                        "government_direct_phone", park.get("government_direct_phone"));
                data.add(map("industryPark", industryPark, "industryParkCompay", park.get("companies"), "industryParkLabel", labels(park)));
            }
        }
        return Reply.ok("", data);
    }

    // ---- one park ----

    private Reply detail(Req req) {
        Map<String, Object> park = park(req.param("industry_park_code"));
        if (park == null) {
            return Reply.fail("4001", "园区不存在");
        }
        Map<String, Object> industryPark = new LinkedHashMap<>(park);
        for (String inner : new String[]{"labels", "pictures", "companies", "hot", "is_case", "created", "followers"}) {
            industryPark.remove(inner);
        }
        industryPark.put("is_like", isLike(req.param("member_id"), park));
        industryPark.put("collection_num", String.valueOf(followers(park)));
        industryPark.put("signing_company_num", String.valueOf(((List<?>) park.get("companies")).size()));
        List<Object> files = new ArrayList<>();
        for (Object pic : (List<?>) park.get("pictures")) {
            files.add(map("file_url", pic));
        }
        List<Object> companies = new ArrayList<>();
        for (Object c : (List<?>) park.get("companies")) {
            Map<String, Object> company = new LinkedHashMap<>((Map<String, Object>) c);
            company.put("industry_park_code", park.get("industry_park_code"));
            company.put("industry_park_name", park.get("industry_park_name"));
            companies.add(company);
        }
        List<Object> parks = new ArrayList<>();
        parks.add(industryPark);
        return Reply.ok("", map("industryPark", parks, "industryParkFiles", files, "industryParkCompay", companies,
                "industryParkLabel", labels(park)));
    }

    /** The park's pictures: data is the list of their addresses. */
    private Reply pictures(Req req) {
        Map<String, Object> park = park(req.param("industry_park_code"));
        if (park == null) {
            return Reply.fail("4001", "园区不存在");
        }
        return Reply.ok("", new ArrayList<>((List<?>) park.get("pictures")));
    }

    /** Follows a park, or unfollows it when followed ("取消" in the message); is_like tells whether the
     * member already posted a settle-in wish (else the app asks for one). */
    private Reply follow(Req req, boolean withWish) {
        Map<String, Object> park = park(req.param("industry_park_code"));
        if (park == null) {
            return Reply.fail("4001", "园区不存在");
        }
        String code = String.valueOf(park.get("industry_park_code"));
        boolean now;
        synchronized (follows) {
            Set<String> mine = follows.computeIfAbsent(req.memberId(), k -> new LinkedHashSet<>());
            now = mine.add(code);
            if (!now) {
                mine.remove(code);
            }
        }
        boolean wished = false;
        for (Map<String, Object> wish : snapshot("park_wishes")) {
            wished |= req.memberId().equals(wish.get("member_id"));
        }
        String msg = now ? "关注成功" : "取消关注成功";
        return withWish ? Reply.ok(msg, map("is_like", wished ? "1" : "0")) : Reply.ok(msg);
    }

    /** A company's wish to settle in: phone, name, a known type and the wish are needed. */
    private Reply settleWish(Req req) {
        if (!req.param("phone").matches("1\\d{10}")) {
            return Reply.fail("4002", "请输入正确的手机号码");
        }
        if (req.param("name").trim().isEmpty() || req.param("intent").trim().isEmpty()) {
            return Reply.fail("4003", "请填写企业名称和意向");
        }
        boolean known = false;
        for (Map<String, Object> type : snapshot("park_company_types")) {
            known |= req.param("company_column").equals(type.get("company_column_id"));
        }
        if (!known) {
            return Reply.fail("4004", "企业类型不存在");
        }
        synchronized (Store.class) {
            Store.list("park_wishes").add(map("member_id", req.memberId(), "phone", req.param("phone"),
                    "name", req.param("name"), "company_column", req.param("company_column"), "intent", req.param("intent")));
        }
        return Reply.ok("提交成功");
    }

    // ---- the platform ----

    /** Counts of signed companies and parks, the hotline and the adverts. */
    private Reply platform(Req req) {
        List<Map<String, Object>> parks = snapshot("parks");
        int companies = 0;
        for (Map<String, Object> park : parks) {
            companies += ((List<?>) park.get("companies")).size();
        }
        Map<String, Object> platform = snapshot("park_platform").get(0);
        List<Object> counts = new ArrayList<>();
        counts.add(map("company", "已签约企业" + companies + "家", "industry_park", "合作园区" + parks.size() + "个",
                "phone", platform.get("phone")));
        return Reply.ok("", map("industryParkCompany", counts, "industryParkAdv", platform.get("advs")));
    }

    /** Companies that signed in a park, then those that posted a wish, newest first. */
    private Reply subtitles(Req req) {
        List<Object> data = new ArrayList<>();
        List<Map<String, Object>> wishes = snapshot("park_wishes");
        for (int i = wishes.size() - 1; i >= 0; i--) {
            data.add(map("company_name", wishes.get(i).get("name")));
        }
        for (Map<String, Object> park : snapshot("parks")) {
            for (Object c : (List<?>) park.get("companies")) {
                data.add(map("company_name", ((Map<?, ?>) c).get("company_name")));
            }
        }
        return Reply.ok("", data);
    }

    private Reply phones(Req req) {
        Map<String, Object> platform = snapshot("park_platform").get(0);
        return Reply.ok("", map("consultation_phone", platform.get("phone"),
                "government_direct_phone", platform.get("government_direct_phone")));
    }

    // ---- helpers ----

    private Reply page(Req req, List<Map<String, Object>> parks, String memberId) {
        int size = number(req.param("pageSize"), 10);
        int from = (number(req.param("pageNumber"), 1) - 1) * size;
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> park : parks.subList(Math.min(from, parks.size()), Math.min(from + size, parks.size()))) {
            data.add(row(park, memberId));
        }
        return Reply.ok("", data).total(parks.size());
    }

    /** A park as the lists read it (CoopHotGardenBean.DataBean). */
    private Map<String, Object> row(Map<String, Object> park, String memberId) {
        Map<String, Object> industryPark = map("cover_pic", park.get("cover_pic"), "industry_park_name", park.get("industry_park_name"),
                "rent_value", park.get("rent_value"), "rent_unit", park.get("rent_unit"),
                "industry_park_angle_name", park.get("industry_park_angle_name"),
                "industry_park_code", park.get("industry_park_code"), "is_like", isLike(memberId, park));
        return map("industryPark", industryPark, "industryParkLabel", labels(park));
    }

    private List<Object> labels(Map<String, Object> park) {
        List<Object> labels = new ArrayList<>();
        for (Object name : (List<?>) park.get("labels")) {
            labels.add(map("industry_park_code", park.get("industry_park_code"), "industry_park_label_name", name, "is_del", "0"));
        }
        return labels;
    }

    private String isLike(String memberId, Map<String, Object> park) {
        return followsOf(memberId).contains(String.valueOf(park.get("industry_park_code"))) ? "1" : "0";
    }

    private Set<String> followsOf(String memberId) {
        synchronized (follows) {
            return new LinkedHashSet<>(follows.getOrDefault(memberId, new LinkedHashSet<>()));
        }
    }

    /** The seed's count of followers plus the members following it here. */
    private int followers(Map<String, Object> park) {
        int n = number(String.valueOf(park.get("followers")), 0);
        synchronized (follows) {
            for (Set<String> mine : follows.values()) {
                n += mine.contains(String.valueOf(park.get("industry_park_code"))) ? 1 : 0;
            }
        }
        return n;
    }

    private static Map<String, Object> park(String code) {
        for (Map<String, Object> park : snapshot("parks")) {
            if (String.valueOf(park.get("industry_park_code")).equals(code)) {
                return park;
            }
        }
        return null;
    }

    private static boolean matches(String wanted, Object value) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(String.valueOf(value));
    }

    private static int number(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<Map<String, Object>> snapshot(String name) {
        synchronized (Store.class) {
            return new ArrayList<>(Store.list(name));
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
