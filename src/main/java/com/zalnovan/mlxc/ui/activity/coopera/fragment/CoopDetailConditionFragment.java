/*
 * Shows the index-0 section of a detail page: a sticky CoopDetailFragEvent with current index 0
 * supplies getHtml, which is loaded in a WebView. The event arrives when the fragment registers in
 * onStart and is removed once handled. Non-empty HTML is wrapped in a screen-width page. Empty
 * HTML shows a placeholder in place of the web area. The layout is the same as the index-1
 * fragment's, and htmlString lets a rebuilt view show the last page again.
 */
package com.zalnovan.mlxc.ui.activity.coopera.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CoopDetailFragEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoopDetailConditionFragment extends Fragment {
    private View parentView;
    private ScrollView id_stickynavlayout_innerscrollview;
    private LinearLayout lly_empty, lly;
    private WebView webView;
    /**
     * Last wrapped page, written only by setView and loaded again by initView when the view is
     * rebuilt.
     */
    private String htmlString;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_coop_detail_condition, container, false);
        initView(parentView);
        return parentView;
    }

    /**
     * 布局View初始化
     */
    private void initView(View view) {
        id_stickynavlayout_innerscrollview = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        lly_empty = view.findViewById(R.id.lly_empty);
        lly = view.findViewById(R.id.lly);
        webView = view.findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        WebSettings settings = webView.getSettings();
        // The wide viewport, used with overview mode, fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false);//不支持缩放
        // Single-column layout stops text from running past the screen edge.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        // Allows scripts in the shown HTML to run.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // Stays null until the first event has been handled, so the first view starts blank.
        if (htmlString != null) {
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        }
    }

    /**
     * 将正文包装成适配屏幕宽度的完整 Html
     */
    private String getHtmlData(String bodyHTML) {
        // The head fixes the viewport to the device width without user scaling, and caps image
        // width at 100% of the page.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>" + "img{max-width: 100%; width:auto; height:auto;}" + "</style>"
                + "</head>";
        // The body wraps long words, sets the line height to 25px and sets the text colour for the
        // inserted HTML.
        return "<html>" + head + "<body style=\"word-wrap:break-word;line-height: 25px;color:#3C3C3D\">" + bodyHTML + "</body></html>";
    }


    @Override
    public void onStart() {
        super.onStart();
        // Delivers any sticky event posted earlier, on the main thread. Undone in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void upDate(CoopDetailFragEvent event) {
        // Only index 0 is taken here, using getHtml. Other indices stay sticky for their own
        // fragment, such as the index-1 one.
        if (event.getCurrentIndex() == 0) {
            setView(event.getHtml());
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 设置详情页面的布局
     */
    private void setView(String rspData) {
        // Any non-empty text is shown in the WebView; null or "" switches to the placeholder.
        if (!TextUtils.isEmpty(rspData)) {
            lly.setVisibility(View.VISIBLE);
            lly_empty.setVisibility(View.GONE);
            // Starting from "" each time keeps only the newest wrapped page in htmlString.
            htmlString = "";
            htmlString = htmlString + getHtmlData(rspData);
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            // Wrap-content height for web content, while the placeholder branch makes the scroll
            // view fill its parent.
            id_stickynavlayout_innerscrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Removes any earlier placeholder so only one is shown after repeated empty events.
            lly_empty.removeAllViews();
            lly.setVisibility(View.GONE);
            lly_empty.setVisibility(View.VISIBLE);
            View null_view = LayoutInflater.from(getActivity()).inflate(R.layout.park_null_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            null_view.setLayoutParams(params);
            TextView null_tv = null_view.findViewById(R.id.text);
            null_tv.setText("宝藏藏得比较深哟\n立即拨打电话享受优惠吧！");
            lly_empty.addView(null_view);
            id_stickynavlayout_innerscrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
