/*
 * Shows a course introduction as HTML in a WebView. When the isPlay argument is true, it also
 * shows a courseware button. A tap requests the courseware list from the single or series
 * endpoint, chosen by courseType, and shows the result in a popup at the bottom of the screen.
 * Picking an entry that has a non-empty src closes the popup and posts that entry on EventBus.
 */
package com.example.greencollege.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.example.greencollege.R;
import com.example.greencollege.bean.SingleClassWareListBean;
import com.example.greencollege.ui.adapter.SingleClassOnlineWareAdapter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class IntroducedFragment extends Fragment {

    private static final String BASE_URL = "https://api.college.example/";

    private WebView mWeb;
    private Button mWareButton;
    /**
     * ispay and isPay are both read from the same isPlay argument. ispay guards the button tap and
     * isPay guards showing the popup.
     */
    private Boolean ispay;
    private String courseType;
    private String courseID;
    private boolean isPay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.college_fragment_introduced, container, false);
        initView(view);
        String content = getArguments().getString("content");
        isPay = getArguments().getBoolean("isPlay");
        if (isPay) {
            mWareButton.setVisibility(View.VISIBLE);
        } else {
            mWareButton.setVisibility(View.GONE);
        }
        String htmlData = getHtmlData(content);
        // The HTML comes from the content argument, wrapped by getHtmlData, and is loaded as UTF-8
        // text with no base URL.
        mWeb.loadDataWithBaseURL(null, "" + htmlData, "text/html",
                "utf-8", null);
        ispay = getArguments().getBoolean("isPlay");
        courseType = getArguments().getString("courseType");
        courseID = getArguments().getString("courseID");
        mWareButton.setOnClickListener(v -> {
            if (ispay) {
                // Only "0" and "1" send a request; any other courseType makes the tap do nothing.
                switch (courseType) {
                    case "0":
                        getSingleData(courseID);
                        break;
                    case "1":
                        getSeriesData(courseID);
                        break;
                }
            }
        });

        return view;
    }

    private void initView(View view) {
        mWeb = view.findViewById(R.id.mWeb);
        mWareButton = view.findViewById(R.id.ware_button);
    }

    /**
     * The viewport meta fixes the page width to the device and disables zooming. The img rule
     * shrinks wide images to the screen width while keeping their aspect ratio.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void showButtonPop(List<SingleClassWareListBean.DataBean> lists) {
        // A touch outside the popup closes it.
        QuickPopup mPopup = QuickPopupBuilder
                .with(getActivity())
                .contentView(R.layout.college_class_ware_list)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, v -> {
                        }, true)
                        .dismissOnOutSideTouch(true)
                )
                .show();
        RecyclerView recycler = (RecyclerView) mPopup.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        SingleClassOnlineWareAdapter adapter = new SingleClassOnlineWareAdapter(R.layout.college_item_ware_list, lists);
        recycler.setAdapter(adapter);
        // The popup closes on any pick, but only an entry with a non-empty src is posted.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            mPopup.dismiss();
            if (!TextUtils.isEmpty(adapter.getData().get(position).getSrc())) {
                EventBus.getDefault().post(adapter.getData().get(position));
            }
        });
    }

    /**
     * Sends the course id together with course_type "0".
     */
    private void getSingleData(String courseID) {
        Map<String, String> map = new HashMap<>();
        map.put("id", courseID);
        map.put("course_type", "0");
        RetrofitForWebUtils.getInstance().getHttp(BASE_URL, "api/study/getSingleCourseWareList", map, new NetCallBack<SingleClassWareListBean>() {
            @Override
            public void onSuccess(SingleClassWareListBean bean) {
                // Checked again here, so the popup appears only when the isPlay argument was true.
                if (isPay) {
                    showButtonPop(bean.getData());
                }
            }

            @Override
            public void onData(String jsonData) {

            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    /**
     * The series endpoint is parsed into the same bean type as the single one and shown by the
     * same popup.
     */
    private void getSeriesData(String courseID) {
        Map<String, String> map = new HashMap<>();
        map.put("id", courseID);
        map.put("course_type", "1");
        RetrofitForWebUtils.getInstance().getHttp(BASE_URL, "api/study/getSeriesCourseWareList", map, new NetCallBack<SingleClassWareListBean>() {
            @Override
            public void onSuccess(SingleClassWareListBean bean) {
                if (isPay) {
                    showButtonPop(bean.getData());
                }
            }

            @Override
            public void onData(String jsonData) {

            }

            @Override
            public void onError(String ex) {

            }
        });
    }
}
