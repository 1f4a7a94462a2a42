package com.zalnovan.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Leisure topics and the life tab. Collections:
 * <ul>
 * <li>"leisure_topics": the PK topics (id, title, content, flag1, flag2, share texts); the newest is
 * on top; "leisure_votes" holds each member's side (topicId, member_id, support "0" = flag1, "1" = flag2);</li>
 * <li>"leisure_subjects": posts (id, member_id, type 1..6, title, content, createTime, readCount,
 * shareCount, files [{fileUrl, fileType}], likes [member ids]);</li>
 * <li>"leisure_comments": comments (id, subjectId or topicId, member_id, commentContent, createTime, likes);</li>
 * <li>"leisure_replies": replies to a comment (id, commentId, member_id, replyContent, createTime, likes).</li>
 * </ul>
 * Member calls (likes, votes, posts, comments, replies) need the caller's live token, and the
 * member_id sent must be the caller's.
 */
final class LeisureApi implements Api {

    private static final String V = "mlxc_village_app/";
    private static final String[] TYPES = {"热门", "情感婚姻", "农业知识", "惠农政策", "创业致富", "生活常识", "其他问题"};

    @Override
    public void routes(Routes r) {
        for (String p : new String[]{V, "village_app/"}) {
            r.open(p + "topic/getTopTopic", this::topTopic);
            r.open(p + "topic/getTopicCommentListV2", this::topicComments);
            r.open(p + "topic/getTopicCommentDetail", this::comment);
            r.open(p + "topic/getTopicReplyListByIdV2", this::replies);
            r.member(p + "topic/setTopicSupport", this::vote);
            r.member(p + "topic/setTopicCommentLevelOne", req -> addComment(req, "topicId"));
            r.member(p + "topic/setTopicCommentLevelTwo", this::addReply);
            r.member(p + "topic/setCommentLikeLevelOne", req -> like(req, "leisure_comments", "commentId"));
            r.member(p + "topic/setCommentLikeLevelTwo", req -> like(req, "leisure_replies", "replyId"));

            r.open(p + "subject/getSubjectListV2", this::subjects);
            r.open(p + "subject/getSubjectByIdV2", this::subject);
            r.open(p + "subject/getSubjectByTitle", this::search);
            r.open(p + "subject/getSubjectByType", this::sameType);
            r.open(p + "subject/getSubjectCommentListV2", this::subjectComments);
            r.open(p + "subject/getSubjectReplyListV2", this::replies);
            r.member(p + "subject/getCommentByMemberId", this::myComments);
            r.member(p + "subject/getSubjectByMemberId", this::mySubjects);
            r.member(p + "subject/setSubject", this::addSubject);
            r.member(p + "subject/setSubjectComment", req -> addComment(req, "subjectId"));
            r.member(p + "subject/setSubjectReply", this::addReply);
            r.member(p + "subject/setSubjectLike", req -> like(req, "leisure_subjects", "subjectId"));
            r.member(p + "subject/setSubjectCommentLike", req -> like(req, "leisure_comments", "commentId"));
            r.member(p + "subject/setSubjectReplyLike", req -> like(req, "leisure_replies", "replyId"));
            r.member(p + "subject/editSubjectShareCount", this::shared);
        }
        // the life tab: headlines as the home page lists them, and three courses to learn
        r.open("app_boss_api/information/getInformationListAddPic",
                req -> BackendStandIn.ROUTES.find(req.host, "mlxc_boss_api/information/getInformationListAddPic").handler.handle(req));
        r.open("app_boss_api/information/setInformationReadingCount",
                req -> BackendStandIn.ROUTES.find(req.host, "mlxc_boss_api/information/setInformationReadingCount").handler.handle(req));
        r.open("mlxc_boss_api/boss/getStudySomeCourseList", this::courses);
    }

    // ---- helpers ----

    private static String str(Map<String, Object> row, String key) {
        return HomeApi.str(row, key);
    }

    private static Map<String, Object> find(String collection, String id) {
        for (Map<String, Object> row : Store.list(collection)) {
            if (str(row, "id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likes(Map<String, Object> row) {
        Object likes = row.get("likes");
        if (!(likes instanceof List)) {
            likes = new ArrayList<>();
            row.put("likes", likes);
        }
        return (List<Object>) likes;
    }

    private static boolean liked(Map<String, Object> row, String memberId) {
        return !memberId.isEmpty() && likes(row).contains(memberId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Newest first: rows are kept in the order they were made. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    private static int count(String collection, String key, String id) {
        int n = 0;
        for (Map<String, Object> row : Store.list(collection)) {
            if (str(row, key).equals(id)) {
                n++;
            }
        }
        return n;
    }

    /** The author as the beans' personDetail reads it. */
    private static Map<String, Object> person(String memberId) {
        Map<String, Object> m = Store.member(memberId);
        Map<String, Object> p = new LinkedHashMap<>();
        String name = m == null ? "" : str(m, "nick_name").isEmpty() ? str(m, "real_name") : str(m, "nick_name");
        p.put("name", name.isEmpty() && m != null ? str(m, "phone") : name);
        p.put("avaitor", m == null ? "" : str(m, "avatar"));
        p.put("cityName", m == null ? "" : str(m, "city_name"));
        p.put("areaName", m == null ? "" : str(m, "area_name"));
        p.put("streetName", m == null ? "" : str(m, "street_name"));
        p.put("villageName", m == null ? "" : str(m, "village_name"));
        return p;
    }

    /** Member calls act for the caller only. */
    private static Reply notCaller(Req req) {
        return req.param("member_id").equals(req.memberId()) ? null : Reply.fail("2400", "请先登录");
    }

    private static String typeChar(String type) {
        try {
            return TYPES[Integer.parseInt(type)];
        } catch (RuntimeException e) {
            return TYPES[6];
        }
    }

    // ---- PK topic ----

    private Map<String, Object> topicRow(Map<String, Object> t) {
        Map<String, Object> row = new LinkedHashMap<>(t);
        int support = 0;
        int unsupport = 0;
        for (Map<String, Object> v : Store.list("leisure_votes")) {
            if (str(v, "topicId").equals(str(t, "id"))) {
                if (str(v, "support").equals("0")) {
                    support++;
                } else {
                    unsupport++;
                }
            }
        }
        row.put("support", String.valueOf(support));
        row.put("unsupport", String.valueOf(unsupport));
        return row;
    }

    private Reply topTopic(Req req) {
        List<Map<String, Object>> topics = Store.list("leisure_topics");
        if (topics.isEmpty()) {
            return Reply.ok("");
        }
        return Reply.ok("", topicRow(topics.get(topics.size() - 1)));
    }

    private Reply vote(Req req) {
        Reply no = notCaller(req);
        if (no != null) {
            return no;
        }
        String side = req.param("support");
        if (find("leisure_topics", req.param("topicId")) == null || !(side.equals("0") || side.equals("1"))) {
            return Reply.fail("2500", "话题不存在");
        }
        synchronized (Store.class) {
            for (Map<String, Object> v : Store.list("leisure_votes")) {
                if (str(v, "topicId").equals(req.param("topicId")) && str(v, "member_id").equals(req.memberId())) {
                    return Reply.fail("2501", "您已经投过票了");
                }
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("topicId", req.param("topicId"));
            v.put("member_id", req.memberId());
            v.put("support", side);
            Store.list("leisure_votes").add(v);
        }
        return Reply.ok("投票成功");
    }

    /** The top topic's comments, each with its first replies. */
    private Reply topicComments(Req req) {
        List<Map<String, Object>> topics = Store.list("leisure_topics");
        String topicId = topics.isEmpty() ? "" : str(topics.get(topics.size() - 1), "id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(Store.list("leisure_comments"))) {
            if (str(c, "topicId").equals(topicId)) {
                Map<String, Object> row = commentRow(c, req.param("member_id"));
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> r : Store.list("leisure_replies")) {
                    if (str(r, "commentId").equals(str(c, "id"))) {
                        Map<String, Object> reply = new LinkedHashMap<>();
                        reply.put("memberId", str(r, "member_id"));
                        reply.put("name", person(str(r, "member_id")).get("name"));
                        reply.put("replyContent", str(r, "replyContent"));
                        replies.add(reply);
                    }
                }
                row.put("replyDetailList", replies);
                out.add(row);
            }
        }
        return Reply.ok("", HomeApi.page(out, req)).total(out.size());
    }

    private Map<String, Object> commentRow(Map<String, Object> c, String memberId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", str(c, "id"));
        row.put("personDetail", person(str(c, "member_id")));
        row.put("commentContent", str(c, "commentContent"));
        row.put("createTime", str(c, "createTime"));
        row.put("likeCount", String.valueOf(likes(c).size()));
        row.put("is_like", liked(c, memberId) ? "1" : "0");
        row.put("commentCount", String.valueOf(count("leisure_replies", "commentId", str(c, "id"))));
        return row;
    }

    private Reply comment(Req req) {
        Map<String, Object> c = find("leisure_comments", req.param("commentId"));
        return c == null ? Reply.fail("2500", "评论不存在") : Reply.ok("", commentRow(c, req.param("member_id")));
    }

    private Reply replies(Req req) {
        String commentId = req.param("commentId").isEmpty() ? req.param("id") : req.param("commentId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(Store.list("leisure_replies"))) {
            if (str(r, "commentId").equals(commentId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(r, "id"));
                row.put("personDetail", person(str(r, "member_id")));
                row.put("replyContent", str(r, "replyContent"));
                row.put("createTime", str(r, "createTime"));
                row.put("likeCount", String.valueOf(likes(r).size()));
                row.put("is_like", liked(r, req.param("member_id")) ? "1" : "0");
                row.put("commentCount", "0");
                out.add(row);
            }
        }
        return Reply.ok("", HomeApi.page(out, req)).total(out.size());
    }

    /** A comment on a post (subjectId) or on the PK topic (topicId). */
    private Reply addComment(Req req, String on) {
        Reply no = notCaller(req);
        if (no != null) {
            return no;
        }
        String content = req.param("commentContent").trim();
        if (content.isEmpty()) {
            return Reply.fail("2502", "请输入评论内容");
        }
        if (find(on.equals("topicId") ? "leisure_topics" : "leisure_subjects", req.param(on)) == null) {
            return Reply.fail("2500", "话题不存在");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", Store.nextId());
        c.put(on, req.param(on));
        c.put("member_id", req.memberId());
        c.put("commentContent", content);
        c.put("createTime", now());
        c.put("likes", new ArrayList<>());
        Store.list("leisure_comments").add(c);
        return Reply.ok("评论成功");
    }

    private Reply addReply(Req req) {
        Reply no = notCaller(req);
        if (no != null) {
            return no;
        }
        String content = req.param("replyContent").trim();
        if (content.isEmpty()) {
            return Reply.fail("2502", "请输入回复内容");
        }
        if (find("leisure_comments", req.param("commentId")) == null) {
            return Reply.fail("2500", "评论不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", Store.nextId());
        r.put("commentId", req.param("commentId"));
        r.put("member_id", req.memberId());
        r.put("replyContent", content);
        r.put("createTime", now());
        r.put("likes", new ArrayList<>());
        Store.list("leisure_replies").add(r);
        return Reply.ok("回复成功");
    }

    /** A like toggles: a second like by the same member takes it back. */
    private Reply like(Req req, String collection, String idParam) {
        Reply no = notCaller(req);
        if (no != null) {
            return no;
        }
        synchronized (Store.class) {
            Map<String, Object> row = find(collection, req.param(idParam));
            if (row == null) {
                return Reply.fail("2500", "内容不存在");
            }
            if (likes(row).remove(req.memberId())) {
                return Reply.ok("取消点赞");
            }
            likes(row).add(req.memberId());
            return Reply.ok("点赞成功");
        }
    }

    // ---- posts ----

    private Map<String, Object> subjectRow(Map<String, Object> s, String memberId) {
        Map<String, Object> e = new LinkedHashMap<>();
        String id = str(s, "id");
        e.put("id", id);
        e.put("type", str(s, "type"));
        e.put("typeChar", typeChar(str(s, "type")));
        e.put("title", str(s, "title"));
        e.put("content", str(s, "content"));
        e.put("createTime", str(s, "createTime"));
        e.put("readCount", str(s, "readCount").isEmpty() ? "0" : str(s, "readCount"));
        e.put("shareCount", str(s, "shareCount").isEmpty() ? "0" : str(s, "shareCount"));
        e.put("likeCount", String.valueOf(likes(s).size()));
        e.put("commentCount", String.valueOf(count("leisure_comments", "subjectId", id)));
        e.put("is_like", liked(s, memberId) ? "1" : "0");
        e.put("shareTitle", str(s, "title"));
        e.put("shareContent", str(s, "content"));
        e.put("shareLink", "https://www.villageapp.example/share/subject/" + id + ".html");
        e.put("sharePictureUrl", "");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("subjectEntity", e);
        row.put("personDetail", person(str(s, "member_id")));
        Object files = s.get("files");
        row.put("subjectFileList", files instanceof List ? files : new ArrayList<>());
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("commentCount", String.valueOf(count("leisure_comments", "member_id", memberId)));
        mine.put("subjectCount", String.valueOf(count("leisure_subjects", "member_id", memberId)));
        row.put("myCount", mine);
        return row;
    }

    /** Type 0 (热门) lists every post, most liked and commented first; 1..6 one kind, newest first. */
    private Reply subjects(Req req) {
        String type = req.param("type");
        String memberId = req.param("member_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : newestFirst(Store.list("leisure_subjects"))) {
            if (type.isEmpty() || type.equals("0") || str(s, "type").equals(type)) {
                rows.add(s);
            }
        }
        if (type.isEmpty() || type.equals("0")) {
            rows.sort((a, b) -> (likes(b).size() + count("leisure_comments", "subjectId", str(b, "id")))
                    - (likes(a).size() + count("leisure_comments", "subjectId", str(a, "id"))));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : HomeApi.page(rows, req)) {
            out.add(subjectRow(s, memberId));
        }
        return Reply.ok("", out).total(rows.size());
    }

    private Reply subject(Req req) {
        Map<String, Object> s = find("leisure_subjects", req.param("id"));
        return s == null ? Reply.fail("2500", "话题不存在") : Reply.ok("", subjectRow(s, req.param("member_id")));
    }

    private static Map<String, Object> titleRow(Map<String, Object> s) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", str(s, "id"));
        row.put("type", str(s, "type"));
        row.put("typeChar", typeChar(str(s, "type")));
        row.put("title", str(s, "title"));
        row.put("createTime", str(s, "createTime"));
        row.put("commentCount", String.valueOf(count("leisure_comments", "subjectId", str(s, "id"))));
        return row;
    }

    private Reply search(Req req) {
        String title = req.param("title").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : newestFirst(Store.list("leisure_subjects"))) {
            if (!title.isEmpty() && str(s, "title").contains(title)) {
                out.add(titleRow(s));
            }
        }
        return Reply.ok("", HomeApi.page(out, req)).total(out.size());
    }

    /** Other posts of the same kind as the one being read. */
    private Reply sameType(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : newestFirst(Store.list("leisure_subjects"))) {
            if (str(s, "type").equals(req.param("type")) && !str(s, "id").equals(req.param("subjectId"))) {
                out.add(titleRow(s));
            }
        }
        return Reply.ok("", out.subList(0, Math.min(3, out.size())));
    }

    /** Sort "1" by time (newest first), "0" by likes. */
    private Reply subjectComments(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(Store.list("leisure_comments"))) {
            if (str(c, "subjectId").equals(req.param("id"))) {
                rows.add(c);
            }
        }
        if (req.param("sort").equals("0")) {
            rows.sort((a, b) -> likes(b).size() - likes(a).size());
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : HomeApi.page(rows, req)) {
            out.add(commentRow(c, req.param("member_id")));
        }
        return Reply.ok("", out).total(rows.size());
    }

    private Reply myComments(Req req) {
        Map<String, Map<String, Object>> bySubject = new LinkedHashMap<>();
        for (Map<String, Object> c : newestFirst(Store.list("leisure_comments"))) {
            Map<String, Object> s = find("leisure_subjects", str(c, "subjectId"));
            if (s == null || !str(c, "member_id").equals(req.memberId())) {
                continue;
            }
            Map<String, Object> row = bySubject.get(str(s, "id"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("subjectEntity", titleRow(s));
                row.put("commentList", new ArrayList<Map<String, Object>>());
                bySubject.put(str(s, "id"), row);
            }
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("personDetail", person(req.memberId()));
            mine.put("createTime", str(c, "createTime"));
            mine.put("commentContent", str(c, "commentContent"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) row.get("commentList");
            list.add(mine);
        }
        List<Map<String, Object>> out = new ArrayList<>(bySubject.values());
        return Reply.ok("", HomeApi.page(out, req)).total(out.size());
    }

    private Reply mySubjects(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : newestFirst(Store.list("leisure_subjects"))) {
            if (str(s, "member_id").equals(req.memberId())) {
                out.add(titleRow(s));
            }
        }
        return Reply.ok("", HomeApi.page(out, req)).total(out.size());
    }

    /** A new post: a title and a kind 1..6 are required; fileType 1 pictures, 2 a video, in picUrls. */
    private Reply addSubject(Req req) {
        Reply no = notCaller(req);
        if (no != null) {
            return no;
        }
        String title = req.param("title").trim();
        if (title.isEmpty()) {
            return Reply.fail("2502", "请输入您的话题");
        }
        int type;
        try {
            type = Integer.parseInt(req.param("type"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 6) {
            return Reply.fail("2502", "请选择问题分类");
        }
        List<Map<String, Object>> files = new ArrayList<>();
        String fileType = req.param("fileType");
        if (fileType.equals("1") || fileType.equals("2")) {
            for (String url : req.param("picUrls").split(",")) {
                if (!url.trim().isEmpty()) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("fileUrl", url.trim());
                    f.put("fileType", fileType);
                    files.add(f);
                }
            }
        }
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", Store.nextId());
        s.put("member_id", req.memberId());
        s.put("type", String.valueOf(type));
        s.put("title", title);
        s.put("content", req.param("content"));
        s.put("createTime", now());
        s.put("readCount", "0");
        s.put("shareCount", "0");
        s.put("files", files);
        s.put("likes", new ArrayList<>());
        Store.list("leisure_subjects").add(s);
        return Reply.ok("发布成功");
    }

    private Reply shared(Req req) {
        synchronized (Store.class) {
            Map<String, Object> s = find("leisure_subjects", req.param("id"));
            if (s == null) {
                return Reply.fail("2500", "话题不存在");
            }
            String n = str(s, "shareCount");
            s.put("shareCount", String.valueOf((n.isEmpty() ? 0 : Integer.parseInt(n)) + 1));
        }
        return Reply.ok("");
    }

    // ---- life tab ----

    private Reply courses(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.list("college_courses")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("img", str(c, "main_src"));
            row.put("name", str(c, "name"));
            row.put("slogan", str(c, "slogan"));
            out.add(row);
        }
        return Reply.ok("", out);
    }
}
