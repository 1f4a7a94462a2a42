/*
 * Lets a logged-in user replace their phone number. It shows the stored number, requests an SMS
 * code for the new number, then posts the old number, new number, member id and code to change it.
 * The send-code click checks the new number in order: it must be non-empty, pass CheckPhone,
 * differ from the stored number, and the network must be available. Only then does a countdown
 * start on the button and getCode run. Typing in either field re-checks the input to enable
 * submit. After a successful change, the user data is cleared and MainActivity opens, closing this
 * screen.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.net.UrlUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.CountDownTimerUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.NetUtil
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.CodeBean
import com.zalnovan.mlxc.ui.activity.MainActivity

class Change_Phone_Activity :BaseNetActivity() , TextWatcher {
    /**
     * Read again in init. The submit request takes the old phone and member_id from this object.
     */
    private var dataBean = BaseApp.getInstance().getLoginUser()
    override fun setLayout(): Int {
        return R.layout.activity_change_phone
    }

    override fun initView() {
        // Submit starts disabled. Only onTextChanged turns it on.
        findViewById<Button>(R.id.submit_But).isEnabled = false
        findViewById<TextView>(R.id.down).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<EditText>(R.id.phoneEdit).addTextChangedListener(this)
        findViewById<EditText>(R.id.verificationEdit).addTextChangedListener(this)
        findViewById<Button>(R.id.submit_But).setOnClickListener(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The title view id comes from the com.lxj.matisse R class, not this app's R.
        findViewById<TextView>(com.lxj.matisse.R.id.title).text=title.toString()
        dataBean= BaseApp.getInstance().getLoginUser()
        findViewById<TextView>(R.id.phone_Text).text= dataBean.phone.toString()
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.down -> {
                // The checks run in order and stop at the first failure, each with its own toast,
                // so no countdown or request starts for bad input.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
                    showToast("请输入手机号")
                } else if (!CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
                    showToast("手机号码错误")
                } else {
                    // Compared with a fresh read of the login user, not dataBean, so a code is
                    // never requested for the number already on the account.
                    if (BaseApp.getInstance().getLoginUser().phone == (findViewById<EditText>(R.id.phoneEdit).text.toString())) {
                        showToast("请输入新的手机号")
                    } else {
                        if (!NetUtil.isNetworkAvalible(this)) {
                            showToast("请检查您的设备是否已经联网")
                        } else {
                            //倒计时
                            CountDownTimerUtils(
                                findViewById<TextView>(R.id.down),
                                1000L * 60 + 500,
                                1000L,
                                resources.getColor(R.color.textBlack23),
                                resources.getColor(R.color.textBlack23),
                                findViewById<TextView>(R.id.down).getWidth(),
                                findViewById<TextView>(R.id.down).getHeight()
                            ).start()
                            // The countdown (60,500 ms total, 1,000 ms ticks, on the down view at
                            // its current size) starts before the request. So the button counts
                            // down whether or not the SMS is sent.
                            getCode()
                        }
                    }
                }
            }
            // Sends the stored old phone with the typed new phone and code. It uses module "6",
            // the same value getCode uses for the SMS request.
            R.id.submit_But -> { CoroutineFactory.createCoroutine(
                "post", "https://api.app.example/", "mlxc_member_api/memberPersonalInfo_v2/changeMemberPhone",
                hashMapOf("phone" to dataBean.phone,
                    "change_phone" to findViewById<EditText>(R.id.phoneEdit).text.toString(),
                    "module" to "6",
                    "member_id" to dataBean.member_id,
                    "code" to findViewById<EditText>(R.id.verificationEdit).text.toString()),
                object : NetCallBack<CodeBean> {
                    override fun onSuccess(t: CodeBean?) {
                        // Only a status of "success" counts. Any other status just shows the
                        // server message and leaves the user on this screen.
                        if (t?.status.equals("success")) {
                            showToast(t!!.msg!!)
                            // The stored user data is cleared before MainActivity opens, and
                            // finish removes this screen from the back stack.
                            App.clearUserData()
                            openActivity(this@Change_Phone_Activity, MainActivity::class.java)
                            finish()
                        } else {
                            showToast(t!!.msg!!)
                        }
                    }

                    // The raw-data and error callbacks are empty, so only onSuccess affects the
                    // UI.
                    override fun onData(str: String?) {
                    }

                    override fun onError(str: String?) {
                    }
                }
            )?.start()}
        }
    }

    /**
     * 获取短信
     */
    private fun getCode() {
        // Posts only the typed new phone and module "6". The countdown is already running when
        // this is called.
        CoroutineFactory.createCoroutine(
            "post", "https://api.app.example/", "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage",
            hashMapOf("phone" to findViewById<EditText>(R.id.phoneEdit).text.toString(), "module" to "6"),
            object : NetCallBack<CodeBean> {
                override fun onSuccess(t: CodeBean?) {
                    if (t?.status.equals("success")) {
                        // In debug builds, the first returned code is filled into the verification
                        // field, which also fires onTextChanged.
                        if (UrlUtils.isApkInDebug(this@Change_Phone_Activity)) {
                            findViewById<EditText>(R.id.verificationEdit).setText(t!!.data!![0].code)
                        }
                    } else {
                        showToast(t!!.msg!!)
                    }
                }

                override fun onData(str: String?) {
                }

                override fun onError(str: String?) {
                }
            }
        )?.start()
    }

    /**
     * The same watcher is registered on both fields, so this runs on edits to either one. It
     * enables submit once both fields are non-empty and the phone passes CheckPhone, and it only
     * ever sets the button to true.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString()) &&
            !TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).text.toString()) &&
            CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString())
        ) {
            findViewById<Button>(R.id.submit_But).isEnabled = true
        }
    }

    /**
     * Required by TextWatcher. This method and beforeTextChanged do nothing.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
