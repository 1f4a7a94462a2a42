/*
 * Lists contract templates whose names match the typed text, and opens a preview for the template
 * the user taps. Every text change sends a template query through a presenter, which reports back
 * through getDataSuccess, getPreviewContractUrlSuccess, error and onHttpError. A tap stores the
 * chosen row and some of its fields, then asks for a preview URL. When that URL arrives, the
 * stored "isOfficial" preference selects which preview screen receives it. dataBeans is the one
 * list shared by the adapter and the success callback.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ContractModelBean;
import com.zalnovan.mlxc.bean.PreviewContractUrlBean;
import com.zalnovan.mlxc.contract.ChooseContractActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.ChooseContractActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.esign.village.PreviewContract_VillageActivity;
import com.zalnovan.mlxc.ui.adapter.ChooseContractAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class SearchContractActivity extends BaseNetActivity implements ChooseContractActivityContract.ChooseContractView<ChooseContractActivityContract.ChooseContractPersenter> {
    private ImageView back;
    private TextView title;
    private String landCode;
    /**
     * Set in onCreate to the latest created instance and returned by getInstance. It is never
     * cleared in the shown code.
     */
    private static SearchContractActivity instance;
    private EmptyLayout emptyLayout;
    private ChooseContractAdapter adapter;
    private RecyclerView rv;
    /**
     * Assigned through setPersenter when the presenter is constructed in init. Both request
     * methods dereference it, so no search or preview may run before init.
     */
    private ChooseContractActivityContract.ChooseContractPersenter chooseContractPersenter;
    /**
     * This is the same list instance handed to the adapter in initView. getDataSuccess changes it
     * in place, never reassigns it, so the adapter keeps seeing its contents.
     */
    private List<ContractModelBean.DataBean> dataBeans = new ArrayList<>();
    private EditText et_search;
    /**
     * Intent extras copied into every template query unchanged. If they are missing, they stay
     * null and go into the map as null values.
     */
    private String contract_use_type, contract_ways;
    private String contract_temp_id;
    /**
     * Row chosen by the last tap. The preview callback reads its id, name and URL to build the
     * next intent.
     */
    private ContractModelBean.DataBean curBean;

    public static SearchContractActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("合同选择");
        Intent intent = getIntent();
        // Only the three extras are read here. landCode is used only when it is forwarded to the
        // preview screen.
        if (intent != null) {
            landCode = intent.getStringExtra("landCode");
            contract_use_type = intent.getStringExtra("contract_use_type");
            contract_ways = intent.getStringExtra("contract_ways");
        }
        // 创建时通过 setPersenter 回传给本页面
        new ChooseContractActivityPersenterImpl(this);

        // initEvent attaches listeners to et_search and the adapter, both created in initView.
        initEvent();
    }

    private void initEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends one request with the trimmed text, for example "  lease "
                // becomes "lease". Text that is empty after trimming still queries with an empty
                // name.
                doHttpGetContractModel(s.toString().trim());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen row is kept so the preview callback reads it even when a newer
                // search has replaced dataBeans in between.
                curBean = dataBeans.get(position);
                contract_temp_id = dataBeans.get(position).getContract_temp_id();
                // Copies the tapped row's fields into static fields of BaseInfo before the preview
                // request, so other code reading BaseInfo sees this row.
                BaseInfo.doc_title=dataBeans.get(position).getSign_number();
                BaseInfo.sign_keys_sort=dataBeans.get(position).getSign_keys_sort();
                BaseInfo.sign_keys_name=dataBeans.get(position).getSign_keys_name();
                BaseInfo.contract_temp_type=dataBeans.get(position).getContract_temp_type();
                doHttpGetPreviewUrl(contract_temp_id);

            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        et_search = (EditText) findViewById(com.zalnovan.mlxc.R.id.et_search);
        adapter = new ChooseContractAdapter(com.zalnovan.mlxc.R.layout.item_adapter_choosecontract, dataBeans);


        rv = (RecyclerView) findViewById(com.zalnovan.mlxc.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /**
     * Assembles the template query and passes it to the presenter. The result arrives in
     * getDataSuccess or in one of the error callbacks.
     */
    public void doHttpGetContractModel(String contract_temp_name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contract_temp_name", contract_temp_name);
        // The same "isOfficial" flag also chooses the preview screen, so sign_client "1" pairs
        // with PreviewContractActivity and "2" with the village screen.
        if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")) {
            //官方
            map.put("sign_client", "1");
        } else {
            //乡长
            map.put("sign_client", "2");
        }
        map.put("contract_use_type", contract_use_type);
        map.put("contract_ways", contract_ways);
        String url = "mlxc_boss_api/mlxcESign/getContractTempList_v2";
        chooseContractPersenter.getData("https://api.villageapp.example/", url, map, "");
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_search_contract;
    }

    /**
     * Only back is handled. Taps on title and emptyLayout, which are also registered, fall through
     * without effect.
     */
    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void getDataSuccess(ContractModelBean contractModelBean, String msg) {
        // The list is replaced, not merged. For example, three templates in the response leave
        // exactly three rows. A null or empty response clears the rows and sets the "暂无搜索数据~"
        // empty view.
        if (contractModelBean.getData() != null && contractModelBean.getData().size() != 0) {
            //有数据
            dataBeans.clear();
            dataBeans.addAll(contractModelBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            //没有数据
            dataBeans.clear();
            adapter.notifyDataSetChanged();
            View view = LayoutInflater.from(this).inflate(com.zalnovan.mlxc.R.layout.home_null_layout, null);
            TextView text = ((TextView) view.findViewById(R.id.text));
            text.setText("暂无搜索数据~");
            adapter.setEmptyView(view);
        }
    }

    /**
     * Requests the preview for one template id. The answer arrives in
     * getPreviewContractUrlSuccess.
     */
    private void doHttpGetPreviewUrl(String contract_temp_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contract_temp_id", contract_temp_id);
        String url = "mlxc_boss_api/mlxcESign/viewContractTemp";
        chooseContractPersenter.getPreviewContractUrl("https://api.villageapp.example/", url, map);
    }

    @Override
    public void getPreviewContractUrlSuccess(PreviewContractUrlBean previewContractUrlBean) {
        // A null or empty data list shows a toast and opens nothing. Otherwise only the first
        // entry's view URL is used.
        if (previewContractUrlBean.getData() == null || previewContractUrlBean.getData().size() == 0) {
            //失败
            showToast("暂时无法预览该合同模板");
            return;
        }
        if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")) {
            //官方
            String url = previewContractUrlBean.getData().get(0).getView_url();
            Intent intent = new Intent(this, PreviewContractActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("landCode", landCode);
            intent.putExtra("contract_temp_id", curBean.getContract_temp_id());
            intent.putExtra("contract_temp_name", curBean.getContract_temp_name());
            Log.i("AA", "contract_temp_id-1--=" + contract_temp_id);
            startActivity(intent);

        } else {
            //乡长
            String url = previewContractUrlBean.getData().get(0).getView_url();
            // The village variant also forwards the template's own URL, which the official branch
            // does not send.
            Intent intent = new Intent(this, PreviewContract_VillageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("landCode", landCode);
            intent.putExtra("contract_temp_id", curBean.getContract_temp_id());
            intent.putExtra("contract_temp_name", curBean.getContract_temp_name());
            intent.putExtra("contract_temp_url", curBean.getContract_temp_url());
            Log.i("AA", "contract_temp_id-1--=" + contract_temp_id);
            startActivity(intent);
        }
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    public void getPlatformSignSuccess(BaseBean baseBean) {

    }

    @Override
    public void setPersenter(ChooseContractActivityContract.ChooseContractPersenter chooseContractPersenter) {
        this.chooseContractPersenter = chooseContractPersenter;
    }

    /**
     * Network failures always show the fixed "网络错误" text, while error() shows the message the
     * presenter supplies.
     */
    @Override
    public void onHttpError(String msg) {
        showToast("网络错误");
    }
}
