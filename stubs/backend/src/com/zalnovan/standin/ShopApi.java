package com.zalnovan.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop backend (mlxc_resource_app on the shop hosts): goods, hot searches, collections, buyers'
 * messages and sellers' replies, reviews, delivery addresses, orders and their payment requests,
 * the seller's account (earnings, pay password, bank card, withdrawals) and the village picker the
 * shop screens call on their own hosts. Seed collections: shop_goods, shop_hot_search, shop_banks,
 * shop_regions, shop_orders, shop_accounts, shop_earnings.
 *
 * Goods state: "0" on the shelf, "1" taken off. Order state: 1 to pay, 2 to send, 3 to receive,
 * 4 done, 5 closed. Lists are paged by start_number (offset) and start_time (the first page's time,
 * so items added later do not shift the pages), 10 a page.
 */
final class ShopApi implements Api {

    private static final String R = "mlxc_resource_app/";
    private static final String AREA = "mlxc_village_app/villageProCityArea/";
    private static final int PAGE = 10;
    /** The hosts whose village picker this class answers (other hosts' area calls belong to the app). */
    private static final String[] SHOP_HOSTS = {"api.shop.example", "api.village-shop.example"};

    @Override
    public void routes(Routes r) {
        r.open(R + "goods/getGoodsList", this::goodsList);
        r.open("resource_app/goods/getHotSearchByFatherCode", this::hotSearch);
        r.open(R + "goods/getHotSearchByFatherCode", this::hotSearch);
        r.open(R + "goods/getGoodsDetail", this::goodsDetail);
        r.member(R + "goods/getGoodsDetailForUpdate", this::goodsForUpdate);
        r.member(R + "goods/addGoods", this::addGoods);
        r.member(R + "goods/updateGoods", this::updateGoods);
        r.member(R + "goods/upperShelfGoodsByGoodsCode", req -> shelf(req, "0", "上架成功"));
        r.member(R + "goods/lowerShelfGoodsByGoodsCode", req -> shelf(req, "1", "下架成功"));
        r.member(R + "goods/delGoodsByGoodsCode", this::delGoods);

        r.open(R + "collection/getCollectionByMemberId", this::collectionState);
        r.member(R + "collection/addCollection", this::toggleCollection);
        r.member(R + "collection/getCollectionByGoodscode", this::myCollections);

        r.open(R + "content/getContentByGoodscode", this::messages);
        r.member(R + "content/addContent", this::addMessage);
        r.member(R + "content/updateContent", this::replyMessage);

        r.open(R + "comment/getNewCommentByGoodsCode", this::newestComment);
        r.open(R + "comment/getCommentByGoodscode", this::comments);
        r.member(R + "comment/addComment", this::addComment);
        r.member(R + "comment/updateComment", this::replyComment);

        r.member(R + "address/getMemberAddressList", this::addressList);
        r.member(R + "address/getMemberAddressByMemberId", this::defaultAddress);
        r.member("shop_resource_app/address/getMemberAddressById", this::addressById);
        r.member("shop_resource_app/address/addMemberAddress", req -> saveAddress(req, true));
        r.member("shop_resource_app/address/updateMemberAddress", req -> saveAddress(req, false));
        r.member("shop_resource_app/address/deleteMemberAddressById", this::deleteAddress);

        r.member(R + "order/addOrder", this::addOrder);
        r.member(R + "order/getOrder", this::order);
        r.member(R + "order/getOrderList", this::orderList);
        r.member(R + "order/sendOrder", req -> changeOrder(req, "2", "3", true, "发货成功"));
        r.member(R + "order/finishOrder", req -> changeOrder(req, "3", "4", false, "已确认收货"));
        r.member(R + "order/cancelOrder", req -> changeOrder(req, "1", "5", false, "订单已取消"));
        r.member(R + "order/delOrder", this::deleteOrder);
        r.member("api.shop.example", "mlxc_boss_api/mlxcThirdPartyPay/getWeiXinPaySign", this::wechatSign);
        r.member("api.shop.example", "mlxc_boss_api/mlxcThirdPartyPay/createAliPayOrder", this::alipayOrder);

        r.member(R + "myAsset/getMyAssectCount", this::assetCount);
        r.member(R + "myAsset/getMyReleaseList", this::myReleases);
        r.member(R + "resourceAccount/getMyAccountAmount", req -> Reply.ok("", money(account(req).get("amount"))));
        r.member(R + "resourceAccount/getMyAccountCount", this::accountCount);
        r.member(R + "resourceAccount/getMyEarningList", this::earnings);
        r.member(R + "resourceAccount/getAccountPassword", this::hasPassword);
        r.member(R + "resourceAccount/validateAccountPassword", this::checkPassword);
        r.member(R + "resourceAccount/editAccountPassword", this::setPassword);
        r.member(R + "resourceAccount/setWithdrawal", this::withdraw);
        r.member(R + "resourceAccount/getMyWithdrawalList", this::withdrawals);
        r.open(R + "bank/getBankList", req -> Reply.ok("", Store.list("shop_banks")));
        r.member(R + "bank/getMemberBankById", this::memberBank);
        r.member(R + "bank/addMemberBank", this::addBank);
        r.member(R + "bank/deleteMemberBankById", this::deleteBank);

        for (String host : SHOP_HOSTS) {
            for (String suffix : new String[]{"", "Model"}) {
                // the "…Model" calls (the goods hall's 区域 menu) begin each level with its whole-level row
                boolean whole = !suffix.isEmpty();
                r.open(host, AREA + "getVillagePoiByVersion" + suffix,
                        req -> whole ? Reply.ok("shop-regions-whole-1", LandApi.wholeRegions()) : provinces(req));
                r.open(host, AREA + "getStreetListByAreaCode" + suffix, req -> streets(req, whole));
                r.open(host, AREA + "getVillageListByStreetCode" + suffix, req -> villages(req, whole));
            }
        }
    }

    // ---- goods ----

    private Reply goodsList(Req req) {
        String title = req.param("title").trim();
        if (!title.isEmpty()) {
            countSearch(title, req.param("father_code"));
        }
        BigDecimal min = decimalOrNull(req.param("min_price"));
        BigDecimal max = decimalOrNull(req.param("max_price"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : goods()) {
            if (!"0".equals(g.get("state")) || !str(g, "title").contains(title)
                    || !matches(req, g, "father_code") || !matchesRegion(req, g)) {
                continue;
            }
            String son = req.param("son_code");
            if (!son.isEmpty() && !son.equals("1") && !son.equals(str(g, "son_code"))) {
                continue;
            }
            String quick = req.param("quick_screen");
            if (quick.equals("1") && !"1".equals(g.get("trans_type")) || quick.equals("2") && "1".equals(g.get("trans_type"))) {
                continue;
            }
            BigDecimal price = new BigDecimal(str(g, "price"));
            if (min != null && price.compareTo(min) < 0 || max != null && price.compareTo(max) > 0) {
                continue;
            }
            found.add(g);
        }
        sortGoods(found, req);
        List<Object> list = new ArrayList<>();
        Page page = page(req, found);
        for (Map<String, Object> g : page.items) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("mlxcZczyGoods", goodsView(g));
            list.add(entry);
        }
        if (list.isEmpty()) {
            // the list screens read list[0].mlxcZczyGoods to tell "nothing (more)" from a page of goods
            list.add(new LinkedHashMap<>());
        }
        return Reply.ok("", listData(list, page.startTime));
    }

    /** sort: 1 price rising, 2 price falling, 3 newest, 4 nearest to the caller (m_latitude/m_longitude); else newest. */
    private static void sortGoods(List<Map<String, Object>> found, Req req) {
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> g) -> str(g, "create_time")).reversed();
        Comparator<Map<String, Object>> byPrice = Comparator.comparing(g -> new BigDecimal(str(g, "price")));
        switch (req.param("sort")) {
            case "1":
                found.sort(byPrice);
                break;
            case "2":
                found.sort(byPrice.reversed());
                break;
            case "4":
                double lat = parse(req.param("m_latitude"));
                double lng = parse(req.param("m_longitude"));
                found.sort(Comparator.comparingDouble(g -> Math.hypot(parse(str(g, "latitude")) - lat, parse(str(g, "longitude")) - lng)));
                break;
            default:
                found.sort(newest);
                break;
        }
    }

    private static boolean matchesRegion(Req req, Map<String, Object> g) {
        for (String level : new String[]{"prov_code", "city_code", "area_code", "street_code", "village_code"}) {
            if (!matches(req, g, level)) {
                return false;
            }
        }
        return true;
    }

    /** An empty filter matches everything. */
    private static boolean matches(Req req, Map<String, Object> g, String field) {
        String want = req.param(field);
        return want.isEmpty() || want.equals(str(g, field));
    }

    /** The seed's hot words, then the words members searched for, most searched first. */
    private Reply hotSearch(Req req) {
        String father = req.param("father_code");
        List<Map<String, Object>> words = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> w : Store.list("shop_hot_search")) {
                if (father.isEmpty() || father.equals(str(w, "father_code"))) {
                    words.add(w);
                }
            }
        }
        words.sort(Comparator.comparingInt((Map<String, Object> w) -> (int) parse(str(w, "count"))).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> w : words.subList(0, Math.min(10, words.size()))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("title", w.get("title"));
            v.put("father_code", w.get("father_code"));
            data.add(v);
        }
        return Reply.ok("", data);
    }

    private static void countSearch(String title, String father) {
        synchronized (Store.class) {
            for (Map<String, Object> w : Store.list("shop_hot_search")) {
                if (title.equals(w.get("title")) && father.equals(str(w, "father_code"))) {
                    w.put("count", String.valueOf((int) parse(str(w, "count")) + 1));
                    return;
                }
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("title", title);
            w.put("father_code", father);
            w.put("count", "1");
            Store.list("shop_hot_search").add(w);
        }
    }

    private Reply goodsDetail(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null) {
            return Reply.fail("3001", "商品不存在");
        }
        Map<String, Object> seller = Store.member(str(g, "seller_member_id"));
        Map<String, Object> sellerView = new LinkedHashMap<>();
        sellerView.put("avatar", seller == null ? "" : str(seller, "avatar"));
        sellerView.put("member_id", str(g, "seller_member_id"));
        List<Object> pics = new ArrayList<>();
        int id = 1;
        for (Object url : pics(g)) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("pic_url", url);
            p.put("id", id++);
            pics.add(p);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("mlxcZczyGoods", goodsView(g));
        d.put("picList", pics);
        d.put("sellerMemberDetail", sellerView);
        return Reply.ok("", d);
    }

    private Reply goodsForUpdate(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null || !req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("3001", "商品不存在");
        }
        return goodsDetail(req);
    }

    private static final List<String> GOODS_FIELDS = Arrays.asList("title", "content", "father_code", "son_code", "son_name",
            "price", "price_unit", "min_amount", "max_amount", "trans_price", "trans_type", "pick_address", "phone", "is_new",
            "old_price", "prov_code", "prov_name", "city_code", "city_name", "area_code", "area_name", "street_code",
            "street_name", "village_code", "village_name", "longitude", "latitude", "goods_video", "cover_pic");

    private Reply addGoods(Req req) {
        Reply bad = checkGoods(req, true);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> g = new LinkedHashMap<>();
        for (String f : GOODS_FIELDS) {
            g.put(f, req.param(f));
        }
        g.put("goods_code", "G" + Store.nextId());
        g.put("seller_member_id", req.memberId());
        g.put("creater", displayName(req.member));
        g.put("state", "0");
        g.put("create_time", now());
        g.put("pics", new ArrayList<>(split(req.param("addPic"))));
        fillGoods(g);
        synchronized (Store.class) {
            Store.list("shop_goods").add(g);
        }
        return Reply.ok("发布成功", g.get("goods_code"));
    }

    private Reply updateGoods(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null || !req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("3001", "商品不存在");
        }
        Reply bad = checkGoods(req, false);
        if (bad != null) {
            return bad;
        }
        synchronized (Store.class) {
            for (String f : GOODS_FIELDS) {
                if (req.params.containsKey(f)) {
                    g.put(f, req.param(f));
                }
            }
            List<Object> pics = pics(g);
            pics.removeAll(split(req.param("delPic")));
            pics.addAll(split(req.param("addPic")));
            if (str(g, "cover_pic").isEmpty() && !pics.isEmpty()) {
                g.put("cover_pic", pics.get(0));
            }
            if (req.params.containsKey("state")) {
                g.put("state", req.param("state"));
            }
            fillGoods(g);
        }
        return Reply.ok("修改成功");
    }

    /** What the release screen checks, checked again: title and text lengths, a place, a kind, a price, a way to deliver. */
    private static Reply checkGoods(Req req, boolean adding) {
        String title = req.param("title").trim();
        if (adding || req.params.containsKey("title")) {
            if (title.isEmpty() || title.length() > 30) {
                return Reply.fail("3002", "请填写标题(30字以内)");
            }
        }
        if (adding && (req.param("content").trim().isEmpty() || req.param("content").length() > 1000)) {
            return Reply.fail("3003", "请填写正文(1000字以内)");
        }
        if (adding && req.param("prov_code").isEmpty()) {
            return Reply.fail("3004", "请选择地址");
        }
        if (adding && req.param("son_code").isEmpty()) {
            return Reply.fail("3005", "请选择分类");
        }
        if ((adding || req.params.containsKey("price")) && decimalOrNull(req.param("price")) == null) {
            return Reply.fail("3006", "请填写价格");
        }
        if (adding && !Arrays.asList("1", "2", "3").contains(req.param("trans_type"))) {
            return Reply.fail("3007", "请选择交易方式");
        }
        if (adding && req.param("cover_pic").isEmpty()) {
            return Reply.fail("3008", "请至少上传一张图片");
        }
        return null;
    }

    /** The place line and the freight a buyer pays (none unless posted: trans_type 2). */
    private static void fillGoods(Map<String, Object> g) {
        g.put("goods_address", str(g, "prov_name") + str(g, "city_name") + str(g, "area_name") + str(g, "street_name")
                + str(g, "village_name"));
        if (!"2".equals(g.get("trans_type")) || str(g, "trans_price").isEmpty()) {
            g.put("trans_price", "0");
        }
        for (String f : new String[]{"min_amount", "max_amount"}) {
            if (str(g, f).isEmpty()) {
                g.put(f, f.equals("min_amount") ? "1" : "9999");
            }
        }
    }

    private Reply shelf(Req req, String state, String msg) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null || !req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("3001", "商品不存在");
        }
        synchronized (Store.class) {
            g.put("state", state);
        }
        return Reply.ok(msg);
    }

    private Reply delGoods(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null || !req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("3001", "商品不存在");
        }
        synchronized (Store.class) {
            g.put("state", "deleted");
        }
        return Reply.ok("删除成功");
    }

    // ---- collections and messages ----

    /** 5001 collected and messaged, 5002 collected, 5003 messaged, 5004 neither. */
    private Reply collectionState(Req req) {
        String member = req.member != null ? req.memberId() : req.param("member_id");
        String goods = req.param("goods_code");
        boolean collected = collection(member, goods) != null;
        boolean messaged = false;
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_contents")) {
                messaged |= goods.equals(c.get("goods_code")) && member.equals(c.get("buyer_member_id"));
            }
        }
        String code = collected ? (messaged ? "5001" : "5002") : (messaged ? "5003" : "5004");
        return Reply.ok("").with("code", code);
    }

    private Reply toggleCollection(Req req) {
        String goods = req.param("goods_code");
        Map<String, Object> g = goods(goods);
        if (g == null) {
            return Reply.fail("3001", "商品不存在");
        }
        if (req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("5006", "不能收藏自己的商品");
        }
        synchronized (Store.class) {
            Map<String, Object> c = collection(req.memberId(), goods);
            if (c != null) {
                Store.list("shop_collections").remove(c);
                return Reply.ok("已取消收藏");
            }
            c = new LinkedHashMap<>();
            c.put("member_id", req.memberId());
            c.put("goods_code", goods);
            c.put("create_time", now());
            Store.list("shop_collections").add(c);
        }
        return Reply.ok("收藏成功");
    }

    private Reply myCollections(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_collections")) {
                Map<String, Object> g = goods(str(c, "goods_code"));
                if (req.memberId().equals(c.get("member_id")) && g != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String f : new String[]{"cover_pic", "title", "is_new", "old_price", "price", "price_unit", "min_amount", "goods_code"}) {
                        row.put(f, g.get(f));
                    }
                    row.put("create_time", c.get("create_time"));
                    mine.add(0, row);
                }
            }
        }
        Page page = page(req, mine);
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    private Reply messages(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_contents")) {
                if (req.param("goods_code").equals(c.get("goods_code"))) {
                    found.add(0, c);
                }
            }
        }
        Page page = page(req, found);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : page.items) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            Map<String, Object> buyer = Store.member(str(c, "buyer_member_id"));
            Map<String, Object> seller = Store.member(str(c, "seller_member_id"));
            v.put("buyer_avatar", buyer == null ? "" : str(buyer, "avatar"));
            v.put("buyer_nick_name", buyer == null ? "" : str(buyer, "nick_name"));
            v.put("seller_real_name", seller == null || str(c, "seller_content").isEmpty() ? "" : displayName(seller));
            v.put("seller_avatar", seller == null ? "" : str(seller, "avatar"));
            list.add(v);
        }
        return Reply.ok("", listData(list, page.startTime));
    }

    /** One message a member on each of others' goods. */
    private Reply addMessage(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        String text = req.param("buyer_content").trim();
        if (g == null) {
            return Reply.fail("3001", "商品不存在");
        }
        if (text.isEmpty()) {
            return Reply.fail("5007", "请输入留言内容");
        }
        if (req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("5008", "不能给自己的商品留言");
        }
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_contents")) {
                if (g.get("goods_code").equals(c.get("goods_code")) && req.memberId().equals(c.get("buyer_member_id"))) {
                    return Reply.fail("5009", "您已留言");
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", Integer.parseInt(Store.nextId()));
            c.put("goods_code", g.get("goods_code"));
            c.put("buyer_member_id", req.memberId());
            c.put("seller_member_id", g.get("seller_member_id"));
            c.put("buyer_content", text);
            c.put("buyer_time", now());
            c.put("seller_content", "");
            c.put("seller_time", "");
            Store.list("shop_contents").add(c);
        }
        return Reply.ok("留言成功");
    }

    /** The goods' seller answers a message once. */
    private Reply replyMessage(Req req) {
        String text = req.param("seller_content").trim();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_contents")) {
                if (req.param("id").equals(str(c, "id"))) {
                    if (!req.memberId().equals(c.get("seller_member_id"))) {
                        return Reply.fail("5010", "只有卖家可以回复");
                    }
                    if (text.isEmpty()) {
                        return Reply.fail("5007", "请输入回复内容");
                    }
                    if (!str(c, "seller_content").isEmpty()) {
                        return Reply.fail("5011", "已回复过该留言");
                    }
                    c.put("seller_content", text);
                    c.put("seller_time", now());
                    return Reply.ok("回复成功");
                }
            }
        }
        return Reply.fail("5012", "留言不存在");
    }

    // ---- reviews ----

    private Reply newestComment(Req req) {
        List<Map<String, Object>> found = commentsOf(req.param("goods_code"));
        if (found.isEmpty()) {
            return Reply.ok("", new ArrayList<>());
        }
        Map<String, Object> c = found.get(0);
        Map<String, Object> comment = commentView(c);
        comment.put("number", String.valueOf(found.size()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("comment", comment);
        d.put("seller_member_id", c.get("seller_member_id"));
        return Reply.ok("", d);
    }

    private Reply comments(Req req) {
        Page page = page(req, commentsOf(req.param("goods_code")));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : page.items) {
            List<Object> pics = new ArrayList<>();
            for (Object url : (List<?>) c.get("pics")) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("pic_url", url);
                pics.add(p);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("comment", commentView(c));
            row.put("pic", pics);
            list.add(row);
        }
        return Reply.ok("", listData(list, page.startTime));
    }

    private static List<Map<String, Object>> commentsOf(String goods) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_comments")) {
                if (goods.equals(c.get("goods_code"))) {
                    found.add(0, c);
                }
            }
        }
        return found;
    }

    private static Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> buyer = Store.member(str(c, "buyer_member_id"));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", c.get("id"));
        v.put("seller_member_id", c.get("seller_member_id"));
        v.put("comment_content", c.get("comment_content"));
        v.put("comment_reply", c.get("comment_reply"));
        v.put("content_time", c.get("create_time"));
        v.put("buyer_avatar", buyer == null ? "" : str(buyer, "avatar"));
        v.put("buyer_nick_name", buyer == null ? "" : str(buyer, "nick_name"));
        return v;
    }

    /** The buyer of a finished order reviews its goods once. */
    private Reply addComment(Req req) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        String text = req.param("comment_content").trim();
        if (o == null || !req.memberId().equals(o.get("buyer_member_id"))) {
            return Reply.fail("6001", "订单不存在");
        }
        if (!"4".equals(o.get("order_state"))) {
            return Reply.fail("6002", "交易完成后才能评价");
        }
        if ("1".equals(o.get("if_comment"))) {
            return Reply.fail("6003", "该订单已评价");
        }
        if (text.isEmpty()) {
            return Reply.fail("6004", "请输入评价内容");
        }
        synchronized (Store.class) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", Integer.parseInt(Store.nextId()));
            c.put("goods_code", o.get("goods_code"));
            c.put("order_code", o.get("order_code"));
            c.put("buyer_member_id", req.memberId());
            c.put("seller_member_id", o.get("seller_member_id"));
            c.put("comment_content", text);
            c.put("comment_reply", "");
            c.put("pics", split(req.param("addPic")));
            c.put("create_time", now());
            Store.list("shop_comments").add(c);
            o.put("if_comment", "1");
        }
        return Reply.ok("评价成功");
    }

    private Reply replyComment(Req req) {
        String text = req.param("comment_reply").trim();
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_comments")) {
                if (req.param("id").equals(str(c, "id"))) {
                    if (!req.memberId().equals(c.get("seller_member_id"))) {
                        return Reply.fail("6005", "只有卖家可以回复");
                    }
                    if (text.isEmpty()) {
                        return Reply.fail("6004", "请输入回复内容");
                    }
                    if (!str(c, "comment_reply").isEmpty()) {
                        return Reply.fail("6006", "已回复过该评价");
                    }
                    c.put("comment_reply", text);
                    Map<String, Object> o = orderOf(str(c, "order_code"));
                    if (o != null) {
                        o.put("if_comment_reply", "1");
                    }
                    return Reply.ok("回复成功");
                }
            }
        }
        return Reply.fail("6007", "评价不存在");
    }

    // ---- delivery addresses ----

    private Reply addressList(Req req) {
        Page page = page(req, addresses(req.memberId()));
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    /** The default address (else the newest one); none: an empty list. */
    private Reply defaultAddress(Req req) {
        List<Map<String, Object>> mine = addresses(req.memberId());
        return mine.isEmpty() ? Reply.ok("", new ArrayList<>()) : Reply.ok("", mine.get(0));
    }

    private Reply addressById(Req req) {
        Map<String, Object> a = address(req);
        return a == null ? Reply.fail("7001", "地址不存在") : Reply.ok("", a);
    }

    private static final List<String> ADDRESS_FIELDS = Arrays.asList("buyer_name", "phone", "post_code", "if_default",
            "detailed_address", "prov_code", "prov_name", "city_code", "city_name", "area_code", "area_name",
            "street_code", "street_name", "village_code", "village_name");

    private Reply saveAddress(Req req, boolean adding) {
        if (req.param("buyer_name").trim().isEmpty()) {
            return Reply.fail("7002", "请填写收货人");
        }
        if (!req.param("phone").matches("1\\d{10}")) {
            return Reply.fail("7003", "手机号码错误");
        }
        if (req.param("prov_code").isEmpty()) {
            return Reply.fail("7004", "请选择所在地区");
        }
        if (req.param("detailed_address").trim().isEmpty()) {
            return Reply.fail("7005", "请填写详细地址");
        }
        synchronized (Store.class) {
            Map<String, Object> a = adding ? new LinkedHashMap<>() : address(req);
            if (a == null) {
                return Reply.fail("7001", "地址不存在");
            }
            for (String f : ADDRESS_FIELDS) {
                a.put(f, req.param(f));
            }
            a.put("location", str(a, "prov_name") + str(a, "city_name") + str(a, "area_name") + str(a, "street_name")
                    + str(a, "village_name"));
            List<Map<String, Object>> mine = addresses(req.memberId());
            if (adding) {
                a.put("id", Integer.parseInt(Store.nextId()));
                a.put("member_id", req.memberId());
                a.put("create_time", now());
                Store.list("shop_addresses").add(a);
            }
            if ("1".equals(a.get("if_default")) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a) {
                for (Map<String, Object> other : mine) {
                    other.put("if_default", "0");
                }
                a.put("if_default", "1");
            } else {
                a.put("if_default", "0");
                if (addresses(req.memberId()).stream().noneMatch(x -> "1".equals(x.get("if_default")))) {
                    addresses(req.memberId()).get(0).put("if_default", "1");
                }
            }
        }
        return Reply.ok(adding ? "添加成功" : "修改成功");
    }

    private Reply deleteAddress(Req req) {
        synchronized (Store.class) {
            Map<String, Object> a = address(req);
            if (a == null) {
                return Reply.fail("7001", "地址不存在");
            }
            Store.list("shop_addresses").remove(a);
            List<Map<String, Object>> left = addresses(req.memberId());
            if ("1".equals(a.get("if_default")) && !left.isEmpty()) {
                left.get(0).put("if_default", "1");
            }
        }
        return Reply.ok("删除成功");
    }

    /** The member's addresses, the default first, then newest first. */
    private static List<Map<String, Object>> addresses(String member) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> a : Store.list("shop_addresses")) {
                if (member.equals(a.get("member_id"))) {
                    mine.add(0, a);
                }
            }
        }
        mine.sort(Comparator.comparing((Map<String, Object> a) -> !"1".equals(a.get("if_default"))));
        return mine;
    }

    private static Map<String, Object> address(Req req) {
        for (Map<String, Object> a : addresses(req.memberId())) {
            if (req.param("id").equals(str(a, "id"))) {
                return a;
            }
        }
        return null;
    }

    // ---- orders and payment requests ----

    /** Prices come from the goods: amount = price x number + freight; the posted amount must agree. */
    private Reply addOrder(Req req) {
        Map<String, Object> g = goods(req.param("goods_code"));
        if (g == null || !"0".equals(g.get("state"))) {
            return Reply.fail("6101", "商品已下架");
        }
        if (req.memberId().equals(g.get("seller_member_id"))) {
            return Reply.fail("6102", "不能购买自己的商品");
        }
        int number = (int) parse(req.param("order_buy_number"));
        if (number < 1 || number < (int) parse(str(g, "min_amount")) || number > (int) parse(str(g, "max_amount"))) {
            return Reply.fail("6103", "购买数量有误");
        }
        if (!"1".equals(g.get("trans_type")) && (req.param("receiving_name").isEmpty() || req.param("receiving_address").isEmpty())) {
            return Reply.fail("6104", "请选择收货地址");
        }
        BigDecimal goodsAmount = new BigDecimal(str(g, "price")).multiply(new BigDecimal(number));
        BigDecimal payAmount = goodsAmount.add(new BigDecimal(str(g, "trans_price")));
        BigDecimal posted = decimalOrNull(req.param("pay_amount"));
        if (posted == null || posted.compareTo(payAmount) != 0) {
            return Reply.fail("6105", "订单金额有误");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        synchronized (Store.class) {
            o.put("order_code", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + Store.nextId());
            o.put("goods_code", g.get("goods_code"));
            o.put("goods_title", g.get("title"));
            o.put("goods_pic", g.get("cover_pic"));
            o.put("sigle_price", g.get("price"));
            o.put("price_unit", g.get("price_unit"));
            o.put("order_buy_number", String.valueOf(number));
            o.put("goods_amount", money(goodsAmount));
            o.put("trans_price", g.get("trans_price"));
            o.put("trans_type", g.get("trans_type"));
            o.put("order_amount", money(payAmount));
            o.put("pay_amount", money(payAmount));
            o.put("receiving_name", req.param("receiving_name"));
            o.put("receiving_phone", req.param("receiving_phone"));
            o.put("receiving_address", "1".equals(g.get("trans_type")) ? str(g, "pick_address") : req.param("receiving_address"));
            o.put("seller_member_id", g.get("seller_member_id"));
            o.put("buyer_member_id", req.memberId());
            o.put("order_state", "1");
            o.put("if_comment", "0");
            o.put("if_comment_reply", "0");
            o.put("send_code_link", "");
            o.put("create_time", now());
            o.put("order_create_time", o.get("create_time"));
            for (String t : new String[]{"order_pay_time", "order_send_time", "order_finish_time", "order_cancel_time"}) {
                o.put(t, "");
            }
            Store.list("shop_orders").add(o);
        }
        return Reply.ok("下单成功", o.get("order_code"));
    }

    private Reply order(Req req) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        if (o == null || !party(req, o)) {
            return Reply.fail("6001", "订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderDetail", o);
        d.put("system_time", now());
        return Reply.ok("", d);
    }

    /** Sold (seller_member_id) or bought (buyer_member_id) orders of the caller; order_state 0 or empty: all. */
    private Reply orderList(Req req) {
        boolean selling = req.params.containsKey("seller_member_id");
        String side = selling ? "seller_member_id" : "buyer_member_id";
        if (!req.memberId().equals(req.param(side))) {
            return Reply.fail("6001", "订单不存在");
        }
        String state = req.param("order_state");
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("shop_orders")) {
                if (req.memberId().equals(o.get(side)) && (state.isEmpty() || state.equals("0") || state.equals(o.get("order_state")))) {
                    found.add(0, o);
                }
            }
        }
        Page page = page(req, found);
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    /** Moves an order on from the state posted (which must be its state): the seller sends, the buyer receives or cancels. */
    private Reply changeOrder(Req req, String from, String to, boolean bySeller, String msg) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        if (o == null || !party(req, o)) {
            return Reply.fail("6001", "订单不存在");
        }
        if (!req.memberId().equals(o.get(bySeller ? "seller_member_id" : "buyer_member_id"))) {
            return Reply.fail("6106", bySeller ? "只有卖家可以发货" : "只有买家可以操作");
        }
        if (!from.equals(o.get("order_state")) || !from.equals(req.param("state"))) {
            return Reply.fail("6107", "订单状态已变化，请刷新");
        }
        if (bySeller && !"1".equals(o.get("trans_type")) && req.param("send_code").trim().isEmpty()) {
            return Reply.fail("6108", "请填写物流单号");
        }
        synchronized (Store.class) {
            o.put("order_state", to);
            switch (to) {
                case "3":
                    o.put("order_send_time", now());
                    o.put("send_code", req.param("send_code").trim());
                    o.put("send_code_link", req.param("send_code").trim().isEmpty() ? ""
                            : "https://pages.app-host.example/logistics?code=" + req.param("send_code").trim());
                    break;
                case "4":
                    o.put("order_finish_time", now());
                    credit(str(o, "seller_member_id"), new BigDecimal(str(o, "pay_amount")));
                    break;
                default:
                    o.put("order_cancel_time", now());
                    break;
            }
        }
        return Reply.ok(msg);
    }

    /** A closed order leaves the caller's lists. */
    private Reply deleteOrder(Req req) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        if (o == null || !party(req, o)) {
            return Reply.fail("6001", "订单不存在");
        }
        if (!"5".equals(o.get("order_state"))) {
            return Reply.fail("6107", "只能删除已关闭的订单");
        }
        synchronized (Store.class) {
            Store.list("shop_orders").remove(o);
        }
        return Reply.ok("删除成功");
    }

    private static boolean party(Req req, Map<String, Object> o) {
        return req.memberId().equals(o.get("buyer_member_id")) || req.memberId().equals(o.get("seller_member_id"));
    }

    private static Reply payable(Req req, Map<String, Object> o) {
        if (o == null || !req.memberId().equals(o.get("buyer_member_id"))) {
            return Reply.fail("6001", "订单不存在");
        }
        if (!"1".equals(o.get("order_state"))) {
            return Reply.fail("6107", "订单状态已变化，请刷新");
        }
        BigDecimal posted = decimalOrNull(req.param("pay_amount"));
        if (posted == null || posted.compareTo(new BigDecimal(str(o, "pay_amount"))) != 0) {
            return Reply.fail("6105", "订单金额有误");
        }
        return null;
    }

    /**
     * The signed request the WeChat SDK takes to its own app. The served SDK can't reach WeChat
     * here, so no payment comes back and the order stays unpaid.
     */
    private Reply wechatSign(Req req) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        Reply bad = payable(req, o);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appid", "YOUR_WECHAT_APP_ID");
        d.put("mch_id", "standin");
        d.put("prepay_id", "wx" + o.get("order_code"));
        d.put("nonce_str", Store.nextId());
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("result_package", "Sign=WXPay");
        Map<String, String> signed = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : d.entrySet()) {
            signed.put(e.getKey(), String.valueOf(e.getValue()));
        }
        d.put("sign", Checks.sign(signed, "standin").toUpperCase());
        return Reply.ok("", d);
    }

    /** The order string the Alipay SDK pays with; its stand-in answers unpaid. */
    private Reply alipayOrder(Req req) {
        Map<String, Object> o = orderOf(req.param("order_code"));
        Reply bad = payable(req, o);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderStr", "out_trade_no=" + o.get("order_code") + "&total_amount=" + o.get("pay_amount"));
        return Reply.ok("", d);
    }

    // ---- the member's assets and account ----

    private Reply assetCount(Req req) {
        String me = req.memberId();
        int sold = 0;
        int bought = 0;
        int collected = 0;
        int released = 0;
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("shop_orders")) {
                sold += me.equals(o.get("seller_member_id")) ? 1 : 0;
                bought += me.equals(o.get("buyer_member_id")) ? 1 : 0;
            }
            for (Map<String, Object> c : Store.list("shop_collections")) {
                collected += me.equals(c.get("member_id")) && goods(str(c, "goods_code")) != null ? 1 : 0;
            }
            for (Map<String, Object> g : goods()) {
                released += me.equals(g.get("seller_member_id")) ? 1 : 0;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sell_count", String.valueOf(sold));
        d.put("buy_count", String.valueOf(bought));
        d.put("collect_count", String.valueOf(collected));
        d.put("release_count", String.valueOf(released));
        return Reply.ok("", d);
    }

    private Reply myReleases(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> g : goods()) {
            if (req.memberId().equals(g.get("seller_member_id")) && req.param("state").equals(g.get("state"))) {
                mine.add(goodsView(g));
            }
        }
        mine.sort(Comparator.comparing((Map<String, Object> g) -> str(g, "create_time")).reversed());
        Page page = page(req, mine);
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    private Reply accountCount(Req req) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BigDecimal todayEarned = BigDecimal.ZERO;
        BigDecimal before = BigDecimal.ZERO;
        for (Map<String, Object> e : earningsOf(req.memberId())) {
            BigDecimal amount = new BigDecimal(str(e, "trade_amount"));
            if (str(e, "trade_time").startsWith(today)) {
                todayEarned = todayEarned.add(amount);
            } else {
                before = before.add(amount);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("account_amount", money(account(req).get("amount")));
        d.put("account_today", money(todayEarned));
        d.put("account_history", money(before));
        return Reply.ok("", d);
    }

    private Reply earnings(Req req) {
        Page page = page(req, earningsOf(req.memberId()));
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    /** code 4110: no pay password yet, 4120: one is set. */
    private Reply hasPassword(Req req) {
        return Reply.ok("").with("code", str(account(req), "password").isEmpty() ? "4110" : "4120");
    }

    /** code 0: right, 4100: wrong. */
    private Reply checkPassword(Req req) {
        String password = str(account(req), "password");
        boolean right = !password.isEmpty() && password.equals(req.param("password"));
        return Reply.ok(right ? "" : "密码错误").with("code", right ? "0" : "4100");
    }

    /** Sets the pay password (6 digits) with an SMS code sent for module 10 to the member's phone. */
    private Reply setPassword(Req req) {
        String phone = str(req.member, "phone");
        if (!req.param("password").matches("\\d{6}")) {
            return Reply.fail("4130", "请输入6位数字密码");
        }
        if (!Store.useSms(phone, "10", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        synchronized (Store.class) {
            account(req).put("password", req.param("password"));
        }
        return Reply.ok("设置成功").with("code", "0");
    }

    private Reply withdraw(Req req) {
        BigDecimal amount = decimalOrNull(req.param("withdrawal_amount"));
        synchronized (Store.class) {
            Map<String, Object> account = account(req);
            Map<String, Object> card = bankOf(req.memberId());
            if (card == null) {
                return Reply.fail("4140", "请先添加银行卡");
            }
            if (amount == null || amount.compareTo(new BigDecimal("100")) < 0) {
                return Reply.fail("4150", "提现金额不得低于100.00元");
            }
            BigDecimal balance = new BigDecimal(money(account.get("amount")));
            if (amount.compareTo(balance) > 0) {
                return Reply.fail("4160", "提现金额超出可提现金额");
            }
            account.put("amount", money(balance.subtract(amount)));
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("member_id", req.memberId());
            w.put("bank_icon", card.get("bank_avatar"));
            w.put("bank_name", card.get("bank_name"));
            w.put("card_amount", card.get("bankcard_number"));
            w.put("withdrawal_time", now());
            w.put("create_time", w.get("withdrawal_time"));
            w.put("withdrawal_amount", money(amount));
            w.put("service_charge", "0.00");
            w.put("state", "1");
            w.put("remark", "");
            Store.list("shop_withdrawals").add(w);
        }
        return Reply.ok("提现申请已提交");
    }

    private Reply withdrawals(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> w : Store.list("shop_withdrawals")) {
                if (req.memberId().equals(w.get("member_id"))) {
                    mine.add(0, w);
                }
            }
        }
        Page page = page(req, mine);
        return Reply.ok("", listData(new ArrayList<>(page.items), page.startTime));
    }

    private Reply memberBank(Req req) {
        Map<String, Object> card = bankOf(req.memberId());
        return card == null ? Reply.ok("", new ArrayList<>()) : Reply.ok("", card);
    }

    /** One card a member, in the member's own name, confirmed by an SMS code (module 9). */
    private Reply addBank(Req req) {
        Map<String, Object> bank = null;
        synchronized (Store.class) {
            for (Map<String, Object> b : Store.list("shop_banks")) {
                bank = req.param("bank_id").equals(str(b, "bank_id")) ? b : bank;
            }
        }
        if (bank == null) {
            return Reply.fail("4200", "请选择银行");
        }
        if (!req.param("bankcard_number").matches("\\d{12,19}")) {
            return Reply.fail("4201", "银行卡号有误");
        }
        if (!req.param("id_card").matches("\\d{17}[\\dXx]")) {
            return Reply.fail("4202", "身份证号有误");
        }
        String realName = str(req.member, "real_name");
        if (!realName.isEmpty() && !realName.equals(req.param("account_name"))) {
            return Reply.fail("4203", "持卡人须与实名认证姓名一致");
        }
        if (!Store.useSms(req.param("phone"), "9", req.param("code"))) {
            return Reply.fail("2300", "验证码错误");
        }
        synchronized (Store.class) {
            if (bankOf(req.memberId()) != null) {
                return Reply.fail("4204", "已绑定银行卡");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", Store.nextId());
            card.put("member_id", req.memberId());
            card.put("bankcard_number", req.param("bankcard_number"));
            card.put("bank_name", bank.get("bank_name"));
            card.put("bank_avatar", bank.get("bank_avatar"));
            card.put("bank_pic", bank.get("bank_pic"));
            card.put("account_name", req.param("account_name"));
            card.put("phone", req.param("phone"));
            Store.list("shop_member_banks").add(card);
        }
        return Reply.ok("添加成功");
    }

    private Reply deleteBank(Req req) {
        synchronized (Store.class) {
            Map<String, Object> card = bankOf(req.memberId());
            if (card == null || !req.param("id").equals(str(card, "id"))) {
                return Reply.fail("4205", "银行卡不存在");
            }
            Store.list("shop_member_banks").remove(card);
        }
        return Reply.ok("解绑成功");
    }

    private static Map<String, Object> bankOf(String member) {
        synchronized (Store.class) {
            for (Map<String, Object> b : Store.list("shop_member_banks")) {
                if (member.equals(b.get("member_id"))) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The caller's account (amount, pay password), made on first use. */
    private static Map<String, Object> account(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> a : Store.list("shop_accounts")) {
                if (req.memberId().equals(a.get("member_id"))) {
                    return a;
                }
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("member_id", req.memberId());
            a.put("amount", "0.00");
            a.put("password", "");
            Store.list("shop_accounts").add(a);
            return a;
        }
    }

    /** A finished sale pays the seller: the amount goes to the account and to the earnings list. */
    private static void credit(String member, BigDecimal amount) {
        Map<String, Object> a = null;
        for (Map<String, Object> x : Store.list("shop_accounts")) {
            a = member.equals(x.get("member_id")) ? x : a;
        }
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("member_id", member);
            a.put("password", "");
            a.put("amount", "0.00");
            Store.list("shop_accounts").add(a);
        }
        a.put("amount", money(new BigDecimal(money(a.get("amount"))).add(amount)));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("member_id", member);
        e.put("trade_amount", money(amount));
        e.put("trade_time", now());
        e.put("create_time", e.get("trade_time"));
        Store.list("shop_earnings").add(e);
    }

    private static List<Map<String, Object>> earningsOf(String member) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> e : Store.list("shop_earnings")) {
                if (member.equals(e.get("member_id"))) {
                    mine.add(0, e);
                }
            }
        }
        return mine;
    }

    // ---- the village picker of the shop hosts (seed: shop_regions) ----

    /** The province tree; msg carries its version, so a screen holding this version keeps its copy. */
    private Reply provinces(Req req) {
        List<Object> data = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> p : Store.list("shop_regions")) {
                Map<String, Object> v = new LinkedHashMap<>(p);
                v.remove("streets");
                data.add(v);
            }
        }
        return Reply.ok("shop-regions-1", data);
    }

    private Reply streets(Req req, boolean whole) {
        List<Object> data = new ArrayList<>();
        if (whole) {
            data.add(wholeRow("street", "全区/县"));
        }
        for (Map<?, ?> s : streetsOf(req.param("area_code"))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("street_code", s.get("street_code"));
            v.put("street_name", s.get("street_name"));
            data.add(v);
        }
        return Reply.ok("", data);
    }

    private Reply villages(Req req, boolean whole) {
        List<Object> data = new ArrayList<>();
        if (whole) {
            data.add(wholeRow("village", "全镇/街道"));
        }
        for (Map<?, ?> s : streetsOf("")) {
            if (req.param("street_code").equals(s.get("street_code"))) {
                data.addAll((List<?>) s.get("villages"));
                break;
            }
        }
        return Reply.ok("", data);
    }

    /** A level's whole-level row: code "" and the name. */
    private static Map<String, Object> wholeRow(String level, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(level + "_code", "");
        row.put(level + "_name", name);
        return row;
    }

    /** The streets under an area ("" for all). */
    private static List<Map<?, ?>> streetsOf(String area) {
        List<Map<?, ?>> found = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> p : Store.list("shop_regions")) {
                for (Object s : (List<?>) p.get("streets")) {
                    Map<?, ?> street = (Map<?, ?>) s;
                    if (area.isEmpty() || area.equals(street.get("area_code"))) {
                        found.add(street);
                    }
                }
            }
        }
        return found;
    }

    // ---- shared ----

    private static List<Map<String, Object>> goods() {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> g : Store.list("shop_goods")) {
                if (!"deleted".equals(g.get("state"))) {
                    all.add(g);
                }
            }
        }
        return all;
    }

    private static Map<String, Object> goods(String code) {
        for (Map<String, Object> g : goods()) {
            if (code.equals(g.get("goods_code"))) {
                return g;
            }
        }
        return null;
    }

    /** What a goods bean reads: the stored goods but its picture list. */
    private static Map<String, Object> goodsView(Map<String, Object> g) {
        Map<String, Object> v = new LinkedHashMap<>(g);
        v.remove("pics");
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> pics(Map<String, Object> g) {
        Object pics = g.get("pics");
        if (!(pics instanceof List)) {
            pics = new ArrayList<>();
            g.put("pics", pics);
        }
        return (List<Object>) pics;
    }

    private static Map<String, Object> collection(String member, String goods) {
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("shop_collections")) {
                if (member.equals(c.get("member_id")) && goods.equals(c.get("goods_code"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> orderOf(String code) {
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("shop_orders")) {
                if (code.equals(o.get("order_code"))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static final class Page {
        final List<Map<String, Object>> items;
        final String startTime;

        Page(List<Map<String, Object>> items, String startTime) {
            this.items = items;
            this.startTime = startTime;
        }
    }

    /** Items made up to start_time (now on the first page), from start_number on, one page. */
    private static Page page(Req req, List<Map<String, Object>> all) {
        String start = req.param("start_time").isEmpty() || req.param("start_number").equals("0") ? now() : req.param("start_time");
        List<Map<String, Object>> upTo = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (str(m, "create_time").compareTo(start) <= 0) {
                upTo.add(m);
            }
        }
        int from = Math.min(Math.max(0, (int) parse(req.param("start_number"))), upTo.size());
        return new Page(new ArrayList<>(upTo.subList(from, Math.min(from + PAGE, upTo.size()))), start);
    }

    private static Map<String, Object> listData(List<Object> list, String startTime) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("start_time", startTime);
        return d;
    }

    private static String displayName(Map<String, Object> member) {
        return !str(member, "real_name").isEmpty() ? str(member, "real_name") : str(member, "nick_name");
    }

    /** "a, b" (a list's toString without brackets) into its items. */
    private static List<Object> split(String joined) {
        List<Object> items = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                items.add(s.trim());
            }
        }
        return items;
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal decimalOrNull(String s) {
        try {
            return s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(Object amount) {
        BigDecimal d = amount instanceof BigDecimal ? (BigDecimal) amount : decimalOrNull(String.valueOf(amount));
        return (d == null ? BigDecimal.ZERO : d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
