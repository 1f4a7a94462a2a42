/*
 * Lets the user bind a phone number to an account and log in. The user types a phone number and
 * requests a code. The code and phone are then posted along with the "open_id" and "union_id"
 * extras from the launching intent. On a "success" status, the returned user is stored through
 * BaseApp and MainActivity opens. Both text fields share one watcher that keeps the bind button
 * enabled only while the input looks complete.
 */
package com.zalnovan.mlxc.ui.activity.login.loginv2

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.bean.UserBean
import com.example.utilslibrary.net.UrlUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.CountDownTimerUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.NetUtil
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.CodeBean
import com.zalnovan.mlxc.ui.activity.MainActivity

import kotlinx.android.synthetic.main.activity_bind_phonev2.*

class BindPhoneActivity : BaseNetActivity(), TextWatcher {

    override fun initView() {
        // Starts disabled because onTextChanged runs only after a field's text changes, so nothing
        // has validated the empty fields yet.
        bindLogin.isEnabled = false
        back.setOnClickListener(this)
        down.setOnClickListener(this)
        bindLogin.setOnClickListener(this)

        // Both fields use the same watcher, so an edit to either field re-checks both of them.
        phone_Edit.addTextChangedListener(this)
        verificationEdit.addTextChangedListener(this)

    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {

            R.id.back -> finish()

            R.id.bindLogin -> {
                // checkLoginInfo runs again even though the button is enabled, because it also
                // checks the network, which the watcher does not.
                if (checkLoginInfo()) {
                    val map = HashMap<String, String>()
                    map["phone"] = phone_Edit.text.toString()
                    map["module"] = "107"
                    map["open_id"] = intent.getStringExtra("open_id")
                    map["union_id"] = intent.getStringExtra("union_id")
                    map["register_platform"] = "3"
                    map["code"] = verificationEdit.text.toString()

                    val job = CoroutineFactory.createCoroutine("post", "https://api.service.example/", "mlxc_member_api/mlxcMemberLogin_v2/member_BindWeiXinLogin", map, object : NetCallBack<UserBean> {
                        override fun onSuccess(t: UserBean?) {
                            // Only an exact "success" status counts, and the first element of data
                            // is taken as the user.
                            if (t?.status.equals("success")) {
                                var data = t!!.data.get(0)
                                loginSuccess(data)

                            } else {
                                showToast(t!!.msg)
                            }
                        }

                        override fun onData(str: String?) {
                        }

                        override fun onError(str: String?) {
                        }

                    })

                    // The job is started explicitly here, and the safe call skips the start when
                    // createCoroutine returns null.
                    job?.start()
                }
            }

            // Uses the same phone checks as checkLoginInfo but skips the code check, since the
            // code is what is being requested.
            R.id.down -> {
                if (TextUtils.isEmpty(phone_Edit.text.toString())) {
                    showToast("请输入手机号")

                } else if (!CheckPhone.checkCellphone(phone_Edit.text.toString())) {
                    showToast("手机号码错误")

                } else {

                    if (NetUtil.isNetworkAvalible(this)) {
                        // The countdown runs on the down button itself for 60 * 1000 + 500 = 60500
                        // ms in 1000 ms ticks, and passes the same colour twice. It starts before
                        // getCode, so it runs whatever the request returns.
                        CountDownTimerUtils(down, 60 * 1000 + 500, 1000, resources.getColor(R.color.textBlack23), resources.getColor(R.color.textBlack23), down.width, down.height).start()

                        getCode()

                    } else {
                        showToast("请检查您的设备是否已经联网")
                    }
                }


            }
        }


    }

    private fun loginSuccess(user: UserBean.DataBean) {

        // The app-wide user is replaced before MainActivity opens.
        BaseApp.getInstance().changeUser(user)
        BaseApp.getInstance().getLoginUser()
        openActivity(this, MainActivity::class.java)
    }


    // Checks run in this order: empty phone, phone format, empty code, network. The first failure
    // shows its toast and returns false. The code length is not checked here, unlike in
    // onTextChanged.
    private fun checkLoginInfo(): Boolean {
        if (TextUtils.isEmpty(phone_Edit.text.toString())) {
            showToast("请输入手机号")
            return false
        }
        if (!CheckPhone.checkCellphone(phone_Edit.text.toString())) {
            showToast("手机号码错误")
            return false
        }
        if (TextUtils.isEmpty(verificationEdit.text.toString())) {
            showToast("请输入验证码")
            return false
        }
        if (!NetUtil.isNetworkAvalible(this)) {
            showToast("请检查您的设备是否已经联网")
            return false
        }
        return true
    }

    private fun getCode() {
        val map = HashMap<String, String>()
        map.put("phone", phone_Edit.text.toString())
        // Only the phone and module are sent, and the code itself comes back in the response.
        map["module"] = "107"

        val job = CoroutineFactory.createCoroutine("post", "https://api.service.example/", "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage", map, object : NetCallBack<CodeBean> {
            override fun onSuccess(t: CodeBean?) {
                // Debug builds fill in the received code automatically
                if (t?.status.equals("success") && UrlUtils.isApkInDebug(this@BindPhoneActivity)) {
                    // Takes the code from the first data element.
                    verificationEdit.setText(t!!.data!!.get(0).code)
                }

            }

            override fun onData(str: String?) {
            }

            override fun onError(str: String?) {
            }


        })
        job?.start()



    }

    // For example, with a valid phone, "12345" leaves the button disabled while "123456" enables
    // it. An empty or invalid phone disables it whatever the code is.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(phone_Edit.text.toString()) || !CheckPhone.checkCellphone(phone_Edit.text.toString())) {
            bindLogin.isEnabled = false
            return
        }

        bindLogin.isEnabled = !TextUtils.isEmpty(verificationEdit.text.toString()) && verificationEdit.text.toString().length >= 6

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun setLayout(): Int {
        // Supplies the layout whose views the synthetic imports reference.
        return R.layout.activity_bind_phonev2
    }

    // Left empty because all setup happens in initView.
    override fun init(savedInstanceState: Bundle?) {
    }
}
