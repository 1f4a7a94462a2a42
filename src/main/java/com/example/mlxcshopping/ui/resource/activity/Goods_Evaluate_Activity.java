/*
 * Shows the paged comment list for one resource-shop item, with a bottom bar for collecting,
 * leaving a message, calling and buying. Intent extras supply the goods code, phone number and
 * goods bean, and init uses them to check whether the logged-in user is the seller: if so the bar
 * is greyed out, otherwise that member's collection record is requested. Comment pages are
 * requested through the presenter, and the offset start_number and the server-supplied start_time
 * are shared by pull-to-refresh, load-more and the upEcaluateList callback. Bar actions need a
 * login, otherwise a popup offers the login route, and message and reply text come from a keyboard
 * dialog that keeps unsent text per dialog type. Presenter callbacks update the list, icons,
 * progress dialog and toasts, while onRestart and upMssage reload the goods detail.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.adapter.Evaluate_Rec_Adapter;
import com.example.mlxcshopping.ui.resource.contract.GoodsEcaluateContract;
import com.example.mlxcshopping.ui.resource.persenter.GoodsEcaluatePersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.KeyMapDailog;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Describe :资源商品评论列表
 */
public class Goods_Evaluate_Activity extends BaseShoppingNetActivity implements GoodsEcaluateContract.GoodsEcaluateView<GoodsEcaluateContract.GoodsEcaluatePersenter> {


    //对外参数
    private String goods_code;

    /**
     * Goods entity from the intent bean, replaced by upGoodsData; the purchase button passes it to
     * the order screen and does nothing while it is null.
     */
    private GoodsDataBean.DataBean.MlxcZczyGoodsBean goods;

    /**
     * Number from the "phone" extra, dialled as is by the phone button.
     */
    private String phone;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private RelativeLayout mShopTitleLayout;
    private RecyclerView mMRec;
    /**
     * Holds the comment list; its data size is the paging offset after each page.
     */
    private Evaluate_Rec_Adapter evaluate_rec_adapter;

    private TextView mCollection;
    private Button mPurchase;
    private TextView mMessage;
    private TextView mPhone;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mBuy;
    /**
     * Progress dialog shown while a message, update or reply is submitted; upMssage, error and
     * onHttpError dismiss it when it is showing.
     */
    private CustomProgress mCustomProgress;
    /**
     * Timestamp returned with each comment page and sent back with the next request; it starts
     * empty and refresh does not reset it.
     */
    private String start_time = "";
    /**
     * Offset of the next comment page, where 0 means the list is replaced rather than appended.
     */
    private int start_number = 0;
    //适配器 点击位置
    private int adapterPosition;

    //旧数据需要返显
    private String oldupMassageText;

    //新增留言记录
    private String oldAddMassageText;

    //评论回复文字记录
    private String oldupCommentText;

    //是否收藏
    private boolean isCollection = false;
    //P层
    private GoodsEcaluateContract.GoodsEcaluatePersenter goodsEcaluatePersenter;

    /**
     * Returns the layout that must contain every view id looked up in initView.
     */
    @Override
    protected int setLayout() {
        return R.layout.shop_activity_goods_evaluate;
    }

    /**
     * Re-fetches goods detail each time the activity returns from the stopped state, for example
     * after the login screen opened from a popup, so the seller check and the goods used for
     * purchase can change.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        forNet();
    }

    /**
     * Builds a goods-detail request from goods_code alone; the base URL and path go to the
     * presenter separately.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        goodsEcaluatePersenter.getGoodsData("https://api.shop.example/", "mlxc_resource_app/goods/getGoodsDetail", map);
    }

    /**
     * The new presenter object is not stored here; goodsEcaluatePersenter is assigned only in
     * setPersenter, and every request method below dereferences it.
     */
    @Override
    protected void initView() {
        //初始化P层
        new GoodsEcaluatePersenterImpl(this);
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        //上下文设置
        setCurrentActivity(this);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mMRec = (RecyclerView) findViewById(R.id.mRec);
        mMRec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; the first comment page replaces this list through setNewData.
        evaluate_rec_adapter = new Evaluate_Rec_Adapter(R.layout.shop_item_evaluate, new ArrayList<>());
        evaluate_rec_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reply text of an item is handled; other child clicks fall through with
                // no action.
                if (view.getId()==R.id.replyText){
                    //点击回复
                    //记录一下当前位置
                    adapterPosition=position;
                    //获取评论id
                    int id = evaluate_rec_adapter.getData().get(position).getComment().getId();
                    //回复参数
                    HashMap<String,String> map=new HashMap<>();
                    // The comment id goes in as a string because the whole request map is String
                    // to String.
                    map.put("id",id+"");
                    map.put("member_id",BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("platform","3");
                    // The seller id sent with the reply is the current user's own member id. This
                    // code assumes a logged-in user, because getLoginUser is dereferenced without a
                    // null check.
                    map.put("seller_member_id",BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("creater",BaseApp.getInstance().getLoginUser().getNick_name());
                    // Type 3 selects the reply branch in showKeyMapDailog, and the dialog reopens
                    // with oldupCommentText, which holds the last cancelled or last sent reply
                    // text.
                    showKeyMapDailog("",oldupCommentText,3,map);
                }
            }
        });
        mMRec.setAdapter(evaluate_rec_adapter);

        // Several of these views, such as the title and the list, have no branch in
        // onNoMultiClick, so clicks on them lead to no action there.
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mShopTitleLayout.setOnClickListener(this);
        mMRec.setOnClickListener(this);
        mCollection = (TextView) findViewById(R.id.collection);
        mCollection.setOnClickListener(this);
        mPurchase = (Button) findViewById(R.id.purchase);
        mPurchase.setOnClickListener(this);
        mMessage = (TextView) findViewById(R.id.message);
        mMessage.setOnClickListener(this);
        mPhone = (TextView) findViewById(R.id.phone);
        mPhone.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mBuy = (RelativeLayout) findViewById(R.id.buy);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //设置标题
        mTitle.setText(getTitle().toString());
        // goods_code is the key for every request this screen makes: detail, comments, collection
        // and messages.
        goods_code = getIntent().getStringExtra("goods_code");
        phone = getIntent().getStringExtra("phone");

        // All list setup sits inside this null check: without a goods bean no load-more or refresh
        // listener is set and no comment page is ever requested.
        GoodsDataBean.DataBean dataBeanx = (GoodsDataBean.DataBean) getIntent().getSerializableExtra("goods");
        if (dataBeanx != null) {
            // Keeps the goods entity so purchase works before any detail reload arrives.
            goods = dataBeanx.getMlxcZczyGoods();

            // With nobody logged in, neither the greying-out nor the collection query runs, so the
            // bar keeps its layout defaults.
            if (BaseApp.getInstance().getLoginUser() != null) {
                // The viewer is the seller of this item, so messaging, collecting, calling and
                // buying are all turned off.
                if (dataBeanx.getSellerMemberDetail().getMember_id().equals(BaseApp.getInstance().getLoginUser().getMember_id())) {
                    Drawable top = this.getResources().getDrawable(R.mipmap.shop_massage_off);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so each
                    // icon is sized to its own minimum size first.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    mMessage.setCompoundDrawables(null, top, null, null);
                    mMessage.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    // setOnClickListener in initView makes the view clickable, so this
                    // setClickable(false) must come after it to actually block clicks.
                    mMessage.setClickable(false);
                    Drawable top1 = this.getResources().getDrawable(R.mipmap.shop_un_collection);
                    top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
                    mCollection.setCompoundDrawables(null, top1, null, null);
                    mCollection.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    mCollection.setClickable(false);
                    Drawable top2 = this.getResources().getDrawable(R.mipmap.shop_un_phone);
                    top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
                    mPhone.setCompoundDrawables(null, top2, null, null);
                    mPhone.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    mPhone.setClickable(false);
                    // The purchase Button is disabled instead of made unclickable, which also lets
                    // its disabled style apply.
                    mPurchase.setEnabled(false);
                } else {
                    // Any other logged-in member gets their collection record for this item
                    // fetched.
                    getComment();
                }
            }
            //设置请求加载的内容
            evaluate_rec_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next page is requested after a one second delay.
                    mMRec.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh is switched off while a page loads, because both paths share
                            // start_number; upEcaluateList, error and onHttpError switch it back
                            // on.
                            mRefreshLayout.setEnableRefresh(false);
                            getEcaluateData();
                        }
                    }, 1000);
                }
            }, mMRec);
            //请求头部刷新
            mRefreshLayout.setDisableContentWhenRefresh(true);
            // A refresh resets the offset to 0 so the response replaces the list, and load-more is
            // turned off meanwhile so it cannot append in between.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    evaluate_rec_adapter.setEnableLoadMore(false);
                    start_number = 0;

                    getEcaluateData();
                }
            });
            // Initial page request, with start_number 0 and an empty start_time.
            getEcaluateData();
            evaluate_rec_adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        }


    }

    /**
     * Sends the current offset and the last start_time. Example: after a first page of 10
     * comments, start_number is 10 and the next call asks for items from offset 10.
     */
    private void getEcaluateData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        map.put("start_number", start_number + "");
        map.put("start_time", start_time);
        goodsEcaluatePersenter.getEcaluateList("https://api.shop.example/", "/mlxc_resource_app/comment/getCommentByGoodscode", map);
    }

    /**
     * Asks for the collection record of this item for the current member; member_id is sent empty
     * when nobody is logged in.
     */
    private void getComment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        if (BaseApp.getInstance().getLoginUser() != null) {
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        } else {
            map.put("member_id", "");
        }
        goodsEcaluatePersenter.getCollectionByMemberId("https://api.shop.example/", "/mlxc_resource_app/collection/getCollectionByMemberId", map);
    }

    //更新评论区
    @Override
    public void upEcaluateList(List<EvaluateBean.DataBean.ListBean> data, String start_time) {
        // Refresh is re-enabled first because the load-more path disabled it before requesting
        // this page.
        mRefreshLayout.setEnableRefresh(true);
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh();
        }
        // start_time is taken from every response, including an empty one.
        this.start_time = start_time;
        if (data.size() != 0) {
            // An offset of 0 means a first load or a refresh, so the data replaces the list and
            // load-more is armed again.
            if (start_number == 0) {
                evaluate_rec_adapter.setEnableLoadMore(true);
                evaluate_rec_adapter.setNewData(data);
                // If the first page does not fill the screen, load-more is switched off so it does
                // not fire at once.
                evaluate_rec_adapter.disableLoadMoreIfNotFullPage();
            } else {
                // Later pages are appended and the load-more footer is reset for the next page.
                evaluate_rec_adapter.addData(data);
                evaluate_rec_adapter.loadMoreComplete();
            }
            // The offset becomes the total row count. Example: a first page of 10 gives 10, and a
            // second page of 8 gives 18 for the next request.
            start_number = evaluate_rec_adapter.getData().size();
        } else {

            // An empty page installs a placeholder reading "no related reviews", which the adapter
            // shows only while its data is empty, and stops further load-more; start_number stays
            // unchanged.
            View view = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
            Glide.with(this).load(R.mipmap.shop_null).into(((ImageView) view.findViewById(R.id.image)));
            ((TextView) view.findViewById(R.id.text)).setText("暂无相关的评价");
            evaluate_rec_adapter.setEmptyView(view);
            evaluate_rec_adapter.loadMoreEnd();
            if (start_number != 1) {
                evaluate_rec_adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void changeCollection(String data) {
        // Toasts the server text, then redraws the icon from isCollection; both branches make the
        // same call, and that call flips the field each time.
        showToast(data);
        if (isCollection) {
            changeCollectionIcon(isCollection);
        } else {
            changeCollectionIcon(isCollection);
        }

    }

    @Override
    public void upMssage(String msg) {
        // Closes the submit progress dialog, then reloads goods detail and shows the server
        // message.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        forNet();
        showToast(msg);
    }

    @Override
    public void error(String error) {
        // isLoading is true only during load-more, so only then is refresh re-enabled and the
        // footer set to its failed state.
        if (evaluate_rec_adapter.isLoading()) {
            mRefreshLayout.setEnableRefresh(true);
            evaluate_rec_adapter.loadMoreFail();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()){
            // Passing false ends the pull-to-refresh as failed instead of successful.
            mRefreshLayout.finishRefresh(false);
        }

        showToast(error);
    }

    @Override
    public void upGoodsData(GoodsDataBean.DataBean bean) {
        // Repeats the seller check from init with fresh data and replaces goods, but does not
        // touch the list or its listeners.
        if (bean != null) {
            goods = bean.getMlxcZczyGoods();
            if (BaseApp.getInstance().getLoginUser() != null) {
                if (bean.getSellerMemberDetail().getMember_id().equals(BaseApp.getInstance().getLoginUser().getMember_id())) {
                    Drawable top = this.getResources().getDrawable(R.mipmap.shop_massage_off);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    mMessage.setCompoundDrawables(null, top, null, null);
                    mMessage.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    mMessage.setClickable(false);
                    Drawable top1 = this.getResources().getDrawable(R.mipmap.shop_un_collection);
                    top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
                    mCollection.setCompoundDrawables(null, top1, null, null);
                    mCollection.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    mCollection.setClickable(false);
                    Drawable top2 = this.getResources().getDrawable(R.mipmap.shop_un_phone);
                    top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
                    mPhone.setCompoundDrawables(null, top2, null, null);
                    mPhone.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
                    mPhone.setClickable(false);
                    mPurchase.setEnabled(false);
                } else {
                    // A non-seller reload queries the collection record again, so the icon is
                    // redrawn after every reload.
                    getComment();
                }
            }
        }
    }

    @Override
    public void setPersenter(GoodsEcaluateContract.GoodsEcaluatePersenter persenter) {
        // The only place the presenter field is set; every request method needs this to have run
        // first.
        this.goodsEcaluatePersenter = persenter;
    }

    @Override
    public void upCollection(CollectionBean bean) {
        // Codes not listed here leave the flag and icons untouched. Codes 5001 and 5003 also grey
        // out the message button via changeMssage. changeCollectionIcon inverts the flag after
        // drawing, so for 5003 the shop_collection icon is drawn and isCollection ends up false.
        switch (bean.getCode()) {
            case "5001":
                //没有该数据
                isCollection = false;
                changeCollectionIcon(isCollection);
                changeMssage();
                break;
            case "5002":
                //没有该数据
                isCollection = false;
                changeCollectionIcon(isCollection);
                break;
            case "5003":
                //已经收藏
                isCollection = true;
                changeCollectionIcon(isCollection);
                changeMssage();
                break;
            case "5004":
                //已经收藏
                isCollection = true;
                changeCollectionIcon(isCollection);
                break;
        }

    }

    @Override
    public void onHttpError(String toString) {
        // Same cleanup as error, but the toast always shows the fixed text "network error" and
        // ignores the argument.
        if (evaluate_rec_adapter.isLoading()) {
            mRefreshLayout.setEnableRefresh(true);
            evaluate_rec_adapter.loadMoreFail();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh(false);
        }

        showToast("网络异常");
    }

    @Override
    public void onNoMultiClick(View v) {
        // Dispatches on the clicked view id; back closes the screen and every other branch checks
        // login first.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.collection) {
            // ChangeCollection reads getLoginUser without a null check, so it is reached only
            // after isLogin passes.
            if (BaseApp.getInstance().isLogin()) {
                // ChangeCollection dereferences getLoginUser, so it is only reached after isLogin has
                // passed.
                ChangeCollection();
            }else {
                // The left button routes to the login screen and passes this class name as "open";
                // the right button has an empty handler.
                QuickPopup mPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, v1 -> {
                                    //参数一：界面名。 参数二：传递参数
                                    ARouter.getInstance()
                                            .build("/mlxc/login/v2")
                                            .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Evaluate_Activity")
                                            .navigation();
                                }, true)
                                .withClick(R.id.right, v12 -> {

                                }, true))
                        .show();

                // This local mTitle shadows the title field and refers to the popup's own title
                // view.
                TextView mTitle = mPopup.getContentView().findViewById(R.id.title);
                mTitle.setText("登录状态才能收藏哦");

                TextView mLeft = mPopup.getContentView().findViewById(R.id.left);
                mLeft.setText("去登录");
                mLeft.setTextColor(getResources().getColor(R.color.mainTone));

                TextView mRight = mPopup.getContentView().findViewById(R.id.right);
                mRight.setText("取消");
            }

        } else if (id == R.id.message) {
            // The message map carries the buyer id and nickname; showKeyMapDailog adds the text,
            // member_id and m_platform when the user sends.
            if (BaseApp.getInstance().isLogin()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("goods_code", goods_code);
                map.put("buyer_member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
                showKeyMapDailog("看对眼就留言，问问更多细节", oldAddMassageText, 1, map);
            }else {
                QuickPopup mPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, v1 -> {
                                    //参数一：界面名。 参数二：传递参数
                                    ARouter.getInstance()
                                            .build("/mlxc/login/v2")
                                            .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Evaluate_Activity")
                                            .navigation();
                                }, true)
                                .withClick(R.id.right, v12 -> {

                                }, true))
                        .show();

                TextView mTitle = mPopup.getContentView().findViewById(R.id.title);
                // Same login popup as for collecting, with the title asking the user to log in
                // before leaving a message.
                mTitle.setText("登录状态才能进行留言哦");

                TextView mLeft = mPopup.getContentView().findViewById(R.id.left);
                mLeft.setText("去登录");
                mLeft.setTextColor(getResources().getColor(R.color.mainTone));

                TextView mRight = mPopup.getContentView().findViewById(R.id.right);
                mRight.setText("取消");
            }

        } else if (id == R.id.phone) {
            if (BaseApp.getInstance().isLogin()) {
                // Dials the number from the intent extra, not one from the goods bean.
                callPhone(phone);
            } else {
                QuickPopup mPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, v1 -> {
                                    //参数一：界面名。 参数二：传递参数
                                    ARouter.getInstance()
                                            .build("/mlxc/login/v2")
                                            .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Evaluate_Activity")
                                            .navigation();
                                }, true)
                                .withClick(R.id.right, v12 -> {

                                }, true))
                        .show();

                TextView mTitle = mPopup.getContentView().findViewById(R.id.title);
                // Same login popup, with the title asking for login before contacting the seller.
                mTitle.setText("登录状态才能联系卖家哦");

                TextView mLeft = mPopup.getContentView().findViewById(R.id.left);
                mLeft.setText("去登录");
                mLeft.setTextColor(getResources().getColor(R.color.mainTone));

                TextView mRight = mPopup.getContentView().findViewById(R.id.right);
                mRight.setText("取消");
            }

        } else if (id == R.id.purchase) {
            if (BaseApp.getInstance().isLogin()) {
                // With goods still null the tap does nothing, even when logged in.
                if (goods != null) {
                    Intent intent = new Intent(this, Submit_Order_Activity.class);
                    intent.putExtra("goods", goods);
                    startActivity(intent);
                }
            }else {
                QuickPopup mPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, v1 -> {
                                    //参数一：界面名。 参数二：传递参数
                                    ARouter.getInstance()
                                            .build("/mlxc/login/v2")
                                            .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Evaluate_Activity")
                                            .navigation();
                                }, true)
                                .withClick(R.id.right, v12 -> {

                                }, true))
                        .show();

                TextView mTitle = mPopup.getContentView().findViewById(R.id.title);
                // Same login popup, with the title asking for login before buying.
                mTitle.setText("登录状态才能去购买哦");

                TextView mLeft = mPopup.getContentView().findViewById(R.id.left);
                mLeft.setText("去登录");
                mLeft.setTextColor(getResources().getColor(R.color.mainTone));

                TextView mRight = mPopup.getContentView().findViewById(R.id.right);
                mRight.setText("取消");
            }

        }
    }

    /**
     * Opens the keyboard dialog with a hint and pre-filled text; type picks the endpoint: 1 adds a
     * message, 2 updates one, 3 updates a comment reply. The caller's map is captured and
     * completed when the user sends.
     */
    private void showKeyMapDailog(String hit, String oldText, int type, HashMap<String, String> map) {
        new KeyMapDailog(hit, oldText, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String keyText) {
                switch (type) {
                    case 1:
                        //联系卖家
                        map.put("buyer_content", keyText);

                        // member_id is added at send time; for type 1 the map already holds
                        // buyer_member_id from the click handler.
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());

                        map.put("m_platform", "3");
                        // The progress dialog is stored so upMssage, error or onHttpError can
                        // dismiss it.
                        mCustomProgress = CustomProgress.show(Goods_Evaluate_Activity.this, "提交中...", false, null);
                        goodsEcaluatePersenter.addMssage("https://api.shop.example/", "/mlxc_resource_app/content/addContent", map);

                        break;
                    case 2:
                        map.put("seller_content", keyText);


                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());

                        map.put("m_platform", "3");

                        mCustomProgress = CustomProgress.show(Goods_Evaluate_Activity.this, "提交中...", false, null);
                        goodsEcaluatePersenter.upDateMssage("https://api.shop.example/", "/mlxc_resource_app/content/updateContent", map);

                        break;
                    case 3:
                        //回复
                        oldupCommentText=keyText;
                        map.put("comment_reply", keyText);


                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());

                        map.put("m_platform", "3");

                        mCustomProgress = CustomProgress.show(Goods_Evaluate_Activity.this, "提交中...", false, null);
                        goodsEcaluatePersenter.upComment("https://api.shop.example/", "/mlxc_resource_app/comment/updateComment", map);



                        break;
                }
            }

            // On cancel the typed text is saved per type, so reopening the same kind of dialog
            // restores it.
            @Override
            public void onDismiss(String old_keyText) {
                //取消按钮 可以拿到用户输入的文字
                switch (type) {
                    case 1:
                        oldAddMassageText=old_keyText;
                        break;
                    case 2:
                        oldupMassageText=old_keyText;
                        break;
                    case 3:
                        //评论取消
                        oldupCommentText=old_keyText;
                        break;
                }
            }
        }, getSupportFragmentManager(), "").show();
    }

    /**
     * Always sends to the addCollection path; the request is the same whether or not the item is
     * collected now.
     */
    private void ChangeCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
        goodsEcaluatePersenter.setChangeCollection("https://api.shop.example/", "/mlxc_resource_app/collection/addCollection", map);
    }

    //拨打电话
    private void callPhone(String phone_Number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_Number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Draws shop_collection when the argument is true and shop_collection_off when false, and then
     * sets isCollection to the opposite of the argument. The label is "收藏" in both cases.
     */
    private void changeCollectionIcon(boolean iscollect) {
        if (iscollect) {
            mCollection.setText("收藏");
            Drawable top1 = this.getResources().getDrawable(R.mipmap.shop_collection);
            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
            mCollection.setCompoundDrawables(null, top1, null, null);
            isCollection = false;
        } else {
            mCollection.setText("收藏");
            Drawable top1 = this.getResources().getDrawable(R.mipmap.shop_collection_off);
            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
            mCollection.setCompoundDrawables(null, top1, null, null);
            isCollection = true;
        }
    }

    /**
     * Greys out and blocks only the message button; the other bar buttons keep their state.
     */
    private void changeMssage() {
        Drawable top = this.getResources().getDrawable(R.mipmap.shop_massage_off);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mMessage.setCompoundDrawables(null, top, null, null);
        mMessage.setTextColor(this.getResources().getColor(R.color.shop_priceGray));
        mMessage.setClickable(false);
    }
}
