/*
 * Shows one villager's identity submission for review and lets the reviewer approve or reject it.
 * On start it fetches the villager's record with the id passed in the launching intent, then fills
 * in the name fields and loads both ID card photos into the page. Tapping a photo opens
 * ImageActivity on the full pair. Approving goes through a confirmation popup, and rejecting goes
 * through a popup that needs a written reason. Both then post the decision through doHttpVerify,
 * and the screen closes once the server reports success.
 */
package com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.example.utilslibrary.activity.ImageActivity
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.PopWindowUtil
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.CustomProgress
import com.lxj.matisse.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean2
import com.zalnovan.mlxc.bean.VillagerVerifyInfoBean
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import java.io.Serializable

class VillagerIdentityVerifyActivity : BaseNetActivity() {
    /**
     * One progress dialog reference shared by both requests; each request replaces it, and its
     * callbacks dismiss whichever one is current.
     */
    private var mCustomProgress: CustomProgress? = null

    /**
     * Id of the member under review, read once in initView and sent as edit_member_id with both
     * the load and the verify request.
     */
    private var edit_member_id = ""
    override fun initView() {
        edit_member_id = intent.getStringExtra("edit_member_id")
        findViewById<TextView>(R.id.title).text = "乡村身份审核"
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<SuperTextView>(com.zalnovan.mlxc.R.id.stv_pass).setOnClickListener(this)
        findViewById<SuperTextView>(com.zalnovan.mlxc.R.id.stv_reject).setOnClickListener(this)
    }

    /**
     * Loading starts as soon as the activity initialises, with no user action needed.
     */
    override fun init(savedInstanceState: Bundle?) {
        setCurrentActivity(this)
        doHttpGetVillagerBaseInfo()
    }

    /**
     * Routes the three clicks registered in initView: back closes the screen, and pass and reject
     * open their own popups.
     */
    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            com.zalnovan.mlxc.R.id.stv_pass -> {
                showConfirm()
            }
            com.zalnovan.mlxc.R.id.stv_reject -> {
                showRejectPop()
            }
        }
    }

    /**
     * Builds a centered, wrap-content popup over a 0.7 shade; its left button confirms approval
     * and its right button only closes it.
     */
    private fun showConfirm() {
        var popWindowUtil = PopWindowUtil.Builder(this).setContentView(com.zalnovan.mlxc.R.layout.popwindow_quit).setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).setOutSideCancel(true).setShade(0.7f).builder()
        popWindowUtil!!.showCenter()
        // Whatever closes the popup, including an outside tap (allowed by setOutSideCancel(true)),
        // this resets the shade to 1.0 so the dimming does not stay behind.
        popWindowUtil!!.setdismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popWindowUtil!!.setShadeLevl(1.0f)
                popWindowUtil!!.dismiss()

            }
        })
        var title = popWindowUtil!!.getItemView(R.id.title) as TextView
        title.text = "是否确定通过？"
        var tv_left = popWindowUtil!!.getItemView(com.zalnovan.mlxc.R.id.left) as TextView
        tv_left.text = "通过"
        tv_left.setTextColor(ContextCompat.getColor(this, com.zalnovan.mlxc.R.color.textBlue007))
        var tv_rignt = popWindowUtil!!.getItemView(com.zalnovan.mlxc.R.id.right) as TextView
        tv_rignt.text = "取消"
        tv_rignt.setTextColor(ContextCompat.getColor(this, com.zalnovan.mlxc.R.color.textGray88))
        popWindowUtil!!.setOnClickListener(com.zalnovan.mlxc.R.id.left, object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The reason is empty because doHttpVerify sends a remark only on the reject path.
                doHttpVerify(true, "")
                popWindowUtil!!.dismiss()
            }
        })
        popWindowUtil!!.setOnClickListener(com.zalnovan.mlxc.R.id.right, object : View.OnClickListener {
            override fun onClick(view: View?) {
                popWindowUtil!!.dismiss()
            }
        })
    }

    /**
     * Shows a centered popup with a text field; its right button submits the rejection and stays
     * disabled until the field holds non-blank text.
     */
    private fun showRejectPop() {
        var pop = QuickPopupBuilder.with(this)
                .contentView(com.zalnovan.mlxc.R.layout.edittext_dialog).config(QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(com.zalnovan.mlxc.R.id.right, object : View.OnClickListener {
                            override fun onClick(v: View?) {

                            }

                        }, true)
                        .withClick(com.zalnovan.mlxc.R.id.left, object : View.OnClickListener {
                            override fun onClick(v: View?) {

                            }
                        }, true)
                )
                .show()
        // The views are looked up from the popup only after show() has inflated its content.
        val edit: EditText = pop.findViewById(com.zalnovan.mlxc.R.id.edit)
        //确定
        val tv_right: TextView = pop.findViewById(com.zalnovan.mlxc.R.id.right)
        // Starts disabled and in the lighter color so that an empty reason cannot be submitted
        // before the user types.
        tv_right.isEnabled = false
        tv_right.setTextColor(resources.getColor(com.zalnovan.mlxc.R.color.textBlue108))
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Checks the trimmed text, so "   " keeps the button disabled while " a " enables it;
            // deleting back to blank disables it again.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (TextUtils.isEmpty(content.trim())) {
                    tv_right.isEnabled = false
                    tv_right.setTextColor(resources.getColor(com.zalnovan.mlxc.R.color.textBlue108))
                } else {
                    tv_right.isEnabled = true
                    tv_right.setTextColor(resources.getColor(com.zalnovan.mlxc.R.color.textBlue007))
                }
            }
        })

        tv_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup closes before the request is sent, and the reason is trimmed, so " too
                // blurry " is sent as "too blurry".
                pop.dismiss()
                doHttpVerify(false, edit.text.toString().trim())
            }
        })
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then issues a GET carrying the reviewer's
     * member_id, the target edit_member_id and module_type "8", and fills the page from the
     * response.
     */
    private fun doHttpGetVillagerBaseInfo() {
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null)
        var map = HashMap<String, String>()
        var user = BaseApp.getInstance().user
        map.put("member_id", user.getMember_id())
        map.put("edit_member_id", edit_member_id)
        map.put("module_type", "8")
        RetrofitUtils.getInstance().getHttp("https://api.villageapp.example/"
                , "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map, object : NetCallBack<VillagerVerifyInfoBean> {
            override fun onSuccess(t: VillagerVerifyInfoBean?) {
                // Both callbacks dismiss the progress dialog first, so it never stays up after the
                // request ends.
                if (null != mCustomProgress) {
                    if (mCustomProgress!!.isShowing()) {
                        mCustomProgress!!.dismiss()
                    }
                }
                if (t!!.status.equals("success")) {
                    // Only the first record is shown; an empty data list leaves the layout's
                    // default content and shows no message.
                    if (t!!.data.isNotEmpty()) {
                        findViewById<TextView>(com.zalnovan.mlxc.R.id.tv_village_name).text = t!!.data.get(0).village_name
                        findViewById<TextView>(com.zalnovan.mlxc.R.id.tv_real_name).text = t!!.data.get(0).real_name
                        findViewById<TextView>(com.zalnovan.mlxc.R.id.tv_idcard_number).text = t!!.data.get(0).id_card
                        findViewById<TextView>(com.zalnovan.mlxc.R.id.tv_submit_time).text = t!!.data.get(0).modify_time
                        // If a card image fails to load, the noresource drawable is shown in its
                        // place.
                        Glide.with(this@VillagerIdentityVerifyActivity).load(t!!.data.get(0).card_before_pic).
                        error(com.zalnovan.mlxc.R.mipmap.noresource).into(findViewById<ImageView>(com.zalnovan.mlxc.R.id.iv_idcard_a))
                        Glide.with(this@VillagerIdentityVerifyActivity).load(t!!.data.get(0).card_after_pic).
                        error(com.zalnovan.mlxc.R.mipmap.noresource).into(findViewById<ImageView>(com.zalnovan.mlxc.R.id.iv_idcard_b))
                        // The list holds the front image then the back image, matching the
                        // positions 0 and 1 that each image view passes to ImageActivity.
                        var picList = ArrayList<String>()
                        picList.add(t!!.data.get(0).card_before_pic)
                        picList.add(t!!.data.get(0).card_after_pic)
                        findViewById<ImageView>(com.zalnovan.mlxc.R.id.iv_idcard_a).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                var intent = Intent(this@VillagerIdentityVerifyActivity, ImageActivity::class.java)
                                intent.putExtra("list", picList as Serializable)
                                intent.putExtra("position", 0)
                                startActivity(intent)
                            }
                        })
                        findViewById<ImageView>(com.zalnovan.mlxc.R.id.iv_idcard_b).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                var intent = Intent(this@VillagerIdentityVerifyActivity, ImageActivity::class.java)
                                intent.putExtra("list", picList as Serializable)
                                intent.putExtra("position", 1)
                                startActivity(intent)
                            }
                        })
                    }
                } else {
                    // A non-success status shows the server's own message, and the fields stay
                    // unfilled.
                    showToast(t!!.msg)
                }
            }

            override fun onError(str: String?) {
                if (null != mCustomProgress) {
                    if (mCustomProgress!!.isShowing()) {
                        mCustomProgress!!.dismiss()
                    }
                }
                // A transport failure shows a fixed network-error toast in place of any server
                // message.
                showToast("网络错误")
            }

            override fun onData(str: String?) {

            }

        })
    }

    /**
     * Posts the decision for edit_member_id: an approval sends status "2", and a rejection sends
     * status "4" plus the reason as remark.
     */
    private fun doHttpVerify(isPass: Boolean, unPassReson: String) {
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null)
        var map = HashMap<String, String>()
        var user = BaseApp.getInstance().user
        map.put("member_id", user.getMember_id())
        map.put("edit_member_id", edit_member_id)
        if (isPass)
            map.put("status", "2")
        else {
            map.put("status", "4")
            map.put("remark", unPassReson)
        }
        RetrofitUtils.getInstance().postHeaderResults("https://api.villageapp.example/"
                , "mlxc_member_api/villageMemberManagement_v2/checkVillageMemberRealAuthentication"
                , map, object : NetCallBack<BaseBean2> {
            override fun onSuccess(t: BaseBean2?) {
                if (null != mCustomProgress) {
                    if (mCustomProgress!!.isShowing()) {
                        mCustomProgress!!.dismiss()
                    }
                }
                // Only a success status closes the screen; on failure the page stays open with the
                // server message, so the reviewer can try again.
                if (t!!.status.equals("success")) {
                    showToast(t!!.msg)
                    finish()
                } else {
                    showToast(t!!.msg)
                }
            }

            override fun onError(str: String?) {
                if (null != mCustomProgress) {
                    if (mCustomProgress!!.isShowing()) {
                        mCustomProgress!!.dismiss()
                    }
                }
                showToast("网络错误")
            }

            override fun onData(str: String?) {

            }

        })
    }

    /**
     * The base class inflates this layout, so the view ids used in initView and in the callbacks
     * must exist in it.
     */
    override fun setLayout(): Int {
        return com.zalnovan.mlxc.R.layout.activity_villager_identity_verify
    }
}
