package com.zalnovan.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page, headlines and messages. Collections:
 * <ul>
 * <li>"home_banners": the home carousel (adv_type, adv_pic, adv_title, content, content_remark, click_num);</li>
 * <li>"home_info": the home page's entry links (one row);</li>
 * <li>"land_stats": published and sold land area with the big-data page url (one row);</li>
 * <li>"lands", "land_demands" (the land part's records): the city's land and wanted-land notices;</li>
 * <li>"informations": headlines (column_id, information{id, pic_type, ...}, pic[], local and share urls);
 * "information_types": the headline columns (informationCode, informationName);</li>
 * <li>"message_types": the kinds of messages; "messages": each member's messages (member_id,
 * messagetype, ifreading "0"/"1", ...), added to by the app's flows or the seed.</li>
 * </ul>
 */
final class HomeApi implements Api {

    @Override
    public void routes(Routes r) {
        r.open("mlxc_boss_api/adv/getMlxcAdv", this::banners);
        r.open("mlxc_boss_api/adv/setAdvClickNum", this::bannerClick);
        // a test sets the system property standin.homeInfoDown to have the entry links answer with a failure status
        r.open("mlxc_boss_api/homePage/getBana", req -> Boolean.getBoolean("standin.homeInfoDown")
                ? Reply.fail("5000", "系统繁忙") : Reply.ok("", Store.list("home_info")));
        r.open("mlxc_boss_api/mlxcLandShow/getPublishSaleParent", req -> Reply.ok("", Store.list("land_stats")));
        r.open("mlxc_land_app/landTransferQuery/getFineLandList", this::fineLands);
        r.open("mlxc_land_app/landTransferQuery/getLandLikeList", this::likeLands);
        r.open("mlxc_land_app/landDemand/getLandDemondListShow", this::landDemands);
        r.open("boss_api/information/getInformationListAddPic", this::informations);
        r.open("mlxc_boss_api/information/getInformationListAddPic", this::informations);
        r.open("mlxc_boss_api/information/getInformationType", req -> Reply.ok("", Store.list("information_types")));
        r.open("mlxc_boss_api/consult/getInformationListByTitleSelect", this::informationPages);
        r.open("boss_api/information/setInformationReadingCount", this::readInformation);
        r.open("mlxc_boss_api/information/setInformationReadingCount", this::readInformation);
        // the messages tab asks for the kinds for guests too (a guest has no messages: no kinds then)
        r.open("mlxc_boss_api/message/getMessageTypeList", this::messageTypes);
        r.open("boss_api/message/getMessageTypeList", this::messageTypes);
        r.member("mlxc_boss_api/message/getMessageCountByMessageType", this::messageCount);
        r.member("mlxc_boss_api/message/getMessageListByMessageType", this::messages);
        r.member("mlxc_boss_api/message/setMessageIfReading", this::readMessage);
        r.member("mlxc_boss_api/message/setMessageIfReadingByTypeAndMemberId", this::readAllMessages);
    }

    /** One page of a list: pageNumber from 1, pageSize (all when absent). */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Req req) {
        int size = req.param("pageSize").isEmpty() ? all.size() : Integer.parseInt(req.param("pageSize"));
        int number = req.param("pageNumber").isEmpty() ? 1 : Integer.parseInt(req.param("pageNumber"));
        int from = Math.min(all.size(), (number - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    private Reply banners(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Store.list("home_banners")) {
            if (str(b, "adv_type").equals(req.param("adv_type"))) {
                out.add(b);
            }
        }
        return Reply.ok("", out);
    }

    private Reply bannerClick(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> b : Store.list("home_banners")) {
                if (str(b, "id").equals(req.param("id"))) {
                    b.put("click_num", Integer.parseInt(str(b, "click_num").isEmpty() ? "0" : str(b, "click_num")) + 1);
                    return Reply.ok("");
                }
            }
        }
        return Reply.fail("2500", "广告不存在");
    }

    /** Whether a record's 6-digit city_code is the city of the 12-digit (or 6-digit) code asked for. */
    private static boolean inCity(Map<String, Object> row, Req req) {
        String city = req.param("city_code");
        return !city.isEmpty() && city.startsWith(str(row, "city_code"));
    }

    /** The city's land on the market (states 3 待交易, 5 完成, 6 到期, as the land lists show it). */
    private List<Map<String, Object>> landsOfCity(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : Store.list("lands")) {
            String state = str(l, "land_state");
            if (inCity(l, req) && (state.equals("3") || state.equals("5") || state.equals("6"))) {
                out.add(landRow(l));
            }
        }
        return out;
    }

    /** A land as LandRecommendBean reads it. */
    private static Map<String, Object> landRow(Map<String, Object> l) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("land_code", str(l, "land_code"));
        row.put("cover_pic", str(l, "cover_pic"));
        row.put("title", str(l, "title"));
        row.put("land_parent_class", str(l, "father_level_name"));
        row.put("land_child_class", str(l, "son_level_name"));
        row.put("land_tag", str(l, "son_level_name"));
        row.put("land_num", str(l, "area_unit_value"));
        row.put("land_unit", str(l, "area_unit_explain"));
        row.put("transfer_years", str(l, "land_durable_years"));
        row.put("transfer_way", str(l, "flow_type_explain"));
        row.put("land_sigle_price", str(l, "monetary_unit_value"));
        row.put("land_sigle_price_unit", str(l, "monetary_unit_explain"));
        row.put("land_prov", str(l, "prov_name"));
        row.put("land_city", str(l, "city_name"));
        row.put("land_area", str(l, "area_name"));
        row.put("land_street", str(l, "street_name"));
        row.put("land_village", str(l, "village_name"));
        row.put("phone_check_state", str(l, "phone_check_state"));
        row.put("live_check_state", str(l, "live_check_state"));
        row.put("land_state", str(l, "land_state"));
        row.put("reading", str(l, "reading"));
        row.put("modify_time", str(l, "modify_time"));
        row.put("landDetailUrl", "https://www.villageapp.example/landDetail.html?landCode=" + str(l, "land_code"));
        return row;
    }

    /** The city's newest land on offer (待交易), at most six. */
    private Reply fineLands(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> land : landsOfCity(req)) {
            if (str(land, "land_state").equals("3")) {
                out.add(land);
            }
        }
        out.sort((a, b) -> str(b, "modify_time").compareTo(str(a, "modify_time")));
        return Reply.ok("", out.subList(0, Math.min(6, out.size())));
    }

    /** The city's listings, most read first, a page at a time. */
    private Reply likeLands(Req req) {
        List<Map<String, Object>> all = landsOfCity(req);
        all.sort((a, b) -> Integer.compare(Integer.parseInt("0" + str(b, "reading")), Integer.parseInt("0" + str(a, "reading"))));
        return Reply.ok("", page(all, req)).total(all.size());
    }

    /** The city's open wanted-land notices (需求中). */
    private Reply landDemands(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> d : Store.list("land_demands")) {
            if (inCity(d, req) && str(d, "land_demand_state").equals("1")) {
                all.add(d);
            }
        }
        return Reply.ok("", page(all, req)).total(all.size());
    }

    /** Headlines of a column ("" for all), newest first; itemType follows the picture layout. */
    private Reply informations(Req req) {
        List<Map<String, Object>> all = headlines(req);
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private static List<Map<String, Object>> headlines(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> i : Store.list("informations")) {
            if (req.param("columnId").isEmpty() || str(i, "column_id").equals(req.param("columnId"))) {
                Map<String, Object> row = new LinkedHashMap<>(i);
                @SuppressWarnings("unchecked")
                Map<String, Object> info = (Map<String, Object>) i.get("information");
                row.put("itemType", str(info, "pic_type").equals("1") ? 1 : 0);
                all.add(row);
            }
        }
        all.sort((a, b) -> Long.compare(modified(b), modified(a)));
        return all;
    }

    /**
     * A column's headlines for the folding list, newest first: one headline a page (pageOne), in the
     * single-picture layout ("100", or "300" with three pictures), its time as a date.
     */
    @SuppressWarnings("unchecked")
    private Reply informationPages(Req req) {
        List<Map<String, Object>> all = headlines(req);
        List<Map<String, Object>> pages = new ArrayList<>();
        for (Map<String, Object> row : page(all, req)) {
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) row.get("information"));
            info.put("modify_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(modified(row))));
            info.put("id", Integer.parseInt(str(info, "id")));
            info.put("if_top", str(info, "if_top"));
            info.put("content", str(info, "content"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pic", row.get("pic"));
            page.put("information", info);
            for (String f : new String[]{"shareUrl", "shareTitle", "sharePictureUrl", "localUrl"}) {
                page.put(f, str(row, f));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pic_type", ((List<?>) row.get("pic")).size() >= 3 ? "300" : "100");
            d.put("pageOne", page);
            pages.add(d);
        }
        return Reply.ok("", pages).total(all.size());
    }

    @SuppressWarnings("unchecked")
    private static long modified(Map<String, Object> row) {
        return Long.parseLong(str((Map<String, Object>) row.get("information"), "modify_time"));
    }

    @SuppressWarnings("unchecked")
    private Reply readInformation(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> i : Store.list("informations")) {
                Map<String, Object> info = (Map<String, Object>) i.get("information");
                if (str(info, "id").equals(req.param("id"))) {
                    info.put("reading_count", String.valueOf(Integer.parseInt("0" + str(info, "reading_count")) + 1));
                    return Reply.ok("");
                }
            }
        }
        return Reply.fail("2500", "资讯不存在");
    }

    private static boolean mine(Req req, Map<String, Object> m) {
        return str(m, "member_id").equals(req.memberId());
    }

    /** The kinds of messages, each with the caller's unread count; none for a guest. */
    private Reply messageTypes(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (req.member == null) {
            return Reply.ok("", out);
        }
        for (Map<String, Object> t : Store.list("message_types")) {
            int unread = 0;
            for (Map<String, Object> m : Store.list("messages")) {
                if (mine(req, m) && str(m, "messagetype").equals(str(t, "message_type")) && str(m, "ifreading").equals("0")) {
                    unread++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("message_count", String.valueOf(unread));
            out.add(row);
        }
        return Reply.ok("", out);
    }

    /** How many of the caller's messages of a type ("" for any) have the reading state asked for. */
    private Reply messageCount(Req req) {
        int count = 0;
        for (Map<String, Object> m : Store.list("messages")) {
            if (mine(req, m) && (req.param("message_type").isEmpty() || str(m, "messagetype").equals(req.param("message_type")))
                    && str(m, "ifreading").equals(req.param("if_reading"))) {
                count++;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("count", count);
        return Reply.ok("", row);
    }

    /** The caller's messages of one type, newest first; itemType 1 for interaction messages (with the sender's avatar). */
    private Reply messages(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : Store.list("messages")) {
            if (mine(req, m) && str(m, "messagetype").equals(req.param("messageType"))) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("itemType", str(m, "messagetype").equals("4") ? 1 : 0);
                all.add(row);
            }
        }
        all.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
        return Reply.ok("", page(all, req)).total(all.size());
    }

    private Reply readMessage(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> m : Store.list("messages")) {
                if (mine(req, m) && str(m, "id").equals(req.param("messageId"))) {
                    m.put("ifreading", "1");
                    return Reply.ok("");
                }
            }
        }
        return Reply.fail("2500", "消息不存在");
    }

    private Reply readAllMessages(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> m : Store.list("messages")) {
                if (mine(req, m) && str(m, "messagetype").equals(req.param("messageType"))) {
                    m.put("ifreading", "1");
                }
            }
        }
        return Reply.ok("");
    }

    /** Leaves a message for a member (the other flows call this, e.g. a reply to their post). */
    static void notify(String memberId, String type, String content, String avatar, String linkType, String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.nextId());
        m.put("member_id", memberId);
        m.put("messagetype", type);
        m.put("messagelinktype", linkType);
        m.put("messagelink", link);
        m.put("landUrl", "");
        m.put("ifreading", "0");
        m.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.put("messagecontent", content);
        m.put("messageavatar", avatar);
        synchronized (Store.class) {
            Store.list("messages").add(m);
        }
    }
}
