/*
 * Shows the message types of the user's message center and opens MassageListActivity for the type
 * tapped. The type list is requested each time the fragment becomes visible to the user. The
 * RecyclerView starts hidden, and upMassageData swaps it in for the lin layout once data arrives.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.MassageListBean;
import com.zalnovan.mlxc.contract.MassageFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.MassageFragmentPersenterImpl;
import com.zalnovan.mlxc.ui.activity.MassageListActivity;
import com.zalnovan.mlxc.ui.adapter.MassageTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人消息中心的消息列表
 */
public class MassageFragment extends Fragment implements MassageFragmentContract.MassageFragmentView<MassageFragmentContract.MassageFragmentPersenter> {
    private View view;
    private TextView text;
    private ImageView reight1;
    private RelativeLayout massageSystem;
    private ImageView reight2;
    private ImageView reight3;
    private RecyclerView mRec;
    private LinearLayout lin;
    private LinearLayout mRecLin;
    private MassageFragmentContract.MassageFragmentPersenter massageFragmentPersenter;
    private MassageTypeAdapter massageTypeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_massage, container, false);
        // The instance is not kept; massageFragmentPersenter is set only through setPersenter.
        new MassageFragmentPersenterImpl(this);
        initView(inflate);

        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        massageTypeAdapter = new MassageTypeAdapter(R.layout.massage_type_list, new ArrayList<>());
        mRec.setAdapter(massageTypeAdapter);
        massageTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped type and its explanation are passed to the list screen as the
                // "massageType" and "massageTitle" extras.
                MassageListBean.DataBean dataBean = massageTypeAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), MassageListActivity.class);
                intent.putExtra("massageType", dataBean.getMessage_type());
                intent.putExtra("massageTitle", dataBean.getMessage_type_explain());
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Requests the type list each time the fragment becomes visible. memberId is sent only
        // when the user is logged in. No request is made while the presenter is unset, for example
        // if this runs before onCreateView.
        if (isVisibleToUser) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (App.getInstance().isLogin()) {
                hashMap.put("memberId", App.getInstance().getLoginUser().getMember_id());
            }
            hashMap.put("type", "1");
            if (massageFragmentPersenter != null)
                massageFragmentPersenter.getMassageList("https://api.app.example/", "mlxc_boss_api/message/getMessageTypeList", hashMap);
        }
    }

    private void initView(View view) {
        text = view.findViewById(com.lxj.matisse.R.id.text);
        reight1 = view.findViewById(R.id.reight1);
        massageSystem = view.findViewById(R.id.massage_system);
        reight2 = view.findViewById(R.id.reight2);
        reight3 = view.findViewById(R.id.reight3);
        mRec = view.findViewById(R.id.mRec);
        lin = view.findViewById(R.id.lin);
        mRecLin = view.findViewById(R.id.mRecLin);
        // The list and its container stay hidden until the first response arrives.
        mRec.setVisibility(View.GONE);
        mRecLin.setVisibility(View.GONE);
    }

    /**
     * 获取列表的数据
     * @param massageListBean 消息列表的bean
     */
    @Override
    public void upMassageData(MassageListBean massageListBean) {
        lin.setVisibility(View.GONE);
        mRec.setVisibility(View.VISIBLE);
        mRecLin.setVisibility(View.VISIBLE);
        // setNewData replaces the whole list, so each visibility refresh overwrites the previous
        // types.
        massageTypeAdapter.setNewData(massageListBean.getData());
    }

    @Override
    public void error(String json) {
    }

    @Override
    public void setPersenter(MassageFragmentContract.MassageFragmentPersenter massageFragmentPersenter) {
        this.massageFragmentPersenter = massageFragmentPersenter;
    }

    @Override
    public void onHttpError(String s) {

    }
}
