package com.zalnovan.mlxc.ui.fragment.fragmentChildren;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.AffairsBean;
import com.zalnovan.mlxc.ui.activity.affairsHome.CardActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.DegreeActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.GuideActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.NewsListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.TissueDetailsActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.adapter.AffairsUIAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AffairsOneFragment extends Fragment {


    private View view;
    private RecyclerView mRec;
    private AffairsUIAdapter affairsUIAdapter;
    /**
     * Stays empty if the arguments hold no "data" list; getArguments itself must not be null.
     */
    ArrayList<AffairsBean.DataBean> dataBeans = new ArrayList<>();

    public AffairsOneFragment() {
    }

    long start;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<AffairsBean.DataBean> parcelableArrayList = getArguments().getParcelableArrayList("data");
        if (parcelableArrayList != null) {
            dataBeans=parcelableArrayList;
        }
        View view = inflater.inflate(R.layout.fragment_affairs_one, container, false);
        initView(view);
        // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
        // grid never scrolls by itself; all rows are laid out and any scrolling is left to the
        // enclosing layout.
        mRec.setLayoutManager(new GridLayoutManager(getContext(),4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        affairsUIAdapter=new AffairsUIAdapter(R.layout.item_grid,dataBeans);
        mRec.setNestedScrollingEnabled(false);
        mRec.setAdapter(affairsUIAdapter);
        affairsUIAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = null;
                  // Tap gate: 0 means open. Opening records the current time and dispatches by
                  // module_url.
                  if(start == 0){
                      start = System.currentTimeMillis();

                      String module_url = dataBeans.get(position).getModule_url();
                      String module_name = dataBeans.get(position).getModule_name();


                      // module_url must not be null here, because a switch on a String calls
                      // hashCode. A value matching no case leaves intent null, so nothing opens,
                      // but start stays set.
                      switch (module_url) {
                          case "info":
                              intent = new Intent(getContext(), NewsListActivity.class);
                              intent.putExtra("title", module_name);
                              intent.putExtra("type", module_url);
                              break;
                          case "satis":
                              // The survey requires a logged-in user. Without one, a popup offers
                              // login or cancel and no Intent is built, so the gate stays closed
                              // until the popup goes away.
                              if (App.getInstance().getLoginUser() != null) {
                                  intent = new Intent(getContext(), DegreeActivity.class);
                              } else {
                                  PopWindowUtil build = new PopWindowUtil.Builder(getContext()).setContentView(R.layout.popwindow_quit)
                                          //限制宽高  如果超过该值以限制的为主
                                          .setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                          .setOutSideCancel(true)//点击window外消失
                                          .setShade(0.7f)
                                          .builder();
                                  build.showCenter();
                                  // Every way the popup closes resets start to 0, which reopens
                                  // the gate.
                                  build.setdismissListener(new PopupWindow.OnDismissListener() {
                                      @Override
                                      public void onDismiss() {
                                          start = 0;
                                          build.setShadeLevl(1.0f);
                                          build.dismiss();
                                      }
                                  });
                                  TextView tv_titke = build.getItemView(R.id.title);
                                  tv_titke.setText("登录状态才能完成满意度调查哦");

                                  TextView left = build.getItemView(R.id.left);
                                  left.setText("去登录");
                                  left.setTextColor(getResources().getColor(R.color.mainTone));

                                  TextView right = build.getItemView(R.id.right);
                                  right.setText("取消");

                                  build.setOnClickListener(R.id.left, new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          Intent intent = new Intent(getContext(), LoginActivity.class);
                                          // The extra tells the login screen that the request came
                                          // from the survey tile.
                                          intent.putExtra("Degree","ToDegree");
                                          startActivity(intent);
                                          start = 0;
                                          build.dismiss();
                                      }
                                  });
                                  build.setOnClickListener(R.id.right, new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          start = 0;
                                          build.dismiss();
                                      }
                                  });
                              }
                              break;
                          case "part":
                              intent = new Intent(getContext(), NewsListActivity.class);
                              intent.putExtra("title", module_name);
                              intent.putExtra("type", module_url);
                              break;
                          case "org":
                              intent = new Intent(getContext(), TissueDetailsActivity.class);
                              break;
                          case "card":
                              intent = new Intent(getContext(), CardActivity.class);
                              break;
                          case "tran":
                              intent = new Intent(getContext(), NewsListActivity.class);
                              intent.putExtra("title", module_name);
                              intent.putExtra("type", module_url);
                              break;
                          case "poli":
                              intent = new Intent(getContext(), NewsListActivity.class);
                              intent.putExtra("title", module_name);
                              intent.putExtra("type", module_url);
                              break;
                          case "guide":
                              intent = new Intent(getContext(), GuideActivity.class);
                              intent.putExtra("title", module_name);
                              break;


                      }
                      }else {
                      // Gate closed: a later tap only clears it, once more than 10 ms have passed,
                      // and dispatches nothing from the switch. Example: a tile with an unmatched
                      // module_url tapped at t=0 sets start; a tap at t=500 ms clears it; a third
                      // tap dispatches again.
                      if (System.currentTimeMillis() - start > 10) {
                          start = 0;
                      }
                  }
                    // This check sits outside the gate, so a tile whose module_url holds a web
                    // address opens the web view on every tap.
                    if (dataBeans.get(position).getModule_url().contains("http://") || dataBeans.get(position).getModule_url().contains("https://")) {
                        intent = new Intent(getContext(), WebviewActivity.class);
                        intent.putExtra("URL", dataBeans.get(position).getModule_url());
                        intent.putExtra("title", dataBeans.get(position).getModule_name());

                    }
                    if (intent != null){
                        startActivity(intent);
                    }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the RecyclerView drop its reference to it when the view is
        // destroyed while the fragment instance lives on.
        if (mRec!=null){
            mRec.setAdapter(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reopens the gate when the fragment stops, e.g. after a launched activity covers it, so
        // taps work again on return.
        start = 0;
    }

    private void initView(View view) {
        mRec = view.findViewById(R.id.rec);
    }
}
