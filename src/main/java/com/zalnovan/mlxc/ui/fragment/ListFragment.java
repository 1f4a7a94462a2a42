/*
 * Shows one tab of a paged list of topics and handles likes, shares and detail navigation for each
 * row. Loading starts when a sticky CommentsAndTopicEvent arrives whose which matches this
 * fragment's argument. forNet then asks the presenter for a page, and upSubjectListData replaces
 * the list, appends to it or shows the empty view, advancing pageNumber after each non-empty page.
 * Like and share clicks record the row in position, and later presenter callbacks update that row.
 * Opening a detail screen records refreshposition so that onActivityRestart can re-fetch that row.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentsAndTopicEvent;
import com.zalnovan.mlxc.bean.SubjectListBean;
import com.zalnovan.mlxc.contract.ListFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.ListFragmentPersenterImpl;
import com.zalnovan.mlxc.ui.activity.leisure.TopicDetailsActivity;
import com.zalnovan.mlxc.ui.adapter.LeisureRecAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 休闲界面的FragmentV4的列表实现
 */
public class ListFragment extends Fragment implements ListFragmentContract.ListFragmentView<ListFragmentContract.ListFragmentPersenter> {


    private View view;
    private RecyclerView mRec;
    /**
     * Tab index read from the "which" argument; only events carrying the same value trigger
     * loading.
     */
    private int which;
    private LeisureRecAdapter leisureRecAdapter;
    /**
     * Milliseconds that must pass between two accepted clicks on child views with the same id.
     */
    private static final int MIN_CLICK_DELAY_TIME = 700;
    /**
     * Time of the last accepted click for each view id, used by the debounce in the child click
     * listener.
     */
    private SparseArray<Long> lastClickViewArray = new SparseArray<>();
    /**
     * Next page to request. Each matching event resets it to 1, and each non-empty response
     * increments it.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    /**
     * Category sent with the list request, taken from the event's index as a string; it stays null
     * until the first matching event.
     */
    private String type;
    private UserBean.DataBean user;
    private ListFragmentContract.ListFragmentPersenter listFragmentPersenter;
    /**
     * Row touched by the latest like or share click. upSubjectLike, upSubjectById and
     * upeditSubjectShareCount act on this row, so a later click changes which row a pending
     * response updates.
     */
    private int position;
    /**
     * Share values copied from the row when its share button is tapped, then read by the share
     * methods and their completion callbacks.
     */
    private String shareContent, sharePictureUrl, shareUrl, shareTitle, subjectId;
    /**
     * Row whose detail screen was opened last; onActivityRestart re-fetches it. Every event resets
     * it to 0.
     */
    private int refreshposition;
    /**
     * Set by onActivityRestart so the next upSubjectById writes into refreshposition instead of
     * position; the flag is cleared after that write.
     */
    private boolean isRefresh = false;

    public void setOnCountData(ListFragment.onCountData onCountData) {
        this.onCountData = onCountData;
    }

    /**
     * Optional listener that receives the comment and topic counts from the first row of page 1;
     * it stays null unless setOnCountData is called.
     */
    private ListFragment.onCountData onCountData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, container, false);
        user = App.getInstance().getLoginUser();
        // The instance is not kept here; listFragmentPersenter is assigned only through
        // setPersenter.
        new ListFragmentPersenterImpl(this);
        // getArguments must not be null; if the "which" key is missing, the value reads as 0.
        which = getArguments().getInt("which");
        initView(view);
        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        leisureRecAdapter = new LeisureRecAdapter(R.layout.item_leisure, new ArrayList<SubjectListBean.DataBean>());
        // Tapping an image launches ImageActivity with every file URL of that row and the tapped
        // index, so the viewer can page through all of them.
        leisureRecAdapter.setOnitemRecItemClick(new LeisureRecAdapter.onitemRecItemClick() {
            @Override
            public void onItemRecClick(List<SubjectListBean.DataBean.SubjectFileListBean> subjectFileList, int position) {
                Intent intent = new Intent(getContext(), ImageActivity.class);
                intent.putExtra("position", position);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < subjectFileList.size(); i++) {
                    list.add(subjectFileList.get(i).getFileUrl());
                }
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
            }
        });
        leisureRecAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTime = System.currentTimeMillis();
                // For a view id never clicked the default is -1, so the first click always passes.
                // Example: after a click accepted at 1000 ms, a click at 1500 is dropped (500 ≤
                // 700) and one at 1800 is accepted. The key is the view id, not the row, so the
                // same button in another row is also blocked during the window.
                long lastClickTime = lastClickViewArray.get(view.getId(), -1L);
                if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickViewArray.put(view.getId(), currentTime);
                    // Only the four ids below trigger an action; other child views just record
                    // their click time.
                    switch (view.getId()) {
                        case R.id.tagC://跳转到话题详情界面
                            // Remembered so that onActivityRestart can refresh this row after
                            // returning from the detail screen.
                            refreshposition = position;
                            Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                            intent.putExtra("id", leisureRecAdapter.getData().get(position).getSubjectEntity().getId());
                            intent.putExtra("type", leisureRecAdapter.getData().get(position).getSubjectEntity().getType());
                            intent.putExtra("title", leisureRecAdapter.getData().get(position).getSubjectEntity().getTitle());
                            startActivity(intent);
                            break;
                        case R.id.thumbLin:
                            // The like response handler reads this field to re-fetch the row. user
                            // must be non-null here because its id and avatar are sent.
                            ListFragment.this.position = position;
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("subjectId", leisureRecAdapter.getData().get(position).getSubjectEntity().getId());
                            hashMap.put("member_id", user.getMember_id());//获取个人ID
                            hashMap.put("avatar", user.getAvatar());//获取个人头像
                            hashMap.put("platform", "3");
                            listFragmentPersenter.setSubjectLike("https://api.app.example/", "mlxc_village_app/subject/setSubjectLike", hashMap);
                            break;
                        case R.id.share://打开分享页面
                            ListFragment.this.position = position;
                            List<SubjectListBean.DataBean.SubjectFileListBean> subjectFileList = leisureRecAdapter.getData().get(position).getSubjectFileList();
                            SubjectListBean.DataBean.SubjectEntityBean subjectEntity = leisureRecAdapter.getData().get(position).getSubjectEntity();
                            subjectId = subjectEntity.getId();
                            shareContent = subjectEntity.getShareContent();
                            // A picture is offered only when the first attached file has type "1".
                            // In every other case, including a row with no files, sharePictureUrl
                            // is empty and the share methods fall back to a default image.
                            if (subjectFileList.size() > 0) {//当列表长度大于0开始判断
                                if (subjectFileList.get(0).getFileType().equals("1")) {//当列表类型等于1的时候走分享图片
                                    sharePictureUrl = subjectEntity.getSharePictureUrl();
                                } else {
                                    sharePictureUrl = "";
                                }
                            } else {
                                sharePictureUrl = "";
                            }
                            shareUrl = subjectEntity.getShareLink();
                            shareTitle = subjectEntity.getShareTitle();
                            showDialogs();
                            break;
                        // Performs the same navigation as tagC and also records refreshposition.
                        case R.id.linTop://跳转到对应的详情界面
                            refreshposition = position;
                            Intent intent1 = new Intent(getContext(), TopicDetailsActivity.class);
                            intent1.putExtra("id", leisureRecAdapter.getData().get(position).getSubjectEntity().getId());
                            intent1.putExtra("type", leisureRecAdapter.getData().get(position).getSubjectEntity().getType());
                            intent1.putExtra("title", leisureRecAdapter.getData().get(position).getSubjectEntity().getTitle());
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });
        mRec.setAdapter(leisureRecAdapter);
        //设置加载更多上拉监听
        leisureRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms before requesting the next page. forNet sends the current type and
                // pageNumber, which already points past the last loaded page.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        leisureRecAdapter.setLoadMoreView(new CustomLoadMoreView());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any pending sticky event at once; because onStop
        // unregisters, an event posted while stopped is received on the next start if it is still
        // sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        mRec = view.findViewById(R.id.mRec);
        mRec = (RecyclerView) this.view.findViewById(R.id.mRec);
    }

    /**
     * EVentBus发过来的消息进行网络访问获取活动列表的接口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CommentsAndTopicEvent event) {
        // Events for other tabs do not load anything, but they still reset refreshposition and are
        // removed from the sticky store.
        if (which == event.getWhich()) {
            pageNumber = 1;
            type = event.getIndex() + "";
            forNet();
        }
        refreshposition = 0;
        // Removing the sticky event stops it from being delivered again and reloading page 1 on
        // the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 网络访问
     */
    private void forNet() {
        // The member id is read from App at request time rather than from the cached user field.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
        hashMap.put("type", type);
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize);
        listFragmentPersenter.getSubjectList("https://api.app.example/", "mlxc_village_app/subject/getSubjectListV2", hashMap);
    }

    /**
     * Example: page 1 with 10 items replaces the list and pageNumber becomes 2; load more then
     * appends page 2 and pageNumber becomes 3. An empty page leaves pageNumber unchanged and ends
     * load more.
     */
    @Override
    public void upSubjectListData(SubjectListBean subjectListBean) {
        if (subjectListBean.getData() == null || subjectListBean.getData().size() == 0) {//显示空页面
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout_v2, null);
            Glide.with(getContext()).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(com.lxj.matisse.R.id.text)).setText("暂无动态内容，快去发布吧");
            // Only the first page clears the list; an empty later page keeps the rows already
            // shown.
            if (pageNumber == 1) leisureRecAdapter.setNewData(new ArrayList<SubjectListBean.DataBean>());
            leisureRecAdapter.setEmptyView(view);
            leisureRecAdapter.loadMoreEnd();
            return;
        } else if (pageNumber == 1) {
            leisureRecAdapter.setNewData(subjectListBean.getData());
            leisureRecAdapter.setEnableLoadMore(true);
            // Load more stays off when the first page does not fill the RecyclerView.
            leisureRecAdapter.disableLoadMoreIfNotFullPage(mRec);
            if (onCountData != null) {//当来自于休闲界面的时候就进行数据的传递
                // Counts are read from the first row's getMyCount; this branch is reached only
                // with a non-empty page 1.
                onCountData.getCountData(subjectListBean.getData().get(0).getMyCount().getCommentCount(), subjectListBean.getData().get(0).getMyCount().getSubjectCount());
            }
        } else {
            leisureRecAdapter.addData(subjectListBean.getData());
            leisureRecAdapter.notifyDataSetChanged();
            leisureRecAdapter.loadMoreComplete();
            if (subjectListBean.getData().size() == 0) {
                leisureRecAdapter.loadMoreEnd();
            }

        }
        pageNumber++;
    }

    /**
     * After the like request returns, the row is fetched again so that its counts come from the
     * server. The row used is whatever position holds when the response arrives.
     */
    @Override
    public void upSubjectLike(BaseBean baseBean) {
        if (!TextUtils.isEmpty(baseBean.getMsg()))
            new ToastUtil(getContext(), R.layout.toast_center_horizontal, baseBean.getMsg()).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", leisureRecAdapter.getData().get(this.position).getSubjectEntity().getId());
        hashMap.put("member_id", user.getMember_id());
        listFragmentPersenter.getSubjectById("https://api.app.example/", "mlxc_village_app/subject/getSubjectByIdV2", hashMap);
    }

    @Override
    public void upSubjectById(SubjectListBean subjectListBean) {
        // Only the first element of the response is used. It is given tag 1 before it replaces the
        // row.
        SubjectListBean.DataBean data = subjectListBean.getData().get(0);
        data.setTag(1);
        if (isRefresh) {
            leisureRecAdapter.getData().set(refreshposition, data);
            leisureRecAdapter.notifyItemChanged(refreshposition, data);
            isRefresh = false;
        } else {
            leisureRecAdapter.getData().set(position, data);
            leisureRecAdapter.notifyItemChanged(position, data);
        }

    }

    @Override
    public void upeditSubjectShareCount(BaseBean baseBean) {
        // The share count is stored as a string, so it is parsed, increased by one and stored
        // back; for example, "5" becomes "6". A non-numeric value would throw
        // NumberFormatException.
        leisureRecAdapter.getData().get(position).getSubjectEntity().setShareCount(Integer.parseInt(leisureRecAdapter.getData().get(position).getSubjectEntity().getShareCount()) + 1 + "");
        leisureRecAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(String json) {
        if (!TextUtils.isEmpty(json))
            new ToastUtil(getContext(), R.layout.toast_center_horizontal, json).show();
    }

    @Override
    public void setPersenter(ListFragmentContract.ListFragmentPersenter listFragmentPersenter) {
        this.listFragmentPersenter = listFragmentPersenter;
    }

    @Override
    public void onHttpError(String s) {
        // The message passed in is not used; every network failure shows the same fixed text.
        new ToastUtil(getContext(), R.layout.toast_center_horizontal, "网络异常").show();
    }

    /**
     * 高仿微信的分享Dialog
     */
    private void showDialogs() {
        // Bottom popup with four tappable views. The two share buttons first check that WeChat is
        // installed, then call the matching share method.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppIsInstallUtils.isWeixinAvilible(getContext())) {
                                    ShareWechatMom();
                                } else {
                                    new ToastUtil(getContext(), R.layout.toast_center_horizontal, "您还未安装微信，暂时无法分享").show();
                                }
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIsInstallUtils.isWeixinAvilible(getContext())) {
                                    ShareWechat();
                                } else {
                                    new ToastUtil(getContext(), R.layout.toast_center_horizontal, "您还未安装微信，暂时无法分享").show();
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true)
                ).show();
    }


    /**
     * 分享微信好友
     */
    private void ShareWechat() {
        // Builds a web-page share from the fields saved by the share click; an empty picture URL
        // is replaced with a default image.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(sharePictureUrl)) {
            sp.setImageUrl("https://www.site.example/images/icon/defaultPicSmall.png");
        } else {
            sp.setImageUrl(sharePictureUrl);
        }
        Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
        qzone.share(sp);
        // On completion, the server-side share count is increased, and upeditSubjectShareCount
        // then increments the row held in position.
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享完成
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("id", subjectId);
                hashMap1.put("member_id", user.getMember_id());
                hashMap1.put("platform", "3");
                listFragmentPersenter.editSubjectShareCount("https://api.app.example/", "mlxc_village_app/subject/editSubjectShareCount", hashMap1);
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信朋友圈分享
     */
    private void ShareWechatMom() {
        // Uses the same parameters and completion handling as ShareWechat, but sends them to the
        // moments platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(sharePictureUrl)) {
            sp.setImageUrl("https://www.site.example/images/icon/defaultPicSmall.png");
        } else {
            sp.setImageUrl(sharePictureUrl);
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("id", subjectId);
                hashMap1.put("member_id", user.getMember_id());
                hashMap1.put("platform", "3");
                listFragmentPersenter.editSubjectShareCount("https://api.app.example/", "mlxc_village_app/subject/editSubjectShareCount", hashMap1);
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getContext(), "取消分享", Toast.LENGTH_SHORT).show();

            }
        });
        wechatMoments.share(sp);
    }

    /**
     * 接口监听返回回来的数据
     */
    public interface onCountData {
        /**
         * Receives the two counts as strings, as returned by getMyCount of the first row.
         */
        public void getCountData(String commentCount, String subjectCount);
    }

    /**
     * Called from outside when the host activity restarts; nothing is requested if the list is
     * shorter than refreshposition, for example when empty.
     */
    public void onActivityRestart() {
        // The adapter is null until onCreateView has run; in that case nothing happens.
        if (leisureRecAdapter != null) {
            if (refreshposition < leisureRecAdapter.getData().size() && leisureRecAdapter.getData().get(refreshposition) != null) {
                isRefresh = true;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", leisureRecAdapter.getData().get(refreshposition).getSubjectEntity().getId());
                hashMap.put("member_id", user.getMember_id());
                listFragmentPersenter.getSubjectById("https://api.app.example/", "mlxc_village_app/subject/getSubjectByIdV2", hashMap);
            }
        }

    }
}
