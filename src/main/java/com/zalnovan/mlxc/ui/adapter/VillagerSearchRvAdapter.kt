/*
 * Binds village member search results into rows with all action buttons hidden. Each row shows the
 * avatar as a circle, a masked nickname, the real name, the full phone and a sex icon. The
 * verify-status icon depends on the member's status.
 */
package com.zalnovan.mlxc.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalnovan.mlxc.R
import com.zalnovan.ndd.bean.VillagerFilesBean

import jp.wasabeef.glide.transformations.CropCircleTransformation

class VillagerSearchRvAdapter(layoutResId:Int,datas:List<VillagerFilesBean.Data.Member>):
    BaseQuickAdapter<VillagerFilesBean.Data.Member,BaseViewHolder>(layoutResId,datas){
    override fun convert(helper: BaseViewHolder?, item: VillagerFilesBean.Data.Member) {
        // Hides every action view and clears the credit text, so a reused row shows none of them.
        helper?.setVisible(R.id.iv_verify_status, false)
        helper?.setVisible(R.id.tv_lscx, false)?.setVisible(R.id.iv_call, false)
            ?.setVisible(R.id.stv_verify, false)
        helper?.setText(R.id.tv_credit_score, "")
        Glide.with(mContext)
            .load(item.avatar)
            .error(R.mipmap.heads)
            .bitmapTransform(CropCircleTransformation(mContext))
            .into(helper?.getView<ImageView>(R.id.iv_head))

        // The full phone field is shown here rather than hide_phone.
        helper?.setText(R.id.tv_name, subStringNickName(item.nick_name))
            ?.setText(R.id.tv_real_name, "真实姓名：" + item.real_name)
            ?.setText(R.id.tv_phone, "手机号：" + item.phone)


        if (item.sex == "1") {
            helper?.setImageResource(R.id.iv_sex, R.mipmap.ic_boy)
        } else {
            helper?.setImageResource(R.id.iv_sex, R.mipmap.ic_girl)
        }

        // Only status "2" shows the verify-status icon, and any other value, including null, hides
        // it.
        if (item.status == "2"){
            helper?.setVisible(R.id.iv_verify_status ,true)
        }else{
            helper?.setVisible(R.id.iv_verify_status,false)
        }

    }
    // Masks nicknames longer than 6 chars, keeping only the first and last character
    private fun subStringNickName(str: String?): String? {
        // A null nickname is returned as is. Example: "abcdefg" (7 chars) becomes "a***g".
        return if (str != null && str.length > 6) {
            // The first character, "***" and the last character always make 5 characters.
            str.substring(0, 1) + "***" + str.substring(str.length - 1)
        } else str
    }
}
