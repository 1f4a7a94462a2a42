/*
 * Lets a buyer write a text review of an ordered item, attach up to nine local pictures and post
 * it. The grid shows list, whose entries are either picture paths (String) or the add-picture
 * placeholder (an Integer resource id), and count tracks how many more pictures the album may
 * still pick. Tapping the placeholder opens the album, tapping a picture previews it in
 * ImageActivity, and the delete icon removes a picture and frees a slot. On confirm, addCommit
 * builds the request map from the launching Intent and the login user, uploads compressed pictures
 * first when there are any, and upCommit then posts the review.
 */
package com.example.mlxcshopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.adapter.PicSelectAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 评价VIEW
 * </pre>
 */

public class AddCommentAct extends BaseShoppingNetActivity {
    private ImageView mBack;
    private TextView mTitle;
    private EditText mContent;
    private RecyclerView mRecycler;
    /**
     * Grid data shared with picApater. The placeholder is kept last and is dropped when nine
     * pictures are present.
     */
    private ArrayList<ImageInfo> list =new ArrayList<>();
    private PicSelectAdapter picApater;
    private TextView mConfirmTv;
    private TextView mCountTv;
    /**
     * Remaining picture slots, passed to the album as its selection limit. It is lowered by each
     * batch picked and raised again for each rejected file or deleted picture.
     */
    private int count =9;
    /**
     * Size of the latest album result, used to lower count.
     */
    private int size;
    /**
     * Scratch list that is cleared before each use: it holds picture paths for the preview, then
     * compressed file paths for the upload.
     */
    private ArrayList<String> listPic =new ArrayList<>();

    @Override
    protected void initView() {
        super.fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (EditText) findViewById(R.id.content);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mConfirmTv.setOnClickListener(this);
        mTitle.setText("评价");
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_add_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against a limit of 200, for example
                // "37/200".
                mCountTv.setText(mContent.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final AddCommentAct act =this;
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,3);
        // The list starts with only the placeholder, so the first cell is the add button.
        list.add(new ImageInfo(R.mipmap.shop_add_pic));
        mRecycler.setLayoutManager(gridLayoutManager);
        picApater =new PicSelectAdapter(R.layout.shop_item_release_pic_select,list);
        mRecycler.setAdapter(picApater);
        picApater.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.img) {
                // Entries holding a String are pictures, so a non-String entry here is the
                // placeholder and opens the album. Every other tap falls through to the preview.
                if (!(list.get(position).getImagePathOrResId() instanceof String) && list.size() < 10) {
                    Album.image(act)
                            .multipleChoice()
                            .camera(true)
                            .columnCount(4)
                            .selectCount(count)
                            .afterFilterVisibility(true)
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(ArrayList<AlbumFile> result) {
                                    size = result.size();
                                    // The whole batch is subtracted first, and one slot is added
                                    // back for each file that fails. For example, count 9 with 3
                                    // picked and 1 rejected ends at 7.
                                    count = count - size;
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            // A file is kept only if ImageFileter accepts its path
                                            // and isLocal can compress it.
                                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                                list.add(new ImageInfo(result.get(i).getPath()));
                                            } else {
                                                ++count;
                                                showToast("图片加载失败！");
                                            }
                                        }

                                        // 移除"添加图片"占位项，之后按需重新加到末尾
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                list.remove(i);
                                            }
                                        }

                                        // The placeholder returns only while fewer than nine
                                        // entries are listed, which caps the grid at nine
                                        // pictures.
                                        if (list.size() < 9) {
                                            list.add(new ImageInfo(R.mipmap.shop_add_pic));
                                        }
                                        picApater.notifyDataSetChanged();
                                    }
                                }
                            })
                            .start();

                } else {
                    Intent intent = new Intent(act, ImageActivity.class);
                    intent.putExtra("position", position);
                    // The preview gets only the picture paths, in grid order, together with the
                    // tapped position.
                    listPic.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getImagePathOrResId() instanceof String) {
                            listPic.add((String) list.get(i).getImagePathOrResId());
                        }
                    }
                    intent.putStringArrayListExtra("list", listPic);
                    startActivity(intent);
                }
            } else if (id == R.id.img_delete) {
                if (list.size()>0){
                    if (list.get(position).getImagePathOrResId() instanceof String){
                        picApater.remove(position);
                        count++;
                    }
                    // After one picture is deleted from a full grid of nine, eight pictures remain
                    // with no placeholder, so one is appended to restore the add button.
                    if (list.size() == 8 && list.get(7).getImagePathOrResId() instanceof String){
                        list.add(new ImageInfo(R.mipmap.shop_add_pic));
                        picApater.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Tests a path by compressing it with CompressHelper, and any exception counts as unusable.
     * The compressed file it returns is not kept.
     */
    private boolean isLocal(String path){
        try {
            CompressHelper.getDefault(AddCommentAct.this).compressToFile(new File(path));
            return true;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.confirm_tv) {
            if (TextUtils.isEmpty(mContent.getText().toString().trim())){
                showToast("请输入您的评价");
            }else {
                addCommit();
            }
        }
    }

    /**
     * 添加评论
     */
    private void addCommit() {
        // Order, buyer and goods ids come from the launching Intent's extras order_code,
        // buyer_member_id and goods_code, and creater is the logged-in member.
        Map map =new HashMap();
        map.put("order_code",getIntent().getStringExtra("order_code"));
        map.put("member_id",getIntent().getStringExtra("buyer_member_id"));
        map.put("goods_code",getIntent().getStringExtra("goods_code"));
        map.put("comment_content",mContent.getText().toString().trim());
        map.put("creater", BaseApp.getInstance().getLoginUser().getMember_id());

        // With more than one entry, each picture entry is compressed again and its output path is
        // queued for upload, skipping the placeholder. Otherwise the review is posted without
        // pictures.
        if (list.size() >1){
            listPic.clear();
            for (int i = 0 ; i<list.size() ;i++){
                if (list.get(i).getImagePathOrResId() instanceof String){
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String)list.get(i).getImagePathOrResId()));
                    listPic.add(file.getPath());
                }
            }
            if (listPic.size() >0){
                // The review is posted only from onMutiSuccess, once the upload returns its URLs.
                UploadPicHelper.getInstance(this).mutiUpPic(listPic, "6", new UploadPicHelper.UploadSuccess() {
                    @Override
                    public void onSuccess(String imgUrl) {

                    }

                    @Override
                    public void onMutiSuccess(ArrayList<String> imgUrls) {
                        // ArrayList.toString gives "[a, b]". The substring strips the brackets, so
                        // addPic becomes the comma-separated "a, b".
                        map.put("addPic", imgUrls.toString().substring(1,imgUrls.toString().length() -1));
                        upCommit(map);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        }else {
            upCommit(map);
        }
    }

    private void upCommit(Map map) {
        RetrofitUtils.getInstance().postHeaderResults("https://api.shop.example/", "mlxc_resource_app/comment/addComment", map, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans data) {
                showToast("评价成功");
                // On success, posts the integer 1004 on the default EventBus, returns result code
                // 111 to the caller and closes the screen.
                EventBus.getDefault().post(1004);
                setResult(111);
                finish();
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
