/*
 * Lists banks fetched from the server so the user can pick one for a new card. init sets up the
 * list and its click handler before getBankList runs, and when the request succeeds the adapter's
 * data is replaced with the response. Tapping a row puts the bank's picture, name, avatar and id
 * into an Intent under bank_img, bank_name, bank_icon and bank_id, sets RESULT_OK and finishes.
 * These are the keys AddBankPersonAct reads in onActivityResult.
 */
package com.example.mlxcshopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.BankChooseBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.adapter.BankChooseAdapter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 选择银行VIEW
 * </pre>
 */

public class ChooseBankAct extends BaseShoppingNetActivity {

    private RecyclerView mRecycler;
    private ImageView mBack;
    private TextView mTitle;
    BankChooseAdapter adapter;
    /**
     * Empty starting list for the adapter, which is swapped out for the response through
     * setNewData.
     */
    List<BankChooseBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected void initView() {
        super.fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("选择银行名称");
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_choose_bank;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankChooseAdapter(R.layout.shop_item_bank_choose, dataBeans);
        mRecycler.setAdapter(adapter);
        final ChooseBankAct act = this;
        adapter.setOnItemClickListener((adapter, view, i) -> {

            // Reads each value from adapter.getData rather than dataBeans, so the row comes from
            // whatever list the adapter currently holds.
            String bank_pic = ((List<BankChooseBean.DataBean>) adapter.getData()).get(i).getBank_pic();
            String bank_name = ((List<BankChooseBean.DataBean>) adapter.getData()).get(i).getBank_name();
            String bank_avatar = ((List<BankChooseBean.DataBean>) adapter.getData()).get(i).getBank_avatar();
            String bank_id = ((List<BankChooseBean.DataBean>) adapter.getData()).get(i).getBank_id();

            Intent intent = new Intent();
            intent.putExtra("bank_img", bank_pic);
            intent.putExtra("bank_name", bank_name);
            intent.putExtra("bank_icon", bank_avatar);
            intent.putExtra("bank_id", bank_id);
            act.setResult(Activity.RESULT_OK, intent);
            act.finish();

        });
        getBankList();

    }

    private void getBankList() {
        RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_resource_app/bank/getBankList", new NetCallBack<BankChooseBean>() {
            @Override
            public void onSuccess(BankChooseBean data) {
                // Replaces the adapter's list with the fetched banks and redraws the rows.
                adapter.setNewData(data.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * onClick defers to the inherited handler so the back button still responds, and clicks
     * are expected to reach onNoMultiClick rather than this method.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Back is the only control handled here, because row taps go through the item click
        // listener.
        if (v.getId() == R.id.back) {
            this.finish();
        }
    }
}
