/*
 * Binds each post row from a SubjectListBean.DataBean: a title whose bracketed type and text are
 * coloured through HTML font tags, optional body text, the like state and the counters, and,
 * unless the item's tag is 1, the author block and a media area. The media area is chosen by the
 * attached files: two or more give a three-column picture grid built by LeisureRecPicAdapter, a
 * single file of type "2" gives a video player revealed once its thumbnail arrives, and any other
 * single file gives one rounded image. Picture taps reach the onitemRecItemClick listener, read at
 * click time, so it can be set before or after binding; author, like, share and comment taps are
 * registered as child clicks of the base adapter.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.utils.TimeTool;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.view.video.JCVideoPlayerStandard;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.SubjectListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LeisureRecAdapter extends BaseQuickAdapter<SubjectListBean.DataBean, BaseViewHolder> {
    /**
     * Optional receiver of picture taps; every call site checks it for null before use.
     */
    private onitemRecItemClick onitemRecItemClick;
    /**
     * Together with height this fixes a 960:540 shape that setBi turns into the video player's
     * height.
     */
    private int width=960;
    private int height=540;
    public void setOnitemRecItemClick(LeisureRecAdapter.onitemRecItemClick onitemRecItemClick) {
        this.onitemRecItemClick = onitemRecItemClick;
    }

    /**
     * The layout resource must contain every view id that convert looks up.
     */
    public LeisureRecAdapter(int layoutResId, @Nullable List<SubjectListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.DataBean dataBean) {
        // Both branches below dereference the entity without a null check, so each item must carry
        // one.
        SubjectListBean.DataBean.SubjectEntityBean subjectEntity = dataBean.getSubjectEntity();
        helper.setText(R.id.title, Html.fromHtml("<font color='#6CAF9F'>"+"【"+subjectEntity.getTypeChar()+"】"+"</font>" + "<font color='#3C3C3D'>" + subjectEntity.getTitle() + "</font>"));
        TextView content = helper.getView(R.id.content);
        if (TextUtils.isEmpty(subjectEntity.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(subjectEntity.getContent());
            content.setVisibility(View.VISIBLE);

        }
        // Items whose tag is not 1 get the full card; tag 1 items, handled in the last branch,
        // bind only the like state and the counters.
        if (dataBean.getTag()!=1) {
            // A null is_like or the string "0" counts as not liked (gray text, plain thumb icon);
            // any other value counts as liked.
            if (dataBean.getSubjectEntity().getIs_like() != null && !"0".equals(dataBean.getSubjectEntity().getIs_like())) {
                ((TextView)helper.getView(R.id.thumbsUps)).setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
                Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) helper.getView(R.id.thumImage));
            } else {
                ((TextView)helper.getView(R.id.thumbsUps)).setTextColor(mContext.getResources().getColor(R.color.textGray83));
                Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) helper.getView(R.id.thumImage));
            }
            // Counts arrive as strings and must be non-null; exactly "0" shows a label word in
            // place of the number, so "12" shows 12 while "0" shows the word.
            if (!subjectEntity.getLikeCount().equals("0")) {
                helper.setText(R.id.thumbsUps, subjectEntity.getLikeCount());
            } else {
                helper.setText(R.id.thumbsUps, "点赞");
            }
            if (!subjectEntity.getShareCount().equals("0")) {
                helper.setText(R.id.shareText, subjectEntity.getShareCount());
            } else {
                helper.setText(R.id.shareText, "分享");
            }
            if (!subjectEntity.getCommentCount().equals("0")) {
                helper.setText(R.id.commentText, subjectEntity.getCommentCount());
            } else {
                helper.setText(R.id.commentText, "评论");
            }
            helper.setText(R.id.time, TimeTool.dateDiff(subjectEntity.getCreateTime(), System.currentTimeMillis()));
            SubjectListBean.DataBean.PersonDetailBean personDetail = dataBean.getPersonDetail();
            // The avatar is cropped to a circle, and the heads image is shown if loading fails.
            Glide.with(mContext).load(personDetail.getAvaitor()).bitmapTransform(new CropCircleTransformation(mContext)).error(R.mipmap.heads).into((ImageView) helper.getView(R.id.userTouXiang));
            // These ids are registered as child clicks, so taps reach the base adapter's
            // item-child listener, not onitemRecItemClick.
            helper.addOnClickListener(R.id.thumbLin);
            helper.addOnClickListener(R.id.share);
            helper.addOnClickListener(R.id.comment);
            helper.addOnClickListener(R.id.linTop);

            helper.setText(R.id.userName, personDetail.getName());
            // City, area, street and village names are joined with no separator.
            helper.setText(R.id.adderss, personDetail.getCityName() + personDetail.getAreaName() + personDetail.getStreetName() + personDetail.getVillageName());
            List<SubjectListBean.DataBean.SubjectFileListBean> subjectFileList = dataBean.getSubjectFileList();
            ImageView image = helper.getView(R.id.image);
            RecyclerView imageRec = helper.getView(R.id.imageRec);
            JCVideoPlayerStandard video = helper.getView(R.id.jc_standard);
            // The tag is written before the asynchronous thumbnail request so that the Handler
            // below can compare it by identity when the frame arrives.
            video.setTag(R.id.jc_standard, dataBean);
            // Row views are recycled, so all three media views are hidden first and only the one
            // matching this item is shown again.
            image.setVisibility(View.GONE);
            imageRec.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            // With no files only the divider is hidden; the media views stay hidden from the reset
            // above.
            if (subjectFileList == null || subjectFileList.size() == 0) {
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                if (subjectFileList.size() > 1) {
                    image.setVisibility(View.GONE);
                    imageRec.setVisibility(View.VISIBLE);
                    video.setVisibility(View.GONE);
                    //一行显示图片
                    if (subjectFileList.size() >= 3) {
                        // Only the first three files are shown; since they are a prefix of the
                        // full list, a tapped position 0 to 2 indexes the full list the same way,
                        // e.g. with 5 files a tap on the third cell passes all 5 and position 2.
                        List<SubjectListBean.DataBean.SubjectFileListBean> list = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            list.add(subjectFileList.get(i));
                        }
                        LeisureRecPicAdapter imageAdapter = new LeisureRecPicAdapter(R.layout.item_iamge, list);
                        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (onitemRecItemClick != null)
                                    onitemRecItemClick.onItemRecClick(subjectFileList, position);
                            }
                        });
                        imageRec.setLayoutManager(new GridLayoutManager(mContext, 3));
                        imageRec.setAdapter(imageAdapter);
                    } else {
                        // Exactly two files: both go into the three-column grid, leaving the third
                        // cell empty.
                        LeisureRecPicAdapter imageAdapter = new LeisureRecPicAdapter(R.layout.item_iamge, subjectFileList);
                        imageRec.setLayoutManager(new GridLayoutManager(mContext, 3));
                        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (onitemRecItemClick != null)
                                    onitemRecItemClick.onItemRecClick(subjectFileList, position);
                            }
                        });
                        imageRec.setAdapter(imageAdapter);
                    }
                } else if(subjectFileList.get(0).getFileType().equals("2")){//如果是视频
                    DisplayMetrics dm = new DisplayMetrics();
                    // Screen metrics come from the activity that AppManager reports as current,
                    // not from mContext.
                    AppManager.getAppManager().currentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The player is sized to full width with a height kept in the 960:540 shape,
                    // for example about 604 px on a 1080 px wide screen.
                    video.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, setBi(width, height, dm)));
                    imageRec.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    // The thumbnail is fetched off the main thread; the player stays hidden until
                    // the Handler receives the frame; a callback for an item the row no longer
                    // shows is ignored.
                    VideoUtils.getNetVideoBitmapInThread(subjectFileList.get(0).getFileUrl(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (video.getTag(R.id.jc_standard) != dataBean) {
                                return;
                            }
                            Bitmap bitmap=(Bitmap)msg.obj;
                            // The message object is expected to hold the video's first-frame
                            // Bitmap.
                            video.thumbImageView.setImageBitmap(bitmap);
                            // The player is configured for the single file's URL in normal,
                            // non-fullscreen window mode.
                            video.setUp(subjectFileList.get(0).getFileUrl(),JZVideoPlayer.SCREEN_WINDOW_NORMAL,width-height,"");
                            video.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    imageRec.setVisibility(View.GONE);
                    video.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    // Rounded corners of radius 15 on every corner; newlisticon shows while
                    // loading and on error.
                    Glide.with(mContext).load(subjectFileList.get(0).getFileUrl()).error(R.mipmap.newlisticon).placeholder(R.mipmap.newlisticon)
                            .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onitemRecItemClick != null)
                                onitemRecItemClick.onItemRecClick(subjectFileList, 0);
                        }
                    });
                }
            }
        }else {
            // Same like state and counter rules as the full card, with no author, address, time or
            // media binding.
            if (dataBean.getSubjectEntity().getIs_like() != null && !"0".equals(dataBean.getSubjectEntity().getIs_like())) {
                ((TextView)helper.getView(R.id.thumbsUps)).setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
                Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) helper.getView(R.id.thumImage));
            } else {
                ((TextView)helper.getView(R.id.thumbsUps)).setTextColor(mContext.getResources().getColor(R.color.textGray83));
                Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) helper.getView(R.id.thumImage));
            }
            if (!subjectEntity.getLikeCount().equals("0")) {
                helper.setText(R.id.thumbsUps, subjectEntity.getLikeCount());
            } else {
                helper.setText(R.id.thumbsUps, "点赞");
            }
            if (!subjectEntity.getShareCount().equals("0")) {
                helper.setText(R.id.shareText, subjectEntity.getShareCount());
            } else {
                helper.setText(R.id.shareText, "分享");
            }
            if (!subjectEntity.getCommentCount().equals("0")) {
                helper.setText(R.id.commentText, subjectEntity.getCommentCount());
            } else {
                helper.setText(R.id.commentText, "评论");
            }
        }
    }
    /**
     * 按宽高比计算屏幕宽度下的高度
     * @param width
     * @param height
     * @param dm
     * @return
     */
    public int setBi(int width,int height,DisplayMetrics dm){

        // The height/width ratio is rounded to two decimals before scaling: 540/960 = 0.5625 is
        // formatted as "0.56" and parsed back, so a 1080 px wide screen gives 0.56 × 1080 = 604.8,
        // truncated to 604.
        DecimalFormat   decimalFormat=new   DecimalFormat("0.00");
        //构造方法的字符格式这里如果小数不足2位,会以0补足.
        float   p=Float.parseFloat(decimalFormat.format((float)height/width));
        float  v = Float.valueOf(p);
        return  (int)(v*dm.widthPixels);
    }
    /**
     * Receives the post's whole file list and the index of the tapped picture within it.
     */
    public interface onitemRecItemClick {
        void onItemRecClick(List<SubjectListBean.DataBean.SubjectFileListBean> appList, int position);
    }
}
