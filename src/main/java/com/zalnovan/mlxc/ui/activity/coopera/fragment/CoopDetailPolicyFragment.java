/*
 * Turns the policy part of a park's detail into one scrolling HTML page in a WebView, or shows an
 * empty view when there is nothing to display. The data arrives as a sticky EventBus event, and
 * the fragment acts only on events whose index is 2. The fragment subscribes in onStart and
 * unsubscribes in onStop, so the views found in onCreateView already exist when a stored sticky
 * event is delivered. The finished page is kept in htmlString, so a recreated view can show it
 * again after the event has been consumed.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CoopDetailFragEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 园区详情-优惠政策：CoopDetailFragEvent 的 htmlArray（税收、扶持、金融、人才、知识产权、其他政策），
 * 只处理 currentIndex 为 2 的事件；有内容的政策按顺序加标题拼成一页，全空时显示空页面。
 */
public class CoopDetailPolicyFragment extends Fragment {
    /**
     * Matched to htmlArray by position: entry i gets title i, so the array order must be tax,
     * support, finance, talent, IP, other, and any entry past the sixth is dropped.
     */
    private static final String[] POLICY_TITLES = {"税收政策", "扶持政策", "金融政策", "人才政策", "知识产权政策", "其他政策"};
    private ScrollView id_stickynavlayout_innerscrollview;
    private LinearLayout lly_empty, lly;
    private WebView webView;
    /**
     * Null until the first event is handled, and after that the last page built. onCreateView
     * reloads it because the sticky event is removed once it is handled and will not come again.
     */
    private String htmlString;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_coop_detail_condition, container, false);
        id_stickynavlayout_innerscrollview = parentView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        lly_empty = parentView.findViewById(R.id.lly_empty);
        lly = parentView.findViewById(R.id.lly);
        webView = parentView.findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode lays the page out at the device-width viewport set in
        // setView and fits it to the screen. Zoom is off to match the user-scalable=no in that
        // meta tag.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Only true when the view is recreated after an event was handled. On a first creation the
        // page comes later from setView.
        if (htmlString != null) {
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        }
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any stored sticky CoopDetailFragEvent at once, after
        // onCreateView has already set the view fields that setView uses.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sibling detail tabs subscribe to the same event type, and currentIndex picks this tab's
     * payload. Removing the sticky event afterwards stops it from being handled again at the next
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void upDate(CoopDetailFragEvent event) {
        if (event.getCurrentIndex() == 2) {
            setView(event.getHtmlArray());
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void setView(String[] policies) {
        StringBuilder body = new StringBuilder();
        // A null array gives an empty body, and a short array is read only as far as it goes.
        // Blank entries are skipped with their titles, so {"", "<p>A</p>", null} gives
        // "<h4>扶持政策</h4><p>A</p>".
        for (int i = 0; policies != null && i < policies.length && i < POLICY_TITLES.length; i++) {
            if (!TextUtils.isEmpty(policies[i])) {
                body.append("<h4>").append(POLICY_TITLES[i]).append("</h4>").append(policies[i]);
            }
        }
        // A single non-blank policy is enough to show the page. Only when every entry is null or
        // empty does the empty view appear.
        if (body.length() > 0) {
            lly.setVisibility(View.VISIBLE);
            lly_empty.setVisibility(View.GONE);
            // The wrapper fixes the viewport to device width, caps images at 100% width so wide
            // pictures shrink instead of scrolling sideways, and wraps long words.
            htmlString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                    + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>"
                    + "<body style=\"word-wrap:break-word;line-height: 25px;color:#3C3C3D\">" + body + "</body></html>";
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            // WRAP_CONTENT lets the scroll view take the height of the page. The empty branch uses
            // MATCH_PARENT instead so the empty view fills the tab.
            id_stickynavlayout_innerscrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Clearing first keeps repeated empty events from stacking several empty views.
            lly_empty.removeAllViews();
            lly.setVisibility(View.GONE);
            lly_empty.setVisibility(View.VISIBLE);
            // The view is inflated without a parent, so it gets no layout params from XML. The
            // next line sets them so the view fills lly_empty.
            View null_view = LayoutInflater.from(getActivity()).inflate(R.layout.park_null_layout, null);
            null_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextView null_tv = null_view.findViewById(R.id.text);
            null_tv.setText("宝藏藏得比较深哟\n立即拨打电话享受优惠吧！");
            lly_empty.addView(null_view);
            id_stickynavlayout_innerscrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
