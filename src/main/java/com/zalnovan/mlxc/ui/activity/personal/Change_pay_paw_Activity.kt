/*
 * Lets the logged-in user set a new payment password after confirming an SMS code sent to the
 * stored phone number, and is reachable by the route path in its annotation. The user snapshot is
 * taken at construction. The code button validates the phone and the network before starting a
 * countdown and the send request. Submit stays disabled until both fields hold text, then checks
 * the length of both before posting the password with the code, the user's real name and fixed
 * module and platform values. Success only closes this screen.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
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

import kotlinx.android.synthetic.main.activity_change_pay_paw.*

@Route(path = "/mlxc/change_pay_psw")
class Change_pay_paw_Activity : BaseNetActivity(),TextWatcher {

    // Read once at construction; getLoginUser hands out this same snapshot.
    private val user = BaseApp.getInstance().loginUser
    fun getLoginUser():UserBean.DataBean{
        return  user
    }
    override fun setLayout(): Int {
        return R.layout.activity_change_pay_paw
    }

    override fun initView() {
        down.setOnClickListener(this)
        back.setOnClickListener(this)
        submit_But.setOnClickListener(this)
        verificationEdit.addTextChangedListener(this)
        pawEdit.addTextChangedListener(this)

    }

    override fun init(savedInstanceState: Bundle?) {
        phone_Text.text = user.phone
        // The header shows the activity's own title.
        college_title.text = title
        // Only onTextChanged enables it again.
        submit_But.isEnabled = false
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.submit_But -> {
                // checkInfo guards the request, and nothing is sent until it returns true.
                if (checkInfo()) {
                    val params = HashMap<String, String>()
                    params?.put("phone",user.phone)
                    params?.put("member_id",user.member_id)
                    params?.put("password",pawEdit.text.toString())
                    params?.put("real_name",user.real_name)
                    params?.put("code",verificationEdit.text.toString())
                    // Module "10" is also what getCode sends, so the code request and this change
                    // request carry the same module value. Platform "3" is sent only here.
                    params?.put("module","10")
                    params?.put("platform","3")
                    val job = CoroutineFactory.createCoroutine(
                        "post",
                        "https://api.shop.example/",
                        "mlxc_resource_app/resourceAccount/editAccountPassword",
                        params,
                        object : NetCallBack<CodeBean?> {
                            override fun onSuccess(t: CodeBean?) {
                                // On success the server's message is shown and the screen closes.
                                // Unlike the login-password change, the user stays signed in.
                                if (t?.status == "success"){
                                    showToast(t?.msg.toString())
                                finish()
                                }else{
                                    // Other statuses show the server's message and keep the form
                                    // open for another try.
                                    showToast(t?.msg.toString())
                                }
                            }

                            // Failures and raw data are ignored, so a failed request leaves no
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
                // The first failing check shows its toast and stops. All checks use the stored
                // phone, since this screen has no phone input.
                when {
                    TextUtils.isEmpty(user.phone) -> showToast("请输入手机号")
                    !CheckPhone.checkCellphone(user.phone) -> showToast("手机号码错误")
                    !NetUtil.isNetworkAvalible(this) -> showToast("请检查您的设备是否已经联网")
                    else -> {
                        val countDownTimerUtils = CountDownTimerUtils(
                            down,
                            60500,
                            1000,
                            resources.getColor(R.color.textBlack23),
                            resources.getColor(R.color.textBlack23),
                            down.width, down.height
                        )
                        // The countdown starts before the request and is not stopped if sending
                        // fails, because getCode's error callback is empty.
                        countDownTimerUtils.start()
                        getCode()
                    }
                }

            }

        }
    }

    // Requires at least 6 characters in both fields, checking the password first. A 5-character
    // password fails before the code is looked at. Password "123456" with code "1234" fails on the
    // code. Longer values, such as an 8-character password, pass.
    private fun checkInfo(): Boolean {
        when {
            pawEdit.text.length < 6 ->{
                showToast("请输入6位数的密码")
                    return false
            }
            verificationEdit.text.length < 6 ->{
                showToast("请输入正确的验证码")
                return false
            }
            else ->return true

        }
    }

    // Sends the same SMS request as the login-password screen, but with module "10". In debug
    // builds the first returned code is filled into the code field, which runs onTextChanged.
    private fun getCode() {
        val params = HashMap<String, String>()
        params?.put("phone", user.phone)
        params.put("module","10")
        val job = CoroutineFactory.createCoroutine(
            "post",
            "https://api.shop.example/",
            "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage",
            params,
            object : NetCallBack<CodeBean> {
                override fun onSuccess(t: CodeBean?) {
                    // In debug builds the returned code is filled in automatically
                    if (t?.status == "success"&&UrlUtils.isApkInDebug(this@Change_pay_paw_Activity)) {
                        verificationEdit.setText(t.data!!.get(0).code)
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

    // Enables submit once both fields are non-empty and never disables it, so checkInfo remains
    // the gate on length.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(verificationEdit.text)
            && !TextUtils.isEmpty(pawEdit.text.toString())
        ) {
            submit_But.setEnabled(true)
        }
    }


}
