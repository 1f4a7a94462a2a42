package com.zalnovan.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * E-sign contracts of published land (mlxc_boss_api/mlxcESign and the land's contract data):
 * the land's terms for the form, the parties' real-name state (seed esign_certs: verified, or
 * pending; anyone else is sent to the verification page), generating a contract from a template
 * (both parties verified), the platform's seal, the parties' signing page, the order the signed
 * contract makes, and paying to download a template (billing: an order only, nothing is paid here).
 * Addresses of the pages come from seed esign_config.
 */
final class EsignApi implements Api {

    private static final String[] BOSS = {"mlxc_boss_api/", "app_boss_api/"};
    /** The picture groups an official posts with an order ("a, b") and the names its detail answers them under. */
    private static final String[][] ORDER_PICS = {{"papersPics", "landPapersPic"}, {"protocolPics", "protocolPics"},
            {"sellerCardPics", "sellerCardPics"}, {"buyerCardPics", "buyerCardPics"}, {"otherPics", "otherPics"}};

    @Override
    public void routes(Routes r) {
        for (String p : new String[]{"mlxc_land_app/", "land_app/"}) {
            r.open(p + "landTransferPublish/getContractMlxcLand", this::landTerms);
            r.member(p + "LandTransferOperate/getLandOrderDetail_v2", this::order);
            r.member(p + "LandTransferOperate/setLandOrderNew_v2", this::officialOrder);
            r.member(p + "LandTransferOperate/setLandOrderByVillager", this::villagerOrder);
        }
        for (String b : BOSS) {
            r.open(b + "mlxcESign/ESCertificationCenter", this::certification);
            r.member(b + "mlxcESign/generateContract", this::generate);
            r.member(b + "mlxcESign/autoExtSign", this::platformSeal);
            r.member(b + "mlxcESign/extSign", this::signPage);
        }
        // A template's file, as the village's contract download fetches it (contract_temp_url).
        r.open("pages.app-host.example", "esign/template.pdf", req -> Reply.ok("合同模板", req.param("contract_temp_id")));
        // The shop answers these on its own host (ShopApi); the contract hosts pay for templates here.
        for (String host : new String[]{"api.contracts.example"}) {
            r.member(host, "mlxc_boss_api/mlxcThirdPartyPay/getWeiXinPaySign", this::wechatOrder);
            r.member(host, "mlxc_boss_api/mlxcThirdPartyPay/createAliPayOrder", this::alipayOrder);
        }
    }

    /** The published land's terms as the contract form starts from them. */
    private Reply landTerms(Req req) {
        Map<String, Object> land = find("lands", "land_code", req.param("landCode"));
        if (land == null) {
            return Reply.fail("3002", "土地不存在");
        }
        return Reply.ok("", map("linkman", land.get("link_man"), "linkmantel", land.get("link_man_tel"),
                "shareTitle", land.get("title"), "areaunitvalue", land.get("area_unit_value"),
                "areaunitexplain", land.get("area_unit_explain"), "landdurableyears", land.get("land_durable_years"),
                "monetaryunitvalue", land.get("monetary_unit_value"), "monetaryunitexplain", land.get("monetary_unit_explain"),
                "flowtypeexplain", land.get("flow_type_explain"), "mlxcpercent", config().get("mlxcpercent")));
    }

    /** 5003 verified (with the party's e-sign ids), 5019 under review, 5000 not yet (with the page to verify on). */
    private Reply certification(Req req) {
        boolean company = "2".equals(req.param("type"));
        if (company ? req.param("credit_no").isEmpty() || req.param("company_name").isEmpty()
                : !req.param("phone").matches("1\\d{10}")) {
            return Reply.fail("5010", company ? "请输入企业名称和纳税人识别号" : "手机号码错误");
        }
        Map<String, Object> cert = company ? find("esign_certs", "credit_no", req.param("credit_no"))
                : find("esign_certs", "phone", req.param("phone"));
        if (cert != null && "verified".equals(cert.get("state"))) {
            return Reply.ok("已完成实名认证", map("customer_id", cert.get("customer_id"),
                    "transaction_no", cert.get("transaction_no"), "es_url", "")).with("code", "5003");
        }
        if (cert != null) {
            return Reply.ok("实名认证审核中").with("code", "5019");
        }
        String who = company ? "credit_no=" + req.param("credit_no") : "phone=" + req.param("phone");
        return Reply.ok("未完成实名认证", map("customer_id", "", "transaction_no", "",
                "es_url", config().get("certify_url") + "?" + who)).with("code", "5000");
    }

    /** A contract from the template, for two verified parties and the land's terms. */
    private Reply generate(Req req) {
        for (String f : new String[]{"contract_temp_id", "doc_title", "land_id", "provider_name", "provider_phone",
                "provider_id", "needer_name", "needer_phone", "needer_id", "total_money"}) {
            if (req.param(f).trim().isEmpty()) {
                return Reply.fail("5011", "合同信息不完整：" + f);
            }
        }
        if (!verified(req.param("provider_phone"), "phone") || !(verified(req.param("needer_phone"), "phone")
                || verified(req.param("needer_id"), "credit_no"))) {
            return Reply.fail("5012", "签约双方需先完成实名认证");
        }
        String contractId = "EC" + Store.nextId();
        Map<String, Object> contract = new LinkedHashMap<>(req.params);
        contract.remove("m_token_id");
        contract.put("contract_id", contractId);
        contract.put("transaction_id", "TX" + Store.nextId());
        contract.put("member_id", req.memberId());
        contract.put("state", "generated");
        synchronized (Store.class) {
            Store.list("esign_contracts").add(contract);
        }
        return Reply.ok("合同生成成功", map("viewpdf_url", config().get("view_url") + "?contract_id=" + contractId,
                "transaction_id", contract.get("transaction_id"), "contract_id", contractId));
    }

    /** The platform's seal: 5022 with the sealed contract's page, 5024 when it was sealed before. */
    private Reply platformSeal(Req req) {
        Map<String, Object> contract = find("esign_contracts", "contract_id", req.param("contract_id"));
        if (contract == null) {
            return Reply.fail("5013", "合同不存在");
        }
        synchronized (Store.class) {
            if (!"generated".equals(contract.get("state"))) {
                return Reply.ok("平台已签章").with("code", "5024");
            }
            contract.put("state", "sealed");
        }
        return Reply.ok("平台签章成功", map("contract_temp_url", config().get("view_url") + "?contract_id="
                + contract.get("contract_id") + "&sealed=1")).with("code", "5022");
    }

    /** The page the parties sign on (data: its address); the contract must carry the platform's seal. */
    private Reply signPage(Req req) {
        Map<String, Object> contract = find("esign_contracts", "contract_id", req.param("contract_id"));
        if (contract == null) {
            return Reply.fail("5013", "合同不存在");
        }
        if ("generated".equals(contract.get("state"))) {
            return Reply.fail("5014", "平台尚未签章");
        }
        if (req.param("customer_id_seller").isEmpty() || req.param("customer_id_buyer").isEmpty()) {
            return Reply.fail("5015", "签约双方需先完成实名认证");
        }
        return Reply.ok("", config().get("sign_url") + "?contract_id=" + contract.get("contract_id")
                + "&transaction_id=" + contract.get("transaction_id"));
    }

    /** The order a signed contract of this land made, with its attached pictures; for its parties only. */
    private Reply order(Req req) {
        synchronized (Store.class) {
            for (Map<String, Object> o : Store.list("esign_land_orders")) {
                if (req.param("landCode").equals(String.valueOf(o.get("landCode")))
                        && (req.memberId().equals(String.valueOf(o.get("buyer_id")))
                        || req.memberId().equals(String.valueOf(o.get("seller_id")))
                        || req.memberId().equals(String.valueOf(o.get("operator_id"))))) {
                    List<Object> signPics = new ArrayList<>();
                    for (Object pic : o.get("signPics") == null ? new ArrayList<>() : (List<?>) o.get("signPics")) {
                        signPics.add(map("signPic", pic));
                    }
                    Map<String, Object> reply = map("landOrder", o.get("landOrder"), "orderSignPic", signPics);
                    for (String[] group : ORDER_PICS) {
                        reply.put(group[1], o.get(group[1]) instanceof List ? o.get(group[1]) : new ArrayList<>());
                    }
                    return Reply.ok("", reply);
                }
            }
        }
        return Reply.fail("3010", "暂无订单信息");
    }

    /** An official records the order of a contract signed on the platform (the terms come with the call). */
    private Reply officialOrder(Req req) {
        Map<String, Object> landOrder = new LinkedHashMap<>();
        for (String f : new String[]{"orderTime", "orderPrice", "priceUnit", "orderArea", "areaUnit", "orderYear", "earnest",
                "landFunds", "commission", "amount", "seller", "sellTel", "sellCard", "buyer", "buyTel", "buyCard",
                "leasePremium", "leaseAmount", "contractType"}) {
            landOrder.put(f, req.param(f).isEmpty() && (f.startsWith("lease") || f.equals("earnest") || f.equals("landFunds"))
                    ? "0.00" : req.param(f));
        }
        return addOrder(req, landOrder);
    }

    /** After the villagers signed: the order is made from the land's latest generated contract. */
    private Reply villagerOrder(Req req) {
        Map<String, Object> contract = null;
        synchronized (Store.class) {
            for (Map<String, Object> c : Store.list("esign_contracts")) {
                if (req.param("landCode").equals(String.valueOf(c.get("land_id")))) {
                    contract = c;
                }
            }
        }
        if (contract == null) {
            return Reply.fail("5013", "合同不存在");
        }
        String end = contract.get("end_year") + "-" + contract.get("end_month") + "-" + contract.get("end_day");
        return addOrder(req, map("orderTime", contract.get("sign_year") + "-" + contract.get("sign_month") + "-" + contract.get("sign_day"),
                "orderPrice", contract.get("purchase_price"), "priceUnit", contract.get("price_unit"),
                "orderArea", contract.get("transaction_area"), "areaUnit", contract.get("area_unit"),
                "orderYear", contract.get("transaction_year"), "earnest", contract.get("front_money"),
                "landFunds", contract.get("rest_money"), "commission", contract.get("profit"), "amount", contract.get("total_money"),
                "seller", contract.get("provider_name"), "sellTel", contract.get("provider_phone"), "sellCard", contract.get("provider_id"),
                "buyer", contract.get("needer_name"), "buyTel", contract.get("needer_phone"), "buyCard", contract.get("needer_id"),
                "leasePremium", "0.00", "leaseAmount", "0.00", "contractType", "2", "endTime", end));
    }

    private Reply addOrder(Req req, Map<String, Object> landOrder) {
        if (req.param("landCode").isEmpty()) {
            return Reply.fail("3011", "请选择土地");
        }
        Map<String, Object> seller = Store.memberByPhone(String.valueOf(landOrder.get("sellTel")));
        Map<String, Object> buyer = Store.memberByPhone(String.valueOf(landOrder.get("buyTel")));
        List<Object> pics = new ArrayList<>();
        for (String pic : req.param("signPics").split(",")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        Map<String, Object> order = map("landCode", req.param("landCode"), "operator_id", req.memberId(),
                "seller_id", seller == null ? "" : seller.get("member_id"), "buyer_id", buyer == null ? "" : buyer.get("member_id"),
                "landOrder", landOrder, "signPics", pics);
        for (String[] group : ORDER_PICS) {
            List<Object> urls = new ArrayList<>();
            for (String url : req.param(group[0]).split(",")) {
                if (!url.trim().isEmpty()) {
                    urls.add(map("orderPic", url.trim()));
                }
            }
            order.put(group[1], urls);
        }
        synchronized (Store.class) {
            Store.list("esign_land_orders").add(order);
            for (Map<String, Object> land : Store.list("lands")) {
                if (req.param("landCode").equals(land.get("land_code")) && !req.param("landState").isEmpty()) {
                    land.put("land_state", req.param("landState"));
                }
            }
        }
        return Reply.ok("订单生成成功");
    }

    // ---- paying for a template ----

    private Reply wechatOrder(Req req) {
        Reply bad = payable(req);
        if (bad != null) {
            return bad;
        }
        String orderNo = "CT" + Store.nextId();
        // Each field here is either fixed or built from the order number, and sign is that number
        // too. WeChat Pay works differently: its app payment parameters carry a signature computed
        // over the other fields with the merchant's key.
        return Reply.ok("", map("appid", "wx-standin", "mch_id", "standin-mch", "prepay_id", "prepay-" + orderNo,
                "nonce_str", orderNo, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "result_package", "Sign=WXPay", "sign", orderNo, "out_trade_no", orderNo));
    }

    private Reply alipayOrder(Req req) {
        Reply bad = payable(req);
        if (bad != null) {
            return bad;
        }
        String orderNo = "CT" + Store.nextId();
        // orderStr holds only the trade number, the amount and the subject, with no app id or
        // signature. Alipay's app payment order string, by contrast, carries these and is signed
        // so the Alipay client will accept it.
        return Reply.ok("", map("orderStr", "out_trade_no=" + orderNo + "&total_amount=" + req.param("pay_amount")
                + "&subject=contract_temp_" + req.param("contract_temp_id"), "out_trade_no", orderNo));
    }

    private static Reply payable(Req req) {
        if (req.param("contract_temp_id").isEmpty()) {
            return Reply.fail("5020", "请选择合同模板");
        }
        if (!"MLXC_LAND_CONTRACT".equals(req.param("pay_module")) || !req.param("pay_amount").matches("\\d+(\\.\\d{1,2})?")) {
            return Reply.fail("5021", "支付信息错误");
        }
        return null;
    }

    // ---- helpers ----

    private static boolean verified(String value, String field) {
        Map<String, Object> cert = find("esign_certs", field, value);
        return cert != null && "verified".equals(cert.get("state"));
    }

    private static Map<String, Object> config() {
        synchronized (Store.class) {
            return Store.list("esign_config").get(0);
        }
    }

    private static Map<String, Object> find(String collection, String field, String value) {
        synchronized (Store.class) {
            for (Map<String, Object> m : Store.list(collection)) {
                if (value != null && !value.isEmpty() && value.equals(String.valueOf(m.get(field)))) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
