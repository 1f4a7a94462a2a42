package com.zalnovan.mlxc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.ui.activity.CollegeMyClassAct;
import com.example.greencollege.ui.activity.CollegeMyOrderListAct;
import com.example.mlxcshopping.ui.asset.ShopOrderDetailsAct;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AdapterClickListener;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CollegeMassageBean;
import com.zalnovan.mlxc.bean.CollegeMassageNumberBean;
import com.zalnovan.mlxc.bean.CollegeMassageReadBean;
import com.zalnovan.mlxc.bean.CollegeShowMessage;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.MassageListBeanAct;
import com.zalnovan.mlxc.contract.MassageListContract;
import com.zalnovan.mlxc.persenterimpl.activity.MassageListActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.MarriageThingsDetailActivity;
import com.zalnovan.mlxc.ui.activity.discussThings.DiscussThingDetailAct;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.activity.leisure.CommentReplyActivity;
import com.zalnovan.mlxc.ui.activity.leisure.TopicDetailsActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Land_Detail_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Real_Audit_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_MarriageInfo_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Massage_Reply_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Real_Activity;
import com.zalnovan.mlxc.ui.adapter.MassageCollegeListAdapter;
import com.zalnovan.mlxc.ui.adapter.MassageListActAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Registered with ARouter under this path, so other modules can open the list by route. Callers
 * pass massageType and massageTitle extras, and optionally a type extra that checkInfo routing
 * uses.
 */
@Route(path = "/mlxc/MassageList")
public class MassageListActivity extends BaseNetActivity implements View.OnClickListener, MassageListContract.MassageListView<MassageListContract.MassageListPersenter> {
  private RecyclerView mRec;
  private EmptyLayout emptyLayout;
  private View titleLin;
  /**
   * Created only for non-"6" types; it stays null on the college branch.
   */
  private MassageListActAdapter massageListActAdapter;
  private MassageListContract.MassageListPersenter massageListPersenter;
  /**
   * Comes from the launch intent; "6" selects the college branch everywhere below, and any other
   * value is sent as messageType to the main service. It stays null if the extra is empty.
   */
  private String massageType;
  /**
   * Adapter index of the last tapped row. The read-state callbacks use it to update that row, so a
   * second tap before the first response arrives changes which row gets marked.
   */
  private int position;
  private TextView title;
  private TextView titleRight;
  private UserBean.DataBean user;
  private SmartRefreshLayout refreshLayout;
  /**
   * Next page to request, 1-based. It resets to 1 on pull refresh and on a refresh intent, and
   * rises only after a non-empty page arrives, so a failed or empty load asks for the same page
   * again.
   */
  private int pageNumber = 1;
  /**
   * Sent only to the main message service; the college request carries just the page number.
   */
  private String pageSize = "20";
  /**
   * Created only when massageType is "6"; it stays null otherwise.
   */
  private MassageCollegeListAdapter massageCollegeListAdapter;
  private ImageView share;
  private RelativeLayout toolbarRl;
  private ImageView back;
  private ImageView back2;

  /**
   * When the activity is brought back with isRefresh true, reloads page 1 through the branch that
   * matches massageType. It then replaces the title with fixed text for the type and sets the
   * header row's visibility. Types "1" to "3" leave titleLin as it is, and an unmatched type
   * changes nothing.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getBooleanExtra("isRefresh", false)) {
      pageNumber = 1;
      if ("6".equals(massageType)) {
        getMassageListforCollege();
      } else {
        forNet();
      }
    }
    switch (massageType) {
      case "1":
        title.setText("系统消息");
        break;
      case "2":
        title.setText("土地消息");
        break;
      case "3":
        title.setText("审核消息");
        break;
      case "4":
        title.setText("互动消息");
        titleLin.setVisibility(View.VISIBLE);
        break;
      case "5":
        title.setText("订单消息");
        titleLin.setVisibility(View.GONE);
        break;
      case "6":
        title.setText("课堂提醒");
        titleLin.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The instance is not kept here; massageListPersenter is assigned only in setPersenter, so
    // every request below relies on that call having already happened.
    new MassageListActivityPersenterImpl(this);
    if (!TextUtils.isEmpty(getIntent().getStringExtra("massageType"))) {
      massageType = getIntent().getStringExtra("massageType");
    }
    // Views found in initView are used here, so initView must have run before init.
    title.setText(getIntent().getStringExtra("massageTitle"));
    user = App.getInstance().getLoginUser();
    mRec.setLayoutManager(new LinearLayoutManager(this));
    // Blocks touches on the list content while a pull refresh is running.
    refreshLayout.setDisableContentWhenRefresh(true);
    if (Objects.equals(massageType, "6")) {
      massageCollegeListAdapter = new MassageCollegeListAdapter(R.layout.item_massagelist_act, new ArrayList<>());
      mRec.setAdapter(massageCollegeListAdapter);
      massageCollegeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          // Waits 1000 ms, then turns pull refresh off so it can't overlap the page load; the
          // success and error callbacks turn it back on.
          mRec.postDelayed(new Runnable() {

            @Override
            public void run() {
              refreshLayout.setEnableRefresh(false);
              getMassageListforCollege();
            }
          }, 1000);
        }
      }, mRec);
      massageCollegeListAdapter.setLoadMoreView(new Shop_CustomLoadMoreView());
      if (Objects.equals(massageType, "6")) {
        // Log in to the college service first when no access token is cached yet
        if (BaseApp.getInstance().isLogin() && BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
          // Without a token the first page is not requested here. getloginDataSuccess stores the
          // returned user_id and token, then loads the list.
          HashMap<String, String> map = new HashMap<>();
          map.put("member_id", user.getMember_id());
          massageListPersenter.loginByMemberId("https://edu.farmland.example/", "api/auth/loginByMemberId", map);
        } else {
          getMassageListforCollege();
        }
      }
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
          if (massageCollegeListAdapter != null) {
            // Stops load-more while page 1 reloads; a non-empty first page turns it back on in
            // getMassageListforCollegeSuccess.
            massageCollegeListAdapter.setEnableLoadMore(false);
          }
          pageNumber = 1;
          getMassageListforCollege();
        }
      });
      massageCollegeListAdapter.setOnItemClickListener(new AdapterClickListener() {
        @Override
        protected void onFastClick(View v) {

        }

        @Override
        protected void onSingleClick(BaseQuickAdapter adapter, View view, int position) {
          MassageListActivity.this.position = position;
          HashMap<String, String> map = new HashMap<>();
          map.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
          map.put("message_id", massageCollegeListAdapter.getData().get(position).getId() + "");
          // The read request is sent and the screen is opened at once. The row only shows as read
          // once showMessageDetailSuccess marks it by the saved position.
          massageListPersenter.showMessageDetail("https://edu.farmland.example/", "api/study/showMessageDetail", map);
          Intent intent = null;
          // Types 0 and 2 both open the class list, and 1 opens the order list with pos set to 1.
          // Any other value only sends the read request.
          switch (massageCollegeListAdapter.getData().get(position).getMessage_type()) {
            case 0:
              intent = new Intent(MassageListActivity.this, CollegeMyClassAct.class);
              break;
            case 1:
              intent = new Intent(MassageListActivity.this, CollegeMyOrderListAct.class);
              intent.putExtra("pos", 1);
              break;
            case 2:
              intent = new Intent(MassageListActivity.this, CollegeMyClassAct.class);
              break;
          }
          if (intent != null) {

            startActivity(intent);
          }
        }
      });


    } else {
      // The adapter receives massageType, and the first page is requested right away.
      massageListActAdapter = new MassageListActAdapter(new ArrayList<>(), massageType);
      mRec.setAdapter(massageListActAdapter);
      forNet();
      massageListActAdapter.setOnItemClickListener(new AdapterClickListener() {
        @Override
        protected void onFastClick(View v) {

        }

        @Override
        protected void onSingleClick(BaseQuickAdapter adapter, View view, int position) {
          MassageListActivity.this.position = position;
          HashMap<String, String> map = new HashMap<>();
          map.put("messageId", massageListActAdapter.getData().get(position).getId() + "");
          // The server call marks the message read; upMessageIfReading then sets ifreading to "1"
          // on the saved row.
          massageListPersenter.setMessageIfReading("https://api.farmland.example/", "mlxc_boss_api/message/setMessageIfReading", map);
          MassageListBeanAct.DataBean dataBean = massageListActAdapter.getData().get(position);
          Intent intent = null;
          // Routes by messagelinktype, with messagelink carrying the target code. Types "1", "2"
          // and "5" go through checkInfo, which first fetches the member's role and land state.
          // The other matched types open an activity directly, while "0" and unmatched values open
          // nothing.
          switch (dataBean.getMessagelinktype()) {
            case "0":
              break;
            case "1":
              HashMap<String, String> map1 = new HashMap<>();
              map1.put("landCode", dataBean.getMessagelink());
              // Sends only landCode and takes the owner path (i == 1).
              checkInfo(map1, 1, dataBean.getMessagelink(), dataBean.getLandUrl(), "");
              break;
            case "2":
              HashMap<String, String> map2 = new HashMap<>();
              map2.put("landCode", dataBean.getMessagelink());
              map2.put("memberId", user.getMember_id());
              // Adds memberId. A launch-intent type of "2" picks the official path (i == 2);
              // anything else picks the owner path.
              if ("2".equals(getIntent().getStringExtra("type"))) {
                checkInfo(map2, 2, dataBean.getMessagelink(), dataBean.getLandUrl(), "");
              } else {
                checkInfo(map2, 1, dataBean.getMessagelink(), dataBean.getLandUrl(), "");
              }
              break;
            case "3":
              intent = new Intent(MassageListActivity.this, User_Real_Activity.class);
              break;
            case "4":
              intent = new Intent(MassageListActivity.this, User_Massage_Reply_Activity.class);
              intent.putExtra("id", dataBean.getMessagelink());
              break;
            case "5":
              HashMap<String, String> map3 = new HashMap<>();
              // Checks only the member's role: landCode is left empty, and the "real" mode makes
              // checkInfo open the audit screen when memberCheck is "1".
              map3.put("landCode", "");
              map3.put("memberId", user.getMember_id());
              checkInfo(map3, 2, dataBean.getMessagelink(), dataBean.getLandUrl(), "real");
              break;
            case "6":
              intent = new Intent(MassageListActivity.this, Goods_Details_Activity.class);
              intent.putExtra("goods_code", dataBean.getMessagelink());
              break;
            case "7":
              intent = new Intent(MassageListActivity.this, ShopOrderDetailsAct.class);
              intent.putExtra("order_code", dataBean.getMessagelink());
              break;
            case "8":
              intent = new Intent(MassageListActivity.this, TopicDetailsActivity.class);
              intent.putExtra("id", dataBean.getMessagelink());
              intent.putExtra("isSeach", true);
              break;
            // Same target and extras as type "8".
            case "9":
              intent = new Intent(MassageListActivity.this, TopicDetailsActivity.class);
              intent.putExtra("id", dataBean.getMessagelink());
              intent.putExtra("isSeach", true);
              break;
            case "10":
              intent = new Intent(MassageListActivity.this, CommentReplyActivity.class);
              intent.putExtra("id", dataBean.getMessagelink());
              break;
            case "11":
              intent = new Intent(MassageListActivity.this, DiscussThingDetailAct.class);
              intent.putExtra("code", dataBean.getMessagelink());
              break;
            case "12":
              // Type "12" adds isMy "1"; type "13" below opens the same screen without it.
              intent = new Intent(MassageListActivity.this, User_MarriageInfo_Activity.class);
              intent.putExtra("marriage_code", dataBean.getMessagelink());
              intent.putExtra("isMy", "1");
              break;
            case "13":
              intent = new Intent(MassageListActivity.this, User_MarriageInfo_Activity.class);
              intent.putExtra("marriage_code", dataBean.getMessagelink());
              break;
            case "14":
              intent = new Intent(MassageListActivity.this, MarriageThingsDetailActivity.class);
              intent.putExtra("paper_code", dataBean.getMessagelink());
              break;
          }
          if (intent != null) {
            openActivity(intent);
          }
        }
      });
      // The same delayed load-more as the college branch; upMassageList or the error callbacks
      // re-enable pull refresh.
      massageListActAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          mRec.postDelayed(new Runnable() {

            @Override
            public void run() {
              refreshLayout.setEnableRefresh(false);
              forNet();
            }
          }, 1000);
        }
      }, mRec);
      massageListActAdapter.setLoadMoreView(new Shop_CustomLoadMoreView());
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
          massageListActAdapter.setEnableLoadMore(false);
          pageNumber = 1;
          forNet();
        }
      });
    }
  }

  /**
   * Requests page pageNumber of the main service's messages for massageType, sending memberId, an
   * empty type and pageSize. Results arrive in upMassageList, and failures in onHttpError or
   * error.
   */
  private void forNet() {
    HashMap<String, String> map = new HashMap<>();
    map.put("memberId", user.getMember_id());
    map.put("type", "");
    map.put("pageNumber", pageNumber + "");
    Log.e("pageNumber=", "forNet: " + pageNumber);
    map.put("pageSize", pageSize);
    map.put("messageType", massageType);
    massageListPersenter.getMassageList("https://api.farmland.example/", "mlxc_boss_api/message/getMessageListByMessageType", map);
  }

  @Override
  protected void initView() {
    back = findViewById(R.id.back_img);
    back.setOnClickListener(this);
    back2 = findViewById(R.id.back2);
    title = findViewById(R.id.title);
    titleRight = findViewById(R.id.title_right);
    titleRight.setOnClickListener(this);
    // The right title text acts as the mark-all-read button; taps reach onNoMultiClick through the
    // click listener set above.
    titleRight.setVisibility(View.VISIBLE);
    titleRight.setText("全部已读");
    titleRight.setTextColor(getResources().getColor(R.color.textGreen30));
    share = findViewById(R.id.share);
    toolbarRl = findViewById(R.id.toolbar_rl);
    mRec = findViewById(R.id.rec);
    refreshLayout = this.findViewById(R.id.refreshLayout);
    emptyLayout = findViewById(R.id.emptyLayout);
    titleLin = findViewById(R.id.titleLin);
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_massagelist;
  }

  /**
   * Handles the back button and the mark-all-read button. Mark-all-read asks only for a count at
   * first: the college unread number for type "6", otherwise a count filtered by type. The
   * confirmation popup appears only from the count callbacks.
   */
  @Override
  public void onNoMultiClick(View v) {
    switch (v.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.title_right:
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        if (Objects.equals(massageType, "6")) {
          massageListPersenter.getUnReadMessageNumber("https://edu.farmland.example/", "api/edu/getUnReadMessageNumber", map);
        } else {
          // if_reading "0" together with message_type narrows the count that upMassageCount checks
          // against zero.
          map.put("type", "1");
          map.put("message_type", massageType);
          map.put("if_reading", "0");
          massageListPersenter.getMessageCountByMessageType("https://api.farmland.example/", "mlxc_boss_api/message/getMessageCountByMessageType", map);
        }
        break;
    }
  }

  /**
   * Applies one page of the main list. Page 1 replaces the data, turns load-more on, and turns it
   * off again if the rows don't fill the RecyclerView. Later pages are appended and the load-more
   * is finished. For example, a first page of 20 rows leads to setNewData, and pageNumber becomes
   * 2. A null or empty page shows the empty view and ends load-more without advancing pageNumber.
   */
  @Override
  public void upMassageList(MassageListBeanAct massageListBeanAct) {
    // Restores pull refresh, which the delayed load-more turned off.
    refreshLayout.setEnableRefresh(true);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    if (massageListBeanAct.getData() != null && massageListBeanAct.getData().size() != 0) {
      if (pageNumber == 1) {
        massageListActAdapter.setNewData(massageListBeanAct.getData());
        massageListActAdapter.setEnableLoadMore(true);
        massageListActAdapter.disableLoadMoreIfNotFullPage(mRec);
      } else {
        massageListActAdapter.addData(massageListBeanAct.getData());
        massageListActAdapter.notifyDataSetChanged();
        massageListActAdapter.loadMoreComplete();
        if (massageListBeanAct.getData().size() == 0) {
          massageListActAdapter.loadMoreEnd();
        }
      }
      pageNumber++;
    } else {
      View inflate = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
      Glide.with(this).load(R.mipmap.shop_null).into((ImageView) inflate.findViewById(R.id.image));
      ((TextView) inflate.findViewById(R.id.text)).setText("暂无" + title.getText().toString() + "信息~");
      massageListActAdapter.setEmptyView(inflate);
      massageListActAdapter.loadMoreEnd();
    }
  }


  @Override
  public void setPersenter(MassageListContract.MassageListPersenter persenter) {
    // The only assignment of massageListPersenter. It must run before init issues its first
    // request.
    this.massageListPersenter = persenter;
  }

  @Override
  public void onHttpError(String error) {
    // A transport error turns refresh back on and ends a running refresh or load-more as failed.
    refreshLayout.setEnableRefresh(true);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh(false);
    }
    // Only one of the two adapters exists, so each is null-checked. loadMoreFail leaves pageNumber
    // unchanged, so a retry asks for the same page.
    if (massageCollegeListAdapter != null && massageCollegeListAdapter.isLoading()) {
      massageCollegeListAdapter.loadMoreFail();
    }
    if (massageListActAdapter != null && massageListActAdapter.isLoading()) {
      massageListActAdapter.loadMoreFail();
    }
  }

  /**
   * A service-reported error re-enables pull refresh and ends a running refresh as failed. It
   * doesn't change the adapters' load-more state.
   */
  @Override
  public void error(String error) {
    refreshLayout.setEnableRefresh(true);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh(false);
    }
  }


  @Override
  public void upMessageIfReading() {
    // Uses the index saved by the tap handler; notifyDataSetChanged redraws the whole list.
    massageListActAdapter.getData().get(position).setIfreading("1");
    massageListActAdapter.notifyDataSetChanged();
  }

  @Override
  public void upAllMessageIfReading() {
    showToast("更新消息阅读状态成功");
    // Runs after setAllMessageIfReading succeeds. It marks only rows already loaded, without
    // fetching the list again.
    for (MassageListBeanAct.DataBean data : massageListActAdapter.getData()) {
      data.setIfreading("1");
    }
    massageListActAdapter.notifyDataSetChanged();
  }

  @Override
  public void getloginDataSuccess(CollegeLoginBean data) {
    // Copies the college user_id and access token onto the shared login user and saves it with
    // changeUser. The first college page is requested only after that.
    UserBean.DataBean loginUser = BaseApp.getInstance().getLoginUser();
    loginUser.setUser_id(data.getData().getUser_id());
    loginUser.setAccess_token(data.getData().getToken().getAccess_token());
    BaseApp.getInstance().changeUser(loginUser);
    getMassageListforCollege();
  }

  /**
   * Same paging as upMassageList, but for the college list. A first page with fewer than 8 rows
   * also calls disableLoadMoreIfNotFullPage. For example, 5 rows on page 1 lead to setNewData and
   * load-more on, then off if the rows don't fill the list, and pageNumber becomes 2. An empty
   * response shows the empty view only on page 1, and ends load-more in every case.
   */
  @Override
  public void getMassageListforCollegeSuccess(CollegeMassageBean data) {
    refreshLayout.setEnableRefresh(true);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    // data.getData() is read without a null check, so the response must always carry a data
    // object.
    if (data.getData().getList() != null && data.getData().getList().size() > 0) {
      List<CollegeMassageBean.DataBean.ListBean> list = data.getData().getList();
      if (pageNumber == 1) {
        massageCollegeListAdapter.setNewData(list);
        massageCollegeListAdapter.setEnableLoadMore(true);
      } else {
        massageCollegeListAdapter.addData(list);
        massageCollegeListAdapter.notifyDataSetChanged();
        massageCollegeListAdapter.loadMoreComplete();
        if (list.size() == 0) {
          massageCollegeListAdapter.loadMoreEnd();
        }
      }
      if (pageNumber == 1 && list.size() < 8) {
        massageCollegeListAdapter.disableLoadMoreIfNotFullPage(mRec);
      }
      pageNumber++;
    } else {
      if (pageNumber == 1) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
        Glide.with(this).load(R.mipmap.shop_null).into((ImageView) inflate.findViewById(R.id.image));
        ((TextView) inflate.findViewById(R.id.text)).setText("暂无" + title.getText().toString() + "信息~");
        massageCollegeListAdapter.setEmptyView(inflate);
        massageCollegeListAdapter.loadMoreEnd();
      }
      massageCollegeListAdapter.loadMoreEnd();
    }
  }

  /**
   * Requests page pageNumber of the college list for the user's user_id; no page size is sent.
   * Results arrive in getMassageListforCollegeSuccess.
   */
  private void getMassageListforCollege() {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("user_id", user.getUser_id() + "");
    map.put("page", "" + pageNumber);
    massageListPersenter.getMassageListforCollege("https://edu.farmland.example/", "api/study/getMessageList", map);
  }

  @Override
  public void upMassageCount(MassageCont.DataBean data) {
    // With a positive count and rows loaded, a centred confirmation popup is shown. The left
    // button sends setAllMessageIfReading for this member and type, the right button does nothing,
    // and the true flag closes the popup after either click. A positive count with no loaded rows
    // does nothing; zero shows a toast.
    if (data.getCount() > 0) {
      if (massageListActAdapter.getData().size() != 0) {
        QuickPopup quickPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, v -> {
                          HashMap<String, String> map = new HashMap<>();
                          map.put("memberId", user.getMember_id());
                          map.put("messageType", massageType);
                          massageListPersenter.setAllMessageIfReading("https://api.farmland.example/", "mlxc_boss_api/message/setMessageIfReadingByTypeAndMemberId", map);
                        }, true)
                        .withClick(R.id.right, v -> {

                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();
        ((TextView) quickPopup.findViewById(R.id.title)).setText("是否标记为全部已读");
        // The labels and colour are set after show(), on the popup's inflated content.
        TextView left = quickPopup.findViewById(R.id.left);
        left.setText("确定");
        left.setTextColor(getResources().getColor(R.color.mainTone));
        TextView right = quickPopup.findViewById(R.id.right);
        right.setText("取消");
      }
    } else {
      showToast("暂无未读消息");
    }
  }

  @Override
  public void showMessageDetailSuccess(CollegeShowMessage data) {
    // Marks the saved row read and redraws only that row.
    massageCollegeListAdapter.getData().get(position).setHas_read(1);
    massageCollegeListAdapter.notifyItemChanged(position);
  }

  @Override
  public void getUnReadMessageNumberSuccess(CollegeMassageNumberBean data) {
    // Mirrors upMassageCount for the college list: the confirm button sends setMessageListAllRead
    // with only user_id, and the rows are updated in setMessageListAllReadSuccess.
    if (data.getData().getUn_read_num() > 0) {
      if (massageCollegeListAdapter.getData().size() != 0) {
        QuickPopup quickPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, v -> {
                          HashMap<String, String> map = new HashMap<>();
                          map.put("user_id", user.getUser_id() + "");
                          massageListPersenter.setMessageListAllRead("https://edu.farmland.example/", "api/study/setMessageListAllRead", map);
                        }, true)
                        .withClick(R.id.right, v -> {

                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();
        ((TextView) quickPopup.findViewById(R.id.title)).setText("是否标记为全部已读");
        TextView left = quickPopup.findViewById(R.id.left);
        left.setText("确定");
        left.setTextColor(getResources().getColor(R.color.mainTone));
        TextView right = quickPopup.findViewById(R.id.right);
        right.setText("取消");
      }
    } else {
      showToast("暂无未读消息");
    }
  }

  @Override
  public void setMessageListAllReadSuccess(CollegeMassageReadBean data) {
    showToast("更新消息阅读状态成功");
    // Marks every loaded college row read without reloading from the server.
    for (CollegeMassageBean.DataBean.ListBean data1 : massageCollegeListAdapter.getData()) {
      data1.setHas_read(1);
    }
    massageCollegeListAdapter.notifyDataSetChanged();
  }

  /**
   * Asks the main service for the member's role and the land state for the given landCode and
   * memberId, then picks a screen. The "real" mode checks only memberCheck. Otherwise i == 1 is
   * the owner path and i == 2 is the official path. detailId is passed on as landCode, and
   * landDetailUrl is used only by the owner detail screen.
   */
  private void checkInfo(HashMap<String, String> map, int i, String detailId, String landDetailUrl, String type) {
    RetrofitUtils.getInstance().getHttp("https://api.farmland.example/", "mlxc_boss_api/message/checkMemberRoleAndGetLandInformation", map, new NetCallBack<LandState>() {

      @Override
      public void onData(String data) {

      }

      @Override
      public void onSuccess(LandState data) {
        // Reads only the first entry, so the response must hold at least one.
        LandState.DataBean landState = data.getData().get(0);
        if ("real".equals(type)) {
          if ("1".equals(landState.getMemberCheck())) {
            Intent intent = new Intent(MassageListActivity.this, Real_Audit_Activity.class);
            openActivity(intent);
          } else {
            showToast("您的权限已变更");
          }
        } else {
          if (i == 1) {
            // A rejected land listing offers to re-edit it
            if ("2".equals(landState.getLandState())) {
              PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(MassageListActivity.this)
                      .setContentView(R.layout.popwindow_quit)
                      .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                      .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                      .setOutSideCancel(true)
                      .setShade(.7f)
                      .builder();
              popWindowUtil.showCenter();
              // Resetting the shade to 1.0f on dismiss keeps the window from staying dimmed after
              // the 0.7 shade.
              popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                  popWindowUtil.setShadeLevl(1.0f);
                  popWindowUtil.dismiss();
                }
              });
              ((TextView) popWindowUtil.getItemView(R.id.title)).setText("驳回理由：" + landState.getRemark());
              TextView cancel = (TextView) popWindowUtil.getItemView(R.id.right);
              cancel.setText("取消");
              cancel.setTextColor(getResources().getColor(R.color.textBlack));
              TextView submit = (TextView) popWindowUtil.getItemView(R.id.left);
              submit.setTextColor(getResources().getColor(R.color.mainTone));
              submit.setText("重新编辑");
              popWindowUtil.setOnClickListener(R.id.left, v -> {
                Intent intent = new Intent(MassageListActivity.this, ReleaseLand.class);
                intent.putExtra("landCode", detailId);
                intent.putExtra("change", false);
                startActivityForResult(intent, 100);
                popWindowUtil.dismiss();
              });
              popWindowUtil.setOnClickListener(R.id.right, v -> popWindowUtil.dismiss());
            } else {
              Intent intent = new Intent(MassageListActivity.this, LandDetails.class);
              intent.putExtra("id", landState.getLandId());
              intent.putExtra("landCode", detailId);
              intent.putExtra("landDetailUrl", landDetailUrl);
              intent.putExtra("isMy", "1");
              openActivity(intent);
            }
          } else {
            // Opens the official land detail only when both landState and landCheck are "1". A
            // land state other than "1" and a failed landCheck each show their own toast.
            if ("1".equals(landState.getLandState())) {
              if ("1".equals(landState.getLandCheck())) {
                Intent intent = new Intent(MassageListActivity.this, Official_Land_Detail_Act.class);
                intent.putExtra("id", landState.getLandId());
                intent.putExtra("landCode", detailId);
                startActivity(intent);
              } else {
                showToast("您的权限已变更");
              }
            } else {
              showToast("土地状态已更新，可在土地管理处查看");
            }
          }
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }
}
