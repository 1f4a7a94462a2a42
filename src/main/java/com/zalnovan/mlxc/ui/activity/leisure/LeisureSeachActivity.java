/*
 * Searches subjects by title in pages and keeps a history of recent search titles, stored as JSON
 * in preferences under "Leisure_search" and trimmed to 12 as titles are added. A search starts
 * from the keyboard's search or Enter action, or from a tap on a history tag. Either way the title
 * moves to the front of the history, the history is saved, pageNumber goes back to 1 and forNet
 * passes title, page and page size to the presenter. The presenter answers through
 * upSubjectByTitle, which replaces the list on page 1, appends on later pages and advances
 * pageNumber, while scrolling to the end requests the next page. The history panel and the result
 * list share the screen and are swapped by visibility as the user searches or edits the field.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.SearchBean;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.view.ClearEditText;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LeisureSeachBean;
import com.zalnovan.mlxc.contract.LeisureSeachContract;
import com.zalnovan.mlxc.persenterimpl.activity.LeisureSeachPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LeisureSeachAdapter;
import com.zalnovan.mlxc.ui.adapter.Leisure_Search_Rec_Adapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view of the search contract. The presenter reaches it only through setPersenter, and
 * results come back through upSubjectByTitle, error and onHttpError.
 */
public class LeisureSeachActivity extends BaseNetActivity implements LeisureSeachContract.LeisureSeachView<LeisureSeachContract.LeisureSeachPersenter> {


    private ImageView back;
    private TextView localDelete;
    //搜索历史
    private ArrayList<SearchBean.DataBean> Leisure_dataBeans = new ArrayList<>();
    private TagFlowLayout localSearchRec;
    private RecyclerView mRec;
    private ClearEditText searchContent;
    private LeisureSeachContract.LeisureSeachPersenter leisureSeachPersenter;
    private LeisureSeachAdapter leisureSeachAdapter;
    private RelativeLayout searchRel,historyLin;
    private ImageView search;
    /**
     * Page to request next. It is reset to 1 for each new search and raised by one after every
     * non-empty page arrives.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    private String title = "";
    private Leisure_Search_Rec_Adapter search_rec_adapter;

    /**
     * Created while the activity is built, so its messages run on the thread that built the
     * activity, after the current listener returns. It switches the screen from history to an
     * emptied result list and closes the keyboard.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            search_rec_adapter.notifyDataChanged();
            historyLin.setVisibility(View.GONE);
            localSearchRec.setVisibility(View.GONE);
            mRec.setVisibility(View.VISIBLE);
            if (null != leisureSeachAdapter) {
                leisureSeachAdapter.setNewData(new ArrayList<>());
            }
            // Focus goes back to the search field before the keyboard is hidden. The window token
            // is taken from the search field, since no view may hold focus.
            searchContent.setFocusableInTouchMode(true);
            searchContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);

        }

        ;
    };

    /**
     * Uses the views that initView assigns, so it needs initView to have run first.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The new presenter is not stored here. leisureSeachPersenter is only set when
        // setPersenter is called.
        new LeisureSeachPersenterImpl(this);
        // An empty or missing stored string leaves the history as the fresh empty list.
        String search = BaseApp.getInstance().getPreferencesConfig().getString("Leisure_search");
        if (!TextUtils.isEmpty(search)) {
            Leisure_dataBeans = new Gson().fromJson(search, new TypeToken<List<SearchBean.DataBean>>() {
            }.getType());
        }
        // Touching the field makes the cursor visible again after a search has hidden it.
        onTouchListener(searchContent);
        //历史记录适配器。
        search_rec_adapter = new Leisure_Search_Rec_Adapter(Leisure_dataBeans, localSearchRec, this);
        search_rec_adapter.setOnitemClickListener(new Leisure_Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int Position) {
                // The tapped entry comes from the history list itself, so it is moved to the front
                // and not added a second time.
                SearchBean.DataBean datasBean = Leisure_dataBeans.get(Position);
                if (Leisure_dataBeans.contains(datasBean)) {//如果存在，那么删除重复，再保存。
                    Leisure_dataBeans.remove(datasBean);
                    Leisure_dataBeans.add(0, datasBean);
                } else {
                    //如果数据多余12个那么删除最后一个，再插入。
                    if (Leisure_dataBeans.size() < 12) {
                        Leisure_dataBeans.add(0, datasBean);
                    } else {
                        Leisure_dataBeans.remove(Leisure_dataBeans.size() - 1);
                        Leisure_dataBeans.add(0, datasBean);
                    }
                }
                // Saved right away, so the new order survives the activity closing.
                BaseApp.getInstance().getPreferencesConfig().setString("Leisure_search", new Gson().toJson(Leisure_dataBeans));
                title = datasBean.getTitle();
                searchContent.setText(title);
                searchContent.setSelection(title.length());
                historyLin.setVisibility(View.GONE);
                localSearchRec.setVisibility(View.GONE);
                mRec.setVisibility(View.VISIBLE);
                // Page 1 with an emptied adapter makes upSubjectByTitle replace the list and not
                // append to the old results.
                pageNumber = 1;
                leisureSeachAdapter.setNewData(new ArrayList<>());
                forNet();
                search_rec_adapter.notifyDataChanged();
                searchContent.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);

            }
        });
        localSearchRec.setAdapter(search_rec_adapter);
        // Result list adapter. Its data feeds the detail screen on item taps and grows page by
        // page through upSubjectByTitle.
        leisureSeachAdapter = new LeisureSeachAdapter(R.layout.item_subject, new ArrayList<>());
        leisureSeachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped subject's id, type and title, with isSeach set to true, to the
                // detail screen.
                Intent intent = new Intent(LeisureSeachActivity.this, TopicDetailsActivity.class);
                intent.putExtra("id", leisureSeachAdapter.getData().get(position).getId());
                intent.putExtra("type", leisureSeachAdapter.getData().get(position).getType());
                intent.putExtra("title", leisureSeachAdapter.getData().get(position).getTitle());
                intent.putExtra("isSeach", true);
                startActivity(intent);

            }
        });
        leisureSeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits one second, then requests the page held in pageNumber for the current
                // title.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(leisureSeachAdapter);
        searchContent.setClear(false);
        searchContent.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL is the Enter key. A null event, as sent by a soft keyboard's search button,
            // also runs the search.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                if (TextUtils.isEmpty(searchContent.getText().toString())) {
                    return false;
                }
                // An Enter key press delivers both a key-down and a key-up. Letting only the
                // non-up event through keeps one press from searching twice.
                if (event != null && event.getAction() == event.ACTION_UP) {
                    return false;
                }
                if (!TextUtils.isEmpty(searchContent.getText().toString().trim())) {
                    if (null == Leisure_dataBeans) {
                        Leisure_dataBeans = new ArrayList<>();
                    }
                    SearchBean.DataBean datasBean = new SearchBean.DataBean();
                    datasBean.setTitle(searchContent.getText().toString());
                    Log.e("TAG", "init: " + Leisure_dataBeans.toString());
                    // Whether two entries match depends on DataBean's equals. A matching title is
                    // moved to the front instead of being added again.
                    if (Leisure_dataBeans.contains(datasBean)) {//如果存在，那么删除重复，再保存。
                        Leisure_dataBeans.remove(datasBean);
                        Leisure_dataBeans.add(0, datasBean);
                    } else {
                        //如果数据多余12个那么删除最后一个，再插入。
                        if (Leisure_dataBeans.size() < 12) {
                            Leisure_dataBeans.add(0, datasBean);
                        } else {
                            Leisure_dataBeans.remove(Leisure_dataBeans.size() - 1);
                            Leisure_dataBeans.add(0, datasBean);
                        }
                    }
                    BaseApp.getInstance().getPreferencesConfig().setString("Leisure_search", new Gson().toJson(Leisure_dataBeans));
                    pageNumber = 1;
                    searchContent.setCursorVisible(false);
                    // The view switch and result clearing run when this message is handled, after
                    // the listener returns.
                    handler.sendEmptyMessage(1);
                    // title is read after the history save and before forNet, so the request and
                    // the history hold the same text.
                    title = searchContent.getText().toString();
                    forNet();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            return false;
        });
        searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchContent.setCursorVisible(true);
                } else {
                    searchContent.setCursorVisible(false);
                }
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the text as it was before the edit. Changing a field that already held
                // a search brings back the history panel and hides the results.
                if (!TextUtils.isEmpty(searchContent.getText().toString())) {
                    historyLin.setVisibility(View.VISIBLE);
                    localSearchRec.setVisibility(View.VISIBLE);
                    mRec.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                }
        });
        leisureSeachAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Sends the current title, pageNumber and fixed page size of 10 to the presenter. The reply
     * arrives at upSubjectByTitle or error.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        leisureSeachPersenter.getSubjectByTitle("https://api.village-app.example/", "mlxc_village_app/subject/getSubjectByTitle", map);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_leisure_seach;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        searchContent = findViewById(R.id.searchContent);
        searchRel = findViewById(R.id.search_rel);
        localDelete = findViewById(R.id.localDelete);
        localSearchRec = findViewById(R.id.localSearchRec);
        mRec = findViewById(R.id.rec);

        back.setOnClickListener(this);
        localDelete.setOnClickListener(this);
        historyLin = findViewById(R.id.history_lin);
    }


    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Stores an empty string, which init reads as no history. The list is emptied in place
            // and not replaced, because the history adapter was built with this list object.
            case R.id.localDelete:
                BaseApp.getInstance().getPreferencesConfig().setString("Leisure_search", "");
                Leisure_dataBeans.removeAll(Leisure_dataBeans);
                search_rec_adapter.notifyDataChanged();
                break;
        }
    }


    /**
     * Page 1 replaces the data and turns load-more back on. Later pages append and finish the
     * load-more state. pageNumber goes up only when a page holds data. For example, a first reply
     * of 10 items shows them and sets pageNumber to 2, so the next load-more asks for page 2.
     */
    @Override
    public void upSubjectByTitle(LeisureSeachBean subjectListOfUser) {
        // A null or empty reply shows the "no results" view and ends load-more, and pageNumber
        // stays as it was.
        if (null == subjectListOfUser.getData() || subjectListOfUser.getData().size() == 0) {
            View inflate = LayoutInflater.from(LeisureSeachActivity.this).inflate(R.layout.home_null_layout, null);
            ImageView imageView = inflate.findViewById(R.id.image);
            Glide.with(LeisureSeachActivity.this).load(R.mipmap.null_item).into(imageView);
            TextView textView = inflate.findViewById(R.id.text);
            textView.setText("暂无搜索结果");
            leisureSeachAdapter.setEmptyView(inflate);
            leisureSeachAdapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) {
                leisureSeachAdapter.setNewData(subjectListOfUser.getData());
                leisureSeachAdapter.setEnableLoadMore(true);
                // Turns load-more off when the first page does not fill the list.
                leisureSeachAdapter.disableLoadMoreIfNotFullPage(mRec);
            } else {
                leisureSeachAdapter.addData(subjectListOfUser.getData());
                leisureSeachAdapter.notifyDataSetChanged();
                leisureSeachAdapter.loadMoreComplete();
                if (subjectListOfUser.getData().size() == 0) {
                    leisureSeachAdapter.loadMoreEnd();
                }
            }
            pageNumber++;
        }
    }

    @Override
    public void error(String error) {
        showToast(error);
    }

    @Override
    public void setPersenter(LeisureSeachContract.LeisureSeachPersenter leisureSeachPersenter) {
        this.leisureSeachPersenter = leisureSeachPersenter;
    }

    @Override
    public void onHttpError(String msg) {
        // Shows a fixed network-error message, and msg is not displayed.
        showToast("网络异常");
    }

    private void onTouchListener(EditText local_searchContent) {
        local_searchContent.setOnTouchListener((v, event) -> {
            //按下时显示光标
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                local_searchContent.setCursorVisible(true);
            }
            // Returning false lets the field's normal touch handling, such as focus and the
            // keyboard, go on.
            return false;
        });
    }
}
