/*
 * Binds the menu entries of an official home page. Each entry gets its name and an icon with a
 * fallback drawable. Once setBean has supplied the page data, it also gets a message badge, whose
 * count is parsed from a text field chosen by the entry's app_url. Entries whose app_url matches
 * none of the three known keys have the badge hidden.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Official_Home_Bean;

import java.util.List;

public class Official_Adapter extends BaseQuickAdapter<Official_Home_Bean.DataBean.GuideListBean, BaseViewHolder> {


    /**
     * Page data that holds the message texts; until setBean is called it is null, and convert then
     * binds only the name and icon.
     */
    private Official_Home_Bean.DataBean dataBean;

    public Official_Adapter(int layoutResId, @Nullable List<Official_Home_Bean.DataBean.GuideListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Official_Home_Bean.DataBean.GuideListBean item) {

        helper.setText(R.id.menu_name, item.getMenu_name());

        // The same drawable is shown while loading, on error and when the URL is null.
        Glide.with(mContext).load(item.getApp_pic()).error(R.mipmap.official_icon).
                placeholder(R.mipmap.official_icon)
                .fallback(R.mipmap.official_icon).crossFade()
                .into((ImageView) helper.getView(R.id.icon));


        if (dataBean != null){
            try {
                // Switching on a null app_url throws. That exception, like any parse failure
                // below, is caught by the surrounding try, which leaves the badge as it was.
                switch (item.getApp_url()){

                    case "land_check":
                        String land_msg_num = dataBean.getLand_msg_num();
                        // Takes the text between the first "有" and the first "条": for "有5条" the
                        // indexes are 0 and 2, so substring(1, 2) gives "5". Without "有" the start
                        // becomes 0; without "条" substring throws and the exception is caught.
                        land_msg_num = land_msg_num.substring(land_msg_num.indexOf("有") + 1, land_msg_num.indexOf("条"));
                        int count = Integer.parseInt(land_msg_num);
                        if (count == 0){
                            helper.setVisible(R.id.msg,false);
                        }else {
                            helper.setVisible(R.id.msg,true);
                        }

                        // Counts below 99 are shown as they are; 99 and above show "99+".
                        if (count < 99) {
                            helper.setText(R.id.msg_count, count + "");
                        } else {
                            helper.setText(R.id.msg_count, "99+");
                        }
                        break;

                    case "auhtor_check":
                        String author_msg_num = dataBean.getAuthor_msg_num();
                        author_msg_num = author_msg_num.substring(author_msg_num.indexOf("有") + 1, author_msg_num.indexOf("条"));
                        int auth = Integer.parseInt(author_msg_num);
                        if (auth == 0){
                            helper.setVisible(R.id.msg,false);
                        }else {
                            helper.setVisible(R.id.msg,true);
                        }

                        if (auth < 99) {
                            helper.setText(R.id.msg_count, auth + "");
                        } else {
                            helper.setText(R.id.msg_count, "99+");
                        }
                        break;

                    case "village_discuss":
                        String discuss_msg_num = dataBean.getDiscuss_msg_num();
                        discuss_msg_num = discuss_msg_num.substring(discuss_msg_num.indexOf("有") + 1, discuss_msg_num.indexOf("条"));
                        int dis = Integer.parseInt(discuss_msg_num);
                        if (dis == 0){
                            helper.setVisible(R.id.msg,false);
                        }else {
                            helper.setVisible(R.id.msg,true);
                        }
                        if (dis < 99) {
                            helper.setText(R.id.msg_count, dis + "");
                        } else {
                            helper.setText(R.id.msg_count, "99+");
                        }
                        break;
                    default:
                        helper.setVisible(R.id.msg,false);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }






    }

    /**
     * Only stores the data; the caller must refresh the adapter so rows already bound pick up the
     * badges.
     */
    public void setBean(Official_Home_Bean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
