/*
 * Shows one land listing's basic details. onCreateView inflates the layout and initView binds
 * every child view; a caller then passes a LandDetailsBean.DataBean to updateFragmentData, which
 * fills the text rows and renders the free-form explanation as HTML in a WebView. When that page
 * finishes loading, the fragment measures the frg_contentView container and runs JavaScript that
 * pads the top of the HTML body by that height minus 15. updateFragmentData therefore needs
 * onCreateView to have run first, and the WebView is released in onDestroy.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.utilslibrary.utils.DensityUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.LandDetailsBean;

public class StickyViewFragment extends Fragment implements View.OnClickListener {


    /**
     * Measured in onPageFinished to size the top padding of the HTML page, so its height only
     * counts once layout has run.
     */
    private RelativeLayout frg_contentView;
    private View view;
    private View childView;
    private View parentView;
    //非空
    private TextView regionNone;
    //使用权类型
    public TextView uesTv;
    //土地面积
    public TextView areaTv;
    //竣工年限
    public TextView flowTimeTv;
    //流转类型
    private TextView type;
    //核实状态
    private TextView checkTv;
    //说明
    public TextView explain_tv;

    private LinearLayout baseInclude;
    private LinearLayout lly;
    private ScrollView idStickynavlayoutInnerscrollview;
    private TextView regionTv;
    private TextView uesNone;
    private TextView areaNone;
    private TextView timeNone;
    private TextView checkNone;
    private TextView instructionsNone;
    private WebView baseinfoInstructions_tv;
    /**
     * Height of frg_contentView in dp as converted by DensityUtil.px2dip; it stays 0 until a page
     * load finishes with a measured container.
     */
    private int contentViewHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_stickyview, container, false);
        initView(parentView);
        return parentView;
    }

    /**
     * Reads every row through the bean's nested getters with no null checks, so each nested class
     * must be present. The views come from initView, so onCreateView must have run. The place row
     * joins five names with no separator, and the years row appends the unit 年, e.g. 50 shows as
     * "50 年".
     */
    public void updateFragmentData(LandDetailsBean.DataBean data) {
        // 地点
        regionTv.setText(data.getMlxcLandDevClass().getProvname() + data.getMlxcLandDevClass().getCityname() +
                data.getMlxcLandDevClass().getAreaname() + data.getMlxcLandDevClass().getStreetname() +
                data.getMlxcLandDevClass().getVillagename());

        // 使用权类型
        uesTv.setText(data.getMlxcLandClass().getSonlevelname());

        //土地面积
        areaTv.setText(data.getMlxcLandAttributeDetailValueClass().getAreaunitvalue() + " " +
                data.getMlxcLandAttributeDetailValueClass().getAreaunitexplain());

        //竣工年限
        flowTimeTv.setText(data.getMlxcLandClass().getLanddurableyears() + " 年");
        //流转类型
        type.setText(data.getMlxcLandAttributeDetailValueClass().getFlowtypeexplain());
        //核实状态
        checkTv.setText(checkState(data.getMlxcLandClass().getLivecheckstate(), data.getMlxcLandClass().getPhonecheckstate()));

        // The same explanation text drives both the explain_tv visibility and the WebView body.
        String getLandexplain = data.getMlxcLandClass().getLandexplain();
        if (TextUtils.isEmpty(getLandexplain)) {
            // explain_tv is shown only when the explanation is null or empty, and hidden when
            // there is text for the WebView to render.
            explain_tv.setVisibility(View.VISIBLE);
        } else {
            explain_tv.setVisibility(View.GONE);
        }

        // Wraps the raw explanation in a full HTML page; a null explanation is concatenated as the
        // literal text "null".
        String htmlData = getHtmlData(getLandexplain);
        baseinfoInstructions_tv.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = baseinfoInstructions_tv.getSettings();
        // Wide viewport with overview mode lays the page out at the device-width viewport declared
        // by getHtmlData and fits it to the screen, with zoom turned off below.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript must be enabled for the javascript: URL loaded in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);

        //监听WebView加载完成
        baseinfoInstructions_tv.setWebViewClient(new android.webkit.WebViewClient() {
            // Runs after the HTML load below finishes; each call to updateFragmentData installs a
            // new client in place of the previous one.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Converts the container's measured pixel height to dp; if the container has not
                // been measured yet this is 0 and no padding is applied.
                contentViewHeight = DensityUtil.px2dip(App.getInstance(), frg_contentView.getMeasuredHeight());
                // Example: a 200 dp container gives a body paddingTop of 185px. The trailing "void
                // 0" makes the javascript: URL evaluate to undefined, so the page is not replaced
                // by the expression's result.
                if (contentViewHeight > 0) {
                    Log.i("AA", "contentView.height=" + contentViewHeight);
                    //加载js
                    baseinfoInstructions_tv.loadUrl("javascript:document.body.style.paddingTop=\"" + (contentViewHeight - 15) + "px\"; void 0");
                }
            }
        });

        //显示html
        baseinfoInstructions_tv.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);


    }

    /**
     * 核实状态
     */
    private String checkState(String liveCheckState, String phoneCheckState) {
        // Maps the two flags, each compared against "1" and "0": only live gives 现场核实, only phone
        // gives 电话核实, both give both labels separated by two spaces, and any other pairing, null
        // included, gives 暂无.
        if ("1".equals(liveCheckState) && "0".equals(phoneCheckState)) { //"现场核实"
            return "现场核实";
        } else if ("0".equals(liveCheckState) && "1".equals(phoneCheckState)) { //"电话核实"
            return "电话核实";
        } else if ("1".equals(liveCheckState) && "1".equals(phoneCheckState)) { //" 电话核实  现场核实"
            return "电话核实  现场核实";
        } else {
            return "暂无";
        }

    }

    /**
     * Wraps a body fragment in a page with a device-width viewport, user scaling disabled, images
     * capped at page width, long words wrapped and a fixed grey text colour.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body style=\"word-wrap:break-word;color:#3C3C3D\">";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    /**
     * Looks up each view from the inflated layout and registers this fragment as its click
     * listener; updateFragmentData depends on these fields being set here.
     */
    private void initView(View view) {
        explain_tv = view.findViewById(R.id.explain_tv);
        baseinfoInstructions_tv = view.findViewById(R.id.baseinfo_instructions_tv);
        baseinfoInstructions_tv.setOnClickListener(this);
        regionNone = (TextView) view.findViewById(R.id.region_none);
        regionNone.setOnClickListener(this);
        uesNone = (TextView) view.findViewById(R.id.ues_none);
        uesNone.setOnClickListener(this);
        areaNone = (TextView) view.findViewById(R.id.area_none);
        areaNone.setOnClickListener(this);
        timeNone = (TextView) view.findViewById(R.id.time_none);
        timeNone.setOnClickListener(this);
        checkNone = (TextView) view.findViewById(R.id.check_none);
        checkNone.setOnClickListener(this);
        instructionsNone = (TextView) view.findViewById(R.id.instructions_none);
        instructionsNone.setOnClickListener(this);
        regionTv = (TextView) view.findViewById(R.id.region_tv);
        regionTv.setOnClickListener(this);
        uesTv = (TextView) view.findViewById(R.id.ues_tv);
        uesTv.setOnClickListener(this);
        areaTv = (TextView) view.findViewById(R.id.area_tv);
        areaTv.setOnClickListener(this);
        flowTimeTv = (TextView) view.findViewById(R.id.flow_time_tv);
        flowTimeTv.setOnClickListener(this);
        type = (TextView) view.findViewById(R.id.type);
        type.setOnClickListener(this);
        checkTv = (TextView) view.findViewById(R.id.check_tv);
        checkTv.setOnClickListener(this);
        frg_contentView = (RelativeLayout) view.findViewById(R.id.frg_contentView);
        frg_contentView.setOnClickListener(this);
        baseInclude = (LinearLayout) view.findViewById(R.id.base_include);
        baseInclude.setOnClickListener(this);
        lly = (LinearLayout) view.findViewById(R.id.lly);
        lly.setOnClickListener(this);
        idStickynavlayoutInnerscrollview = (ScrollView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        idStickynavlayoutInnerscrollview.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where onDestroy arrives without onCreateView having run; once destroyed,
        // the WebView must not be used again, so updateFragmentData must not be called after this.
        if (baseinfoInstructions_tv != null) {
            baseinfoInstructions_tv.destroy();
        }
    }
}
