/*
 * Shows the strings passed in the "list" argument as a two-column grid, with an empty view when
 * there are none. Tapping a cell opens ImageActivity with the tapped position and the whole list.
 */
package com.zalnovan.mlxc.ui.activity.coopera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.AtlasRecAdapter;

import java.util.ArrayList;

public class AtlasFragment extends Fragment {
    private View view;
    private RecyclerView mRec;
    private ArrayList<String> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_atlas, container, false);
        initView(view);
        // Without arguments an empty list is used, so the adapter and empty view still work.
        if (getArguments() == null) {
            list = new ArrayList<>();
        } else {
            list = getArguments().getStringArrayList("list");
        }
        mRec.setLayoutManager(new GridLayoutManager(getContext(), 2));
        AtlasRecAdapter atlasRecAdapter = new AtlasRecAdapter(R.layout.item_atlas_list, list);
        atlasRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ImageActivity.class);
                // For example, tapping the third cell sends position 2 together with the full
                // list.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
            }
        });
        mRec.setAdapter(atlasRecAdapter);
        // Shown by the adapter when the list has no items.
        atlasRecAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.park_null_layout, null));
        return view;
    }

    private void initView(View view) {
        mRec = view.findViewById(R.id.rec);
    }

}
