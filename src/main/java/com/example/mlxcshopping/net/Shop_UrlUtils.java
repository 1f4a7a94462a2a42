/*
 * Holds the relative request paths of the resource service as string constants, each built by
 * appending an action name to a prefix. Two prefix styles coexist: the module prefixes have no
 * leading slash, while paths built from RESOURCEAPP start with one, so callers receive both forms.
 * Every field is a compile-time constant, so Java inlines the values into the classes that read
 * them, and those classes must be recompiled after a value changes.
 */
package com.example.mlxcshopping.net;

public class Shop_UrlUtils {

    /**
     * With its leading slash, "/mlxc_resource_app" + "/goods/updateGoods" yields
     * "/mlxc_resource_app/goods/updateGoods".
     */
    protected final static String RESOURCEAPP = "/mlxc_resource_app";//资源服务根路径
    /**
     * Module prefixes end in a slash so an action name can be appended directly; being protected,
     * they are visible only to this package and to subclasses.
     */
    protected final static String SHOP_ASSET = "mlxc_resource_app/myAsset/";
    protected final static String SHOP_ORDER = "mlxc_resource_app/order/";
    protected final static String SHOP_ACCOUNT = "mlxc_resource_app/resourceAccount/";
    protected final static String SHOP_BANK = "mlxc_resource_app/bank/";
    protected final static String SHOP_COLLECTION = "mlxc_resource_app/collection/";
    protected final static String SHOP_COMMENT = "mlxc_resource_app/comment/";
    protected final static String SHOP_GOODS = "mlxc_resource_app/goods/";
    //协议路径
    public final static String GETASSETNUM = SHOP_ASSET + "getMyAssectCount";    //获取首页数据统计(资产)
    public final static String GETMYRELEASE = SHOP_ASSET + "getMyReleaseList";    //获取我的发布消息
    public final static String GETGOODSDETAILFORUPDATE = SHOP_GOODS + "getGoodsDetailForUpdate";    //获取待修改产品详情
    /**
     * Resolves to "mlxc_resource_app/order/getOrderList", with no leading slash.
     */
    public final static String GETORDERLIST = SHOP_ORDER + "getOrderList";    //获取订单列表
    public final static String SENDORDER = SHOP_ORDER + "sendOrder";    //订单卖家发货
    public final static String FINISHORDER = SHOP_ORDER + "finishOrder";    //订单保存签收
    public final static String CANCELORDER = SHOP_ORDER + "cancelOrder";    //订单取消
    public final static String DETELEORDER = SHOP_ORDER + "delOrder";    //订单删除
    public final static String GETACCOUNTAMOUNT = SHOP_ACCOUNT + "getMyAccountAmount";    //获取可提现金额
    public final static String GETMYACCOUNTCOUNT = SHOP_ACCOUNT + "getMyAccountCount";    //获取用户账户统计
    /**
     * Resolves to "mlxc_resource_app/resourceAccount/getAccountPassword".
     */
    public final static String GETCARDDETAILSBYVILLAGECODE = SHOP_ACCOUNT + "getAccountPassword";    //获取支付密码
    public final static String VERFYPASSWORD = SHOP_ACCOUNT + "validateAccountPassword";    //验证支付密码
    public final static String GETUSERBANKINFO = SHOP_BANK + "getMemberBankById";    //获取用户银行信息
    public final static String GETBANKLIST = SHOP_BANK + "getBankList";    //获取银行列表
    public final static String GETDEALLIST = SHOP_ACCOUNT + "getMyEarningList";    //获取收益列表
    public final static String ADDBANKCARD = SHOP_BANK + "addMemberBank";    //添加银行卡
    public final static String DETELEBANKCARD = SHOP_BANK + "deleteMemberBankById";    //删除银行卡
    public final static String SETWITHDRAWAL = SHOP_ACCOUNT + "setWithdrawal";    //设置提现
    /**
     * Built on SHOP_COLLECTION, so it has no leading slash, while ADDCOLLECTION and
     * GETCOLLECTIONBYMEMBERID below are built on RESOURCEAPP and do have one.
     */
    public final static String GETMYMARK = SHOP_COLLECTION + "getCollectionByGoodscode";    //根据商品编码获取收藏
    /**
     * Unlike ADDCOMMENT, which uses SHOP_COMMENT, this comment path is built from RESOURCEAPP and
     * begins with "/".
     */
    public final static String GETNEWCOMMENTBYGOODSCODE = RESOURCEAPP + "/comment/getNewCommentByGoodsCode";    //获取最新评论
    public final static String GETWITHDRAWALLIST = SHOP_ACCOUNT + "getMyWithdrawalList";    //获取提现列表
    public final static String EDITACCOUNTPASSWORD = SHOP_ACCOUNT + "editAccountPassword";    //修改账户支付密码
    public final static String GETHOTSEARCHBYFATHERCODE = RESOURCEAPP + "/goods/getHotSearchByFatherCode";    //获取热搜词列表
    /**
     * GETGOODSLIST, ADDGOODS, GETGOODSDETAIL and GETGOODSDETAILFORUPDATE use the slash-less goods
     * prefix; the update, shelf and delete goods paths are spelled out from RESOURCEAPP.
     */
    public final static String GETGOODSLIST = SHOP_GOODS + "getGoodsList";    //获取产品列表
    public final static String ADDGOODS = SHOP_GOODS + "addGoods";    //添加产品
    public final static String UPDATAGOODS = RESOURCEAPP + "/goods/updateGoods";    //修改产品
    public final static String UPPERSHELFGOODSBYGOODSCODE = RESOURCEAPP + "/goods/upperShelfGoodsByGoodsCode";    //产品上架
    public final static String LOWERSHELFGOODSBYGOODSCODE = RESOURCEAPP + "/goods/lowerShelfGoodsByGoodsCode";    //产品下架
    public final static String DELGOODSBYGOODSCODE = RESOURCEAPP + "/goods/delGoodsByGoodsCode";    //产品删除
    public final static String GETGOODSDETAIL = SHOP_GOODS + "getGoodsDetail";    //产品详情
    /**
     * The address and content paths, and addOrder, have no module prefix constant and are spelled
     * out from RESOURCEAPP.
     */
    public final static String GETMEMBERADDRESSLIST = RESOURCEAPP + "/address/getMemberAddressList";    //收货地址列表
    public final static String GETMEMBERADDRESSBYID = RESOURCEAPP + "/address/getMemberAddressById";    //收货地址详情
    public final static String GETMEMBERADDRESSBYMEMBERID = RESOURCEAPP + "/address/getMemberAddressByMemberId";    //会员收货地址详情(获取默认地址)
    public final static String ADDMEMBERADDRESS = RESOURCEAPP + "/address/addMemberAddress";    //添加收货地址
    public final static String UPDATAMEMBERADDRESS = RESOURCEAPP + "/address/updateMemberAddress";    //更新收货地址
    public final static String DELETEMEMBERADDRESSBYID = RESOURCEAPP + "/address/deleteMemberAddressById";    //根据地址id删除用户地址
    public final static String ADDCOLLECTION = RESOURCEAPP + "/collection/addCollection";    //添加收藏
    public final static String GETCOLLECTIONBYMEMBERID = RESOURCEAPP + "/collection/getCollectionByMemberId";    //查询我的收藏
    public final static String ADDCOMMENT = SHOP_COMMENT + "addComment";    //添加评论
    public final static String UPDATECOMMENT = RESOURCEAPP + "/comment/updateComment";    //修改评论信息
    public final static String GETCOMMENTBYGOODSCODE = RESOURCEAPP + "/comment/getCommentByGoodscode";    //获取评论列表
    public final static String ADDCOTENT = RESOURCEAPP + "/content/addContent";    //添加足迹
    public final static String UPDATECONTENT = RESOURCEAPP + "/content/updateContent";    //修改足迹
    public final static String GETCONTENTBYGOODSCODE = RESOURCEAPP + "/content/getContentByGoodscode";    //获取多个商品的最新足迹
    public final static String ADDORDER = RESOURCEAPP + "/order/addOrder";    //添加订单
    /**
     * GETORDERDETAILS and GETORDER name the same getOrder action and differ only in the leading
     * slash: "mlxc_resource_app/order/getOrder" versus "/mlxc_resource_app/order/getOrder".
     */
    public final static String GETORDERDETAILS = SHOP_ORDER + "getOrder";    //获取订单详情
    public final static String GETORDER = RESOURCEAPP + "/order/getOrder";    //获取产品订单

}
