package com.zalnovan.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The college (College_Url.COLLEGE_BASE and the other hosts the college screens name; every path
 * under "api/"). Catalog calls are open and read the seed's college_categories, college_courses
 * (with their videos, lessons and wares) and college_comments. A member logs in to the college with
 * the app's live m_token_id (auth/loginByMemberId) and then sends "Authorization: Bearer
 * access_token" on the study, order and message calls (else 2400). Orders start unpaid, and stay
 * so: no payment platform can confirm one here (the billing stand-ins answer unpaid) unless a test
 * gives the platform's notice (paidByPlatform). A course is open to a member when it is free
 * (pay_sort 0) or its order is Paid. Offline courses take a
 * contact whose phone is confirmed by an SMS code (module 10). Orders leave "课堂提醒" messages.
 * College answers carry data as an object (or list) of its own, not the app's list envelope.
 */
public final class CollegeApi implements Api {

    private static final int COURSE_PAGE = 10;
    private static final int ORDER_PAGE = 20;

    private final Map<String, Integer> userByMember = new HashMap<>();
    private final Map<Integer, String> memberByUser = new HashMap<>();
    private final Map<String, Integer> userByToken = new HashMap<>();
    /** user_id -> {name, mobile} of the offline-course contact. */
    private final Map<Integer, String[]> contacts = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /** "user_id:video_id" -> seconds played. */
    private final Map<String, Integer> played = new HashMap<>();
    private int nextUser;
    private int nextOrder;
    private int nextMessage;
    /** The copy that serves (BackendStandIn.APIS holds one). */
    private static CollegeApi serving;

    CollegeApi() {
        serving = this;
    }

    /**
     * For tests only: the payment platform's notice that this order was paid, the one thing that
     * makes an order Paid (no platform is reachable here). Reaches the serving copy across class
     * loaders, as BackendStandIn.lastSmsCode does.
     */
    public static void paidByPlatform(String orderNo) throws Exception {
        Class<?> owner = (Class<?>) System.getProperties().get("standin.owner");
        if (owner == null || owner == BackendStandIn.class) {
            serving.paid(orderNo);
        } else {
            owner.getClassLoader().loadClass(CollegeApi.class.getName()).getMethod("paidByPlatform", String.class)
                    .invoke(null, orderNo);
        }
    }

    private synchronized void paid(String orderNo) {
        for (Map<String, Object> o : orders) {
            if (orderNo.equals(o.get("order_no")) && "UnPay".equals(o.get("status"))) {
                o.put("status", "Paid");
                o.put("pay_time", now());
                message(num(o.get("user_id")), 0, "报名成功", "您已成功报名《" + course(String.valueOf(o.get("course_id"))).get("name") + "》");
                return;
            }
        }
        throw new IllegalArgumentException("no unpaid order " + orderNo);
    }

    @Override
    public void routes(Routes r) {
        r.member("api/auth/loginByMemberId", this::login);
        r.open("api/auth/logout", this::logout);
        r.open("api/sms/getSms", this::sms);
        r.open("api/edu/getCourseCategoryList", req -> data("", Store.list("college_categories")));
        r.open("api/edu/getCourseList", this::courses);
        r.open("api/edu/getCourseDetail", this::detail);
        r.open("api/edu/getCourseCommentList", this::comments);
        r.open("api/study/getSingleCourseVideoList", req -> videoList(req, false));
        r.open("api/study/getSeriesCourseVideoList", req -> videoList(req, true));
        r.open("api/study/getSingleCourseWareList", this::wares);
        r.open("api/study/getSeriesCourseWareList", this::wares);
        r.open("api/study/getCourseVideoDetail", this::video);
        r.open("api/study/setUpdateVideoPlayRecord", this::playRecord);
        r.open("api/study/setCoursesComment", this::addComment);
        r.open("api/study/getCourseList", this::myCourses);
        r.open("api/order/getCreateOrderInfo", this::createOrderInfo);
        r.open("api/order/setOfflineCourseContactInfo", this::setContact);
        r.open("api/order/setCreateCourseOrder", this::createOrder);
        r.open("api/study/getOrderPlatformPayStatus", this::payStatus);
        r.open("api/study/getJoinCourseResultInfo", this::result);
        r.open("api/study/getOfflineCourseInviteCardInfo", this::inviteCard);
        r.open("api/study/checkPayAndGetPaymentList", this::paymentList);
        r.open("api/study/doPaySelectOrder", this::selectPayment);
        r.open("api/study/getOrderList", this::orderList);
        r.open("api/study/getStudyOrderDetail", this::orderDetail);
        r.open("api/study/setCancelOrder", this::cancel);
        r.open("api/study/setDeleteOrder", this::delete);
        r.open("api/study/getMessageList", this::messageList);
        r.open("api/study/showMessageDetail", this::readMessage);
        r.open("api/study/setMessageListAllRead", this::readAll);
        r.open("api/edu/getUnReadMessageNumber", this::unread);
    }

    // ---- login ----

    /** Only the member whose token came with the call; one college user per member, a new token each time. */
    private synchronized Reply login(Req req) {
        if (!req.param("member_id").equals(req.memberId())) {
            return Reply.fail("2401", "账号信息不符");
        }
        Integer user = userByMember.get(req.memberId());
        if (user == null) {
            user = ++nextUser;
            userByMember.put(req.memberId(), user);
            memberByUser.put(user, req.memberId());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, user);
        return data("登录成功", map("user_id", user, "token", map("access_token", token, "token_type", "Bearer")));
    }

    private synchronized Reply logout(Req req) {
        userByToken.remove(bearer(req));
        return Reply.ok("退出成功");
    }

    private static String bearer(Req req) {
        String h = req.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : "";
    }

    /** The college user of the call's access token, or null. */
    private synchronized Integer user(Req req) {
        return userByToken.get(bearer(req));
    }

    private static Reply loginFirst() {
        return Reply.fail("2400", "请先登录");
    }

    private Reply sms(Req req) {
        String phone = req.param("phone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("2302", "手机号码错误");
        }
        return data("验证码已发送", map("sms_code", Integer.parseInt(Store.sendSms(phone, req.param("module")))));
    }

    // ---- catalog ----

    /** type 0: every course; otherwise those of cat_id. */
    private Reply courses(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : Store.list("college_courses")) {
            if (req.param("type").equals("0") || num(c.get("cat_id")) == num(req.param("cat_id"))) {
                found.add(map("id", num(c.get("id")), "name", c.get("name"), "slogan", c.get("slogan"),
                        "main_src", c.get("main_src"), "course_type", num(c.get("course_type")), "pay_sort", num(c.get("pay_sort"))));
            }
        }
        return data("", map("list", page(found, req.param("page"), COURSE_PAGE)));
    }

    private synchronized Reply detail(Req req) {
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        int id = num(c.get("id"));
        boolean offline = num(c.get("course_type")) == 2;
        Integer user = userByToken.get(bearer(req));
        Map<String, Object> order = user == null ? null : liveOrder(user, id);
        String status = "0";
        String msg = "";
        if (order != null && "Paid".equals(order.get("status"))) {
            status = "6";
            msg = offline ? "您已报名该课程" : "您已购买该课程";
        } else if (order != null) {
            status = "5";
            msg = "您有该课程的待支付订单";
        } else if (offline && enrolled(id) >= num(c.get("limited_number"))) {
            status = "3";
            msg = "报名人数已满";
        }
        Map<String, Object> d = map("course_title", c.get("name"), "main_src", c.get("main_src"),
                "course_content", c.get("course_content"), "course_type", num(c.get("course_type")),
                "pay_sort", num(c.get("pay_sort")), "course_no", num(c.get("course_no")), "price", c.get("price"),
                "course_time", c.get("course_time"), "course_time_cn", c.get("course_time"),
                "course_address", c.get("course_address"), "complete_address", c.get("complete_address"),
                "limited_number_cn", offline ? "限额" + num(c.get("limited_number")) + "人，已报名" + enrolled(id) + "人" : "",
                "teacher_mobile", c.get("teacher_mobile"), "400_tel", c.get("400_tel"),
                "share_title", c.get("name"), "share_content", c.get("slogan"), "share_img", c.get("main_src"),
                "share_url", shareUrl(id), "api_status", status, "api_msg", msg,
                "api_order_no", order == null ? "" : order.get("order_no"));
        return data("", d);
    }

    /** Newest first; score is the average star of all, "0" with none. */
    private Reply comments(Req req) {
        int id = num(req.param("id"));
        List<Map<String, Object>> all = new ArrayList<>();
        double sum = 0;
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("college_comments")) {
                if (num(c.get("course_id")) == id) {
                    all.add(0, map("user", map("name", c.get("name"), "avatar", c.get("avatar")),
                            "time", c.get("time"), "content", c.get("content"), "score", String.valueOf(num(c.get("score")))));
                    sum += num(c.get("score"));
                }
            }
        }
        String score = all.isEmpty() ? "0" : String.format("%.1f", sum / all.size());
        return data("", map("score", score, "total", String.valueOf(all.size()), "list", page(all, req.param("page"), COURSE_PAGE)));
    }

    /** The catalog of a course's videos: flat for a single course, by lesson for a series. */
    private Reply videoList(Req req, boolean series) {
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        List<Object> out = new ArrayList<>();
        if (series) {
            for (Map<String, Object> lesson : maps(c.get("lessons"))) {
                out.add(map("lesson_no", lesson.get("lesson_no"), "lesson_name", lesson.get("lesson_name"),
                        "videos", catalog(maps(lesson.get("videos")))));
            }
        } else {
            out.addAll(catalog(maps(c.get("videos"))));
        }
        return data("", out);
    }

    private static List<Object> catalog(List<Map<String, Object>> videos) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            out.add(map("id", num(videos.get(i).get("id")), "i", String.valueOf(i + 1), "video_name", videos.get(i).get("video_name")));
        }
        return out;
    }

    // ---- studying: the course must be open to the caller ----

    private Reply wares(Req req) {
        Integer user = user(req);
        if (user == null) {
            return loginFirst();
        }
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        if (!open(user, c)) {
            return Reply.fail("2600", "请先购买该课程");
        }
        return data("", maps(c.get("wares")));
    }

    private Reply video(Req req) {
        Integer user = user(req);
        if (user == null) {
            return loginFirst();
        }
        for (Map<String, Object> c : Store.list("college_courses")) {
            for (Map<String, Object> v : videosOf(c)) {
                if (num(v.get("id")) == num(req.param("id"))) {
                    if (!open(user, c)) {
                        return Reply.fail("2600", "请先购买该课程");
                    }
                    return data("", map("id", num(v.get("id")), "video_name", v.get("video_name"), "video_src", v.get("video_src")));
                }
            }
        }
        return Reply.fail("500", "视频不存在");
    }

    /** Keeps the furthest point played. */
    private synchronized Reply playRecord(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        String key = user + ":" + num(req.param("video_id"));
        played.put(key, Math.max(num(req.param("play_second")), played.containsKey(key) ? played.get(key) : 0));
        return Reply.ok("更新成功");
    }

    private Reply addComment(Req req) {
        Integer user = user(req);
        if (user == null) {
            return loginFirst();
        }
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        if (!open(user, c)) {
            return Reply.fail("2600", "请先购买该课程");
        }
        int star = num(req.param("star"));
        if (star < 1 || star > 5) {
            return Reply.fail("2607", "请选择评分");
        }
        if (req.param("content").trim().isEmpty()) {
            return Reply.fail("2608", "请填写评价内容");
        }
        Map<String, Object> member = Store.member(memberOf(user));
        synchronized (Store.class) {
            Store.list("college_comments").add(map("course_id", num(c.get("id")), "name", member.get("nick_name"),
                    "avatar", member.get("avatar"), "content", req.param("content"), "score", star, "time", now()));
        }
        return Reply.ok("评价成功");
    }

    /** The caller's paid courses, newest first, with how much of the videos was played to the end. */
    private synchronized Reply myCourses(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : mine(user, "Paid")) {
            Map<String, Object> c = course(String.valueOf(o.get("course_id")));
            List<Map<String, Object>> videos = videosOf(c);
            int done = 0;
            for (Map<String, Object> v : videos) {
                Integer s = played.get(user + ":" + num(v.get("id")));
                if (s != null && s >= num(v.get("second"))) {
                    done++;
                }
            }
            int percent = videos.isEmpty() ? 0 : done * 100 / videos.size();
            list.add(map("course_id", num(c.get("id")), "course_name", c.get("name"), "course_type", num(c.get("course_type")),
                    "ks_txt", videos.size() + "节", "learned_num", String.valueOf(percent), "learn_percent", "已学" + percent + "%",
                    "order_no", o.get("order_no"), "offline", map("memo", "待上课", "course_time_str", c.get("course_time"),
                            "course_address", c.get("course_address"), "complete_address", c.get("complete_address"))));
        }
        return data("", map("list", page(list, req.param("page"), COURSE_PAGE)));
    }

    // ---- orders ----

    private synchronized Reply createOrderInfo(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        String[] contact = contact(user);
        return data("", map("course", map("src", c.get("main_src"), "name", c.get("name"), "slogan", c.get("slogan"),
                        "amount", c.get("price"), "course_type", num(c.get("course_type"))),
                "offline", map("course_time", c.get("course_time"), "course_address", c.get("course_address"),
                        "complete_address", c.get("complete_address"), "user_name", contact[0], "mobile", contact[1])));
    }

    private synchronized Reply setContact(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        String name = req.param("user_name").trim();
        String mobile = req.param("user_mobile");
        if (name.length() < 2 || name.length() > 20) {
            return Reply.fail("2609", "请填写2-20个字符的用户名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("2302", "手机号码错误");
        }
        if (!Store.useSms(mobile, "10", req.param("sms_code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        contacts.put(user, new String[]{name, mobile});
        return data("修改成功", map("name", name, "mobile", mobile));
    }

    /** One live (unpaid or paid) order per course and member; offline courses need a contact and a free place. */
    private synchronized Reply createOrder(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        Map<String, Object> c = course(req.param("id"));
        if (c == null) {
            return Reply.fail("500", "课程不存在");
        }
        String code = req.param("payment_code");
        if (!code.equals("wechat") && !code.equals("alipay")) {
            return Reply.fail("2610", "请选择支付方式");
        }
        int id = num(c.get("id"));
        if (num(c.get("pay_sort")) == 0) {
            return Reply.fail("2611", "免费课程无需报名");
        }
        if (liveOrder(user, id) != null) {
            return Reply.fail("2601", "您已有该课程的订单");
        }
        boolean offline = num(c.get("course_type")) == 2;
        String[] contact = contact(user);
        if (offline && (contact[0].isEmpty() || contact[1].isEmpty())) {
            return Reply.fail("2612", "请填写联系人信息");
        }
        if (offline && enrolled(id) >= num(c.get("limited_number"))) {
            return Reply.fail("2613", "报名人数已满");
        }
        String orderNo = "C" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + ++nextOrder);
        Map<String, Object> o = map("order_no", orderNo, "user_id", user, "course_id", id, "status", "UnPay",
                "pay_id", code.equals("wechat") ? 1 : 2, "deleted", false, "pay_time", "",
                "user_name", offline ? contact[0] : "", "user_mobile", offline ? contact[1] : "");
        orders.add(o);
        message(user, 1, "订单待支付", "您报名的《" + c.get("name") + "》订单已生成，请尽快完成支付");
        return data("下单成功", code.equals("wechat")
                ? map("order_no", orderNo, "pay_app_id", "wx-standin", "pay_wx_sign", wxSign(orderNo))
                : map("order_no", orderNo, "pay_ali_str", aliStr(orderNo, c)));
    }

    /** No payment platform can confirm a payment here: the order is reported as it stands. */
    private synchronized Reply payStatus(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        return data("查询成功", map("order_no", o.get("order_no"), "pay_status", o.get("status")));
    }

    private synchronized Reply result(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        Map<String, Object> c = course(String.valueOf(o.get("course_id")));
        boolean paid = "Paid".equals(o.get("status"));
        Map<String, Object> member = Store.member(memberOf(num(o.get("user_id"))));
        return data("", map("course_id", num(c.get("id")), "order_no", o.get("order_no"),
                "pay_code", paid ? "success" : "fail", "pay_str", paid ? "报名成功" : "支付未完成",
                "account", member.get("phone"),
                "course_desc", paid ? "《" + c.get("name") + "》" : "订单尚未支付，可在我的订单中继续支付",
                "offlineCourse", map("course_time", c.get("course_time")), "user_name", o.get("user_name"),
                "user_mobile", o.get("user_mobile"), "course_address", c.get("course_address"),
                "complete_address", c.get("complete_address")));
    }

    private synchronized Reply inviteCard(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        Map<String, Object> c = course(String.valueOf(o.get("course_id")));
        if (!"Paid".equals(o.get("status")) || num(c.get("course_type")) != 2) {
            return Reply.fail("2603", "暂无邀请卡");
        }
        return data("", map("company_logo", "", "college_logo", "", "invite_title", "诚邀您参加《" + c.get("name") + "》",
                "user_name", o.get("user_name"), "course_time_str", c.get("course_time"),
                "course_address", c.get("course_address"), "complete_address", c.get("complete_address"),
                "course_h5_url", shareUrl(num(c.get("id")))));
    }

    /** [alipay, wechat]; only the order's own way carries its pay_info. */
    private synchronized Reply paymentList(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        if (!"UnPay".equals(o.get("status"))) {
            return Reply.fail("2604", "该订单不能支付");
        }
        Map<String, Object> c = course(String.valueOf(o.get("course_id")));
        String no = (String) o.get("order_no");
        return data("", map("payments", Arrays.asList(
                map("pay_code", "alipay", "pay_info", num(o.get("pay_id")) == 2 ? aliStr(no, c) : null),
                map("pay_code", "wechat", "pay_info", num(o.get("pay_id")) == 1 ? wxSign(no) : null))));
    }

    private synchronized Reply selectPayment(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        if (!"UnPay".equals(o.get("status"))) {
            return Reply.fail("2604", "该订单不能支付");
        }
        String code = req.param("payment_code");
        if (!code.equals("wechat") && !code.equals("alipay")) {
            return Reply.fail("2610", "请选择支付方式");
        }
        o.put("pay_id", code.equals("wechat") ? 1 : 2);
        String no = (String) o.get("order_no");
        return data("", map("pay_info", code.equals("wechat") ? wxSign(no) : aliStr(no, course(String.valueOf(o.get("course_id"))))));
    }

    /** pay_status ALL, UnPay, Paid or Cancel; the buttons a row offers follow its state. */
    private synchronized Reply orderList(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : mine(user, req.param("pay_status"))) {
            Map<String, Object> c = course(String.valueOf(o.get("course_id")));
            boolean offline = num(c.get("course_type")) == 2;
            List<String> canDo;
            if ("UnPay".equals(o.get("status"))) {
                canDo = Arrays.asList("goCancel", "goPay");
            } else if ("Paid".equals(o.get("status"))) {
                canDo = Collections.singletonList(offline ? "goViewInviteCard" : "goCourse");
            } else {
                canDo = offline ? Collections.singletonList("goDel") : Arrays.asList("goDel", "goReNewOrder");
            }
            list.add(map("order_no", o.get("order_no"), "course_id", num(c.get("id")), "course_type", num(c.get("course_type")),
                    "pay_id", num(o.get("pay_id")), "order_name", c.get("name"), "order_amount", c.get("price"),
                    "items", map("slogan", c.get("slogan"), "src", c.get("main_src")),
                    "orderStatus", statusText(o), "can_do", canDo));
        }
        return data("", map("list", page(list, req.param("page"), ORDER_PAGE)));
    }

    private synchronized Reply orderDetail(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        Map<String, Object> c = course(String.valueOf(o.get("course_id")));
        boolean paid = "Paid".equals(o.get("status"));
        return data("", map("order_no", o.get("order_no"), "pay_id", num(o.get("pay_id")),
                "course_type", num(c.get("course_type")), "course_type_cn", num(c.get("course_type")) == 2 ? "线下课程" : "线上课程",
                "order_name", c.get("name"), "order_amount", c.get("price"),
                "orderStatus", statusText(o), "orderStatusCode", o.get("status"),
                "offline_user_name", o.get("user_name"), "offline_user_mobile", o.get("user_mobile"),
                "offline_course_time", c.get("course_time"), "offline_course_address", c.get("course_address"),
                "offline_complete_address", c.get("complete_address"),
                "pay_name", paid ? (num(o.get("pay_id")) == 1 ? "微信支付" : "支付宝支付") : "",
                "pay_total", paid ? c.get("price") : "", "pay_time", o.get("pay_time")));
    }

    private synchronized Reply cancel(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        if (!"UnPay".equals(o.get("status"))) {
            return Reply.fail("2605", "该订单不能取消");
        }
        o.put("status", "Cancel");
        message(num(o.get("user_id")), 1, "订单已取消", "您的订单" + o.get("order_no") + "已取消");
        return Reply.ok("取消成功");
    }

    private synchronized Reply delete(Req req) {
        Map<String, Object> o = order(req);
        if (o == null) {
            return notFound(req);
        }
        if (!"Cancel".equals(o.get("status"))) {
            return Reply.fail("2606", "该订单不能删除");
        }
        o.put("deleted", true);
        return Reply.ok("删除成功");
    }

    // ---- messages ----

    private synchronized Reply messageList(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (num(m.get("user_id")) == user) {
                Map<String, Object> view = new LinkedHashMap<>(m);
                view.remove("user_id");
                list.add(0, view);
            }
        }
        return data("", map("list", page(list, req.param("page"), ORDER_PAGE)));
    }

    private synchronized Reply readMessage(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        for (Map<String, Object> m : messages) {
            if (num(m.get("user_id")) == user && req.param("message_id").equals(m.get("id"))) {
                m.put("has_read", 1);
                return Reply.ok("");
            }
        }
        return Reply.fail("2614", "消息不存在");
    }

    private synchronized Reply readAll(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        for (Map<String, Object> m : messages) {
            if (num(m.get("user_id")) == user) {
                m.put("has_read", 1);
            }
        }
        return Reply.ok("更新成功");
    }

    private synchronized Reply unread(Req req) {
        Integer user = userByToken.get(bearer(req));
        if (user == null) {
            return loginFirst();
        }
        int n = 0;
        for (Map<String, Object> m : messages) {
            if (num(m.get("user_id")) == user && num(m.get("has_read")) == 0) {
                n++;
            }
        }
        return data("", map("un_read_num", n));
    }

    // ---- helpers ----

    /** message_type: 0 class, 1 order, 2 class change. */
    private void message(int user, int type, String title, String content) {
        messages.add(map("id", String.valueOf(++nextMessage), "user_id", user, "message_type", type, "has_read", 0,
                "title", title, "content", content, "send_time", now()));
    }

    /** The caller's own order named by order_no, or null (the caller may be unknown). */
    private Map<String, Object> order(Req req) {
        Integer user = userByToken.get(bearer(req));
        for (Map<String, Object> o : orders) {
            if (user != null && num(o.get("user_id")) == user && !(Boolean) o.get("deleted")
                    && req.param("order_no").equals(o.get("order_no"))) {
                return o;
            }
        }
        return null;
    }

    private Reply notFound(Req req) {
        return userByToken.get(bearer(req)) == null ? loginFirst() : Reply.fail("2602", "订单不存在");
    }

    /** The caller's orders in this state (ALL: any), newest first. */
    private List<Map<String, Object>> mine(int user, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (num(o.get("user_id")) == user && !(Boolean) o.get("deleted")
                    && ("ALL".equals(status) || status.equals(o.get("status")))) {
                list.add(0, o);
            }
        }
        return list;
    }

    private Map<String, Object> liveOrder(int user, int course) {
        for (Map<String, Object> o : mine(user, "ALL")) {
            if (num(o.get("course_id")) == course && !"Cancel".equals(o.get("status"))) {
                return o;
            }
        }
        return null;
    }

    private int enrolled(int course) {
        int n = 0;
        for (Map<String, Object> o : orders) {
            if (num(o.get("course_id")) == course && "Paid".equals(o.get("status"))) {
                n++;
            }
        }
        return n;
    }

    /** Free, or paid for by this user. */
    private synchronized boolean open(int user, Map<String, Object> c) {
        if (num(c.get("pay_sort")) == 0) {
            return true;
        }
        Map<String, Object> o = liveOrder(user, num(c.get("id")));
        return o != null && "Paid".equals(o.get("status"));
    }

    private String[] contact(int user) {
        if (contacts.containsKey(user)) {
            return contacts.get(user);
        }
        Map<String, Object> m = Store.member(memberOf(user));
        String name = m == null ? "" : String.valueOf(m.get("real_name") == null || "".equals(m.get("real_name")) ? m.get("nick_name") : m.get("real_name"));
        return new String[]{name, m == null ? "" : String.valueOf(m.get("phone"))};
    }

    private synchronized String memberOf(int user) {
        return memberByUser.get(user);
    }

    private static String statusText(Map<String, Object> o) {
        return "UnPay".equals(o.get("status")) ? "待付款" : "Paid".equals(o.get("status")) ? "交易成功" : "交易关闭";
    }

    /**
     * In this stub the WeChat Pay app parameters are not obtained from WeChat Pay. The appid,
     * partnerid and sign are fixed text, and prepayid is only the order number with a prefix. In
     * the real WeChat Pay app flow, prepayid comes from WeChat Pay's unified order call, and sign
     * is computed over the other fields with the merchant key.
     */
    private static Map<String, Object> wxSign(String orderNo) {
        return map("appid", "wx-standin", "partnerid", "standin", "prepayid", "prepay-" + orderNo,
                "noncestr", UUID.randomUUID().toString().substring(0, 8), "package", "Sign=WXPay",
                "sign", "standin", "timestamp", (int) (System.currentTimeMillis() / 1000));
    }

    /**
     * Alipay's app payment order string carries, among other fields, a sign and sign_type computed
     * with the merchant's private key. This stub's string has only app_id, out_trade_no and
     * total_amount, and has no signature at all.
     */
    private static String aliStr(String orderNo, Map<String, Object> c) {
        return "app_id=standin&out_trade_no=" + orderNo + "&total_amount=" + c.get("price");
    }

    private static String shareUrl(int course) {
        return "https://edu.college.example/h5/course?id=" + course;
    }

    private static Map<String, Object> course(String id) {
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("college_courses")) {
                if (String.valueOf(num(c.get("id"))).equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static List<Map<String, Object>> videosOf(Map<String, Object> c) {
        List<Map<String, Object>> all = new ArrayList<>(maps(c.get("videos")));
        for (Map<String, Object> lesson : maps(c.get("lessons"))) {
            all.addAll(maps(lesson.get("videos")));
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    /** Page "1" is the first; an unreadable page is the first. */
    private static <T> List<T> page(List<T> all, String page, int size) {
        int p = Math.max(1, num(page));
        int from = Math.min(all.size(), (p - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Seed numbers come back from Gson as doubles, posted ones as text. */
    private static int num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The college's envelope: data is the answer itself. */
    private static Reply data(String msg, Object data) {
        return Reply.ok(msg).with("data", data);
    }
}
