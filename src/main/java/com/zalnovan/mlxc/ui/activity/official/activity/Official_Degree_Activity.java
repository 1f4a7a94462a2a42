/*
 * Shows the logged-in user's village rating screen: a header with an overall score and five
 * category star ratings, above a paged list of individual comments. init fills placeholders and
 * fires two requests keyed by the user's village code: getData for the header and getListDara for
 * the list. Paging state lives in pageNumber, which getListDara both sends and advances;
 * pull-to-refresh resets it to 1 and reloads both parts. Tapping a comment opens a detail screen.
 * The explain text opens the evaluation screen. A bottom popup dims the window while it is open
 * and restores it on dismiss.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.RatingBar;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Degree_List_Bean;
import com.zalnovan.mlxc.bean.Official_DegreeBean;
import com.zalnovan.mlxc.ui.adapter.Official_Degree_Rec_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 官方
 */
public class Official_Degree_Activity  extends BaseNetActivity implements PopupWindow.OnDismissListener{


    private  ImageView back,search,bag;

    private TextView title,titleRight,score,villName,productionText,lifeText, civilizationText,neatText, administrationText,commentCount,explain;

    private RelativeLayout rel,vill;

    private RatingBar rb,productionStar,lifeStar, civilizationStar,neatStar, administrationStar;

    private RecyclerView mRec;

    private SmartRefreshLayout refreshLayout;

    private EmptyLayout emptyLayout;

    private Official_Degree_Rec_Adapter official_degree_rec_adapter;

    /**
     * pageNumber is the next list page to request: it starts at 1, rises by one after each
     * non-empty page, and goes back to 1 on refresh. pageSize (20) is sent with every list
     * request.
     */
    private int pageNumber=1, pageSize =20;

    /**
     * Logged-in user read in init; its village code keys both requests, so it must be non-null
     * before getData or getListDara runs.
     */
    private UserBean.DataBean user;

    /**
     * Checked in openPopupWindow so a second call while the popup is showing returns without
     * building another one.
     */
    private PopupWindow popupWindow; //单例弹出框

    /**
     * Set by getData each time it runs; its callbacks dismiss it only if it is still showing.
     */
    private CustomProgress mCustomProgress;

    @Override
    protected int setLayout() {
        return R.layout.acitivity_official_degree;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Every view used below is bound in initView, so those bindings must exist before this
        // body runs.
        setCurrentActivity(this);
        user = App.getInstance().getLoginUser();
        villName.setText(user.getVillage_name());
        title.setText(getTitle());
        rb.setClickable(false);

        productionStar.setClickable(false);
        // All six ratings start at zero and the comment count at 0 until the header request fills
        // in the real values.
        productionStar.setStar(0);
        civilizationStar.setStar(0);
        administrationStar.setStar(0);
        neatStar.setStar(0);
        rb.setStar(0);
        lifeStar.setStar(0);

        lifeStar.setClickable(false);
        civilizationStar.setClickable(false);
        neatStar.setClickable(false);
        administrationStar.setClickable( false);
        //获取网络数据
        getData();
        getListDara();
        commentCount.setText("评价热度：0 次");
        // The adapter starts with an empty list; the first successful getListDara call replaces
        // its data through setNewData.
        official_degree_rec_adapter = new Official_Degree_Rec_Adapter(R.layout.item_degree_official,new ArrayList<>());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(official_degree_rec_adapter);
        official_degree_rec_adapter.setLoadMoreView(new CustomLoadMoreView());
        official_degree_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment is passed under the extra key "data", which the detail screen
                // reads.
                Degree_List_Bean.DataBean data = (Degree_List_Bean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(Official_Degree_Activity.this, Official_DegreeData_Activity.class);
                intent.putExtra("data",data);
                openActivity(intent);
            }
        });

        // This manager replaces the one set above; because canScrollVertically returns false, the
        // list does not scroll by itself.
        mRec.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Content touches are blocked while a refresh runs, so taps cannot land on rows that are
        // about to be replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                // pageNumber goes back to 1 so the next list reply replaces the rows instead of
                // appending. Load-more is switched off so it cannot fire during the reload.
                pageNumber=1;
                official_degree_rec_adapter.setEnableLoadMore(false);
                getListDara();
            }
        });
        //加载更多
        official_degree_rec_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay, the next page is fetched only once at least 5 rows are
                // shown and a first page has already loaded. For example, 20 rows with pageNumber
                // 2 fetch page 2; otherwise load-more is turned off.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (official_degree_rec_adapter.getData().size() >= 5 && pageNumber!=1 ) {
                            getListDara();
                        } else {
                            official_degree_rec_adapter.setEnableLoadMore(false);
                            official_degree_rec_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                    }
                }, 1000);
            }

        }, mRec);
    }


    @Override
    protected void initView() {
        // Every found view is given this activity as its click listener, but onNoMultiClick only
        // acts on back and explain.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        score = (TextView) findViewById(R.id.score);
        score.setOnClickListener(this);
        rel = (RelativeLayout) findViewById(R.id.rel);
        rel.setOnClickListener(this);
        villName = (TextView) findViewById(R.id.vill_name);
        villName.setOnClickListener(this);
        rb = (RatingBar) findViewById(R.id.rb);
        rb.setOnClickListener(this);
        vill = (RelativeLayout) findViewById(R.id.vill);
        vill.setOnClickListener(this);
        bag = (ImageView) findViewById(R.id.bag);
        bag.setOnClickListener(this);
        commentCount = (TextView) findViewById(R.id.commentCount);
        commentCount.setOnClickListener(this);
        explain = (TextView) findViewById(R.id.explain);
        explain.setOnClickListener(this);
        productionStar = (RatingBar) findViewById(R.id.production_star);
        productionStar.setOnClickListener(this);
        productionText = (TextView) findViewById(R.id.production_text);
        productionText.setOnClickListener(this);
        lifeStar = (RatingBar) findViewById(R.id.life_star);
        lifeStar.setOnClickListener(this);
        lifeText = (TextView) findViewById(R.id.life_text);
        lifeText.setOnClickListener(this);
        civilizationStar = (RatingBar) findViewById(R.id.civilization_star);
        civilizationStar.setOnClickListener(this);
        civilizationText = (TextView) findViewById(R.id.civilization_text);
        civilizationText.setOnClickListener(this);
        neatStar = (RatingBar) findViewById(R.id.neat_star);
        neatStar.setOnClickListener(this);
        neatText = (TextView) findViewById(R.id.neat_text);
        neatText.setOnClickListener(this);
        administrationStar = (RatingBar) findViewById(R.id.administration_star);
        administrationStar.setOnClickListener(this);
        administrationText = (TextView) findViewById(R.id.administration_text);
        administrationText.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only the back button and the explain text have an action here. Every other id passed in
        // falls through and does nothing.
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.explain:
                Intent intent = new Intent(this, Official_Evaluate_Activity.class);
                openActivity(intent);
                break;

        }
    }

    /**
     * 头部分获取网络
     */
    private void getData() {
        // The progress dialog is shown before the request starts. The onError and onData callbacks
        // dismiss it.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("villageCode",user.getVillage_code());
        RetrofitUtils.getInstance().getHttp("https://api.village.example/", "mlxc_village_app/comment/getCommentByVillageCode", params, new NetCallBack<Official_DegreeBean>() {
            @Override
            public void onSuccess(Official_DegreeBean obj) {
                // The header reply ends a pull-to-refresh in progress, whether or not it carries
                // data.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (obj.getData() == null || obj.getData().isEmpty()) {
                    return;
                }
                // Only the first element of the reply is used. Each average comes as a string: it
                // is parsed to a float for the stars and shown unchanged beside them.
                Official_DegreeBean.DataBean bean = obj.getData().get(0);
                villName.setText(bean.getVillageName());
                productionStar.setStar(Float.parseFloat(bean.getVillageProgressAverage()));
                productionText.setText(bean.getVillageProgressAverage());
                lifeStar.setStar(Float.parseFloat(bean.getVillageLivingAverage()));
                lifeText.setText(bean.getVillageLivingAverage());
                civilizationStar.setStar(Float.parseFloat(bean.getVillageCultureAverage()));
                civilizationText.setText(bean.getVillageCultureAverage());
                neatStar.setStar(Float.parseFloat(bean.getVillageVisageAverage()));
                neatText.setText(bean.getVillageVisageAverage());
                administrationStar.setStar(Float.parseFloat(bean.getVillageManageAverage()));
                administrationText.setText(bean.getVillageManageAverage());
                rb.setStar(Float.parseFloat(bean.getAveragePoint()));
                score.setText(bean.getAveragePoint());
                commentCount.setText("评价热度：" + bean.getCommentCount() + "次");
            }

            @Override
            public void onError(String error) {
                // On failure the refresh is ended and the dialog dismissed, and the header keeps
                // its previous values.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }

            @Override
            public void onData(String data) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * list获取网络
     */
    private void getListDara() {
        HashMap<String, String> params=new HashMap<>();
        params.put("villageCode",user.getVillage_code());
        // The page number and size are sent as decimal strings, for example "1" and "20".
        params.put("pageNumber",""+pageNumber);
        params.put("pageSize",""+pageSize);
        RetrofitUtils.getInstance().getHttp("https://api.village.example/", "mlxc_village_app/comment/getCommentByVillageCodeList", params, new NetCallBack<Degree_List_Bean>() {
            @Override
            public void onSuccess(Degree_List_Bean obj) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // An empty page installs the "no information" empty view. Load-more is then marked
                // finished when at least 10 rows exist past the first page. Otherwise it is
                // disabled if the rows do not fill the screen.
                if (obj.getData()==null||obj.getData().size()==0) {
                    View v = LayoutInflater.from(Official_Degree_Activity.this).inflate(R.layout.home_null_layout, null);
                    TextView tt= (TextView) v.findViewById(R.id.text);
                    tt.setText("暂无信息~");
                    official_degree_rec_adapter.setEmptyView(v);
                    if (official_degree_rec_adapter.getData().size()>=10 && pageNumber!=1){
                        official_degree_rec_adapter.loadMoreEnd();
                    }else {
                        official_degree_rec_adapter.disableLoadMoreIfNotFullPage(mRec);
                    }
                } else {
                    // The first page replaces all rows, and load-more is enabled only when at
                    // least 10 rows came back. For example, 7 rows leave it off.
                    if (pageNumber == 1) {
                        official_degree_rec_adapter.setNewData(obj.getData());
                        if (official_degree_rec_adapter.getData().size() >= 10) {
                            official_degree_rec_adapter.setEnableLoadMore(true);
                        } else {
                            official_degree_rec_adapter.setEnableLoadMore(false);
                        }
                        // A first page of exactly 10 rows installs a listener that fetches the
                        // next page after one second, without the size and page checks of the
                        // listener set in init.
                        if (obj.getData().size() == 10) {
                            official_degree_rec_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    mRec.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getListDara();
                                        }
                                    }, 1000);
                                }
                            }, mRec);
                        }
                    } else {
                        // Later pages are appended to the rows already shown, and the load-more
                        // footer is reset so the next page can be requested.
                        official_degree_rec_adapter.addData(obj.getData());
                        official_degree_rec_adapter.notifyDataSetChanged();
                        official_degree_rec_adapter.loadMoreComplete();
                    }
                    // Advanced only after a non-empty reply, so an empty or failed page is
                    // requested again with the same number.
                    pageNumber++;
                }
            }
            @Override
            public void onError(String error) {
                if (refreshLayout.isRefreshing()) {
                    // Passing false ends the refresh as failed rather than successful.
                    refreshLayout.finishRefresh(false);
                }
                // A failed first page leaves the load-more state alone. A failed later page shows
                // the load-more failure footer.
                if (pageNumber != 1) {
                    official_degree_rec_adapter.loadMoreFail();
                }
            }

            @Override
            public void onData(String data) {

            }
        });
    }


    /**
     * 弹出框
     */
    private void openPopupWindow(View v) {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The soft keyboard is hidden first, and the method then returns without changes if the
        // popup is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.degree_pop_layout, null);

        // The popup spans the full width, is as tall as its content, and is anchored to the bottom
        // of the window that holds v.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置浮层的动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // The dismiss listener restores full window opacity, undoing the 0.5 dimming set below.
        popupWindow.setOnDismissListener(this);

        //初始化popup中的控件
        setOnPopupViewClick(view);

        setBackgroundAlpha(0.5f);

    }

    //弹出框的透明度
    public void setBackgroundAlpha(float bgAlpha) {

        // The alpha applies to this activity's whole window: 0.5 dims it while the popup is open,
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);
    }

    private void setOnPopupViewClick(View v) {

        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvContent = (TextView) v.findViewById(R.id.content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup, which runs onDismiss and so restores the window alpha.
                popupWindow.dismiss();
            }
        });
        // The content text scrolls inside its own view, so long text does not stretch the popup.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
    }
    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether from cancel or an outside touch, so the dimming never
        // stays after the popup closes.
        setBackgroundAlpha(1f);
    }

}
