/*
 * Shows one villager's profile and lets the current user remove that villager from the village.
 * The villager's id arrives as an intent extra in initView, and init then shows a progress dialog
 * and starts the profile request. The profile request fills the views from the first record in the
 * response. The submit button opens a confirmation popup, and its confirm button sends the delete
 * request, which closes the screen when the server reports success. Both requests share the
 * mCustomProgress field and dismiss it in their callbacks.
 */
package com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.support.v4.content.ContextCompat

import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.PopWindowUtil
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.CustomProgress
import com.lxj.matisse.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean2
import com.zalnovan.mlxc.ui.activity.FutureActivity
import com.zalnovan.ndd.bean.VillagerInfoBean

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.activity_villager_info.*

class VillagerInfoActivity : BaseNetActivity() {
    // Stores the target id before init runs, because both requests send it as edit_member_id, and
    // registers this activity as the click listener for the three controls handled in
    // onNoMultiClick.
    override fun initView() {
        //获取上一页带过来的值
        edit_member_id = intent.getStringExtra("edit_member_id")
        val textView = findViewById<TextView>(R.id.title)
        textView.text = "村民信息"
        findViewById<ImageView>(com.zalnovan.mlxc.R.id.back).setOnClickListener(this)
        findViewById<TextView>(com.zalnovan.mlxc.R.id.tv_btn_submit).setOnClickListener(this)
        findViewById<SuperTextView>(com.zalnovan.mlxc.R.id.stv_credit_manage).setOnClickListener(this)
    }

    // The progress dialog is shown before the request starts and is dismissed in either the
    // onError or the onSuccess callback.
    override fun init(savedInstanceState: Bundle?) {
        setCurrentActivity(this)
        mCustomProgress = CustomProgress.show(this@VillagerInfoActivity, "加载中", false, null)
        doHttpGetVillagerInfo()
    }

    override fun setLayout(): Int {
        return com.zalnovan.mlxc.R.layout.activity_villager_info
    }


    // Handles only the three view ids registered in initView. Submit asks for confirmation first
    // and never deletes directly, and credit management opens FutureActivity with a title extra.
    override fun onNoMultiClick(v: View) {
        when (v.id) {
            com.zalnovan.mlxc.R.id.tv_btn_submit -> {
            showConfirm()
        }
            com.zalnovan.mlxc.R.id.back -> {
            finish()
        }
            com.zalnovan.mlxc.R.id.stv_credit_manage -> {
            openActivity(
                Intent(this@VillagerInfoActivity, FutureActivity::class.java)
                .putExtra("title", "信用管理")
            )
        }
        }
    }


    private fun showConfirm() {
        // Builds a wrap-content popup that the user can cancel by touching outside it, with the
        // background shaded to 0.7.
        val popWindowUtil = PopWindowUtil.Builder(this@VillagerInfoActivity)
        .setContentView(com.zalnovan.mlxc.R.layout.popwindow_quit)
        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutSideCancel(true)
        .setShade(0.7f)
        .builder()
        popWindowUtil.showCenter()
        // On any dismissal, including an outside touch, the shade level is set back to 1f so the
        // screen does not stay dimmed.
        popWindowUtil.setdismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popWindowUtil.setShadeLevl(1f)
                popWindowUtil.dismiss()
            }
        })
        val title = popWindowUtil.getItemView(R.id.title) as TextView
        title.text = "删除后村民将不再属于本乡村!"
        // The left button confirms and the right button cancels, so the click handlers below must
        // use the same ids.
        val tvAffirm = popWindowUtil.getItemView(com.zalnovan.mlxc.R.id.left) as TextView
        tvAffirm.text = "确定"
        tvAffirm.setTextColor(ContextCompat.getColor(this@VillagerInfoActivity, com.zalnovan.mlxc.R.color.textBlue007))
        val tvCancel = popWindowUtil.getItemView(com.zalnovan.mlxc.R.id.right) as TextView
        tvCancel.text = "取消"
        tvCancel.setTextColor(ContextCompat.getColor(this@VillagerInfoActivity, com.zalnovan.mlxc.R.color.textGray88))
        popWindowUtil.setOnClickListener(
                com.zalnovan.mlxc.R.id.left,
                View.OnClickListener {
            // Starts the delete request and then closes the popup. The request's result arrives
            // later in doHttpDeleteVillager's callback.
            doHttpDeleteVillager()
            popWindowUtil.dismiss()
        })
        popWindowUtil.setOnClickListener(
                com.zalnovan.mlxc.R.id.right, View.OnClickListener { popWindowUtil.dismiss() })
    }

    // Shared by both requests. doHttpDeleteVillager replaces it with a new dialog, so each
    // callback dismisses whichever dialog was shown last, and only if it is still showing.
    private var mCustomProgress: CustomProgress? = null

    //根据村民id获取对应村民基本信息
    private var edit_member_id: String = ""
    // Sends the logged-in user's member_id, the target edit_member_id and module_type "4". Views
    // are filled only when status equals "success" and data is non-empty. With an empty list the
    // layout keeps its default content, and any other status shows the server's msg as a toast.
    private fun doHttpGetVillagerInfo() {
        val map = HashMap<String, String>()
        map.put("member_id", BaseApp.getInstance().user.member_id)
        map.put("edit_member_id", edit_member_id)
        map.put("module_type", "4")
        RetrofitUtils.getInstance()
        .getHttp("https://api.village-app.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map, object : NetCallBack<VillagerInfoBean?> {
            override fun onError(str: String?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing) {
                    mCustomProgress?.dismiss()
                }
                showToast("网络错误")
            }

            override fun onData(str: String?) {}
            override fun onSuccess(villagerInfoBean: VillagerInfoBean?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing) {
                    mCustomProgress?.dismiss()
                }
                // A null body throws here instead of showing a message, after the progress dialog
                // has already been dismissed.
                if (villagerInfoBean == null) throw NullPointerException()
                if ("success" == villagerInfoBean.status) {
                    if (!villagerInfoBean.data.isEmpty()) { //头像
                        // Glide loads the avatar, cropped to a circle, and shows the default head
                        // image if loading fails.
                        Glide.with(this@VillagerInfoActivity).load(villagerInfoBean.data[0].avatar).error(com.zalnovan.mlxc.R.mipmap.heads) //异常时候显示的图片
                        .bitmapTransform(CropCircleTransformation(this@VillagerInfoActivity)).into(
                                iv_head)
                        tv_nick_name.text = villagerInfoBean.data[0].nick_name
                        // An unrecognised trend code, or a null one, leaves the rank image
                        // unchanged.
                        when (villagerInfoBean.data[0].village_rank_trend) { //S 不变 J上升 D下降
                            "J" -> iv_rank_state.setImageResource(com.zalnovan.mlxc.R.mipmap.ic_village_up)
                            "D" -> iv_rank_state.setImageResource(com.zalnovan.mlxc.R.mipmap.ic_down)
                            "S" -> iv_rank_state.setImageResource(com.zalnovan.mlxc.R.mipmap.ic_same)
                        } //手机号
                        tv_phone.text = villagerInfoBean.data[0].phone
                        tv_user_name.text = villagerInfoBean.data[0].nick_name
                        // Only "1" maps to the first label. Any other value, including null or an
                        // empty string, shows the second label.
                        tv_sex.text = if (villagerInfoBean.data[0].sex == "1") "男" else "女" //出生日期
                        tv_date_born.text = villagerInfoBean.data[0].birth
                        when (villagerInfoBean.data[0].edu) { //1 小学  2 初中  3 高中及中专  4 大专   5 本科  6 硕士  7 博士   8 不详
                            "1" -> tv_education.text = "小学"
                            "2" -> tv_education.text = "初中"
                            "3" -> tv_education.text = "高中及中专"
                            "4" -> tv_education.text = "大专"
                            "5" -> tv_education.text = "本科"
                            "6" -> tv_education.text = "硕士"
                            "7" -> tv_education.text = "博士"
                            "8" -> tv_education.text = "不详"
                            else -> tv_education.text = "不详"
                        } //乡村
                        // The village name comes from the logged-in user, not from the villager
                        // record, so it shows the viewer's own village.
                        tv_village_name.text = BaseApp.getInstance().user.village_name //真实姓名
                        tv_real_name.text =
                                villagerInfoBean.data[0].real_name //身份证号
                        tv_idcard_number.text =
                                villagerInfoBean.data[0].id_card //实际占有土地面积
                        // The unit suffix is appended to the raw string, so "12.5" is displayed as
                        // "12.5亩".
                        tv_land_area.text = villagerInfoBean.data[0].filed_area + "亩" //已有住房面积
                        tv_house_area.text = villagerInfoBean.data[0].house_area + "平方" //绑定微信openid
                        // A null or empty open_id counts as unbound, and any non-empty value
                        // counts as bound.
                        tv_bind_wechat.text =
                                if (TextUtils.isEmpty(villagerInfoBean.data[0].open_id)) "未绑定" else "已绑定" //职务权限
                        tv_role_rights.text =
                                villagerInfoBean.data[0].role_name //更新时间
                        tv_update_time.text = villagerInfoBean.data[0].modify_time
                    }
                } else {
                    showToast(villagerInfoBean.msg)
                }
            }
        })
    }

    // Shows a fresh progress dialog, then posts the current user's id and the target id. The
    // request body carries no module_type, unlike the profile request.
    private fun doHttpDeleteVillager() {
        mCustomProgress = CustomProgress.show(this@VillagerInfoActivity, "加载中", false, null)
        val map = HashMap<String, String>()
        map.put("member_id", BaseApp.getInstance().user.member_id)
        map.put("edit_member_id", edit_member_id)
        RetrofitUtils.getInstance().postHeaderResults("https://api.village-app.example/", "mlxc_member_api/villageMemberManagement_v2/deleteVillageMember", map, object : NetCallBack<BaseBean2?> {
            override fun onError(str: String?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing) {
                    mCustomProgress?.dismiss()
                }
                showToast("网络错误")
            }

            override fun onData(str: String?) {}
            override fun onSuccess(baseBean: BaseBean2?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing) {
                    mCustomProgress?.dismiss()
                }
                if (baseBean == null) throw NullPointerException()
                // On success the screen shows the server message and finishes, because the deleted
                // villager no longer belongs here. On failure it shows the message and stays open.
                if ("success" == baseBean.status) {
                    showToast(baseBean.msg)
                    finish()
                } else {
                    showToast(baseBean.msg)
                }
            }
        })
    }

    // Maps a code to the same labels as the when block in onSuccess. For example, "5" returns the
    // fifth label, while "8" and any unknown code, such as "0", both return the last label.
    fun getEdu(type: String): String {
        when (type) {
            "1" -> return "小学"
            "2" -> return "初中"
            "3" -> return "高中及中专"
            "4" -> return "大专"
            "5" -> return "本科"
            "6" -> return "硕士"
            "7" -> return "博士"
            "8" -> return "不详"
        }
        return "不详"
    }
}
