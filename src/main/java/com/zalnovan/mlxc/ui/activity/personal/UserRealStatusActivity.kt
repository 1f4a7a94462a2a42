/*
 * Shows the logged-in user's village identity verification status. On start it requests the user's
 * own base info from the server, replaces the app's stored login user with the first record of a
 * successful reply, then redraws the screen from that stored user. The status code picks the
 * headline, message, icon and background. Only status "4" reveals the resubmit button, which opens
 * UserRealActivity and closes this screen. A logged-in user must exist before this screen opens.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.example.utilslibrary.bean.UserBean
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.MlxcBaseActivity

import java.util.HashMap

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.activity_user_real_status.*

@Route(path = "/mlxc/real_status")
class UserRealStatusActivity : MlxcBaseActivity() {
    override fun initView() {
        var title: TextView = findViewById(com.lxj.matisse.R.id.title);
        title.setText(getTitle())
        // Replaces the activity title set on the line above, so the header always shows this fixed
        // text.
        title.setText("乡村身份认证")
        back.setOnClickListener(this)
        comment.setOnClickListener(this)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun init(savedInstanceState: Bundle?) {
        getUserInfo()
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.comment -> {
                // Closing this screen after opening the form means going back from the form does
                // not return to this old status view.
                startActivity(Intent(this, UserRealActivity::class.java))
                finish()
            }
        }
    }

    // Masks every digit that has a digit on both sides, so "12345" becomes "1***5" and "1234X"
    // becomes "1**4X" because the 4 is followed by a letter; an empty string gives null.
    fun idCardReplaceWithStar(idCard: String): String? {
        return if (idCard.isEmpty()) null else replaceAction(idCard, "(?<=\\d{1})\\d(?=\\d{1})")
    }

    private fun replaceAction(text: String, regex: String): String? {
        return text.replace(regex.toRegex(), "*")
    }

    private fun getUserInfo() {
        val map = HashMap<String, String>()
        // Needs a logged-in user: the !! throws if getLoginUser() returns null. The same id goes into
        // both fields, so the request asks for the user's own record.
        map["member_id"] = App.getInstance().getLoginUser()!!.getMember_id()
        map["edit_member_id"] = App.getInstance().getLoginUser()!!.getMember_id()
        map["module_type"] = "7"

        var job = CoroutineFactory.createCoroutine("gets", "https://api.sample-host.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map, object : NetCallBack<UserBean> {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onSuccess(t: UserBean?) {
                // A reply that arrives after the screen has closed is ignored.
                if (isFinishing || isDestroyed) return

                // The reply is null-safe here: a null reply or null status compares false, so the
                // UI is left unchanged.
                if (t?.status.equals("success")) {
                    // The !! cannot fail after the check above, but an empty data list would throw
                    // on get(0).
                    App.getInstance().changeUser(t!!.data.get(0))
                    upDataUi()
                }
            }

            override fun onData(str: String?) {
                Log.e("TAG", str)

            }

            // Errors are dropped, so the screen keeps its layout defaults.
            override fun onError(str: String?) {

            }


        })

        // The safe call skips start when createCoroutine returns null.
        job?.start()
    }

    // getDrawable(int) on a Context needs API 21, hence the annotation.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public fun upDataUi() {
        with(App.getInstance().getLoginUser()!!) {
            // Any other status leaves the status block at its layout defaults, while the name, id
            // and village lines below are still filled in. For "4" the message is the server's
            // remark.
            when (status) {
                "2" -> {
                    status_text.setText("认证成功")
                    text.setText("您已通过了该村的认证！")
                    Glide.with(this@UserRealStatusActivity).load(R.mipmap.real_green_icon).into(status_icon)
                    real_lin.setBackground(getDrawable(R.mipmap.real_green_bag))
                }
                "3" -> {
                    status_text.setText("审核中·····")
                    text.setText("您的申请正在审核中，将会在1-2个工作日内完成审核，请您耐心等待！")
                    Glide.with(this@UserRealStatusActivity).load(R.mipmap.real_blue_icon).into(status_icon)
                    real_lin.setBackground(getDrawable(R.mipmap.real_blue_bag))
                }
                "4" -> {
                    status_text.setText("认证失败")
                    text.setText(remark)
                    Glide.with(this@UserRealStatusActivity).load(R.mipmap.real_red_icon).into(status_icon)
                    real_lin.setBackground(getDrawable(R.mipmap.real_red_bag))
                    comment.setVisibility(View.VISIBLE)
                }
            }
            name.setText("真实姓名：" + real_name)
            ID.setText("身份证号：" + id_card)
            address.setText("我的乡村：" + city_name + "-" + village_name)

            // The avatar is cropped to a circle, and the heads image is shown while it loads and
            // if it fails.
            Glide.with(this@UserRealStatusActivity).load(avatar).placeholder(R.mipmap.heads).
                    error(R.mipmap.heads).bitmapTransform(CropCircleTransformation(this@UserRealStatusActivity)).
                    into(head_image)
        }


    }

    override fun setLayout(): Int {
        return R.layout.activity_user_real_status
    }
}
