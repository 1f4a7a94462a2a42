package com.zalnovan.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own address picker and the safe loan.
 * <p>
 * Address: provinces, streets and villages under "village_app/" and "mlxc_village_app/" on the
 * app's hosts answer from the same "shop_regions" records the shop's picker reads (one region
 * table), through the shop's handlers.
 * <p>
 * Loan ("loans", each member's applications): addLoanInfo records the collateral and answers
 * [loan id, file record id]; editLoanMoneyAndYear evaluates the amount: land = area (亩) × the
 * city's yearly price per 亩 ("land_area_prices", landType 1) × the years asked, no more years
 * than are left of the contract; a house = area (㎡) × "loan_house_prices" of its county × 0.5;
 * never more than was asked. editLoanFiles hands the application in with the evaluated amount and
 * the papers its role needs.
 */
final class AddressLoanApi implements Api {

    private static final String SHOP_AREA = "mlxc_village_app/villageProCityArea/";

    @Override
    public void routes(Routes r) {
        for (String p : new String[]{"village_app/villageProCityArea/", "mlxc_village_app/villageProCityArea/"}) {
            for (String call : new String[]{"getVillagePoiByVersion", "getStreetListByAreaCode", "getVillageListByStreetCode"}) {
                r.open(p + call, req -> BackendStandIn.ROUTES.find("api.shop.example", SHOP_AREA + call).handler.handle(req));
            }
        }
        r.member("mlxc_land_app/loan/addLoanInfo", this::addLoan);
        r.member("mlxc_land_app/loan/editLoanMoneyAndYear", this::evaluate);
        r.member("mlxc_land_app/loan/editLoanFiles", this::handIn);
    }

    private static String str(Map<String, Object> row, String key) {
        return HomeApi.str(row, key);
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The county's name in the region table, or null for an unknown code. */
    private static String areaName(String areaCode) {
        for (Map<String, Object> p : Store.list("shop_regions")) {
            for (Object c : (List<?>) p.get("city_list")) {
                for (Object a : (List<?>) ((Map<?, ?>) c).get("area_list")) {
                    if (areaCode.equals(((Map<?, ?>) a).get("area_code"))) {
                        return String.valueOf(((Map<?, ?>) a).get("area_name"));
                    }
                }
            }
        }
        return null;
    }

    private static int year(String date) {
        try {
            return Integer.parseInt(date.trim().substring(0, 4));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Reply addLoan(Req req) {
        if (!req.param("member_id").equals(req.memberId())) {
            return Reply.fail("2400", "请先登录");
        }
        String type = req.param("loanType");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail("2502", "请选择权证");
        }
        if (areaName(req.param("areaCode")) == null) {
            return Reply.fail("2502", "请选择所在地区");
        }
        BigDecimal area = number(req.param("loanAreaValue"));
        if (area == null || area.signum() <= 0) {
            return Reply.fail("2502", "请输入正确的面积");
        }
        if (type.equals("1")) {
            int start = year(req.param("landStartTime"));
            int end = year(req.param("landEndTime"));
            if (start < 0 || end < 0 || end <= start) {
                return Reply.fail("2502", "请输入正确的承包期限");
            }
        }
        Map<String, Object> loan = new LinkedHashMap<>();
        loan.put("id", Store.nextId());
        loan.put("fileId", Store.nextId());
        loan.put("member_id", req.memberId());
        loan.put("loanType", type);
        loan.put("cityCode", req.param("cityCode"));
        loan.put("areaCode", req.param("areaCode"));
        loan.put("loanAreaValue", area.toPlainString());
        loan.put("landStartTime", req.param("landStartTime"));
        loan.put("landEndTime", req.param("landEndTime"));
        loan.put("state", "0");
        Store.list("loans").add(loan);
        return Reply.ok("", str(loan, "id"), str(loan, "fileId"));
    }

    private static Map<String, Object> loanOf(Req req, String id) {
        for (Map<String, Object> l : Store.list("loans")) {
            if (str(l, "id").equals(id) && str(l, "member_id").equals(req.memberId())) {
                return l;
            }
        }
        return null;
    }

    private Reply evaluate(Req req) {
        Map<String, Object> loan = loanOf(req, req.param("id"));
        if (loan == null) {
            return Reply.fail("2500", "贷款申请不存在");
        }
        BigDecimal asked = number(req.param("loanMoney"));
        BigDecimal years = number(req.param("loanYear"));
        if (asked == null || asked.compareTo(BigDecimal.ONE) < 0 || years == null || years.signum() <= 0) {
            return Reply.fail("2502", "请输入金额和年限");
        }
        BigDecimal area = new BigDecimal(str(loan, "loanAreaValue"));
        BigDecimal value;
        if (str(loan, "loanType").equals("1")) {
            String county = areaName(str(loan, "areaCode"));
            BigDecimal price = null;
            for (Map<String, Object> p : Store.list("land_area_prices")) {
                if (str(p, "cityCode").equals(str(loan, "cityCode")) && str(p, "landType").equals("1")
                        && (price == null || str(p, "areaName").equals(county))) {
                    price = number(str(p, "areaPrice"));
                }
            }
            if (price == null) {
                return Reply.fail("2503", "该地区暂不支持评估");
            }
            int left = year(str(loan, "landEndTime")) - Calendar.getInstance().get(Calendar.YEAR);
            if (left <= 0) {
                return Reply.fail("2503", "承包期已到期");
            }
            value = area.multiply(price).multiply(years.min(new BigDecimal(left)));
        } else {
            BigDecimal price = null;
            for (Map<String, Object> p : Store.list("loan_house_prices")) {
                if (str(p, "areaCode").equals(str(loan, "areaCode"))) {
                    price = number(str(p, "price"));
                }
            }
            if (price == null) {
                return Reply.fail("2503", "该地区暂不支持评估");
            }
            value = area.multiply(price).multiply(new BigDecimal("0.5"));
        }
        String amount = asked.min(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
        synchronized (Store.class) {
            loan.put("loanYear", years.toPlainString());
            loan.put("loanMoney", amount);
        }
        return Reply.ok("", amount);
    }

    private Reply handIn(Req req) {
        Map<String, Object> loan = loanOf(req, req.param("loanId"));
        if (loan == null || !str(loan, "fileId").equals(req.param("id"))) {
            return Reply.fail("2500", "贷款申请不存在");
        }
        if (str(loan, "loanMoney").isEmpty() || !str(loan, "loanMoney").equals(req.param("loanMoney"))) {
            return Reply.fail("2502", "请先获取评估额度");
        }
        String role = req.param("loanRole");
        List<String> needed = new ArrayList<>();
        if (str(loan, "loanType").equals("1")) {
            needed.add("paperSeven");
            needed.add("paperEight");
        }
        if (role.equals("2")) {
            needed.add("businessLicense");
        } else if (!role.equals("1")) {
            return Reply.fail("2502", "请选择申请人类型");
        }
        for (String paper : needed) {
            if (req.param(paper).isEmpty()) {
                return Reply.fail("2502", paper.equals("businessLicense") ? "营业执照图片必传" : "经营权证图片必传");
            }
        }
        synchronized (Store.class) {
            loan.put("loanRole", role);
            for (String key : req.params.keySet()) {
                if (!key.startsWith("m_") && !loan.containsKey(key)) {
                    loan.put(key, req.param(key));
                }
            }
            loan.put("state", "1");
        }
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("shareTitle", "我在安全地贷申请了" + str(loan, "loanMoney") + "元贷款");
        share.put("shareUrl", "https://www.villageapp.example/share/loan/" + str(loan, "id") + ".html");
        share.put("sharePictureUrl", "");
        return Reply.ok("提交成功", share);
    }
}
