package com.example.utilslibrary.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed lists the screens are built from, and values one screen leaves for the next (the WeChat
 * pay callback reads WX_CAllBACK_ID, ORDER_NO and COURSE_TYPE).
 */
public class Constant {

    /**
     * Which screen started the WeChat payment, so the pay callback knows where to go back.
     */
    public static int WX_CAllBACK_ID;
    /**
     * Static fields: their values are lost if the process is restarted while the pay app is in
     * front.
     */
    public static String ORDER_NO;
    public static int COURSE_TYPE;

    /**
     * The college home survey answers of the signed-in user; emptied on log-out.
     */
    public static List<String> COLLEGEHOMESURVE = new ArrayList<>();

    /**
     * Education labels by the member's edu code (index = code), as the profile shows them.
     */
    public static String[] degree_data = {" ", "小学 ", "初中", "高中及中专", "大专", "本科", "硕士", "博士", "不详"};
    /**
     * Kept in step with degree_data: code degree_Id[i] has the label degree_data[i], nine entries
     * each.
     */
    public static String[] degree_Id = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * Shop categories: {tab name, item tag, release type}; release type "0" farm products,
     * "1" farm supplies; item tag "1" is the whole of a release type.
     */
    public static String[][] product_mTabName = {
            {"全部", "1", "0"},
            {"粮油米面", "2", "0"},
            {"新鲜蔬菜", "3", "0"},
            {"时令水果", "4", "0"},
            {"禽畜肉蛋", "5", "0"},
            {"水产", "6", "0"},
            {"土特产", "7", "0"}
    };
    /**
     * Same {tab name, item tag, release type} layout; tag "1" is all farm supplies.
     */
    public static String[][] machinery_mTabName = {
            {"全部", "1", "1"},
            {"种子种苗", "2", "1"},
            {"化肥", "3", "1"},
            {"农药", "4", "1"},
            {"农机具", "5", "1"},
            {"饲料", "6", "1"}
    };
    /**
     * The commodity list tabs: every category of both release types; the last tab is kept hidden
     * and stands for a search over all goods.
     */
    public static String[][] mTabName = {
            {"粮油米面", "2", "0"},
            {"新鲜蔬菜", "3", "0"},
            {"时令水果", "4", "0"},
            {"禽畜肉蛋", "5", "0"},
            {"水产", "6", "0"},
            {"土特产", "7", "0"},
            {"种子种苗", "2", "1"},
            {"化肥", "3", "1"},
            {"农药", "4", "1"},
            {"农机具", "5", "1"},
            {"饲料", "6", "1"},
            {"全部", "1", ""}
    };

    public static String[] price_units = {"元/斤", "元/公斤", "元/吨", "元/个", "元/箱", "元/袋", "元/株", "元/亩"};

    /**
     * Headers of the shop drop-down menu, in the order of its panels: address, sort, category,
     * filter.
     */
    public static String[] sortNames = {"区域", "排序", "分类", "筛选"};
    /**
     * Headers of the land drop-down menu: address, category, sort, filter.
     */
    public static String[] sortLandNames = {"区域", "分类", "排序", "筛选"};
}
