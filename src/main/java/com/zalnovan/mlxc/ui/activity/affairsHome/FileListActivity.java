/*
 * Shows the paged list of files attached to one office record and opens a file when it is tapped.
 * The office id comes from the "ID" intent extra, and pages of 20 are fetched through the
 * presenter, which reports back through getFileDataSuccess or error. Pull-to-refresh resets
 * pageNumber to 1. Each non-empty successful page advances it, and load-more asks for the current
 * value after a one-second delay. A tap builds a local path from the file URL's last segment: an
 * existing local file opens at once, and a missing one is downloaded first, with a storage-write
 * permission request where needed, then opened.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.utils.netUtlis.downFileNet.OpenFileUtils;
import com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener;
import com.example.utilslibrary.utils.permission.KbPermission;
import com.example.utilslibrary.utils.permission.KbPermissionListener;
import com.example.utilslibrary.utils.permission.KbPermissionUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.FileBean;
import com.zalnovan.mlxc.contract.FileListActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.FileListAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.FileListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FileListActivity extends BaseNetActivity implements FileListActivityContract.FileListView<FileListActivityContract.FileListPersenter> {
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRc;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private FileListActivityContract.FileListPersenter fileListPersenter;
    private FileListAdapter fileListAdapter;
    /**
     * Next page to request. For example, after page 1 loads it becomes 2, so the next load-more
     * asks for page 2. A refresh sets it back to 1.
     */
    private int pageNumber=1;
    private final int pageSize=20;
    private ImageView back2;
    /**
     * Local path for the most recently tapped item. Every tap overwrites it, which is why
     * downloadPicture copies it before starting.
     */
    private String filePath;
    private int position;

    @Override
    protected void init(Bundle savedInstanceState) {
        // getTitle() is the activity's own title, not an intent extra.
        title.setText(getTitle());
        // the presenter registers itself through setPersenter
        new FileListAcitiryPersenterImpl(this);
        fileListAdapter=new FileListAdapter(R.layout.item_activity_file,new ArrayList<FileBean.DataBean>());
        mRc.setLayoutManager(new LinearLayoutManager(this));
        // Passing mRc ties load-more to this RecyclerView. The one-second delay spaces requests
        // out while the footer view shows.
        fileListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFileData();

                    }
                },1000);
            }
        },mRc);
        mRc.setAdapter(fileListAdapter);
        fileListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The request is asynchronous, so listeners set below are in place before any result is
        // bound.
        getFileData();
        fileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileListActivity.this.position=position;
                String data = ((FileBean.DataBean) adapter.getData().get(position)).getFileUrl();
                String fileName="";
                // The file name is the text after the last '/'. For a URL ending in /docs/a.pdf,
                // the name is "a.pdf". With no slash, fileName stays empty.
                int i = data.lastIndexOf('/');
                if (i!=-1){
                    fileName=data.substring(i+1);
                }
                 // The same file name always maps to the same local path, so a file downloaded
                 // once is opened from disk on later taps instead of fetched again.
                 filePath = DownloadUtil.PATH_CHALLENGE_VIDEO+"/"+fileName;
                boolean aBoolean = fileIsExists(filePath);
                if (aBoolean){
                    OpenFileUtils.openAndroidFile(FileListActivity.this,filePath);
                }else {
                    // The permission dialog is shown only when KbPermissionUtils says it is
                    // needed. If it is refused, the app's settings open and nothing is downloaded.
                    if (KbPermissionUtils.needRequestPermission()) {
                        KbPermission.with(FileListActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callBack(new KbPermissionListener() {
                                    @Override
                                    public void onPermit(int requestCode, String... permission) {
                                        downloadPicture(data);
                                    }
                                    @Override
                                    public void onCancel(int requestCode, String... permission) {
                                        KbPermissionUtils.goSetting(FileListActivity.this);
                                    }
                                }).send();
                    }else {
                        downloadPicture(data);
                    }
                }
            }
        });
        // Item taps are blocked while a refresh replaces the list, so a tap cannot hit an item
        // that is about to change.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes getFileDataSuccess replace the list instead of
                // appending to it.
                pageNumber=1;
                getFileData();
            }
        });
}

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        mRc = (RecyclerView) findViewById(R.id.mRc);
        mRc.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
}

    @Override
    public void onNoMultiClick(View v) {
        // Only the back arrow acts. The other views registered in initView reach this method but
        // do nothing.
        if (v.getId()==R.id.back){finish();}
    }
    /**
     * pageNumber is sent as a string, and officeId comes from the "ID" extra on each call, so
     * refreshes and load-mores query the same office.
     */
    private void getFileData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("officeId",getIntent().getStringExtra("ID"));
        params.put("pageSize","20");
        params.put("pageNumber",""+pageNumber);
        fileListPersenter.getFileData("https://api.village-portal.example/","mlxc_village_app/mlxcOffice/getMlxcOfficeFilesListByOfficeIdPaging",params);
    }
    /**
     * Downloads the file at url, and on finish opens filePath as it was set when this download
     * started.
     */
    private void downloadPicture(String url) {
        // onFinish runs later, possibly after another tap has changed filePath. The copy keeps
        // each download tied to its own path.
        final String targetPath = filePath;
        DownloadUtil downloadUtil = new DownloadUtil();
        // The listener may be called off the main thread, so each callback moves its UI work to
        // the UI thread with runOnUiThread.
        downloadUtil.downloadFile(url, new DownloadListener() {
            @Override
            public void onStart() {
                FileListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                FileListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinish( String path) {
                FileListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The path opened is the one built in onItemClick, not the path handed to
                        // onFinish.
                        OpenFileUtils.openAndroidFile(FileListActivity.this,targetPath);
                        Toast.makeText(FileListActivity.this,"下载完成",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onFailure( String reason) {
                FileListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
    /**
     * Returns true only when the file exists. Any exception, such as a NullPointerException from
     * new File(null), also gives false.
     */
    public  boolean fileIsExists(String path){
        try{
            File f=new File(path);
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    public void getFileDataSuccess(FileBean fileBean) {
        // The refresh spinner is stopped before the status check, so it ends whatever the server
        // answered.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (fileBean.getStatus().equals("success")) {
            // An empty page shows the placeholder view and ends load-more. pageNumber is not
            // advanced.
            if (fileBean.getData()==null||fileBean.getData().size()==0){//加载为空
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
                ImageView img = view.findViewById(R.id.image);
                Glide.with(this).load(R.mipmap.shop_null).into(img);
                TextView text=view.findViewById(R.id.text);
                text.setText("暂无附件");
                fileListAdapter.setEmptyView(view);
                fileListAdapter.loadMoreEnd();
            }else {
                // Page 1 replaces the list. disableLoadMoreIfNotFullPage turns load-more off when
                // the first page does not fill the screen, so fewer than 20 short items never
                // trigger another request.
                if (pageNumber == 1) {//第一次加载
                    fileListAdapter.setNewData(fileBean.getData());
                    fileListAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // Later pages are appended, and loadMoreComplete lets the adapter request the
                    // next page on the next scroll to the end.
                    fileListAdapter.addData(fileBean.getData());
                    fileListAdapter.notifyDataSetChanged();
                    fileListAdapter.loadMoreComplete();
                    List<FileBean.DataBean> data = fileBean.getData();
                    if (data.size() == 0) {
                        fileListAdapter.loadMoreEnd();
                    }
                }
                // The page is advanced only on a non-empty success, so failures and empty replies
                // repeat the same page number next time.
                pageNumber++;//加载页数递增
            }
        }else {
            // A non-success status only shows the server message. The list and pageNumber are left
            // unchanged.
            showToast(fileBean.getMsg());
        }
    }

    @Override
    public void error(String message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        fileListAdapter.loadMoreFail();
    }

    @Override
    public void setPersenter(FileListActivityContract.FileListPersenter fileListPersenter) {
        this.fileListPersenter=fileListPersenter;
    }


    @Override
    public void onHttpError(String mError) {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_file_list;
    }


}
