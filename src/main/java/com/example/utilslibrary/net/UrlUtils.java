/*
 * Collects the app's network addresses in one place: two base hosts, a set of service path
 * segments, and a long list of endpoint paths. Each endpoint is built when the class loads by
 * appending a fixed route to one of those segments. The segments carry no host and no leading
 * slash, so every endpoint constant is a relative path such as
 * mlxc_member_api/mlxcMemberLogin_v2/memberLogin. It becomes a full address only once joined to a
 * base URL that ends in a slash. Beside the addresses sit app identifiers and two key getters;
 * both ask isApkInDebug whether the running package is debuggable, write their choice into one
 * shared static field, and return it. Nothing here is per instance; every member is static, and
 * all but that one key field are final.
 */
package com.example.utilslibrary.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * 访问接口
 */
public class UrlUtils {
    /**
     * Holds the literal text "success". A caller comparing a response value against it can call
     * SUCCESS.equals(value), which returns false instead of throwing when value is null.
     */
    public static final String SUCCESS = "success";
    /**
     * Production host. It ends in a slash, so appending a relative endpoint such as MEMBERLOGIN
     * gives the host followed directly by mlxc_member_api/mlxcMemberLogin_v2/memberLogin, with
     * exactly one separator between them.
     */
    public static final String BASEAPIURL = "https://api.app-host.example/";
    /**
     * Test host, given as an IP address and port over plain http. Using it instead of BASEAPIURL
     * changes only the host part; the endpoint paths below stay the same.
     */
    public static final String BASEAPIURLTEST = "http://10.1.1.87:8085";

    /**
     * Service segments: each endpoint below is one of these strings followed by a route starting
     * with "/". The segment picks the backend service and the route picks the action, so editing a
     * segment's text moves every endpoint built on it at once. This one prefixes login,
     * registration, personal info, village member management and WeChat binding.
     */
    public static final String API = "mlxc_member_api";
    /**
     * Prefix for village show, subject, comment, topic, village organisation, office, card details
     * and village issue endpoints.
     */
    public static final String APP = "mlxc_village_app";
    /**
     * Prefix for the most varied group of endpoints: uploads, messages, ads, third-party payment,
     * e-signing, information, app sharing and version checking.
     */
    public static final String APP2 = "mlxc_boss_api";
    /**
     * Prefix for the industry park and enterprise endpoints. Its value is the same text as
     * INDUSTRY_APP, so changing one without the other would split paths that now match.
     */
    public static final String APP3 = "mlxc_industry_app";
    /**
     * Prefix for the land transfer, land price, land demand and land collection endpoints.
     */
    public static final String LANDAPP = "mlxc_land_app";
    /**
     * In the shown code only UPLOADAVATAR is built on this prefix; the other upload endpoints use
     * APP2.
     */
    public static final String VILLAGEAPI = "mlxc_village_api";
    /**
     * Same text as APP3. Both are compile-time constant strings from the same literal, so they are
     * equal by equals and are also the same interned String object.
     */
    public static final String INDUSTRY_APP = "mlxc_industry_app";

    /**
     * Public constant identifier, unlike the keys, which are only reachable through the getter
     * methods below.
     */
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Private and mutable, written by both getWebAPPKEY and getAPPKEY. After any call it holds the
     * value of whichever getter ran last, not a fixed key.
     */
    private static String APPKEY;
    /**
     * Public constant identifier, paired with the key returned by getWebAPPKEY.
     */
    public static final String WEBAPPID = "YOUR_WEB_APP_ID";
    /**
     * Held as the text "3" rather than an int, so callers receive a string without conversion.
     */
    public static final String PLATFORM = "3";
    /**
     * Fixed platform name text "Android".
     */
    public static final String ANDROID = "Android";
    /**
     * Absolute page address, unlike the relative endpoint constants below. Joining it to a base
     * URL would place one host inside another, so it is used as it stands.
     */
    public static final String SERVICE = "http://pages.app-host.example/main/register_serviceAPP.html";
    /**
     * Absolute page address, like SERVICE, and likewise not joined to a base URL.
     */
    public static final String PRIVACY = "https://pages.app-host.example/main/register_privacyAPP.html";

    /**
     * 1 正式域名 2 测试域名
     */
    public static final int urlType = 1;

    /**
     * 从网络获取激活码的key
     */
    public static String getWebAPPKEY(Context mContext) {
        // The debuggable check picks the branch. When that check fails internally it reports
        // false, so a failed check falls through to the non-debug branch.
        if (isApkInDebug(mContext)) {
            // Debug branch: the key chosen here is stored in the shared APPKEY field, replacing
            // whatever the other getter wrote.
            APPKEY = "YOUR_WEB_APP_KEY";
        } else {
            // Non-debug branch, also taken when isApkInDebug caught an exception and returned
            // false.
            APPKEY = "YOUR_WEB_APP_KEY";
        }
        // Returns the field just assigned; the same field is overwritten by getAPPKEY, so the
        // returned string is the value to keep.
        return APPKEY;
    }

    /**
     * Same shape as getWebAPPKEY: it chooses by the debuggable flag and writes into the same
     * shared APPKEY field, so calling the two getters in turn leaves the field holding the second
     * result.
     */
    public static String getAPPKEY(Context mContext) {
        // Branches on the debuggable flag; a failure inside isApkInDebug counts as not debuggable.
        if (isApkInDebug(mContext)) {
            // Debug branch; the value lands in APPKEY before being returned.
            APPKEY = "YOUR_APP_KEY";
        } else {
            // Non-debug branch, also the path taken when the debuggable check failed.
            APPKEY = "YOUR_APP_KEY";
        }
        // Returns the value this call assigned, which replaces any key stored by getWebAPPKEY.
        return APPKEY;
    }

    /**
     * Lint annotation naming the lowest API level this method needs; it does not check the running
     * version at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public static boolean isApkInDebug(Context context) {
        // The whole lookup is wrapped, so any exception turns into false instead of reaching the
        // caller. This includes the NullPointerException raised when context is null.
        try {
            // Reads the package's ApplicationInfo through the given context; a null context throws
            // here and is caught below.
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is a single bit inside flags, and the AND keeps only that bit. For
            // example, flags equal to FLAG_DEBUGGABLE give a nonzero result and true, while flags
            // of 0, or flags with only other bits set, give 0 and false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // A failed lookup is reported as a non-debuggable build, which sends both key getters
            // down their non-debug branch.
            return false;
        }
    }


    //登录
    public static final String MEMBERLOGIN = API + "/mlxcMemberLogin_v2/memberLogin";
    //注册
    public static final String REGISTER = API + "/mlxcMemberLogin_v2/memberRegister";
    //快捷登录
    public static final String LOGINBYQUICKLOGIN = API + "/mlxcMemberLogin_v2/memberLoginByQuickLogin";
    //判断重复注册
    public static final String CHECKMEMBERACCOUNT = API + "/checkMemberAccount";
    //发送短信
    public static final String SENDSIGLESHORTMESSAGE = API + "/mlxcMemberLogin_v2/sendSigleShortMessage";
    //修改登录密码
    public static final String MEMBERPASSWORD = API + "/mlxcMemberLogin_v2/forgetMemberPassWord";
    //获取论坛登录跳转地址
    public static final String GETVILLAGEFORUM = API + "/mlxcMemberLogin_v2/bbs_login";
    //获取用户轨迹
    public static final String GETMEMBERTRAIECTORY = API + "/mlxcMemberLogin_v2/member_Trajectory";
    //获取个人资料
    public static final String GETMEMBERBASEINFO = API + "/memberPersonalInfo_v2/getMemberBaseInfo";
    //修改个人资料
    public static final String SETMEMBERPERSONALINFOFORAPP = API + "/memberPersonalInfo_v2/setMemberPersonalInfoForApp";
    //上传base64图片
    public static final String UPLOADAVATARBASE64 = APP2 + "/qiNiuYunUpload/uploadFileWithBase64";
    //上传视频
    public static final String UPLOADVIDEO = APP2 + "/qiNiuYunUpload/multipartFileUploadVideo";
    //退出登录
    public static final String MEMBERLOGINOUT = API + "/mlxcMemberLogin_v2/memberLoginOut";
    //上传头像
    public static final String UPLOADAVATAR = VILLAGEAPI + "/qiNiuYunUpload/uploadAvatar";
    //扫码登录
    public static final String ZXINGLOGIN = API + "/mlxcMemberLogin_v2/webAppQrCodeLogin";

    //修改手机号码
    public static final String CHANGEMEMBERPHONE = API + "/memberPersonalInfo_v2/changeMemberPhone";
    //修改密码
    public static final String CHANGMEMBERPASSWORD = API + "/mlxcMemberLogin_v2/changeMemberPassword";



    //首页获取获取栏目列表
    public static final String GETCATEGORYLIST = APP + "/villageShow/getCategoryList";

    //****************** 土流网模块********************//
    //获取论坛banner广告
    public static final String GETBANNERFOUR = APP2 + "/homePage/getBana";
    //获取首页banner 以及广告轮播图
    public static final String GETHOMEBANNERADV = APP2 + "/adv/getMlxcAdv";
    //根据id编辑是否已读
    public static final String SETMESSAGEIFREADINGBYTYPEANDMEMBERID = APP2 + "/message/setMessageIfReadingByTypeAndMemberId";
    //根据消息类型获取消息列表
    public static final String GETMASSAGELSTBYMESSAGETYPE = APP2 + "/message/getMessageListByMessageType";
    //获取个消息类型对应的未读消息条数
    public static final String GETMESSAGECOUNTBYMESSAGETYPE = APP2 + "/message/getMessageCountByMessageType";
    //获取消息类型列表
    public static final String GETMESSAGETYPELIST = APP2 + "/message/getMessageTypeList";
    //设置 banner 点击的次数
    public static final String ADDBANNERADVNUM = APP2 + "/adv/setAdvClickNum";
    //****************** 土流网模块********************//

    //****************** 地图找地模块********************//
    //获取全部分类
    public static final String GETLANDALLTYPE = LANDAPP + "/landTransferPublish/getLandParentClassAndChildClassListWithAll";
    //获取主菜单分类
    public static final String GETLADNALLTYPE = LANDAPP + "/landTransferPublish/getMainAppMenu";
    //获取上级分类无参
    public static final String GETRELEASELANDTYPE = LANDAPP + "/landTransferPublish/getFatherAndSon";
    //获取子分类 无参
    public static final String GETCHILDCLASSBYFATHER = LANDAPP + "/landTransferQuery/getChildClassByParentCode";
    //获取推荐地块
    public static final String GETRECONMENDLANDLIST = LANDAPP + "/landTransferQuery/getFineLandList";
    //获取筛选条件
    public static final String GETFILTERRESULT = LANDAPP + "/landTransferPublish/getSelectCondition";
    //获取筛选地块结果
    public static final String GETLANDFILTER = LANDAPP + "/landTransferQuery/getTransferLandQueryList";
    //根据条件分页 获取符合条件的地块
    public static final String GETLANDFILTER_V2 = LANDAPP + "/landTransferQuery/getLandListByParameter";
    //获取地区地块均价数据
    public static final String GETLANDPRICECHARTDATA = LANDAPP + "/LandPrice/getLandCityPriceList";
    //地区列表
    public static final String GETLANDPRICECITYLISTDATA = LANDAPP + "/LandPrice/getLandAreaPriceList";
    //获取当前地区的价格
    public static final String GETLANDPRICE_V2 = LANDAPP + "/LandPrice/getLandAreaPrice_V2";
    //地块收藏收情况获取
    public static final String GETLANDCOLLECTSTATE = LANDAPP + "/landCollections/getLandCollectionState";
    //获取地块收藏状态
    public static final String GETLANDCOLLECTIONSTATE = LANDAPP + "/landCollections/getLandCollectionState";
    //操作地块收藏功能
    public static final String DOCOLLECT = LANDAPP + "/landCollections/addOrCancelLandCollection";
    //获取当前地块订单的状态
    public static final String GETLANDLIST = LANDAPP + "/LandTransferOperate/getLandList";
    //提交订单
    public static final String SETLANDORDER = LANDAPP + "/LandTransferOperate/setLandOrder";

    //取消用户订单
    public static final String EDITLANDSTATE = LANDAPP + "/LandTransferOperate/editLandStateByPersonal";
    //获取地块展示列表
    public static final String GETGUESSYOULIEK = LANDAPP + "/landTransferQuery/getLandLikeList";
    //获取热搜关键词
    public static final String GETLANDSEARCHHOT = LANDAPP + "/search/getLandHotSearch";


    //获取地块详情
    public static final String GETLANDDETAILS = LANDAPP + "/landTransferPublish/getMlxcLand";
    //获取当前登录用户的角色，当前登录用户相关地块的物业状态
    public static final String CHECKLANDSTATE = APP2 + "/message/checkMemberRoleAndGetLandInformation";
    //如果当前没有登录 根据地块id获取地块物业的对接状态
    public static final String CHECKLANDSTATENOID = APP2 + "/message/getLandState";
    //根据登录用户角色获取经纪人地块列表与业主地块列表
    public static final String GETLANDDEMANDLIST = LANDAPP + "/landDemand/getLandDemandList";

    //****************** 地图找地模块********************//


    //****************** 找地模块 ********************//
    //获取首页 日常需求、地块操作、政府政策、地块展示条数表
    public static final String GETFINDLANDLISTHOME = LANDAPP + "/landDemand/getLandDemondListShow";
    //地块列表操作
    public static final String GETFINDLANDLIST = LANDAPP + "/landDemand/getLandListData";
    //获取地块详情
    public static final String GETFINDLANDDETAILS = LANDAPP + "/landDemand/getLandDemandByCode";
    //获取地块收藏列表
    public static final String GETLANDCOLLECTIONLIST = LANDAPP + "/landCollections/getLandCollectionList";
    //设置跟进情况
    public static final String SETFOLLOWUP = LANDAPP + "/LandTransferOperate/setLandFollowUp";
    //获取跟进详情
    public static final String GETFOLLOWUP = LANDAPP + "/LandTransferOperate/getFollowUpByLandCode";
    //****************** 找地模块 ********************//

    //发布地块
    public static final String RELEASELAND = LANDAPP + "/landTransferPublish/setLand";
    //我要求租 发布
    public static final String RELEASEFINDLADN = LANDAPP + "/landDemand/setLandDemond";
    //编辑 求租地块
    public static final String GETEDITLANDDETAILS = LANDAPP + "/landTransferPublish/getMlxcLandPicNoSign";
    //重新编辑 求租地块
    public static final String RELEASEEDITFINDLADN = LANDAPP + "/landDemand/updateLandDemond";
    //根据父类id获取子类地块数据
    public static final String GETLANDINFOBYSONCODE = LANDAPP + "/landTransferPublish/getLandAddInfoBySonCode";
    //根据地块编号获取合同地块信息
    public static final String GETCONTRACTMLXCLLAND = LANDAPP + "/landTransferPublish/getContractMlxcLand";
    //修改地块的阅读量
    public static final String ADDLANDREADNUMBER = LANDAPP + "/landTransferPublish/updateLandReadingByLandCode";

    //****************** 微信支付宝支付模块********************//
    //生成微信支付签名
    public static final String GETWEIXINPAYSIGN = APP2 + "/mlxcThirdPartyPay/getWeiXinPaySign";
    /**
     * Creates an Alipay order. It shares the mlxcThirdPartyPay route with the WeChat signing
     * endpoint above and differs only in the last path part.
     */
    public static final String CREATEALIPAYORDER = APP2 + "/mlxcThirdPartyPay/createAliPayOrder";
    //****************** 微信支付宝支付模块********************//

    //***************** 模板相关 **********************//
    public static final String GENERATECONTRACT = APP2 + "/mlxcESign/generateContract";
    //***************** 模板相关 **********************//


    //****************** 微信登录模块********************//
    //微信登录
    public static final String MEMBERQUICKLOGINBYWEIXIN = API + "/mlxcMemberLogin_v2/member_QuickLoginByWeiXin";
    //微信是否存在 绑定
    public static final String WEIXINBIND = API + "/memberPersonalInfo_v2/weiXinBind";
    //微信登录绑定
    public static final String BINDWEIXINLOGIN = API + "/mlxcMemberLogin_v2/member_BindWeiXinLogin";
    //微信解除绑定
    public static final String REMOVEWEIXINBIND = API + "/memberPersonalInfo_v2/removeWeiXinBind";
    //****************** 微信登录模块********************//

    //****************** 智农模块********************//
    //获取小程序分享的图片url
    public static final String IMAGEURL = "https://www.app-host.example/echartsForApp/sharePic.html";
    //资讯列表
    public static final String GETINFOMATIONLIST = APP2 + "/information/getInformationListAddPic";
    //资讯列表阅读量增加
    public static final String INFOMATIONNUMUP = APP2 + "/information/setInformationReadingCount";
    //获取老农问答
    public static final String GETFARMERLIST = APP2 + "/consult/getInformationListByTitleSelect";
    //获取巡村日志地图标记点
    public static final String GETPOIWITHVILLAGEOPEN = APP + "/villageGuideModule/getPoiWithVillageOpen";
    //获取巡村日志开通数量
    public static final String GETVILLAGEOPENSITUATION = APP + "/villageGuideModule/getVillageOpenSituation";
    //获取村委会引导模块
    public static final String GETVILLAGEGUIDEMODULE = APP + "/villageGuideModule/getVillageGuideModule";
    //***************** 智农模块********************//

    //****************** 个人中心模块********************//
    //企业实名认证列表
    public static final String GETREALAUTHENTICATION = API + "/villageMemberManagement_v2/getVillageMemberRealAuthenticationForAppList";
    //企业实名认证
    public static final String SETMEMBERREALAUTHENTICATION = API + "/memberPersonalInfo_v2/setMemberRealAuthentication";
    //查看电子签名认证结果
    public static final String ESCERTIFICATIONCENTER = APP2 + "/mlxcESign/ESCertificationCenter";
    //E签对外接口  自主签约
    public static final String EXTSING = APP2 + "/mlxcESign/extSign";
    //E签对外接口 指定用户  签章
    public static final String AUTOEXTSIGN = APP2 + "/mlxcESign/autoExtSign";
    //获取指定类型的合同模板列表
    public static final String GETCONTRACTMODEL = APP2 + "/mlxcESign/getContractTempList_v2";
    //预览所选合同
    public static final String GETPREVIEWURL = APP2 + "/mlxcESign/viewContractTemp";
    //获取经纪人的电子签约状态
    public static final String GETISSIGNSTATE = APP2 + "/member/getIsSignLetter";
    //设置经纪人的电子签约状态
    public static final String SETISSIGNSTATE = APP2 + "/member/editSignLetter";
    //****************** 个人中心模块********************//

    //***************** APP分享 **********************//
    public static final String GETAPPSHAREINFO = APP2 + "/appShare/getAppShareDetail";
    /**
     * Same path as GETAPPSHAREINFO, so both names reach the same endpoint; if the two must stay in
     * step, editing one means editing the other.
     */
    public static final String NEWSHARE = APP2 + "/appShare/getAppShareDetail";

    //服务端验收通过状态接口
    public static final String MANAGERPASSSTATE = LANDAPP + "/LandTransferOperate/passLand";
    //获取当前地块有多少个订单，多少个最完成认知，多少个验地
    public static final String GETCOUNTRESULT = LANDAPP + "/LandTransferOperate/getCountResult";
    //获取地块订单操作列表  不包含没有审核地块
    public static final String GETLANDLISTCHECK = LANDAPP + "/LandTransferOperate/getLandListCheck";
    //获取地块列表  包含没有审核地块
    public static final String MANAGEREDITLANDSTATEWITHONAUDIT = LANDAPP + "/LandTransferOperate/getLandListData";
    //编辑地块 下架 上架 搁浅
    public static final String MANAGEREDITLANDSTATE = LANDAPP + "/LandTransferOperate/editLandState";
    //获取地块订单
    public static final String GETLANDORDER = LANDAPP + "/LandTransferOperate/getLandOrder";
    //编辑订单操作
    public static final String EDITVERFYSTATE = LANDAPP + "/LandTransferOperate/editLandLiveAndPhoneState";
    //编辑价格评测
    public static final String EDITEVALUATESTATE = LANDAPP + "/LandPrice/editEvaluateState";
    //获取价格评测总数量
    public static final String GETLANDEVALUATECOUNT = LANDAPP + "/LandPrice/getEvaluateLandCount";
    //提交订单   添加经纪人标记
    public static final String SETLANDORDERNEWV2 = LANDAPP + "/LandTransferOperate/setLandOrderNew_v2";
    //编辑修改地块  全部参数
    public static final String EDITLANDINFO = LANDAPP + "/landTransferPublish/updateLand";
    //****************** 服务端接口********************//

//************************************************
//*************************************************
//                      war包移动 域名变化                            //
//************************************************
//*************************************************


    //**************** 管理工具模块**********************//
    //判断版本号
    public static final String MLXCCHECKAPPVERSION = APP2 + "/mlxcCheckAppVersion/mlxcCheckAppVersion";
    //**************** 管理工具模块**********************//

    //**************** 用户服务模块**********************//
    //判断展示当前用户是否可以展示录制课程
    public static final String GETSTUDYSOMECOURSELIST = APP2 + "/boss/getStudySomeCourseList";
    //录制课程列表显示
    public static final String GETCATEGORYLISTBOSS = APP2 + "/boss/getCategoryList";
    //**************** 用户服务模块**********************//

    //*****************找地热点模块*****************//

    //获取所有主题列表
    public static final String GETSUBJECTLIST = APP + "/subject/getSubjectListV2";
    //获取主题详情
    public static final String GETSUBJECTBYID = APP + "/subject/getSubjectByIdV2";
    //根据主题获取作者发布的话题
    public static final String GETSUBJECTBYMEMBRID = APP + "/subject/getSubjectByMemberId";
    //获取主题的评论列表
    public static final String GETSUBJECTCOMMENTLIST = APP + "/subject/getSubjectCommentListV2";
    //获取评论的子评论列表
    public static final String GETSUBJECTREPLYLIST = APP + "/subject/getSubjectReplyListV2";
    //根据评论id获取评论的用户
    public static final String GETCOMMENTBYCOMMENTID = APP + "/comment/getCommentByCommentId";

    //设置主题的点赞
    public static final String SETSUBJECTLIKE = APP + "/subject/setSubjectLike";
    //设置主题评论的点赞
    public static final String SETSUBJECTCOMMENTLIKE = APP + "/subject/setSubjectCommentLike";
    //设置子主题的点赞
    public static final String SETSUBJECTREPLYLIKE = APP + "/subject/setSubjectReplyLike";
    //设置主题的转发的次数
    public static final String EDITSUBJECTSHARECOUNT = APP + "/subject/editSubjectShareCount";
    //设置主题的评论
    public static final String SETSUBJECTCOMMENT = APP + "/subject/setSubjectComment";
    //设置主题的评论回复
    public static final String SETSUBJECTREPLY = APP + "/subject/setSubjectReply";
    //设置主题的浏览次数
    public static final String SETSUBJECT = APP + "/subject/setSubject";
    //根据用户id获取所有的评论  包括评论主题 和评论comment 和子主题
    public static final String GETCOMMENTSBYMEMBERID = APP + "/subject/getCommentByMemberId";
    //根据用户主题类型获取标题
    public static final String GETSUBJECTBUTYPE = APP + "/subject/getSubjectByType";
    //根据用户名称和标题 搜索主题
    public static final String GETSUBJECTBYTITILE = APP + "/subject/getSubjectByTitle";
    //根据用户id获取评论的所有内容
    public static final String GETCOMMENTBYMEMBERID = APP + "/comment/getCommentByMemberId";
    //发表评论
    public static final String SETCOMMENT = APP + "/comment/setComment";
    //评论
    public static final String COMMENTINTO = APP + "/comment/commentInto";
    //*****************找地热点模块*****************//

    //*****************组织架构模块*****************//
    //服务端  获取当前村委会下所有的成员
    public static final String GETVILLAGEMEMBERFORAPPLIST = API + "/villageMemberManagement_v2/getVillageMemberForAppList";

    //获取村委会下所有的组织机构
    public static final String GETVILLAGEORGLISTBYBILLAGECODE = APP + "/villageOrg/getVillageOrgListByVillageCode";
    //获取村委会下不带 权限字段的组织结构
    public static final String GETVILLAGEORGLISTBYBILLAGECODEV2 = APP + "/villageOrg/getVillageOrgByVillageCode_V2";
    //根据组织机构ID获取此机构下用户
    public static final String GETVILLAGENAMEORPHONE = API + "/villageMemberManagement_v2/getVillageMemberForAppList";
    //新接口  搜索使用
    public static final String GETVILLAGENAMEORPHONENEW = API + "/villageMemberManagement_v2/getVillageMemberListForApp";
    //获取当前的村委会的资料
    public static final String SELECTOFFICEDETAILBYOFFICEID = APP + "/mlxcOffice/selectOfficeDetailByOfficeId";
    //新增村委会组织架构部门树
    public static final String ADDVILLAGEORGMEMBER = APP + "/villageOrgMamagement/addVillageOrgMember";
    //村委会移除
    public static final String DELETEVILLAGEORGMEMBER = APP + "/villageOrgMamagement/deleteVillageOrgMember";
    //分页获取村委会问题列表
    public static final String GETMLXCOFFICEQUESTIONLISTBYOFFICEIDPIGING = APP + "/mlxcOffice/getMlxcOfficeQuestionListByOfficeIdPaging";

    //新增村委会员工
    public static final String ADDVILLAGEMEMBER = API + "/villageMemberManagement_v2/addVillageMember";
    //删除村委会员工
    public static final String DELETEVILLAGEMEMBER = API + "/villageMemberManagement_v2/deleteVillageMember";
    //*****************组织架构模块*****************//

    //*****************土流网贴子模块*****************//
    //获取最新贴子
    public static final String GETTOPPIC = APP + "/topic/getTopTopic";
    //设置二级评论
    public static final String SETYOPICCOMMENTLEVETWO = APP + "/topic/setTopicCommentLevelTwo";
    //设置一级评论
    public static final String SETYOPICCOMMENTLEVEONE = APP + "/topic/setTopicCommentLevelOne";

    //获取评论列表v2
    public static final String GETTOPICCOMMENTLIST = APP + "/topic/getTopicCommentListV2";
    //获取回复列表
    public static final String GETTOPICREPLYLISTBYID = APP + "/topic/getTopicReplyListByIdV2";

    //获取评论详情
    public static final String GETTOPICCOMMENTDETAIL = APP + "/topic/getTopicCommentDetail";

    //二级评论点赞
    public static final String SETCOMMENTLIKELEVELTWO = APP + "/topic/setCommentLikeLevelTwo";

    //一级评论点赞
    public static final String SETCOMMENTLIKELEVELONE = APP + "/topic/setCommentLikeLevelOne";

    //贴子点赞
    public static final String SETTOPICSIPPORT = APP + "/topic/setTopicSupport";
    //*****************土流网贴子模块*****************//

    //**************规划展示*****************//
    //获取村委会的下的村规民约详情
    public static final String VILLAGERULEDETAIL = APP + "/villageStatute/getNewOneVillageStatute";
    //村规 新增
    public static final String RELEASEVILLAGERULE = APP + "/villageStatute/setVillageStatute";

    //**************规划展示*****************//

    //**************党建 三务展示*****************//
    //分页获取村委会列表
    public static final String GETMLXCOFFICELISTPAGIN = APP + "/mlxcOffice/getMlxcOfficeListPaging";
    //获取当前选中的内容简介图片背景
    public static final String GETMLXCOFFICEGUIDEMODULELIST = APP + "/mlxcOffice/getMlxcOfficeGuideModuleList";
    //获取当前选中的内容附件
    public static final String GETMLXCOFFICEFILESLISYBYOFFICEIDPAGING = APP + "/mlxcOffice/getMlxcOfficeFilesListByOfficeIdPaging";
    //**************党建 三务展示*****************//

    //*************发布地块之前获取地块面积*****************//
    public static final String GETPUBLICLANDNUM = APP2 + "/mlxcLandShow/getPublishSaleParent";
    //*************发布地块之前获取地块面积*****************//

    //**************房屋问题类型*****************//
    public static final String GETPUBLICITYBYID = APP + "/publicity/getPublicityById";
    //**************房屋问题类型*****************//

    //**************房屋信息收集问题接 门牌 根据村委会*****************//
    //新增
    public static final String SETCARDDETAILS = APP + "/cardDetails/setCardDetails";
    //编辑或者修改
    public static final String EDITCARDDETAILS = APP + "/cardDetails/editCardDetails";
    //根据村委会id获取编辑的门牌数量
    public static final String GETCARDDETAILSBYVILLAGECODE = APP + "/cardDetails/getCardDetailsByVillageCode";
    //根据村委会ID获取所有门牌和编号
    public static final String GETCARDPHONEBYVILLAGECODE = APP + "/cardDetails/getCardPhoneByVillageCode";
    //**************房屋信息收集问题接 门牌 根据村委会*****************//

    //**************根据村委会获取编辑的进度*****************//
    public static final String GETLANDDEVELOPMENTBYVULLAGECODE = APP2 + "/villageshow/getLandDevelopmentByVillageCode";
    //**************根据村委会获取编辑的进度*****************//


    //**************组织名片模块*************** //
    //根据参数获取公示列表
    public static final String GETPUBLICITYSBYPARAMETER = APP + "/publicity/getPublicityByParameter";
    //获取道路
    public static final String GETVILLAGEPOIBYVERSIONMODEL = APP + "/villageProCityArea/getVillagePoiByVersionModel";
    //获取街道
    public static final String GETSTREETLISTBYAREACODEMIDEL = APP + "/villageProCityArea/getStreetListByAreaCodeModel";
    //获取村委会
    public static final String GETVILLAGELISTBYSTREETCODEMODEL = APP + "/villageProCityArea/getVillageListByStreetCodeModel";
    //敬老院列表
    public static final String GETVILLAGEMEMBERFORAPPLOSTWITHOUTPERMISSIONS = API + "/villageMemberManagement_v2/getVillageMemberForAppListWithOutPermissions";

    //****************组织名片模块结束***************//

    //**************找地首页话题模块*************** //
    //获取当前屏幕里面的话题和议题的展示
    public static final String GETVILLAGEISOPEN = APP + "/villageShow/getVillageIsOpen";
    //**************找地首页话题模块*************** //


    //**************循环展示模块*************** //
    //根据区县编号获取街道
    public static final String GETSTREETLISTBYAREACODE = APP + "/villageProCityArea/getStreetListByAreaCode";

    //根据街道编号获取村委会
    public static final String GETVILLAGELISTBYSTREETCODE = APP + "/villageProCityArea/getVillageListByStreetCode";

    //根据街道编号获取所有道路
    public static final String GETVILLAGEPOIBYVERSION = APP + "/villageProCityArea/getVillagePoiByVersion";
    //**************找地首页话题模块*************** //

    //**************找地首话题模块2.0*************** //

    //村委会IM群列表
    public static final String GETVILLAGELINK = APP + "/villageIssue/getMlxcVillageIssueMember";
    //获取议题详情
    public static final String GETDISCUSSDETAILs = APP + "/villageIssue/getVillageIssueDeatails";
    //服务端 话题和议题 更新银行卡和 团队成员信息
    public static final String EDITDISCUSSTHINGS = APP + "/villageIssue/updateVillageIssue";
    //服务端审核列表
    public static final String GETAUDITDISCUSSLIST = APP + "/villageIssue/getVillageIssueToCheckByMemeberId";
    //服务端审核
    public static final String CHECKDISCUSSTHINGS = APP + "/villageIssue/checkVillageIssue";
    //小程序获取自己发布的
    public static final String GETMYDISCUSSLIST = APP + "/villageIssue/getVillageIssueByMemeberId";
    //小程序参与议题
    public static final String PARTDISCUSSTHINGS = APP + "/villageIssue/participantIssue";
    //小程序完善
    public static final String ENDDISCUSSTHING = APP + "/villageIssue/perfectVillageIssue";
    //发布团队汇报
    public static final String RELEASEDISCUSSTHINGS = APP + "/villageIssue/setVillageIssue";
    //获取全部议题和团队汇报
    public static final String GETVILLAGEDISCUSSLIST = APP + "/villageIssue/getVillageIssueByVillageCode";
    //企业实名认证校验
    public static final String CHECKVILLAGEMEMBERREALAUTHENTICATION = API + "/villageMemberManagement_v2/checkVillageMemberRealAuthentication";

    //**************产业园列表*************** //
    //获取可入驻的产业园列表
    public static final String GETINDUSTRYPARKLIST = APP3 + "/industryPark/getIndustryParkList";
    //获取可入驻的产业园展示列表
    public static final String GETINDUSTRYPHONESHOWLIST = APP3 + "/enterpriseShow/getIndustryPhoneShowList";
    //产业园详情
    public static final String GETINDUSTRYPARKPICBYCODE = APP3 + "/industryPark/getIndustryParkPicByCode";
    //产业园收藏
    public static final String ADDCOLLECTION = APP3 + "/industryPark/addCollection";
    //产业园企业详情
    public static final String GETINDUSTRYPARKCASELIST = APP3 + "/industryPark/getIndustryParkCaseList";
    //产业园我关注的列表
    public static final String GETPADKMYFOCUSLIST = APP3 + "/industryPark/getIndustryParkListByMemberId";

    //查询代录入的企业列表
    public static final String GETSINGCOMPANYLIST = APP3 + "/enterprise/getEnterpriseList";
    //查询代录入的企业列表  修改
    public static final String GET_SIGNED_COMPANY_LIST = APP3 + "/enterprise/getEnterpriseListV2";
    //获取企业类型
    public static final String GETCOMPANYTYPELIST = APP3 + "/enterprise/getEnterpriseOption";
    //企业信息录入
    public static final String ADDCOMPANYINTENT = APP3 + "/enterprise/setEnterprise";

    //**************产业园列表*************** //

    //**************邀约村委*************** //
    //获取签到邀约链接
    public static final String GETVILLAGESIGNINGH5 = APP2 + "/appShare/getInviteVillageOfficeH5";
    //获取村委会组织信息
    public static final String GETVILLAGEORGINFO = APP + "/villageOrgMamagement/getVillageOrgInfo";
    //**************邀约村委********************** //

    //**************合同签署********************** //
    //获取跟进签署合同
    public static final String GETLANDSTATE = APP2 + "/message/getLandState";

    //**************重身份页面*************** //
    //根据村委会编号获取村委会负责人
    public static final String GETVILLAGEHEADERBYVULLAGECODE = APP + "/villageOrg/getVillageHeaderByVillageCode";


}
