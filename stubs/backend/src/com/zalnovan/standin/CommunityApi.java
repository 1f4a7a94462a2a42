package com.zalnovan.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalnovan.standin.HomeApi.page;
import static com.zalnovan.standin.HomeApi.str;

/**
 * The village modules behind the affairs page. Collections:
 * <ul>
 * <li>"office_guides": the service guide columns; "offices": the guides (column, title, content,
 * files[], questions[] with answers, reading, if_top, share fields);</li>
 * <li>"marriages": marriage seeking records (marriage_code, member_id, the form's fields, pic[]);
 * "marriage_papers": the posts under 说媒相亲 (paper_code, member_id, information{...}, pic[],
 * comments[] with replies, likers[]); "private_letters": letters to a marriage record's owner;</li>
 * <li>"village_statutes" (see VillageApi): rules a village official releases;</li>
 * <li>"village_cards": a village's card (villageCode, mlxcCardDetails[], pictures[]);</li>
 * <li>"village_issues": 一事一议 items (issue_code, village_code, issue_state 0 待审核, 1 进行中,
 * 2 已驳回, 3 已完结, member_ids the promoter invited, participants{member_id: "1"/"0"}, pics[],
 * remark pics[]).</li>
 * </ul>
 */
final class CommunityApi implements Api {

    private static final String OFFICE = "mlxc_village_app/mlxcOffice/";
    private static final String MARRY = "mlxc_village_app/talkeMatchmake/";
    private static final String ISSUE = "mlxc_village_app/villageIssue/";

    @Override
    public void routes(Routes r) {
        r.open(OFFICE + "getMlxcOfficeGuideModuleList", req -> Reply.ok("", Store.list("office_guides")));
        r.open(OFFICE + "getMlxcOfficeListPaging", this::offices);
        r.open(OFFICE + "selectOfficeDetailByOfficeId", this::office);
        r.open(OFFICE + "getMlxcOfficeFilesListByOfficeIdPaging", req -> officeList(req, "files"));
        r.open(OFFICE + "getMlxcOfficeQuestionListByOfficeIdPaging", req -> officeList(req, "questions"));

        r.member(MARRY + "getMarriageList", this::marriages);
        r.member(MARRY + "getMarriageListByMemberId", this::myMarriages);
        r.member(MARRY + "getMarriageDetails", this::marriage);
        r.member(MARRY + "setMarriageSeek", this::releaseMarriage);
        r.member(MARRY + "updateMarriageSeek", this::releaseMarriage);
        r.member(MARRY + "getMarriagePaperList", this::papers);
        r.member(MARRY + "getMarriagePaperByPaperCode", this::paper);
        r.member(MARRY + "setMarriagePaper", this::releasePaper);
        r.member(MARRY + "setMarriagePaperEncourageCount", this::like);
        r.member(MARRY + "setMarriagePaperShareCount", req -> count(req, "share_count"));
        r.member(MARRY + "addMarriagePaperComment", this::comment);
        r.member(MARRY + "addMarriagePaperReply", this::reply);
        r.member(MARRY + "getPrivatLletterByMarriage", this::letters);
        r.member(MARRY + "setPrivatLletter", this::writeLetter);
        r.member(MARRY + "updatePrivatLletter", this::answerLetter);

        r.member("mlxc_village_app/villageStatute/setVillageStatute", this::releaseRule);
        r.open("mlxc_village_app/cardDetails/getCardDetailsByVillageCode", this::card);

        r.open(ISSUE + "getVillageIssueByVillageCode", this::villageIssues);
        r.member(ISSUE + "getVillageIssueByMemeberId", this::myIssues);
        r.member(ISSUE + "getVillageIssueToCheckByMemeberId", this::issuesToCheck);
        r.member(ISSUE + "getVillageIssueDeatails", this::issue);
        r.member(ISSUE + "getMlxcVillageIssueMember", this::issueLink);
        r.member(ISSUE + "setVillageIssue", this::releaseIssue);
        r.member(ISSUE + "updateVillageIssue", this::releaseIssue);
        r.member(ISSUE + "checkVillageIssue", this::checkIssue);
        r.member(ISSUE + "participantIssue", this::participate);
        r.member(ISSUE + "perfectVillageIssue", this::endIssue);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> find(String collection, String key, String value) {
        for (Map<String, Object> row : Store.list(collection)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> record, String key) {
        Object v = record.get(key);
        if (v == null) {
            v = new ArrayList<Map<String, Object>>();
            record.put(key, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** "a, b" (what the app sends for a list of uploaded urls) as rows of one field. */
    private static List<Map<String, Object>> urls(String joined, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String u : joined.split(",")) {
            if (!u.trim().isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(field, u.trim());
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- service guides ----

    /** A column's guides for all villages and the asked one, pinned first, newest first. */
    private Reply offices(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : Store.list("offices")) {
            if (str(o, "column").equals(req.param("column")) && str(o, "title").contains(req.param("title"))
                    && (str(o, "village_code").isEmpty() || str(o, "village_code").equals(req.param("villageCode")))) {
                all.add(map("id", str(o, "id"), "title", str(o, "title"), "modifyTime", str(o, "modifyTime"),
                        "reading", str(o, "reading"), "if_top", str(o, "if_top")));
            }
        }
        all.sort((a, b) -> {
            int top = str(b, "if_top").compareTo(str(a, "if_top"));
            return top != 0 ? top : str(b, "modifyTime").compareTo(str(a, "modifyTime"));
        });
        return Reply.ok("", page(all, req)).total(all.size());
    }

    /** A guide read once more, with its first three files and questions. */
    private Reply office(Req req) {
        Map<String, Object> o = find("offices", "id", req.param("id"));
        if (o == null) {
            return Reply.fail("2700", "指南不存在");
        }
        synchronized (Store.class) {
            o.put("reading", String.valueOf(Integer.parseInt("0" + str(o, "reading")) + 1));
        }
        List<Map<String, Object>> files = rows(o, "files");
        List<Map<String, Object>> questions = rows(o, "questions");
        return Reply.ok("", map("office", map("title", str(o, "title"), "content", str(o, "content"),
                        "modifyTime", str(o, "modifyTime"), "reading", str(o, "reading")),
                "officeFiles", files.subList(0, Math.min(3, files.size())),
                "question", questions.subList(0, Math.min(3, questions.size())),
                "shareTitle", str(o, "title"), "shareLink", str(o, "shareLink"), "sharePictureUrl", ""));
    }

    private Reply officeList(Req req, String what) {
        Map<String, Object> o = find("offices", "id", req.param("officeId"));
        if (o == null) {
            return Reply.fail("2700", "指南不存在");
        }
        List<Map<String, Object>> all = rows(o, what);
        return Reply.ok("", page(all, req)).total(all.size());
    }

    // ---- 说媒相亲 and the posts under it ----

    /** The words of the form's pickers by the codes it sends (its switch* tables), by field (target_ ones alike). */
    private static final Map<String, String[]> WORDS = new LinkedHashMap<>();

    static {
        WORDS.put("marital_status", new String[]{"", "单身", "离异（无小孩）", "离异（有小孩）", "丧偶"});
        WORDS.put("annual_income", new String[]{"", "10万以下", "10-15万", "15-20万", "20-30万", "30-50万", "50万以上"});
        WORDS.put("edu", new String[]{"", "小学及以下", "初中", "中专", "高中", "大专", "本科及以上"});
        WORDS.put("constellation", new String[]{"", "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"});
        WORDS.put("housing", new String[]{"", "商品房", "乡村住房", "租房"});
        WORDS.put("car_matching", new String[]{"", "私家车", "无车"});
    }

    private static String word(String field, String code) {
        String[] words = WORDS.get(field.replace("target_", ""));
        return code.matches("[1-9][0-9]?") && Integer.parseInt(code) < words.length ? words[Integer.parseInt(code)] : code;
    }

    private static Map<String, Object> marriageRow(Map<String, Object> m) {
        return map("marriage_code", str(m, "marriage_code"), "cover_pic", str(m, "cover_pic"), "nick_name", str(m, "nick_name"),
                "sex", str(m, "sex"), "age", str(m, "age"), "height", str(m, "height"), "weight", str(m, "weight"),
                "work_city_name", str(m, "work_city_name"), "work_area_name", str(m, "work_area_name"),
                "marital_status", word("marital_status", str(m, "marital_status")), "edu", word("edu", str(m, "edu")), "hobby", str(m, "hobby"),
                "occupation", str(m, "occupation"), "message", str(m, "message"));
    }

    /** Everyone's marriage records but the caller's own, newest first. */
    private Reply marriages(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : Store.list("marriages")) {
            if (!str(m, "member_id").equals(req.memberId())) {
                all.add(0, marriageRow(m));
            }
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply myMarriages(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : Store.list("marriages")) {
            if (str(m, "member_id").equals(req.memberId())) {
                all.add(0, marriageRow(m));
            }
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply marriage(Req req) {
        Map<String, Object> m = find("marriages", "marriage_code", req.param("marriage_code"));
        if (m == null) {
            return Reply.fail("2710", "征婚信息不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(m);
        info.remove("pic");
        for (String f : new String[]{"annual_income", "edu", "marital_status", "constellation", "housing", "car_matching",
                "target_marital_status", "target_annual_income", "target_housing", "target_car_matching"}) {
            info.put(f + "_string", word(f, str(m, f)));
        }
        return Reply.ok("", map("information", info, "pic", rows(m, "pic")));
    }

    /** A member's marriage record: new, or the own one changed (marriage_code given). */
    private Reply releaseMarriage(Req req) {
        for (String f : new String[]{"sex", "birth", "phone"}) {
            if (req.param(f).isEmpty()) {
                return Reply.fail("2711", "请完善征婚信息");
            }
        }
        synchronized (Store.class) {
            Map<String, Object> m;
            if (req.param("marriage_code").isEmpty()) {
                m = new LinkedHashMap<>();
                m.put("marriage_code", "M" + Store.nextId());
                Store.list("marriages").add(m);
            } else {
                m = find("marriages", "marriage_code", req.param("marriage_code"));
                if (m == null || !str(m, "member_id").equals(req.memberId())) {
                    return Reply.fail("2710", "征婚信息不存在");
                }
            }
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (!p.getKey().startsWith("m_") && !p.getKey().equals("addPic") && !p.getKey().equals("marriage_code")) {
                    m.put(p.getKey(), p.getValue());
                }
            }
            m.put("member_id", req.memberId());
            m.put("nick_name", str(req.member, "nick_name"));
            m.put("age", String.valueOf(Math.max(0, Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(req.param("birth").substring(0, 4)))));
            if (!req.param("addPic").isEmpty()) {
                m.put("pic", urls(req.param("addPic"), "pic_url"));
                m.put("cover_pic", str(rows(m, "pic").get(0), "pic_url"));
            }
            return Reply.ok("发布成功", str(m, "marriage_code"));
        }
    }

    private static Map<String, Object> paperRow(Map<String, Object> p, String viewer, boolean allComments) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : rows(p, "comments")) {
            if (allComments) {
                comments.add(map("informationcomment", map("comment_code", str(c, "comment_code"), "avatar", str(c, "avatar"),
                        "nick_name", str(c, "nick_name"), "create_time", str(c, "create_time"), "comment_content", str(c, "comment_content")),
                        "informationreply", rows(c, "replies")));
            } else {
                comments.add(map("nick_name", str(c, "nick_name"), "comment_content", str(c, "comment_content"),
                        "reply_content", "", "reply_nick_name", ""));
            }
        }
        return map("information", p.get("information"), "pic", rows(p, "pic"), "commentreply", comments,
                "is_like", rows(p, "likers").contains(map("member_id", viewer)) ? "1" : "0");
    }

    private Reply papers(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : Store.list("marriage_papers")) {
            all.add(0, paperRow(p, req.memberId(), false));
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply paper(Req req) {
        Map<String, Object> p = find("marriage_papers", "paper_code", req.param("paper_code"));
        return p == null ? Reply.fail("2720", "帖子不存在") : Reply.ok("", paperRow(p, req.memberId(), true));
    }

    /** A post needs a title and a text; pictures or one video are optional. */
    private Reply releasePaper(Req req) {
        if (req.param("title").trim().isEmpty() || req.param("content").trim().isEmpty()) {
            return Reply.fail("2721", "请填写标题和内容");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("paper_code", "P" + Store.nextId());
        p.put("member_id", req.memberId());
        p.put("information", map("paper_code", str(p, "paper_code"), "avatar", str(req.member, "avatar"),
                "nick_name", req.param("creater"), "create_time", now(), "city_name", str(req.member, "city_name"),
                "title", req.param("title"), "content", req.param("content"), "video_url", req.param("video_url"),
                "comment_reply_count", "0", "encourage_count", "0", "comment_count", "0", "share_count", "0"));
        p.put("pic", urls(req.param("addPic"), "pic_url"));
        synchronized (Store.class) {
            Store.list("marriage_papers").add(p);
        }
        return Reply.ok("发布成功");
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> p, String counter, int n) {
        Map<String, Object> info = (Map<String, Object>) p.get("information");
        info.put(counter, String.valueOf(Integer.parseInt("0" + str(info, counter)) + n));
    }

    /** A like, once per member. */
    private Reply like(Req req) {
        synchronized (Store.class) {
            Map<String, Object> p = find("marriage_papers", "paper_code", req.param("paper_code"));
            if (p == null) {
                return Reply.fail("2720", "帖子不存在");
            }
            Map<String, Object> me = map("member_id", req.memberId());
            if (rows(p, "likers").contains(me)) {
                return Reply.fail("2722", "您已经点过赞了");
            }
            rows(p, "likers").add(me);
            add(p, "encourage_count", 1);
            return Reply.ok("点赞成功");
        }
    }

    private Reply count(Req req, String counter) {
        synchronized (Store.class) {
            Map<String, Object> p = find("marriage_papers", "paper_code", req.param("paper_code"));
            if (p == null) {
                return Reply.fail("2720", "帖子不存在");
            }
            add(p, counter, 1);
            return Reply.ok("");
        }
    }

    private Reply comment(Req req) {
        if (req.param("comment_content").trim().isEmpty()) {
            return Reply.fail("2723", "请输入评论内容");
        }
        synchronized (Store.class) {
            Map<String, Object> p = find("marriage_papers", "paper_code", req.param("paper_code"));
            if (p == null) {
                return Reply.fail("2720", "帖子不存在");
            }
            rows(p, "comments").add(map("comment_code", "C" + Store.nextId(), "member_id", req.memberId(),
                    "avatar", req.param("avatar"), "nick_name", req.param("creater"), "create_time", now(),
                    "comment_content", req.param("comment_content")));
            add(p, "comment_count", 1);
            if (!str(p, "member_id").equals(req.memberId())) {
                HomeApi.notify(str(p, "member_id"), "4", req.param("creater") + "评论了你的帖子：" + req.param("comment_content"),
                        req.param("avatar"), "0", str(p, "paper_code"));
            }
            return Reply.ok("评论成功");
        }
    }

    private Reply reply(Req req) {
        if (req.param("reply_content").trim().isEmpty()) {
            return Reply.fail("2723", "请输入回复内容");
        }
        synchronized (Store.class) {
            Map<String, Object> p = find("marriage_papers", "paper_code", req.param("paper_code"));
            if (p != null) {
                for (Map<String, Object> c : rows(p, "comments")) {
                    if (str(c, "comment_code").equals(req.param("comment_code"))) {
                        rows(c, "replies").add(map("nick_name", req.param("creater"), "reply_content", req.param("reply_content")));
                        add(p, "comment_reply_count", 1);
                        return Reply.ok("回复成功");
                    }
                }
            }
            return Reply.fail("2724", "评论不存在");
        }
    }

    /** The letters on a record: all of them for its owner, the caller's own for anyone else. */
    private Reply letters(Req req) {
        Map<String, Object> m = find("marriages", "marriage_code", req.param("marriage_code"));
        if (m == null) {
            return Reply.fail("2710", "征婚信息不存在");
        }
        boolean owner = str(m, "member_id").equals(req.memberId());
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> l : Store.list("private_letters")) {
            if (str(l, "marriage_code").equals(str(m, "marriage_code")) && (owner || str(l, "propose_member_id").equals(req.memberId()))) {
                all.add(0, l);
            }
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply writeLetter(Req req) {
        Map<String, Object> m = find("marriages", "marriage_code", req.param("marriage_code"));
        if (m == null) {
            return Reply.fail("2710", "征婚信息不存在");
        }
        if (str(m, "member_id").equals(req.memberId())) {
            return Reply.fail("2725", "不能给自己留言");
        }
        if (req.param("propose_content").trim().isEmpty()) {
            return Reply.fail("2723", "请输入留言内容");
        }
        Map<String, Object> l = map("private_code", "PL" + Store.nextId(), "marriage_code", str(m, "marriage_code"),
                "marriage_member_id", str(m, "member_id"), "marriage_nick_name", str(m, "nick_name"), "marriage_content", "",
                "marriage_time", "", "propose_member_id", req.memberId(), "propose_nick_name", req.param("creater"),
                "propose_content", req.param("propose_content"), "propose_time", now());
        synchronized (Store.class) {
            Store.list("private_letters").add(l);
        }
        HomeApi.notify(str(m, "member_id"), "4", req.param("creater") + "给你留言：" + req.param("propose_content"),
                req.param("avatar"), "0", str(m, "marriage_code"));
        return Reply.ok("留言成功");
    }

    /** The record's owner answers a letter once. */
    private Reply answerLetter(Req req) {
        synchronized (Store.class) {
            Map<String, Object> l = find("private_letters", "private_code", req.param("private_code"));
            if (l == null || !str(l, "marriage_member_id").equals(req.memberId())) {
                return Reply.fail("2726", "留言不存在");
            }
            if (req.param("marriage_content").trim().isEmpty()) {
                return Reply.fail("2723", "请输入回复内容");
            }
            l.put("marriage_content", req.param("marriage_content"));
            l.put("marriage_time", now());
            return Reply.ok("回复成功");
        }
    }

    // ---- village rules and card ----

    /** An official of the village releases its rule; it becomes the newest. */
    private Reply releaseRule(Req req) {
        if (!OfficialApi.isOfficial(req.member) || !str(req.member, "village_code").equals(req.param("village_code"))) {
            return Reply.fail("2730", "仅本村管理员可发布村规民约");
        }
        if (req.param("title").trim().isEmpty() || req.param("content").trim().isEmpty()) {
            return Reply.fail("2731", "请填写标题和内容");
        }
        String link = "https://www.villageapp.example/statute/" + req.param("village_code") + "-" + Store.nextId() + ".html";
        Map<String, Object> s = map("village_code", req.param("village_code"), "shareTitle", req.param("title"), "shareLink", link,
                "sharePictureUrl", "", "shareContent", req.param("title"), "localLink", link,
                "mlxcVillageStatute", map("title", req.param("title"), "content", req.param("content"), "creater", req.param("creater"),
                        "effect_time", req.param("effect_time"), "remark_explain", req.param("remark_explain"),
                        "publish_organization", req.param("publish_organization")));
        synchronized (Store.class) {
            Store.list("village_statutes").add(s);
        }
        return Reply.ok("发布成功");
    }

    private Reply card(Req req) {
        Map<String, Object> c = find("village_cards", "villageCode", req.param("villageCode"));
        return c == null ? Reply.ok("", new ArrayList<>()) : Reply.ok("", c);
    }

    // ---- 一事一议 ----

    private static Map<String, Object> issueRow(Map<String, Object> i) {
        return map("mlxcVillageIssue", map("issue_code", str(i, "issue_code"), "issue_address", str(i, "issue_address"),
                "issue_applicant", str(i, "issue_applicant"), "issue_time", str(i, "issue_time"), "modify_time", str(i, "modify_time"),
                "reading", str(i, "reading"), "title", str(i, "title"), "issue_state", str(i, "issue_state")),
                "mlxcVillageIssuePics", rows(i, "pics"));
    }

    private static Reply issues(Req req, java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> i : Store.list("village_issues")) {
            if (which.test(i)) {
                all.add(0, issueRow(i));
            }
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    /** The village's items past review (进行中, 已完结). */
    private Reply villageIssues(Req req) {
        return issues(req, i -> str(i, "village_code").equals(req.param("village_code"))
                && (str(i, "issue_state").equals("1") || str(i, "issue_state").equals("3")));
    }

    /** What the caller promoted or was invited to. */
    private Reply myIssues(Req req) {
        return issues(req, i -> str(i, "issue_promoter_member_id").equals(req.memberId())
                || Arrays.asList(str(i, "member_ids").split(",\\s*")).contains(req.memberId()));
    }

    /** The village's items waiting for review, for its officials. */
    private Reply issuesToCheck(Req req) {
        if (!str(req.member, "village_code").equals(req.param("village_code"))) {
            return Reply.fail("2740", "无权查看");
        }
        return issues(req, i -> str(i, "village_code").equals(req.param("village_code")) && str(i, "issue_state").equals("0"));
    }

    private Reply issue(Req req) {
        Map<String, Object> i = find("village_issues", "issue_code", req.param("issue_code"));
        if (i == null) {
            return Reply.fail("2741", "议事不存在");
        }
        synchronized (Store.class) {
            i.put("reading", String.valueOf(Integer.parseInt("0" + str(i, "reading")) + 1));
        }
        int joined = 0;
        for (Object v : ((Map<?, ?>) i.computeIfAbsent("participants", k -> new LinkedHashMap<>())).values()) {
            joined += "1".equals(v) ? 1 : 0;
        }
        Map<String, Object> issue = new LinkedHashMap<>();
        for (String f : new String[]{"title", "issue_time", "issue_address", "issue_applicant", "content", "modify_time", "reading",
                "issue_state", "issue_promoter_member_id", "issue_reject_reason", "issue_remark"}) {
            issue.put(f, str(i, f));
        }
        issue.put("issue_participant_number", String.valueOf(joined));
        return Reply.ok("", map("villageIssue", issue, "villageIssuePic", rows(i, "pics"), "villageIssueRemarkPic", rows(i, "remark_pics")));
    }

    /** Whether the caller promoted the item and whether they said they take part. */
    @SuppressWarnings("unchecked")
    private Reply issueLink(Req req) {
        Map<String, Object> i = find("village_issues", "issue_code", req.param("issue_code"));
        if (i == null) {
            return Reply.fail("2741", "议事不存在");
        }
        Map<String, Object> parts = (Map<String, Object>) i.computeIfAbsent("participants", k -> new LinkedHashMap<>());
        return Reply.ok("", map("if_applicant", str(i, "issue_promoter_member_id").equals(req.memberId()) ? "1" : "0",
                "if_participate", parts.containsKey(req.memberId()) ? str(parts, req.memberId()) : ""));
    }

    /** A villager of the village proposes an item (a manager's goes straight to 进行中); or the promoter edits one, for review again. */
    private Reply releaseIssue(Req req) {
        if (req.param("title").trim().isEmpty()) {
            return Reply.fail("2742", "请输入议事标题");
        }
        synchronized (Store.class) {
            Map<String, Object> i;
            if (req.param("issue_code").isEmpty()) {
                if (!"2".equals(str(req.member, "status")) || !str(req.member, "village_code").equals(req.param("village_code"))) {
                    return Reply.fail("2743", "请先实名认证加入本村");
                }
                i = new LinkedHashMap<>();
                i.put("issue_code", "I" + Store.nextId());
                i.put("issue_state", "1".equals(req.param("if_manager")) ? "1" : "0");
                i.put("reading", "0");
                Store.list("village_issues").add(i);
            } else {
                i = find("village_issues", "issue_code", req.param("issue_code"));
                if (i == null || !str(i, "issue_promoter_member_id").equals(req.memberId())) {
                    return Reply.fail("2741", "议事不存在");
                }
                i.put("issue_state", "0");
            }
            for (String f : new String[]{"village_code", "village_name", "title", "content", "issue_time", "issue_address",
                    "issue_promoter", "issue_applicant", "member_ids"}) {
                i.put(f, req.param(f));
            }
            i.put("issue_promoter_member_id", req.memberId());
            i.put("issue_reject_reason", "");
            i.put("modify_time", now());
            if (!req.param("data").isEmpty()) {
                i.put("pics", urls(req.param("data"), "village_issue_pic"));
            }
            return Reply.ok("发布成功");
        }
    }

    /** An official of the village passes (1) or rejects (2, with a reason) an item under review. */
    private Reply checkIssue(Req req) {
        synchronized (Store.class) {
            Map<String, Object> i = find("village_issues", "issue_code", req.param("issue_code"));
            if (i == null) {
                return Reply.fail("2741", "议事不存在");
            }
            if (!str(req.member, "village_code").equals(str(i, "village_code")) || !str(i, "issue_state").equals("0")) {
                return Reply.fail("2744", "该议事不可审核");
            }
            String state = req.param("issue_state");
            if (state.equals("2") && req.param("issue_reject_reason").trim().isEmpty()) {
                return Reply.fail("2745", "请输入驳回理由");
            }
            if (!state.equals("1") && !state.equals("2")) {
                return Reply.fail("2746", "审核状态错误");
            }
            i.put("issue_state", state);
            i.put("issue_reject_reason", req.param("issue_reject_reason"));
            i.put("modify_time", now());
            HomeApi.notify(str(i, "issue_promoter_member_id"), "3",
                    "您发起的一事一议“" + str(i, "title") + "”" + (state.equals("1") ? "已通过审核" : "被驳回：" + req.param("issue_reject_reason")),
                    "", "0", str(i, "issue_code"));
            return Reply.ok("操作成功");
        }
    }

    /** A villager says whether they take part ("1") or not ("0") while the item is under way. */
    @SuppressWarnings("unchecked")
    private Reply participate(Req req) {
        synchronized (Store.class) {
            Map<String, Object> i = find("village_issues", "issue_code", req.param("issue_code"));
            if (i == null || !str(i, "issue_state").equals("1")) {
                return Reply.fail("2747", "该议事不在进行中");
            }
            ((Map<String, Object>) i.computeIfAbsent("participants", k -> new LinkedHashMap<>()))
                    .put(req.memberId(), req.param("if_participate").equals("1") ? "1" : "0");
            return Reply.ok("操作成功");
        }
    }

    /** The promoter ends an item under way with a result text and pictures. */
    private Reply endIssue(Req req) {
        synchronized (Store.class) {
            Map<String, Object> i = find("village_issues", "issue_code", req.param("issue_code"));
            if (i == null || !str(i, "issue_promoter_member_id").equals(req.memberId()) || !str(i, "issue_state").equals("1")) {
                return Reply.fail("2748", "该议事不可结束");
            }
            if (req.param("issue_remark").trim().isEmpty()) {
                return Reply.fail("2749", "请输入议事结果");
            }
            i.put("issue_remark", req.param("issue_remark"));
            i.put("remark_pics", urls(req.param("data"), "village_issue_remark_pic"));
            i.put("issue_state", "3");
            i.put("modify_time", now());
            return Reply.ok("操作成功");
        }
    }
}
