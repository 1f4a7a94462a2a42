/*
 * Shows the logged-in user's profile page and sends taps on its rows to other screens, gated by
 * login and verification status. onCreateView inflates the layout, binds views and listeners, and
 * builds the presenter, which is handed back through setPersenter. Each onResume redraws the
 * header from the cached login user and then asks the presenter for fresh member data. That data
 * returns in upUserInfo, which replaces the cached user and redraws the header again. onClick is
 * throttled by the shared start timestamp, which onStop clears, and the invite row fetches share
 * text over HTTP before opening a share sheet whose outcome comes back to the three Platform
 * callbacks.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.example.greencollege.utils.MobShareUtils;
import com.example.mlxcshopping.base.GlobalInfo;
import com.example.mlxcshopping.ui.activity.MainShopAccountAct;
import com.example.mlxcshopping.ui.asset.MainShopAssetAct;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.DownBean;
import com.zalnovan.mlxc.contract.PersonalFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.PersonalFragmentPersenterImpl;
import com.zalnovan.mlxc.ui.activity.addresspackage.AddressHierarchyActivity;
import com.zalnovan.mlxc.ui.activity.discussThings.DiscussThingListAct;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.official.Official_Home_Activity;
import com.zalnovan.mlxc.ui.activity.personal.CollectionListActivity;
import com.zalnovan.mlxc.ui.activity.personal.UserRealActivity;
import com.zalnovan.mlxc.ui.activity.personal.UserRealStatusActivity;
import com.zalnovan.mlxc.ui.activity.personal.User_Complaints_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Data_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Degree_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContract_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Loand_Activityv2;
import com.zalnovan.mlxc.ui.activity.personal.User_Massage_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Real_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_Setting_Activity;
import com.zalnovan.mlxc.ui.activity.zxinglogin.ZxingScanigActivity;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * One instance serves as the presenter's view, the click handler for every bound row, and the
 * listener for share results, so all three kinds of callback arrive here.
 */
public class PersonalFragment extends Fragment implements PersonalFragmentContract.PersonalFragmentView<PersonalFragmentContract.PersonalFragmentPersenter>, View.OnClickListener, PlatformActionListener {

    private RelativeLayout userData, personal_contract;
    private RelativeLayout rel, invitation_Rel;
    private ImageView header,  real, loand, degree, massage, friend;
    private TextView userName, tips;
    private RelativeLayout settings;
    private RelativeLayout userReal, userLoand, userDegree, userComplaints, userIdentity, sweep_code, collection_rel;
    /**
     * Assigned only in setPersenter; getUserInfo dereferences it from onResume, so setPersenter
     * must have run before the first onResume.
     */
    private PersonalFragmentContract.PersonalFragmentPersenter personalFragmentPersenter;
    /**
     * Read when the fragment object is built and read again in onResume, getUserInfo and onClick,
     * because login state can change while the fragment lives; null means nobody is logged in.
     */
    private UserBean.DataBean user = App.getInstance().getLoginUser();
    private RelativeLayout personal_asset;
    private RelativeLayout personal_demand;
    private TextView real_text;
    /**
     * Request code that onActivityResult matches to pick out scanner results.
     */
    private int REQUEST_CODE_SCAN = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent is passed only for layout params; the fragment framework attaches the
        // returned view itself, so attachToRoot stays false.
        View view = inflater.inflate(R.layout.fragment_personalv3, container, false);
        // initView must run before setListener, because setListener puts listeners on fields that
        // initView fills and a null field there would throw.
        initView(view);
        setListener(view);
        // The instance is not stored here; the presenter field is filled only when this
        // constructor calls setPersenter back.
        new PersonalFragmentPersenterImpl(this);

        // The placeholder view is stretched to the system status bar height so the page content
        // begins below the bar; when the lookup fails its height becomes 0.
        View statusBarView = view.findViewById(R.id.statusBarView);
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        return view;
    }

    /**
     * Rows bound here by id or by field all report to onClick, which tells them apart with a
     * switch on the view id.
     */
    private void setListener(View view) {
        view.findViewById(R.id.lly1).setOnClickListener(this);
        view.findViewById(R.id.iv_white_arrow).setOnClickListener(this);
        view.findViewById(R.id.user_Massage).setOnClickListener(this);
        view.findViewById(R.id.personal_discuss_things).setOnClickListener(this);
        view.findViewById(R.id.personal_money).setOnClickListener(this);
        view.findViewById(R.id.my_account).setOnClickListener(this);
        view.findViewById(R.id.my_asset).setOnClickListener(this);
        userLoand.setOnClickListener(this);
        userDegree.setOnClickListener(this);
        userReal.setOnClickListener(this);
        settings.setOnClickListener(this);
        userComplaints.setOnClickListener(this);
        userIdentity.setOnClickListener(this);
        header.setOnClickListener(this);
        personal_demand.setOnClickListener(this);
        rel.setOnClickListener(this);
        sweep_code.setOnClickListener(this);
        collection_rel.setOnClickListener(this);
    }

    /**
     * The contract, asset and invitation rows get their listener here instead of in setListener,
     * so both methods together cover every clickable row.
     */
    private void initView(View v) {
        userData = v.findViewById(R.id.user_Data);
        rel = v.findViewById(R.id.rel);
        header = v.findViewById(R.id.header);
        userName = v.findViewById(R.id.userName);
        tips = v.findViewById(R.id.tips);
        settings = v.findViewById(R.id.settings);
        userReal = v.findViewById(R.id.user_Real);
        real = v.findViewById(R.id.real);
        personal_demand = v.findViewById(R.id.personal_demand);
        userLoand = v.findViewById(R.id.user_Loand);
        loand = v.findViewById(R.id.loand);
        personal_contract = v.findViewById(R.id.personal_contract);
        personal_contract.setOnClickListener(this);
        personal_asset = v.findViewById(R.id.personal_asset);
        personal_asset.setOnClickListener(this);
        userDegree = v.findViewById(R.id.user_Degree);
        degree = v.findViewById(R.id.degree);
        userComplaints = v.findViewById(R.id.user_Complaints);
        massage = v.findViewById(R.id.massage);
        userIdentity = v.findViewById(R.id.user_Identity);
        friend = v.findViewById(R.id.friend);
        real_text = v.findViewById(R.id.real_text);
        sweep_code = v.findViewById(R.id.sweep_code);
        collection_rel = v.findViewById(R.id.collection_rel);
        invitation_Rel = v.findViewById(R.id.invitation_rel);
        invitation_Rel.setOnClickListener(this);
    }


    @Override
    public void error(String msg) {

    }

    @Override
    public void onHttpError(String msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout done on another screen shows as soon as
        // this page returns.
        user = App.getInstance().getLoginUser();
        if (user != null) {
            tips.setVisibility(View.VISIBLE);
            userReal.setVisibility(View.VISIBLE);
            // An empty village name falls back to a fixed prompt that no village has been chosen.
            if (!TextUtils.isEmpty(user.getVillage_name())) {
                tips.setText(user.getVillage_name());
            } else {
                tips.setText("未选择村庄");
            }

            // Without a nickname the phone number is shown as the display name.
            if (TextUtils.isEmpty(user.getNick_name())) {
                userName.setText(user.getPhone());
            } else {
                userName.setText(user.getNick_name());
            }

            // Status "2" is the only value shown as verified; every other value, null included,
            // shows as unverified.
            if ("2".equals(user.getStatus())) {
                real_text.setText("已认证");
            } else {
                real_text.setText("未认证");
            }
            // A verified user whose role_id is not "2" has the verification row hidden; this is
            // the same test that lets the identity row open the official home screen.
            if ("2".equals(user.getStatus()) && !"2".equals(user.getRole_id())) {
                userReal.setVisibility(View.GONE);
            }
        } else {
            userName.setText("登录/注册");
            tips.setVisibility(View.GONE);
            userReal.setVisibility(View.GONE);
        }

        // With no user the default head image is loaded; in both cases the image is cropped to a
        // circle.
        if (user != null) {
            Glide.with(this).load(user.getAvatar())
                    .placeholder(R.mipmap.heads)
                    .error(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(header);
        } else {
            Glide.with(this).load(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(header);
        }
        // Runs after the local redraw so cached data shows at once and is replaced when upUserInfo
        // arrives; getUserInfo itself does nothing when logged out.
        getUserInfo();
    }


    //实名弹窗
    private void ToUserRealPop(String tips) {
        // The size is a fraction of the display: on a 1080x1920 screen the popup is 1920*3/10 =
        // 576 px high and 1080*7/10 = 756 px wide, with integer division dropping remainders; the
        // shade dims the page to 0.7.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(getActivity()).setContentView(R.layout.shop_common_pop).setheight(getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 10).setwidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 7 / 10).setOutSideCancel(true).setShade(0.7f).builder().
                showCenter();
        ((TextView) popWindowUtil.getItemView(R.id.content)).setText(tips);
        // Both the close button and any dismissal put the shade back to 1.0 so the page is not
        // left dimmed.
        popWindowUtil.setOnClickListener(R.id.close, v -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
        // The set button opens the verification form and closes the popup.
        popWindowUtil.setOnClickListener(R.id.toset_tv, v -> {
            startActivity(new Intent(this.getActivity(), User_Real_Activity.class));
            popWindowUtil.dismiss();
        });
    }

    /**
     * Time of the last handled tap in milliseconds; 0 means the next tap is handled.
     */
    long start;

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here means a tap throttled before leaving the page cannot swallow the first tap
        // after coming back.
        start = 0;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; a resource id of 0 means it is
     * absent and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void getUserInfo() {
        user = App.getInstance().getLoginUser();
        // Only a logged-in user triggers a request; the answer comes back through upUserInfo.
        if (user != null) {
            HashMap<String, String> map = new HashMap<>();
            // The same member id is sent as both the requester and the member being read, so the
            // call fetches the user's own profile.
            map.put("member_id", user.getMember_id());
            map.put("edit_member_id", user.getMember_id());
            map.put("module_type", "2");
            personalFragmentPersenter.getUserInfo("https://api.village-app.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map);
        }
    }


    @Override
    public void onClick(View v) {
        // A tap is handled only when start is 0. For example, a tap at t=1000 sets start=1000; a
        // second tap at t=1005 is dropped and leaves start as is; a tap at t=1500 sees 500 > 10,
        // resets start and is also dropped, so the tap after it is handled.
        if (start == 0) {
            start = System.currentTimeMillis();
            Intent intent = null;
            UserBean.DataBean loginUser = App.getInstance().getLoginUser();
            // Every row needs a login: without one the login screen opens and start is cleared so
            // the next tap is not throttled.
            if (loginUser == null) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                start = 0;
                return;
            }
            // Cases that build an intent leave it for the launch at the end; cases that start a
            // screen themselves, show a message or open a popup leave intent null.
            switch (v.getId()) {
                case R.id.header:
                case R.id.lly1:
                case R.id.rel:
                case R.id.iv_white_arrow:
                    // The header image, its wrapper rows and the arrow all open the same
                    // profile-data screen.
                    intent = new Intent(getContext(), User_Data_Activity.class);
                    break;
                case R.id.user_Loand:
                    intent = new Intent(getContext(), User_Loand_Activityv2.class);
                    // The same screen serves two rows: index 0 here and index 1 for
                    // personal_demand.
                    intent.putExtra("index", 0);
                    break;
                case R.id.user_Degree:
                    intent = new Intent(getContext(), User_Degree_Activity.class);
                    break;
                case R.id.user_Complaints:
                    intent = new Intent(getContext(), User_Complaints_Activity.class);
                    break;
                case R.id.user_Massage:
                    intent = new Intent(getContext(), User_Massage_Activity.class);
                    intent.putExtra("type", "1");
                    break;
                case R.id.settings:
                    intent = new Intent(getContext(), User_Setting_Activity.class);
                    break;
                case R.id.user_Real:
                    // A null or empty province sends the user to pick a
                    // village first, five levels deep, before verification.
                    if (TextUtils.isEmpty(App.getInstance().getLoginUser().getProv_name())) {
                        //地区查询
                        intent = new Intent(getContext(), AddressHierarchyActivity.class);
                        intent.putExtra("isAutomatic", true);
                        intent.putExtra("hierarchy", 5);
                        intent.putExtra("title", "选择乡村");
                        intent.putExtra("isShowGPSOpenDialog", true);
                        intent.putExtra("isUserReal", "isUserReal");
                    } else {
                        // A null status is treated as empty.
                        // Statuses "2", "3" and "4" open the status screen and any other value
                        // opens the verification form.
                        switch (loginUser.getStatus() == null ? "" : loginUser.getStatus()) {
                            case "2":
                            case "3":
                            case "4":
                                startActivity(new Intent(getContext(), UserRealStatusActivity.class));
                                break;
                            //去认证
                            default:
                                startActivity(new Intent(getContext(), UserRealActivity.class));
                                break;
                        }
                    }
                    break;
                case R.id.user_Identity:
                    //管理员
                    if ("2".equals(loginUser.getStatus()) && !"2".equals(loginUser.getRole_id())) {
                        intent = new Intent(getContext(), Official_Home_Activity.class);
                        // The official flag is stored before launching so the screen that opens
                        // can read it.
                        App.getInstance().getPreferencesConfig().setBool("isOfficial", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        // Returning here skips the shared launch at the end and lets the slide-in
                        // transition apply to this launch only.
                        return;
                    } else {
                        // Without the right status or role only a toast shows and intent stays
                        // null.
                        new ToastUtil(getContext(), R.layout.toast_center_horizontal, "您暂无乡村管理者权限").show();
                    }
                    break;
                case R.id.personal_demand:
                    intent = new Intent(getContext(), User_Loand_Activityv2.class);
                    intent.putExtra("index", 1);
                    break;
                case R.id.personal_asset://我的资产
                    intent = new Intent(getContext(), MainShopAssetAct.class);
                    GlobalInfo.isFromSupplyMarket = false;   //区分个人资产/共享市场，true：共享市场中的我的资产 false：我的-我的资产
                    break;
                case R.id.personal_discuss_things://议事
                    intent = new Intent(getContext(), DiscussThingListAct.class);
                    break;
                case R.id.personal_money:
                    // This row opens the account screen with no status check, unlike my_account
                    // below.
                    intent = new Intent(getContext(), MainShopAccountAct.class);
                    break;

                case R.id.my_account:
                    // Status "2" opens the account screen; any other status opens the verification
                    // popup and leaves intent null.
                    if ("2".equals(App.getInstance().getLoginUser().getStatus())) {
                        intent = new Intent(getContext(), MainShopAccountAct.class);
                    } else {
                        ToUserRealPop("进入我的钱袋,需要实名验证");
                    }
                    break;

                case R.id.my_asset:
                    // Same gate as my_account: only status "2" opens the asset screen, otherwise
                    // the popup asks for verification.
                    if ("2".equals(App.getInstance().getLoginUser().getStatus())) {
                        intent = new Intent(getContext(), MainShopAssetAct.class);
                    } else {
                        ToUserRealPop("进入我的资产,需要实名验证");
                    }
                    break;

                case R.id.sweep_code://扫一扫登录
                    // This login check runs after the loginUser null check above, so it only matters
                    // if isLogin() and the cached user can disagree.
                    if (!App.getInstance().isLogin()){
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                        return;
                    }
                    // When camera access is already held the scanner opens at once; otherwise a
                    // request goes out with code 0x1111, and its answer comes back to
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 0x1111);
                    } else {
                        startActivity(new Intent(getActivity(), ZxingScanigActivity.class));
                    }
                    break;
                case R.id.collection_rel://我的收藏
                    intent = new Intent(getContext(), CollectionListActivity.class);
                    break;
                case R.id.personal_contract:
                    intent = new Intent(getContext(), User_LandContract_Activity.class);
                    break;
                case R.id.invitation_rel://邀请好友
                    // Starts the network fetch for invite text; the share sheet opens only after
                    // that reply arrives.
                    doHttpGetShare();
                    break;
            }
            // A null intent here means the case already acted on its own or the id matched no
            // case.
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            // Reached only while throttled: a tap more than 10 ms after the handled one clears
            // start but is itself dropped.
            if (System.currentTimeMillis() - start > 10) {
                start = 0;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 111 with RESULT_OK and a non-null Intent are read, from the
        // codedContent extra.
        if (requestCode == REQUEST_CODE_SCAN) {
            //读取扫描结果
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String qrCode = data.getStringExtra("codedContent");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x1111 matches the code used when asking for camera access in onClick; an empty result
        // array is skipped.
        if (requestCode == 0x1111 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public void upUserInfo(UserBean user) {
        // Takes the first entry of the returned list as the user and stores it as the app-wide
        // login user; an empty list would throw here.
        App.getInstance().setUser(user.getData().get(0));
        if (TextUtils.isEmpty(user.getData().get(0).getNick_name())) {
            userName.setText(user.getData().get(0).getPhone());
        } else {
            userName.setText(user.getData().get(0).getNick_name());
        }
        // Name, village and avatar are redrawn with the same fallbacks as onResume; the
        // verification label and the verification row are not touched here.
        if (!TextUtils.isEmpty(user.getData().get(0).getVillage_name())) {
            tips.setText(user.getData().get(0).getVillage_name());
        } else {
            tips.setText("未选择村庄");
        }
        // getContext is null once the fragment is detached, and the avatar load is skipped then so
        // Glide is not given a null context.
        if (getContext() != null)
            Glide.with(getContext()).load(user.getData().get(0).getAvatar())
                    .placeholder(R.mipmap.heads)
                    .error(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(header);
    }

    @Override
    public void setPersenter(PersonalFragmentContract.PersonalFragmentPersenter personalFragmentPersenter) {

        // Called by the presenter to hand itself over; getUserInfo depends on this having run.
        this.personalFragmentPersenter = personalFragmentPersenter;
    }
    private void doHttpGetShare() {
        // The progress dialog is shown before the request and closed on both success and error, so
        // the page is not left blocked.
        CustomProgress mCustomProgress = CustomProgress.show(getActivity(),"加载中...", false, null);
        RetrofitUtils.getInstance().getHttp("https://api.village-app.example/","mlxc_boss_api/appShare/getInviteVillageOfficeH5",new NetCallBack<DownBean>(){
            @Override
            public void onSuccess(DownBean data) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                // Only a "success" status opens the share sheet, using the first data entry; any
                // other status just closes the progress dialog.
                if(data.getStatus().equals("success")){
                    String share_content=data.getData().get(0).getVillageDownloadContent();
                    String share_title=data.getData().get(0).getVillageDownloadTitle();
                    String share_img=data.getData().get(0).getVillageDownloadPic();
                    String share_url=data.getData().get(0).getVillageDownloadUrl();
                    // This fragment is passed as the share listener, so the share result comes
                    // back to onComplete, onError or onCancel below.
                    showShareDialogs(share_content,share_url,share_title,share_img,PersonalFragment.this);
                }
            }

            @Override
            public void onData(String data) {

            }
            @Override
            public void onError(String msg) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }
    private QuickPopup showShareDialogs(String share_content, String share_url, String share_title, String share_img, PlatformActionListener platformActionListener) {
        // Builds a bottom-anchored popup from the share layout with one click handler per button
        // and shows it right away; the built popup is returned to the caller.
        return QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The installed-app check runs on each tap, so installing the app
                                // while the sheet is open is picked up; without it only a toast
                                // shows.
                                boolean isWeixinAvilible = AppIsInstallUtils.isWeixinAvilible(getActivity());
                                if (isWeixinAvilible) {
                                    // This button shares the web page to the moments feed; the
                                    // shareWeixin button below sends the same page as a chat
                                    // message.
                                    MobShareUtils.shareWechatMomForWeb(share_content, share_url, share_title, share_img, platformActionListener);
                                } else {
                                    Toast.makeText(getActivity(), "您还未安装微信，暂时无法分享", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean isWeixinAvilible = AppIsInstallUtils.isWeixinAvilible(getActivity());
                                if (isWeixinAvilible) {
                                    // Same content and listener as the moments button; only the
                                    // share target differs.
                                    MobShareUtils.shareWechatForWeb(share_content, share_url, share_title, share_img, platformActionListener);
                                } else {
                                    Toast.makeText(getActivity(), "您还未安装微信，暂时无法分享", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true))
                .show();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Called by the share SDK when a share finishes, after a share started from the sheet
        // above.
        Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Reports a failed share with a short toast; the Throwable is not shown to the user.
        Toast.makeText(getActivity(),"分享失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Called when the user backs out of the share in the target app.
        Toast.makeText(getActivity(),"取消分享",Toast.LENGTH_SHORT).show();
    }
}
