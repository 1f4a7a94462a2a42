/*
 * Lets the logged-in user change the login password by confirming an SMS code sent to the phone
 * number stored on the current login user. The user snapshot is taken once, when the activity is
 * constructed, and feeds the phone label, the code request and the change request. Tapping the
 * code button checks the phone and the network, starts a countdown on that button and posts the
 * send request. The submit button stays disabled until both text fields hold text, then posts the
 * new password with the code. A successful change sends the user to the login screen and clears
 * stored user data.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import com.example.utilslibrary.app.AppManager
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.net.UrlUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.CountDownTimerUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.NetUtil
import com.example.utilslibrary.bean.UserBean
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.CodeBean
import com.zalnovan.mlxc.ui.activity.login.LoginActivity

import kotlinx.android.synthetic.main.activity_change_paw.*

class Change_paw_Activity : BaseNetActivity()  ,TextWatcher{

    // Returns the same snapshot held in user, not a fresh read from BaseApp.
    fun getLoginUser(): UserBean.DataBean {
        return user
    }
    // Read once when the activity is constructed, so later login changes in BaseApp are not seen
    // by this screen.
    private val user = BaseApp.getInstance().loginUser
    override fun setLayout(): Int {
        return R.layout.activity_change_paw
    }

    override fun initView() {
        back.setOnClickListener(this)
        down.setOnClickListener(this)
        // title is the activity's own title, copied into the header text.
        college_title.text = title
        submit_But.setOnClickListener(this)
        // The activity itself is the watcher for both fields, so an edit in either one runs
        // onTextChanged, which rechecks both fields.
        verificationEdit.addTextChangedListener(this)
        pawEdit.addTextChangedListener(this)

    }

    override fun init(savedInstanceState: Bundle?) {
        // Switches the password field between plain and masked display as the toggle is checked or
        // unchecked, and changes the toggle's background to match.
        togglePwd.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    pawEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Puts the cursor back at the end of the text after the transformation swap.
                    pawEdit.setSelection(pawEdit.text.toString().length)
                    togglePwd.setBackgroundResource(R.mipmap.shop_toggle_pwd_selector)
                } else {
                    pawEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    pawEdit.setSelection(pawEdit.text.toString().length)
                    togglePwd.setBackgroundResource(R.mipmap.toggle_pwd_un_selector)
                }
            }
        })

        // Starts disabled; only onTextChanged turns it on.
        submit_But.setEnabled(false)
        phone_Text.text = user.phone
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.submit_But -> {
                // Only the length is checked before sending. A 5-character password stops here
                // with a toast and no request; 6 or more characters go on to the server, which
                // judges the code.
                if (pawEdit.text.length < 6) {
                    showToast("请输入正确的密码格式");
                } else {
                    val params = HashMap<String, String>()
                    params?.put("phone", user.phone)
                    params?.put("password", pawEdit.text.toString())
                    params?.put("member_id", user.member_id)
                    params?.put("code", verificationEdit.text.toString())
                    // Module "3" is the same value getCode sends when requesting the code for this
                    // screen.
                    params?.put("module", "3")
                    val job = CoroutineFactory.createCoroutine(
                        "post",
                        "https://api.shop.example/",
                        "mlxc_member_api/mlxcMemberLogin_v2/changeMemberPassword",
                        params,
                        object : NetCallBack<CodeBean?> {
                            override fun onSuccess(t: CodeBean?) {
                                // On success the user is signed out. The login screen is started
                                // first, this screen and the settings screen are closed through
                                // AppManager, then the stored user data is cleared and this
                                // instance finishes.
                                if (t?.status == "success") {
                                    showToast(t.msg.toString())
                                    startActivity(Intent(this@Change_paw_Activity, LoginActivity::class.java))
                                    AppManager.getAppManager().finishActivity(Change_paw_Activity::class.java)
                                    AppManager.getAppManager().finishActivity(User_Setting_Activity::class.java)
                                    App.clearUserData()
                                    finish()
                                } else {
                                    // Any other status shows the server's message and leaves the
                                    // form open for another try.
                                    showToast(t!!.msg.toString())

                                }
                            }

                            // Errors and raw data are ignored, so a failed request shows no
                            // message.
                            override fun onError(str: String?) {

                            }

                            override fun onData(str: String?) {

                            }

                        })
                    job?.start()

                }
            }
            R.id.down -> {
                // Checks run in order and the first failing one shows its toast. The phone comes
                // from the stored user, not from an input field.
                when {
                    TextUtils.isEmpty(user.phone) -> showToast("请输入手机号")
                    !CheckPhone.checkCellphone(user.phone) -> showToast("手机号码错误")
                    !NetUtil.isNetworkAvalible(this) -> showToast("请检查您的设备是否已经联网")
                    else -> {
                        // The countdown is bound to the code button with 60500 and 1000 as its
                        // timing values. It also gets the button's current width and height, read
                        // at click time after layout.
                        val countDownTimerUtils = CountDownTimerUtils(
                            down,
                            60500,
                            1000,
                            resources.getColor(R.color.textBlack23),
                            resources.getColor(R.color.textBlack23),
                            down.width, down.height
                        )
                        // The countdown starts before the request is sent. getCode's empty error
                        // callback does not stop it if sending fails.
                        countDownTimerUtils.start()
                        getCode()
                    }
                }
            }
        }
    }

    // Posts the stored phone number with module "3" to the SMS endpoint. The response only matters
    // in debug builds, where the first code in data is written into the code field, and that
    // setText in turn runs onTextChanged.
    private fun getCode() {
        val params = HashMap<String, String>()
        params?.put("phone", user.phone)
        params.put("module", "3")
        val job = CoroutineFactory.createCoroutine(
            "post",
            "https://api.shop.example/",
            "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage",
            params,
            object : NetCallBack<CodeBean> {
                override fun onSuccess(t: CodeBean?) {
                    // In debug builds the returned code is filled in automatically
                    if (t?.status == "success"&&UrlUtils.isApkInDebug(this@Change_paw_Activity)) {
                        verificationEdit.setText(t.data!![0].code)
                    }
                }

                override fun onError(str: String?) {
                }

                override fun onData(str: String?) {
                }
            })

        job?.start()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Enables submit once both fields are non-empty, for example after one character in each. It
    // never disables the button again, so clearing a field leaves it enabled and the length check
    // in onNoMultiClick does the rest.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(verificationEdit.text.toString())
            && !TextUtils.isEmpty(pawEdit.text.toString())
        ) {
            submit_But.setEnabled(true)
        }
    }

}
