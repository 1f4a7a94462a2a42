/*
 * Lists contract templates in three tabs keyed "1" (默认选择), "2" (关联选择) and "3" (附文), and opens a
 * preview of the one tapped. doHttpGetContractModel sends the type and the land filters from the
 * intent through the presenter. getDataSuccess stores each type's reply in its own cache list and
 * copies it into dataBeans, the list the adapter draws, only for the tab now shown. Switching tabs
 * reuses a non-empty cache instead of fetching again. A tap saves the template's fields, writes
 * its signing fields to BaseInfo statics and asks for a preview URL; getPreviewContractUrlSuccess
 * then opens the official or the village preview screen according to the "isOfficial" preference.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * 功 能：选择合同页面
 */
public class ChooseContractActivity extends BaseNetActivity implements View.OnClickListener, ChooseContractActivityContract.ChooseContractView<ChooseContractActivityContract.ChooseContractPersenter> {

    private ImageView back;
    private TextView title;
    /**
     * Every request goes through this field, which only setPersenter fills, so it must be set by
     * the time init makes its first doHttpGetContractModel call right after building the
     * presenter.
     */
    private ChooseContractActivityContract.ChooseContractPersenter chooseContractPersenter;
    private EmptyLayout emptyLayout;
    private ChooseContractAdapter adapter;
    /**
     * Fields of the last tapped template; getPreviewContractUrlSuccess reads them when the preview
     * reply arrives instead of taking them from the reply.
     */
    private String contract_temp_id,contract_temp_name,contract_temp_url;
    /**
     * The adapter is built on this exact list, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter drawing the old one. Item positions
     * from clicks index into it.
     */
    private List<ContractModelBean.DataBean> dataBeans = new ArrayList<>();
    //---数据集合
    private List<ContractModelBean.DataBean> dataBeansA=new ArrayList<>();//默认选择集合
    private List<ContractModelBean.DataBean> dataBeansB=new ArrayList<>();//关联选择集合
    private List<ContractModelBean.DataBean> dataBeansC=new ArrayList<>();//附文集合

    private TextView baseinfoTv, moreinfoTv , recordTv;//模板类型
    private View baseLine, moreLine, recordLine;
    private RelativeLayout rly_search;
    private RecyclerView rv;
    private TabLayout tabLayout;
    private String landCode;//土地编号
    private String contract_use_type;//用途
    private String contract_ways;
    /**
     * getDataSuccess compares each reply's type with this value before touching dataBeans.
     */
    private String type;//模板类型
    private int curPosition;
    /**
     * Holds the most recently created instance, assigned in onCreate, for getInstance callers.
     */
    private static ChooseContractActivity instance;


    public static ChooseContractActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("合同选择");
        // The three land filters stay null when the intent lacks them; they go into every list
        // request and are passed on to the search screen.
        Intent intent = getIntent();
        if (intent != null) {
            landCode = intent.getStringExtra("landCode");
            contract_use_type = intent.getStringExtra("contract_use_type");
            contract_ways = intent.getStringExtra("contract_ways");
        }

        // The impl is handed this view; the presenter field itself is filled only through
        // setPersenter.
        new ChooseContractActivityPersenterImpl(this);

        // The first load asks for type "2", so the screen opens on the 关联选择 list and type becomes
        // "2".
        doHttpGetContractModel("2", "");

        initEvent();

    }


    @Override
    protected void initView() {
        rly_search = (RelativeLayout) findViewById(com.zalnovan.mlxc.R.id.rly_search);
        rly_search.setOnClickListener(this);
        back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(ChooseContractActivity.this);
        title = (TextView) findViewById(R.id.title);

        title.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        baseinfoTv = (TextView) findViewById(com.zalnovan.mlxc.R.id.baseinfo_tv);
        baseinfoTv.setOnClickListener(this);

        baseLine = findViewById(com.zalnovan.mlxc.R.id.base_line);
        baseLine.setOnClickListener(this);
        moreinfoTv = (TextView) findViewById(com.zalnovan.mlxc.R.id.moreinfo_tv);
        moreinfoTv.setOnClickListener(this);

        moreLine = findViewById(com.zalnovan.mlxc.R.id.more_line);
        moreLine.setOnClickListener(this);
        recordTv = (TextView) findViewById(com.zalnovan.mlxc.R.id.record_tv);
        recordTv.setOnClickListener(this);

        recordLine = findViewById(com.zalnovan.mlxc.R.id.record_line);
        recordLine.setOnClickListener(this);

        // initEvent later attaches the click listener to this same adapter, so initView must run
        // before init.
        adapter = new ChooseContractAdapter(com.zalnovan.mlxc.R.layout.item_adapter_choosecontract, dataBeans);
        rv = (RecyclerView) findViewById(com.zalnovan.mlxc.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataBeans, the list the adapter is showing at tap time.
                curPosition=position;
                contract_temp_id = dataBeans.get(position).getContract_temp_id();
                contract_temp_name = dataBeans.get(position).getContract_temp_name();
                contract_temp_url = dataBeans.get(position).getContract_temp_url();
                //缓存拟定合同所需参数
                BaseInfo.doc_title=dataBeans.get(position).getSign_number();
                BaseInfo.sign_keys_sort=dataBeans.get(position).getSign_keys_sort();//获取签署位置模板
                BaseInfo.sign_keys_name=dataBeans.get(position).getSign_keys_name();//获取签署页签名
                BaseInfo.contract_temp_type=dataBeans.get(position).getContract_temp_type();//获取模板类型
                // The list can be swapped or cleared before the preview reply arrives, so the
                // template URL is captured here as well.
                doHttpGetPreviewUrl(contract_temp_id);

            }
        });


    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
            case com.zalnovan.mlxc.R.id.baseinfo_tv://默认选择
                // Each tab click sets type, turns only its own label green with its underline
                // visible, then shows the cached list or fetches it if that cache is empty. For
                // example, a first click on 附文 finds dataBeansC empty and calls
                // doHttpGetContractModel("3", ""); a later click copies dataBeansC with no
                // request.
                type = "1";
                baseinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                baseLine.setVisibility(View.VISIBLE);
                baseLine.setBackgroundColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                moreinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                moreLine.setVisibility(View.INVISIBLE);
                recordTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                recordLine.setVisibility(View.INVISIBLE);

                if (dataBeansA.size() != 0) {
                    dataBeans.clear();
                    dataBeans.addAll(dataBeansA);
                    adapter.notifyDataSetChanged();
                } else {
                    doHttpGetContractModel("1","");
                }
                break;
            case com.zalnovan.mlxc.R.id.moreinfo_tv: //关联选择
                type = "2";
                moreinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                moreLine.setVisibility(View.VISIBLE);
                moreLine.setBackgroundColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                baseinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                baseLine.setVisibility(View.INVISIBLE);
                recordTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                recordLine.setVisibility(View.INVISIBLE);

                if (dataBeansB.size() != 0) {
                    dataBeans.clear();
                    dataBeans.addAll(dataBeansB);
                    adapter.notifyDataSetChanged();
                } else {
                    doHttpGetContractModel("2", "");
                }

                break;
            case com.zalnovan.mlxc.R.id.record_tv: //附文
                type = "3";
                recordTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                recordLine.setVisibility(View.VISIBLE);
                recordLine.setBackgroundColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGreen));
                moreinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                moreLine.setVisibility(View.INVISIBLE);
                baseinfoTv.setTextColor(getResources().getColor(com.zalnovan.mlxc.R.color.textGray64));
                baseLine.setVisibility(View.INVISIBLE);
                if (dataBeansC.size() != 0) {
                    dataBeans.clear();
                    dataBeans.addAll(dataBeansC);
                    adapter.notifyDataSetChanged();
                } else {
                    doHttpGetContractModel("3", "");
                }

                break;
            case com.zalnovan.mlxc.R.id.rly_search:
                // The search screen gets the same three land filters that this screen sends with
                // its list requests.
                startActivity(new Intent(this,SearchContractActivity.class).putExtra("landCode",landCode).putExtra("contract_use_type",contract_use_type).putExtra("contract_ways",contract_ways));
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_choose_contract;
    }

    //获取合同模板列表
    public void doHttpGetContractModel(String contract_temp_type, String contract_temp_name) {
        // Setting type here as well keeps it in step with the newest request even when called
        // outside a tab click; clearing and redrawing at once removes the old rows while the
        // request is pending.
        type = contract_temp_type;
        dataBeans.clear();
        adapter.notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("contract_temp_type", contract_temp_type);
        map.put("contract_temp_name", contract_temp_name);
        // sign_client follows the "isOfficial" preference: true sends "1", otherwise "2".
        if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial"))//官方签署
            map.put("sign_client", "1");//签署发起方 1 官方 2村集体
        else//村集体签署
            map.put("sign_client", "2");//签署发起方 1 官方 2村集体
        map.put("contract_use_type",contract_use_type);
        map.put("contract_ways",contract_ways);
        // The type is also handed to the presenter apart from the map; getDataSuccess uses the
        // type it receives with each reply to pick the cache.
        chooseContractPersenter.getData("https://api.contracts.example/", "app_boss_api/appESign/getContractTempList_v2", map, contract_temp_type);
    }


    @Override
    public void getDataSuccess(ContractModelBean bean, String contract_temp_type) {
        // The reply is always cached, but it replaces dataBeans only when its type is still the
        // shown tab, so a late reply from another tab does not touch the list.
        if (bean.getData() != null && bean.getData().size() != 0) {
            if (contract_temp_type.equals("1")) {//默认
                dataBeansA.clear();
                dataBeansA.addAll(bean.getData());
                if (contract_temp_type.equals(type)) { dataBeans.clear(); dataBeans.addAll(dataBeansA); }
            } else if (contract_temp_type.equals("2")) {//关联
                dataBeansB.clear();
                dataBeansB.addAll(bean.getData());
                if (contract_temp_type.equals(type)) { dataBeans.clear(); dataBeans.addAll(dataBeansB); }
            } else if (contract_temp_type.equals("3")) {//附文
                dataBeansC.clear();
                dataBeansC.addAll(bean.getData());
                if (contract_temp_type.equals(type)) { dataBeans.clear(); dataBeans.addAll(dataBeansC); }
            }
            // Runs for every non-empty reply, also when only a cache changed and dataBeans did
            // not.
            adapter.notifyDataSetChanged();
        } else {
            View view = LayoutInflater.from(this).inflate(com.zalnovan.mlxc.R.layout.home_null_layout, null);
            TextView text = view.findViewById(R.id.text);
            text.setText("暂无数据~");
            adapter.setEmptyView(view);
        }

    }



    @Override
    public void getPlatformSignSuccess(BaseBean platformSignBean) {

    }

    @Override
    public void getPreviewContractUrlSuccess(PreviewContractUrlBean bean) {
        // Only the first entry's view_url is used; a missing or empty list just shows a toast and
        // stays on this screen.
        if (bean.getData() != null && bean.getData().size() != 0) {
            // The preference is read again at reply time, so both the list's sign_client and the
            // chosen preview screen follow its current value.
            if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")) {//官方发起
                String url = bean.getData().get(0).getView_url();
                Intent intent = new Intent(this, PreviewContractActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("landCode",landCode);
                // id and name come from the fields of the last tap, not from the reply.
                intent.putExtra("contract_temp_id",contract_temp_id);
                intent.putExtra("contract_temp_name",contract_temp_name);
                Log.i("AA", "contract_temp_id-1--=" + contract_temp_id);
                startActivity(intent);
            } else {//村协调发起
                String url = bean.getData().get(0).getView_url();
                Intent intent = new Intent(this, PreviewContract_VillageActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("landCode",landCode);
                intent.putExtra("contract_temp_id",contract_temp_id);
                intent.putExtra("contract_temp_name",contract_temp_name);
                // The village flow also passes the template file URL, captured when the item was tapped.
                intent.putExtra("contract_temp_url",contract_temp_url);
                Log.i("AA", "contract_temp_id-1--=" + contract_temp_id);
                startActivity(intent);
            }

        } else {
            showToast("暂时无法预览该合同模板");
        }

    }

    /**
     * Called once per item tap, so each tap sends its own preview request.
     */
    private void doHttpGetPreviewUrl(String contract_temp_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contract_temp_id", contract_temp_id);
        chooseContractPersenter.getPreviewContractUrl("https://api.contracts.example/", "app_boss_api/appESign/viewContractTemp", map);
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    public void setPersenter(ChooseContractActivityContract.ChooseContractPersenter chooseContractPersenter) {
        this.chooseContractPersenter = chooseContractPersenter;
    }

    @Override
    public void onHttpError(String msg) {
        // Ignores msg and always shows the fixed text, unlike error above, which shows the message
        // it receives.
        showToast("网络错误");
    }


}
