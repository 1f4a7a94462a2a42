package com.zalnovan.mlxc.base;

import java.util.ArrayList;

/**
 * What one screen of a multi-screen flow leaves for the next: the land being viewed, the
 * contract being drawn up and signed (parties, sums, e-sign ids), and the loan being applied for.
 */
public class BaseInfo {

    // the land on screen
    public static String land_id;
    /**
     * Static fields are shared by all screens and last as long as the process; a value left by one
     * flow is still seen by the next until it is overwritten.
     */
    public static String landTitle;
    public static String landDetailUrl;
    /**
     * These three start as empty strings rather than null.
     */
    public static String landBigType = "";
    public static String landSmallType = "";
    public static String landFloatType = "";

    /**
     * Which contract flow is running (2 soil land, 4 industrial factory, 5 factory rent, ...); the
     * signing screen branches on it.
     */
    public static int curModule;

    // the contract template
    public static String doc_title;
    public static String sign_keys_sort;
    public static String sign_keys_name;
    public static String contract_temp_type;

    // the contract's parties and terms
    public static String seller_name;
    public static String seller_id;
    public static String sellerPhone;
    public static String buyer_name;
    public static String buyer_id;
    public static String buyerPhone;
    public static String validDate;
    public static String aheadPay;
    public static String leftPay;
    public static String yongjin;
    public static String total_amount;
    public static String price;
    public static String price_unit;
    public static String area;
    public static String area_unit;
    public static String year;

    // e-sign
    public static String customer_id_seller;
    /**
     * Like the other fields, these stay null until a screen sets them, and they are cleared only
     * when the process restarts.
     */
    public static String customer_id_buyer;
    public static String customer_id_official;
    public static String transaction_no_seller;
    public static String transaction_no_buyer;
    public static String transaction_id;
    public static String contract_id;
    /**
     * Pictures attached to a factory contract, uploaded when it is signed.
     */
    public static ArrayList<String> esignAttachedPicList = new ArrayList<>();

    // the loan application
    public static String loanId;
    public static String loanFileId;
    public static String loanMoney;
}
