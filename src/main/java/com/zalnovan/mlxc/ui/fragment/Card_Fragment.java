/*
 * Shows one village card: the village name in a TextView and the card's HTML content in a WebView
 * inside a scroll view. onCreateView reads the name and content from the bean when one was passed,
 * or else from the arguments, wraps the content with getHtmlData and loads it.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CardBean;

/**
 * The argument constructor copies the bean's fields into the arguments, so they are still
 * available after the fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class Card_Fragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView villName;
    private WebView web;
    private NestedScrollView scrollView;
    private String villageName;
    private CardBean.DataBean.MlxcCardDetailsBean mlxcCardDetailsBean;

    public Card_Fragment(CardBean.DataBean.MlxcCardDetailsBean mlxcCardDetailsBean) {
        this.mlxcCardDetailsBean = mlxcCardDetailsBean;
        Bundle args = new Bundle();
        args.putString("villageName", mlxcCardDetailsBean.getVillageName());
        args.putString("typeContent", mlxcCardDetailsBean.getTypeContent());
        setArguments(args);
    }public Card_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        initView(view);
        Bundle args = getArguments();
        // After recreation the no-argument constructor leaves the bean null, so the copies in the
        // arguments are read instead.
        String name = mlxcCardDetailsBean != null ? mlxcCardDetailsBean.getVillageName() : args.getString("villageName");
        String content = mlxcCardDetailsBean != null ? mlxcCardDetailsBean.getTypeContent() : args.getString("typeContent");
        // An empty name leaves villageName null, so the label shows nothing.
        if (!TextUtils.isEmpty(name)) {
            villageName = name;
        }
        String html = getHtmlData(content);
        // With no base URL, the wrapped HTML loads as a standalone page decoded as UTF-8.
        web.loadDataWithBaseURL(null,html+"","text/html", "utf-8", null);

        web.getSettings().setUseWideViewPort(true);
        // After each load, a script sets the body's height to the window's inner height.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (web != null){
                    web.loadUrl("javascript:(function(){document.getElementsByTagName('body')[0].style.height = window.innerHeight+'px';})()");
                }
                super.onPageFinished(view, url);
            }
        });
        villName.setText(villageName);
        return view;
    }
    /**
     * Wraps the body with a device-width viewport with zoom turned off, and CSS that caps images
     * at 100% width and sets the paragraph font size and colour.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}p{font-size:12px;color:#FF646466}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    /**
     * Every bound view sends its clicks to onClick.
     */
    private void initView(View view) {

        villName = (TextView) view.findViewById(R.id.vill_Name);
        villName.setOnClickListener(this);
        web = (WebView) view.findViewById(R.id.web);
        web.setOnClickListener(this);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
