/*
 * Holds the college service's request paths as string constants, built when the class loads from a
 * few shared prefixes; nothing here sends requests or keeps changing state. Each endpoint joins
 * one group prefix with a method name, so moving a whole group of endpoints means editing one
 * prefix. The course agreement page is the one full address, and it repeats the host literally
 * instead of building on COLLEGE_BASE.
 */
package com.example.utilslibrary.net;

/**
 * Every member is a static constant, so callers read the fields directly. With no constructor
 * declared, the default public one still allows instances, which carry no state.
 */
public class College_Url {

    public static final String COLLEGE_BASE = "https://edu.college.example/";//学院接口host

    /**
     * Shared root of every relative path; protected limits these prefixes to this package and
     * subclasses, while the finished endpoints are public. The order endpoints build on this root
     * directly as api/order/... rather than through a group prefix.
     */
    protected static final String COLLEGE_API = "api/";
    /**
     * Each group prefix ends with a slash so endpoint names are appended without one;
     * LOGINBYMEMBERID, for example, becomes api/auth/loginByMemberId.
     */
    protected static final String COLLEGE_AUTH = COLLEGE_API + "auth/";//登录接口
    /**
     * Catalogue, questionnaire and unread-count paths use this prefix. The same method name can
     * sit under both this prefix and COLLEGE_STUDY, as getCourseList does, so only the prefix
     * tells those endpoints apart.
     */
    protected static final String COLLEGE_EDU = COLLEGE_API + "edu/";//学院接口
    /**
     * Per-user study, order status, payment and message paths use this prefix; GETMESSAGELIST, for
     * example, is api/study/getMessageList.
     */
    protected static final String COLLEGE_STUDY = COLLEGE_API + "study/";//我的课程

    //学员登录
    public static final String LOGINBYMEMBERID = COLLEGE_AUTH + "loginByMemberId";
    //退出登录
    public static final String LOGOUT = COLLEGE_AUTH + "logout";
    //获取短信验证码
    public static final String GETSMS = COLLEGE_API + "sms/getSms";
    //课程列表
    public static final String GETCOLLEGEHOMELIST = COLLEGE_EDU + "getCourseList";
    //获取分类
    public static final String GETCOLLEGEHOMETAB = COLLEGE_EDU + "getCourseCategoryList";
    //获取课程详情
    public static final String GETCOURSEDETAIL = COLLEGE_EDU + "getCourseDetail";
    //课程留言列表
    public static final String GETCOURSECOMMENTLIST = COLLEGE_EDU + "getCourseCommentList";
    //新增课程留言
    public static final String SETCOMMENT = COLLEGE_STUDY + "setCoursesComment";
    //获取我的课程列表
    public static final String GETMYCOLLEGELIST = COLLEGE_STUDY + "getCourseList";
    //获取系列课视频列表
    public static final String GETSERIESCLASSLIST = COLLEGE_STUDY + "getSeriesCourseVideoList";
    //获取系列课课件列表
    public static final String GETSERIESCLASSWARE = COLLEGE_STUDY + "getSeriesCourseWareList";
    //获取单节课视频列表
    public static final String GETSINGLECLASSLIST = COLLEGE_STUDY + "getSingleCourseVideoList";
    //获取单节课课件列表
    public static final String GETSINGLECLASSWARE = COLLEGE_STUDY + "getSingleCourseWareList";
    //获取视平台频id
    public static final String GETVIDEODETAILBYID = COLLEGE_STUDY + "getCourseVideoDetail";
    //更新OSS播放进度
    public static final String UPDATEVIDEOPROGRESS = COLLEGE_STUDY + "setUpdateVideoPlayRecord";
    //视频课调查问卷
    public static final String SETAPPQUESTIONNAIRE = COLLEGE_EDU + "setAppQuestionnaire";
    //学院调查问卷列表
    public static final String GETQUESTIONNAIRELIST = COLLEGE_EDU + "getQuestionnaireList";
    //获取课程订单信息
    public static final String GETORDERSTUDY = COLLEGE_STUDY + "getStudyOrderDetail";
    //查看课程协议
    public static final String COURSEAGREEMENT = "https://edu.college.example/h5/courseAgreement";
    //生成订单
    public static final String SETCREATECOURSEORDER = COLLEGE_API + "order/setCreateCourseOrder";
    //查询支付状态
    public static final String GETORDERPLATFORMPAYSTATUS = COLLEGE_STUDY + "getOrderPlatformPayStatus";
    //获取参加线下课结果
    public static final String GETJOINCOURSERESULTINFO = COLLEGE_STUDY + "getJoinCourseResultInfo";
    //线下课程个人邀请卡
    public static final String GETINVITECARD = COLLEGE_STUDY + "getOfflineCourseInviteCardInfo";
    //获取待付款信息
    public static final String CHECKPAYMENT = COLLEGE_STUDY + "checkPayAndGetPaymentList";
    //选择完付款项
    public static final String SELECTPAYMENT = COLLEGE_STUDY + "doPaySelectOrder";
    //获取消息列表
    public static final String GETMESSAGELIST = COLLEGE_STUDY + "getMessageList";
    //获取消息详情
    public static final String SHOWMESSAGEDETAIL = COLLEGE_STUDY + "showMessageDetail";
    //获取未读消息数量
    public static final String GETUNREADMESSAGENUMBER = COLLEGE_EDU + "getUnReadMessageNumber";
    //获取订单列表
    public static final String GETMYORDERLIST = COLLEGE_STUDY + "getOrderList";
    //确认是否需要联系信息
    public static final String GETCREATEORDERINFO = COLLEGE_API + "order/getCreateOrderInfo";
    //提交联系信息
    public static final String SETOFFLINECOURSECONTACTINFO = COLLEGE_API + "order/setOfflineCourseContactInfo";
    //课程取消
    public static final String CANCELORDER = COLLEGE_STUDY + "setCancelOrder";
    //删除订单
    public static final String DETELEORDER = COLLEGE_STUDY + "setDeleteOrder";
    //设置全部消息已读
    public static final String SETMESSAGELISTALLREAD = COLLEGE_STUDY + "setMessageListAllRead";
}
