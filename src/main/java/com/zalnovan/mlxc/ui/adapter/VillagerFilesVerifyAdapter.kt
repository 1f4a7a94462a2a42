/*
 * Binds village member records into list rows whose look depends on a mode string given at
 * construction. Mode "1" shows the call button and the verify-status icon, mode "2" shows the
 * verify button, and mode "3" shows the verify button with a credit-score line. Each of these
 * modes loads the avatar as a circle, falling back to a default image on error. It also sets a
 * masked nickname, the real name and a sex icon. Taps on the three action views reach the host
 * through the base adapter's child-click callback, and any other mode leaves the row as the layout
 * or an earlier bind left it.
 */
package com.zalnovan.mlxc.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalnovan.mlxc.R
import com.zalnovan.ndd.bean.VillagerFilesBean

import jp.wasabeef.glide.transformations.CropCircleTransformation

class VillagerFilesVerifyAdapter(layoutResId:Int,datas:List<VillagerFilesBean.Data.Member>,type:String)
    :BaseQuickAdapter<VillagerFilesBean.Data.Member,BaseViewHolder>(layoutResId,datas){
    /**
     * The mode fixed at construction; only "1", "2" and "3" change the row.
     */
    var type:String
    var datas:List<VillagerFilesBean.Data.Member>
    init {
        this.datas = datas
        this.type = type
    }
    override fun convert(helper: BaseViewHolder?, item: VillagerFilesBean.Data.Member) {

        // The listeners are registered on every bind, even for views hidden below, so a view's
        // visibility alone decides whether it can be tapped.
        helper?.addOnClickListener(R.id.tv_lscx)
        helper?.addOnClickListener(R.id.iv_call)
        helper?.addOnClickListener(R.id.stv_verify)

        // Every branch sets each action view's visibility itself, because recycled rows would
        // otherwise keep what the previous bind left.
        when(type){
            "1"->{
                helper?.setVisible(R.id.iv_verify_status,true)
                helper?.setVisible(R.id.tv_lscx,false)?.setVisible(R.id.iv_call,true)?.setVisible(R.id.stv_verify,false)
                // Clears any credit text a recycled row may still hold.
                helper?.setText(R.id.tv_credit_score,"")
                Glide.with(mContext)
                    .load(item.avatar)
                    .error(R.mipmap.heads)
                    .bitmapTransform(CropCircleTransformation(mContext))
                    .into(helper?.getView<ImageView>(R.id.iv_head))
                // hide_phone is shown here, while the search adapter shows the full phone field.
                helper?.setText(R.id.tv_name, subStringNickName(item.nick_name))
                    ?.setText(R.id.tv_real_name,"真实姓名："+item.real_name)
                    ?.setText(R.id.tv_phone,"手机号："+item.hide_phone)


                // Any sex value other than "1", including null, gets the girl icon.
                if (item.sex =="1"){
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_boy)
                }else{
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_girl)
                }
                // Only this mode makes the sex icon visible.
                helper?.setVisible(R.id.iv_sex,true)
            }
            "2"->{
                helper?.setVisible(R.id.iv_verify_status,false)
                helper?.setVisible(R.id.tv_lscx,false)?.setVisible(R.id.iv_call,false)?.setVisible(R.id.stv_verify,true)
                // Clears any credit text a recycled row may still hold.
                helper?.setText(R.id.tv_credit_score,"")
                Glide.with(mContext)
                    .load(item.avatar)
                    .error(R.mipmap.heads)
                    .bitmapTransform(CropCircleTransformation(mContext))
                    .into(helper?.getView<ImageView>(R.id.iv_head))

                helper?.setText(R.id.tv_name, subStringNickName(item.nick_name))
                    ?.setText(R.id.tv_real_name,"真实姓名："+item.real_name)
                    ?.setText(R.id.tv_phone,"手机号："+item.hide_phone)

                if (item.sex =="1"){
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_boy)
                }else{
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_girl)
                }

                // The icon is still chosen above but hidden in this mode.
                helper?.setVisible(R.id.iv_sex,false)

            }
            "3"->{
                helper?.setVisible(R.id.iv_verify_status,false)
                helper?.setVisible(R.id.tv_lscx,false)?.setVisible(R.id.iv_call,false)?.setVisible(R.id.stv_verify,true)
                Glide.with(mContext)
                    .load(item.avatar)
                    .error(R.mipmap.heads)
                    .bitmapTransform(CropCircleTransformation(mContext))
                    .into(helper?.getView<ImageView>(R.id.iv_head))
                // In this mode tv_phone holds the credit-score label instead of a phone number,
                // and tv_credit_score holds the value.
                helper?.setText(R.id.tv_name, subStringNickName(item.nick_name))?.setText(R.id.tv_real_name,"真实姓名："+item.real_name)?.setText(R.id.tv_phone,"信用分：")
                    ?.setText(R.id.tv_credit_score,"195")

                if (item.sex =="1"){
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_boy)
                }else{
                    helper?.setImageResource(R.id.iv_sex,R.mipmap.ic_girl)
                }

            }
            else->{

            }
        }
    }
    // Masks nicknames longer than 6 chars, keeping only the first and last character
    private fun subStringNickName(str: String?): String? {
        // A null nickname is returned as is. Example: "abcdefgh" (8 chars) becomes "a***h"; a name of 6
        // chars or fewer is shown unchanged.
        return if (str != null && str.length > 6) {
            // substring(str.length - 1) keeps only the final character, so the result is always 5
            // characters long.
            str.substring(0, 1) + "***" + str.substring(str.length - 1)
        } else str
    }
}
