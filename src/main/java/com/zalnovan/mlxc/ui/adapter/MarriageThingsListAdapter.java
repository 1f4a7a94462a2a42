/*
 * Binds each marriage-feed post to a list row: author avatar, name, time, city, title and body,
 * then one media block, a short comment preview, and the like, comment and share counts. The media
 * block holds either a video player or an inflated picture layout, chosen by whether the post has
 * a video URL. Tapping a picture opens ImageActivity with the post's full URL list and the tapped
 * index. Clicks on the like, share, comment and comment-area views are registered as child clicks,
 * so the host screen handles them through the base adapter's child-click callback.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.view.MyVideoView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.MarriageThingsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：婚恋动态
 */
public class MarriageThingsListAdapter extends BaseQuickAdapter<MarriageThingsListBean.DataBean, BaseViewHolder> {


    /**
     * Passes the row layout and the initial post list straight to the base adapter, which calls
     * convert for each bound row.
     */
    public MarriageThingsListAdapter(int layoutResId, @Nullable List<MarriageThingsListBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MarriageThingsListBean.DataBean item) {

        // Registers these four views with the base adapter's child-click mechanism; this adapter
        // only reacts to picture taps itself.
        helper.addOnClickListener(R.id.tv_dianzan)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_commont)
                .addOnClickListener(R.id.lly_commont_area);
        //头像
        Glide.with(mContext).load(item.getInformation().getAvatar())
                .placeholder(R.mipmap.heads)
                .error(R.mipmap.heads)
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getInformation().getNick_name())//名称
        .setText(R.id.tv_time, item.getInformation().getCreate_time())//时间
                .setText(R.id.tv_address, item.getInformation().getCity_name())//地址
        .setText(R.id.tv_title, item.getInformation().getTitle())//标题
        .setText(R.id.tv_content, item.getInformation().getContent());//内容

        //视频、图片
        LinearLayout lly_video_or_img = helper.getView(R.id.lly_img_or_video);
        // Visibility is reset on every bind because the no-media branch below hides this container
        // and the row may be recycled.
        lly_video_or_img.setVisibility(View.VISIBLE);
        lly_video_or_img.setGravity(Gravity.LEFT);
        String video_url = item.getInformation().getVideo_url();

        // A non-empty video URL wins over any pictures; pictures are considered only when there is
        // no video.
        if (!TextUtils.isEmpty(video_url)) {//视频
            final MyVideoView myVideoView = new MyVideoView(mContext);
            addVideoView(video_url, myVideoView, lly_video_or_img);
            // The Handler is created in convert and takes the current thread's looper, so
            // handleMessage runs on that thread. The thumbnail Bitmap arrives in msg.obj and fills
            // the player's preview image once the background frame grab finishes.
            VideoUtils.getNetVideoBitmapInThread(video_url, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //更新界面
                    Bitmap video_thumb = (Bitmap) msg.obj;//加载最原始缩略图占位图
                    myVideoView.thumbImageView.setImageBitmap(video_thumb);
                }
            });

            myVideoView.setShowProgressBarInWindowMode(true);
        } else if (item.getPic().size() > 0) {//照片

            // Drops the first child, which is the media view from a previous bind, so that a
            // recycled row does not stack a second block under the new one.
            if (lly_video_or_img.getChildAt(0) != null) {
                lly_video_or_img.removeViewAt(0);
            }
            final List<MarriageThingsListBean.DataBean.PicBean> pic_list = item.getPic();
            // A fresh picture layout is inflated on each bind. It holds a single large image and a
            // row of up to three small ones.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_things_list_pic, null, false);
            ImageView iv_single_pic = view.findViewById(R.id.iv_single_pic);
            LinearLayout lly_two_more_pic = view.findViewById(R.id.lly_two_more_pic);
            ImageView iv_pic1 = view.findViewById(R.id.iv_pic1);
            ImageView iv_pic2 = view.findViewById(R.id.iv_pic2);
            ImageView iv_pic3 = view.findViewById(R.id.iv_pic3);
            //将list集合转换成为ArrayList集合；
            List<String> img_url = new ArrayList<>();
            // Collects only the URLs, in order, so that a picture's index here matches the
            // position passed to ImageActivity.
            for (int i = 0; i < pic_list.size(); i++) {
                img_url.add(pic_list.get(i).getPic_url());
            }
            // The cast succeeds because img_url was created as an ArrayList; the ArrayList type is
            // what putExtra needs to store it as a serializable extra.
            final ArrayList<String> list = (ArrayList<String>) img_url;

            // Exactly one picture uses the large single view. Two or three pictures use the small
            // row, loading one view per picture. Only these three counts load any image.
            if (pic_list.size() == 1) {
                iv_single_pic.setVisibility(View.VISIBLE);
                lly_two_more_pic.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(pic_list.get(0).getPic_url())
                        .into(iv_single_pic);
                // Index 0 tells ImageActivity to open at the first URL of the list.
                setImgClickListener(iv_single_pic, 0, list);
            } else if (pic_list.size() == 2) {
                iv_single_pic.setVisibility(View.GONE);
                lly_two_more_pic.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(pic_list.get(0).getPic_url())
                        .into(iv_pic1);
                Glide.with(mContext)
                        .load(pic_list.get(1).getPic_url()).into(iv_pic2);
                setImgClickListener(iv_pic1, 0, list);
                setImgClickListener(iv_pic2, 1, list);
            } else if (pic_list.size() == 3) {
                iv_single_pic.setVisibility(View.GONE);
                lly_two_more_pic.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(pic_list.get(0).getPic_url())
                        .into(iv_pic1);
                Glide.with(mContext)
                        .load(pic_list.get(1).getPic_url())
                        .into(iv_pic2);
                Glide.with(mContext)
                        .load(pic_list.get(2).getPic_url())
                        .into(iv_pic3);
                // Each small view gets its own index, so tapping the third opens the viewer at
                // position 2 of the same three-URL list.
                setImgClickListener(iv_pic1, 0, list);
                setImgClickListener(iv_pic2, 1, list);
                setImgClickListener(iv_pic3, 2, list);
            }
            lly_video_or_img.addView(view);
        } else {
            // Neither a video nor any pictures: the whole media container is hidden.
            lly_video_or_img.setVisibility(View.GONE);
        }

        //评论回复内容
        String comment_reply_count = item.getInformation().getComment_reply_count();
        LinearLayout lly_commont_area = helper.getView(R.id.lly_commont_area);
        TextView tv_commont_area1 = helper.getView(R.id.tv_commont_area1);
        TextView tv_commont_area2 = helper.getView(R.id.tv_commont_area2);
        TextView tv_look_all_commont = helper.getView(R.id.tv_look_all_commont);
        // An empty count hides the comment area.
        // parseInt throws on non-numeric text.
        if (!TextUtils.isEmpty(comment_reply_count)) {
            // The server's count decides the layout; the comment list must also be non-empty,
            // because the branches below read element 0.
            int count = Integer.parseInt(comment_reply_count);
            if (count > 0 && item.getCommentreply().size() > 0) {
                lly_commont_area.setVisibility(View.VISIBLE);
                // A count of 1 shows one preview line, 2 shows two, and more than 2 shows two
                // lines plus the "see all" link. For example, a count of 5 with two entries shows
                // both lines and the link.
                if (count <= 2) {
                    tv_look_all_commont.setVisibility(View.GONE);
                    if (count == 1) {
                        tv_commont_area1.setVisibility(View.VISIBLE);
                        tv_commont_area2.setVisibility(View.GONE);
                        tv_look_all_commont.setVisibility(View.GONE);
                        // Html.fromHtml wraps the commenter's nick name and "：" in a coloured font
                        // tag, then appends the comment text in the default colour.
                        tv_commont_area1.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(0).getNick_name() + "：</font>"
                                + item.getCommentreply().get(0).getComment_content() + ""));
                    } else {
                        tv_commont_area1.setVisibility(View.VISIBLE);
                        tv_commont_area2.setVisibility(View.VISIBLE);
                        tv_look_all_commont.setVisibility(View.GONE);
                        tv_commont_area1.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(0).getNick_name() + "：</font>"
                                + item.getCommentreply().get(0).getComment_content() + ""));
                        // The second preview line prefers the reply to the first comment. It falls
                        // back to the second comment's own text only when that reply is empty and
                        // a second entry exists.
                        if (!TextUtils.isEmpty(item.getCommentreply().get(0).getReply_content())) {
                            tv_commont_area2.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(0).getReply_nick_name() + "：</font>"
                                    + item.getCommentreply().get(0).getReply_content() + ""));
                        } else {
                            if (item.getCommentreply().size() > 1) {
                                tv_commont_area2.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(1).getNick_name() + "：</font>"
                                        + item.getCommentreply().get(1).getComment_content() + ""));
                            }
                        }
                    }
                } else {
                    // This branch covers counts above 2 and builds the same two lines as the
                    // count-2 case, with the "see all" link shown as well.
                    tv_commont_area1.setVisibility(View.VISIBLE);
                    tv_commont_area2.setVisibility(View.VISIBLE);
                    tv_look_all_commont.setVisibility(View.VISIBLE);
                    tv_commont_area1.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(0).getNick_name() + "：</font>"
                            + item.getCommentreply().get(0).getComment_content() + ""));
                    if (!TextUtils.isEmpty(item.getCommentreply().get(0).getReply_content())) {
                        tv_commont_area2.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(0).getReply_nick_name() + "：</font>"
                                + item.getCommentreply().get(0).getReply_content() + ""));
                    } else {
                        if (item.getCommentreply().size() > 1) {
                            tv_commont_area2.setText(Html.fromHtml("<font color= #30917A>" + item.getCommentreply().get(1).getNick_name() + "：</font>"
                                    + item.getCommentreply().get(1).getComment_content() + ""));
                        }
                    }
                }
            } else {
                lly_commont_area.setVisibility(View.GONE);
            }
        } else {
            lly_commont_area.setVisibility(View.GONE);
        }


        //点赞
        TextView tv_dianzan = helper.getView(R.id.tv_dianzan);
        // An is_like value of exactly "1" disables the like view and gives it the encouraged icon
        // and colour. Any other value enables it with the plain icon and grey text.
        if (item.getIs_like().equals("1")) {
            tv_dianzan.setEnabled(false);//已鼓励
            Drawable leftDrawables = mContext.getResources().getDrawable(R.mipmap.ic_mar_encouraged);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would have empty bounds.
            leftDrawables.setBounds(0, 0, leftDrawables.getMinimumWidth(), leftDrawables.getMinimumHeight());
            tv_dianzan.setCompoundDrawables(leftDrawables, null, null, null);
            tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        } else {
            tv_dianzan.setEnabled(true);//未赞
            Drawable leftDrawables = mContext.getResources().getDrawable(R.mipmap.ic_mar_dianzan);
            leftDrawables.setBounds(0, 0, leftDrawables.getMinimumWidth(), leftDrawables.getMinimumHeight());
            tv_dianzan.setCompoundDrawables(leftDrawables, null, null, null);
            tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.textGray83));
        }

        //赞、评论、分享
        if (!item.getInformation().getEncourage_count().equals("0")) {
            helper.setText(R.id.tv_dianzan, item.getInformation().getEncourage_count());
        } else {
            helper.setText(R.id.tv_dianzan, "点赞");
        }
        if (!item.getInformation().getComment_count().equals("0")){
            helper.setText(R.id.tv_commont, item.getInformation().getComment_count());
        }else {
            helper.setText(R.id.tv_commont, "评论");
        }

        if (!item.getInformation().getShare_count().equals("0")){
            helper.setText(R.id.tv_share, item.getInformation().getShare_count());
        }else {
            helper.setText(R.id.tv_share, "分享");
        }
    }

    /**
     * 添加每一个视频播放view
     *
     * @param videoUrl
     * @param myVideoView
     * @param lly_video_or_img
     */
    private void addVideoView(String videoUrl, final MyVideoView myVideoView, LinearLayout lly_video_or_img) {
        // Clears the previous bind's media view, just as the picture branch does, before adding
        // the new player.
        if (lly_video_or_img.getChildAt(0) != null) {
            lly_video_or_img.removeViewAt(0);
        }
        // The player is half the screen width tall; on a 1080-pixel-wide screen, for example, it
        // gets a height of 540 pixels.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,w/2);
        myVideoView.setLayoutParams(layoutParams);
        myVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//按比例居中裁剪图片
        // setVideoImageDisplayType is a static JZVideoPlayer setting, so it applies to every
        // player in the app, not just this one.
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        // Sets the player up in list-window mode with an empty title, ready to play the URL when
        // tapped.
        myVideoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
        lly_video_or_img.addView(myVideoView);
    }

    /***
     * 添加图片点击放大监听
     */
    private void setImgClickListener(ImageView iv, final int position, final ArrayList<String> list) {
        // position and list are captured as finals, so each listener opens the viewer on its own
        // picture index within the post's full URL list.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("list", list);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }
}
