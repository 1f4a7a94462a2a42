/*
 * Runs a phone-number screen that either registers a new member or resets a forgotten password,
 * with the mode taken from the launching intent's "forgetPaw" extra. Typing in the phone, code and
 * password fields re-runs checkEditText, which enables or disables the submit button, and judge
 * relabels the screen for the mode. A tap on submit passes checkLoginInfo and then posts to the
 * register or reset endpoint. A successful registration logs in at once with the same phone and
 * password, and loginSuccess stores the user and token and routes onward. The code button
 * validates the phone, starts a countdown and requests an SMS code through getCode.
 */
package com.zalnovan.mlxc.ui.activity.login.loginv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.RequiresApi

import com.example.utilslibrary.bean.UserBean
import com.example.utilslibrary.net.UrlUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.CountDownTimerUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.NetUtil
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean
import com.zalnovan.mlxc.bean.CodeBean
import com.zalnovan.mlxc.ui.activity.MainActivity
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity
import com.zalnovan.mlxc.ui.activity.login.LoginActivity
import com.mob.pushsdk.MobPush

/**
 * The activity is the TextWatcher for its own three input fields and passes itself as the click
 * listener for its buttons; every tap branches by view id in onNoMultiClick.
 */
class RegisterAcitivity : BaseNetActivity(), TextWatcher {
    /**
     * Mode values compared against intExtra; they also pick the "module" value, "1" or "2", sent
     * with the SMS and submit requests.
     */
    val REGISTER=1
    val FORGETPAW=2
    /**
     * Current mode, read from the "forgetPaw" extra in init and again in onNewIntent. It stays 0
     * when the extra is absent; then judge changes nothing and checkEditText matches neither
     * branch, so the submit button stays disabled.
     */
    var intExtra=0
    /**
     * Only onTextChanged acts; this callback and beforeTextChanged exist only to satisfy
     * TextWatcher.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Fires on every edit of the phone, code or password field, so the submit button's enabled
     * state follows the input as it is typed.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkEditText()
    }

    override fun initView() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_registerv2
    }

    override fun init(savedInstanceState: Bundle?) {
        // The button starts disabled; only checkEditText turns it on, once the fields are valid.
        findViewById<Button>(R.id.registerBut).isEnabled=false
          intExtra=intent.getIntExtra("forgetPaw",0)


        // judge runs before the text watchers are attached below, so clearing the fields here does
        // not trigger checkEditText.
        judge(intExtra,intent.getBooleanExtra("isFresh",false))

        findViewById<Button>(R.id.registerBut).setOnClickListener(this)
        findViewById<TextView>(R.id.down).setOnClickListener(this)
        findViewById<TextView>(R.id.down2).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.service).setOnClickListener(this)

        findViewById<EditText>(R.id.pawEdit).addTextChangedListener(this)
        findViewById<EditText>(R.id.phone).addTextChangedListener(this)
        findViewById<EditText>(R.id.verificationEdit).addTextChangedListener(this)

        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        // p1 is the new checked state: checked shows the password as plain text and unchecked
        // masks it. Both branches set the selection to the text length, so the cursor stays at the
        // end after the transformation changes.
        findViewById<ToggleButton>(R.id.togglePwd).setOnCheckedChangeListener { p0, p1 ->
            if (p1) {
                // 显示密码
                findViewById<EditText>(R.id.pawEdit).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.pawEdit).setSelection(findViewById<EditText>(R.id.pawEdit).text.toString().length)
                findViewById<ToggleButton>(R.id.togglePwd).setBackgroundResource(R.mipmap.shop_toggle_pwd_selector)
            } else {
                // 隐藏密码
                findViewById<EditText>(R.id.pawEdit).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.pawEdit).setSelection(findViewById<EditText>(R.id.pawEdit).text.toString().length)
                findViewById<ToggleButton>(R.id.togglePwd).setBackgroundResource(R.mipmap.toggle_pwd_un_selector)
            }
        }

        // Ticking or unticking the agreement box re-evaluates the button, because in register mode
        // the box is one of the required conditions.
        findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { p0, p1 ->
           checkEditText()
        }
    }

    override fun onNoMultiClick(v: View) {
        when (v.getId()) {
            R.id.registerBut -> {
                // checkLoginInfo repeats the field checks with toasts. It adds the agreement check
                // in register mode only, plus a network check.
                if (checkLoginInfo()) {
                    var map = HashMap<String, String>()
                    // nick_name and email are sent empty, and register_platform is fixed at "3".
                    // module is "1" for register and "2" for reset, and it is left out for any
                    // other mode.
                    map.put("nick_name", "")
                    map.put("phone", findViewById<EditText>(R.id.phone).text.toString())
                    map.put("password", findViewById<EditText>(R.id.pawEdit).text.toString())
                    map.put("email", "")
                    map.put("register_platform", "3")
                    if (this.intExtra==REGISTER) map.put("module", "1")
                    else if (this.intExtra==FORGETPAW) {
                        map.put("module", "2")
                    }
                    map.put("code", findViewById<EditText>(R.id.verificationEdit).text.toString())
                    // The path is chosen by mode: REGISTER posts to memberRegister, and every
                    // other value posts to forgetMemberPassWord.
                    var job1  = CoroutineFactory.createCoroutine("post", "https://api.portal.example/",
                            if (this.intExtra==REGISTER) "mlxc_member_api/mlxcMemberLogin_v2/memberRegister"
                            else
                                "mlxc_member_api/mlxcMemberLogin_v2/forgetMemberPassWord",
                            map,
                            object : NetCallBack<BaseBean> {

                                override fun onSuccess(str: BaseBean?) {
                                    // A non-"success" status shows the server's msg and leaves the
                                    // screen as it is. onError and onData below do nothing, so a
                                    // failed request shows nothing here.
                                    if (str?.status=="success"){
                                        //成功
                                        if (intExtra==REGISTER){
                                            //登陆
                                            var map = HashMap<String, String>()
                                            map.put("phone",findViewById<EditText>(R.id.phone).text.toString())
                                            map.put("password",findViewById<EditText>(R.id.pawEdit).text.toString())
                                            login(map)

                                        }else{
                                            // After a reset the server msg is shown, LoginActivity
                                            // opens and this screen closes.
                                            showToast(str!!.msg)
                                            //重置
                                            openActivity(Intent(this@RegisterAcitivity, LoginActivity::class.java))
                                            this@RegisterAcitivity.finish()
                                        }
                                    }else{
                                        showToast(str!!.msg)
                                    }
                                }

                                override fun onError(str: String?) {
                                }

                                override fun onData(str: String?) {
                                }
                            })
                     job1?.start()

                }
            }

            // down and down2 are the code buttons for the register and reset layouts; judge makes
            // only one of them visible.
            R.id.down, R.id.down2 -> {
                // Checks run in order, and the first failure returns with its toast before any
                // countdown or request: empty phone, then format by CheckPhone.checkCellphone,
                // then network.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                    showToast("请输入手机号")
                    return
                }
                if (!CheckPhone.checkCellphone(findViewById<EditText>(R.id.phone).getText().toString())) {
                    showToast("手机号码错误")
                    return
                }
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("请检查您的设备是否已经联网")
                    return
                }

                // The countdown runs on the tapped view itself, 60500 ms in total with 1000 ms
                // ticks. It starts before the request is sent, whatever the result.
                CountDownTimerUtils(v as TextView, 60500, 1000, resources.getColor(R.color.textBlack23), resources.getColor(R.color.textBlack23),
                        v.width, v.height).start()
                getCode()
            }
            R.id.back -> {
                finish()
            }
            // Both links open WebviewActivity. The tapped id picks the service or privacy page and
            // its title, and isRegister is set to true for both.
            R.id.privacy, R.id.service -> {
                var intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("URL", if (v.getId() == R.id.service) "http://www.portal.example/main/register_serviceAPP.html" else "https://www.portal.example/main/register_privacyAPP.html")
                intent.putExtra("title", if (v.getId() == R.id.service) "用户协议" else "隐私政策")
                intent.putExtra("isRegister", true)
                openActivity(intent)
            }
        }
    }

    /**
     * Posts phone and password to memberLogin. On success the first element of the returned data
     * list goes to loginSuccess; otherwise the server msg is shown. It is called only after a
     * successful registration.
     */
    private fun login(map: HashMap<String, String>) {
       var job1 = CoroutineFactory.createCoroutine("post", "https://api.portal.example/",
                "mlxc_member_api/mlxcMemberLogin_v2/memberLogin",
                map,
                object : NetCallBack<UserBean> {
                    override fun onSuccess(str: UserBean?) {
                        if (str?.status=="success"){

                            var dataBean = str!!.data.get(0)
                            loginSuccess(dataBean)
                            showToast("登陆中")
                        }else{
                            showToast(str!!.msg)
                        }
                    }

                    override fun onError(str: String?) {
                    }

                    override fun onData(str: String?) {
                    }
                })
         job1?.start()
    }

    /**
     * Requests an SMS code for the entered phone, with module set by mode as in the submit
     * request.
     */
    private fun getCode() {
        var map = HashMap<String, String>()
        map.put("phone", findViewById<EditText>(R.id.phone).text.toString())
        if (this.intExtra==REGISTER) map.put("module", "1")
        else if (this.intExtra==FORGETPAW) {
            map.put("module", "2")
        }
        var job1=CoroutineFactory.createCoroutine("post", "https://api.portal.example/",
                "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage",
                map,
                object : NetCallBack<CodeBean> {
                    override fun onSuccess(str: CodeBean?) {
                        if (str?.status == "success") {
                            // The returned code, from the first data element, is written into the
                            // code field only when UrlUtils.isApkInDebug returns true. Otherwise
                            // the user has to type it in.
                            if (UrlUtils.isApkInDebug(this@RegisterAcitivity)) findViewById<EditText>(R.id.verificationEdit).setText(str!!.data.get(0).code)
                        }
                    }

                    override fun onError(str: String?) {

                    }

                    override fun onData(str: String?) {
                    }

                })
         job1?.start()
    }

    /**
     * Reuses this instance for a new launch and re-reads the mode. judge with isFresh true clears
     * all three fields; the text watchers are attached by now, so this also re-runs checkEditText
     * under the new mode.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        findViewById<ToggleButton>(R.id.togglePwd).setBackgroundDrawable(getDrawable(R.mipmap.shop_toggle_pwd_un_selector))
         intExtra=intent.getIntExtra("forgetPaw",0)
        judge(intExtra,intent.getBooleanExtra("isFresh",false))
    }

    /**
     * Acts only when isFresh is true. It clears the three fields, then sets the title, password
     * hint and button text, and which of text, down, down2 and clause are shown. With isFresh
     * false, or a state other than 1 or 2, the layout is left as it is.
     */
    fun judge(state:Int,isFresh: Boolean){
        if (isFresh) {
            findViewById<EditText>(R.id.phone).setText(null)
            findViewById<EditText>(R.id.pawEdit).setText(null)
            findViewById<EditText>(R.id.verificationEdit).setText(null)
            if (state==REGISTER) {
                findViewById<TextView>(R.id.mTitle).setText("注册")
                findViewById<EditText>(R.id.pawEdit).setHint("设置登录密码，长度为6-12字符")
                findViewById<Button>(R.id.registerBut).setText("注册")

                findViewById<TextView>(R.id.text).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.down).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.down2).setVisibility(View.GONE)

                findViewById<RelativeLayout>(R.id.clause).setVisibility(View.VISIBLE)
            } else if (state==FORGETPAW) {
                findViewById<TextView>(R.id.down).setVisibility(View.GONE)
                findViewById<TextView>(R.id.down2).setVisibility(View.VISIBLE)

                findViewById<TextView>(R.id.mTitle).setText("重置密码")
                findViewById<EditText>(R.id.pawEdit).setHint("请输入新密码，长度为6-12字符")
                findViewById<Button>(R.id.registerBut).setText("完成")

                findViewById<TextView>(R.id.text).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.clause).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Returns false at the first failing check, each with its own toast. The password must be 6 to
     * 20 characters: 5 fails, 20 passes, 21 fails. The code only has to be non-empty here.
     */
    private fun checkLoginInfo(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).getText().toString())) {
            showToast("请输入手机号")
            return false
        }
        if (!CheckPhone.checkCellphone(findViewById<EditText>(R.id.phone).getText().toString())) {
            showToast("请输入正确的11位手机号")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).getText().toString())) {
            showToast("请输入验证码")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.pawEdit).getText().toString())) {
            showToast("请输入登录密码")
            return false
        }
        val pawStr = findViewById<EditText>(R.id.pawEdit).getText().toString()
        if ((6 > pawStr.length || 20 < pawStr.length)) {
            showToast("密码为6-20位英文字母或数字组合")
            return false
        }
        // The agreement box is required only in register mode; reset mode skips this check.
        if (!findViewById<CheckBox>(R.id.check_box).isChecked && intExtra ==REGISTER) {
            showToast("请阅读并同意《用户协议》和《隐私政策》")
            return false
        }

        if (!NetUtil.isNetworkAvalible(this)) {
            showToast("请检查您的设备是否已经联网")
            return false
        }
        return true
    }

    /**
     * Sets the button's enabled state without any toasts. Both modes need a non-empty phone that
     * passes checkCellphone, a code of at least 6 characters and a password of 6 to 20 characters.
     * Register mode also needs the box ticked. A 5-character code, for example, keeps the button
     * disabled even when everything else is valid.
     */
    fun checkEditText() {
        if(intExtra==REGISTER){
                    findViewById<Button>(R.id.registerBut).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())&&(CheckPhone.checkCellphone(findViewById<EditText>(R.id.phone).text.toString()))
                    &&(!TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).text.toString())&&findViewById<EditText>(R.id.verificationEdit).text.toString().length>=6)
                    &&(!TextUtils.isEmpty(findViewById<EditText>(R.id.pawEdit).text.toString())&&findViewById<EditText>(R.id.pawEdit).text.toString().length>= 6&&findViewById<EditText>(R.id.pawEdit).text.toString().length<=20)&&findViewById<CheckBox>(R.id.check_box).isChecked()

        }else if(intExtra==FORGETPAW) {
            findViewById<Button>(R.id.registerBut).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())&&(CheckPhone.checkCellphone(findViewById<EditText>(R.id.phone).text.toString()))
                    &&(!TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).text.toString())&&findViewById<EditText>(R.id.verificationEdit).text.toString().length>=6)
                    &&(!TextUtils.isEmpty(findViewById<EditText>(R.id.pawEdit).text.toString())&&findViewById<EditText>(R.id.pawEdit).text.toString().length>= 6&&findViewById<EditText>(R.id.pawEdit).text.toString().length<=20)
        }
    }

    /**
     * Stores the user in App, moves the push alias to this member and saves token_id under
     * App.TOKEN. It then hides the keyboard if a view has focus, because hiding needs that view's
     * window token, and decides where to go next.
     */
    private fun loginSuccess(user: UserBean.DataBean) {
        App.getInstance().setUser(user)
        // The previous alias is deleted before the new one is set, which is member_id with a
        // "dev_" or "pro_" prefix chosen by UrlUtils.isApkInDebug. For example, member_id 42 gives
        // "pro_42" in a non-debug build.
        MobPush.deleteAlias()
        if (UrlUtils.isApkInDebug(this)) {
            MobPush.setAlias("dev_" + user.member_id)
        } else {
            MobPush.setAlias("pro_" + user.member_id)
        }

        // 保存token到本地
        App.getInstance().getPreferencesConfig().setString(App.TOKEN, user.token_id)

        // 隐藏软键盘
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }

        //登录后回到对应的界面
        if (!TextUtils.isEmpty(intent.getStringExtra("open"))) {
            // Routing order: an "open" extra names an activity class to start by reflection;
            // otherwise a "forResult" extra returns RESULT_OK to the caller; otherwise
            // MainActivity opens.
            try {
                // A local cannot be referenced in its own initializer, so intent here is still the
                // activity's intent. From the next line on, the local shadows it, which is why the
                // extras are read through getIntent().
                var intent = Intent(this, Class.forName(intent.getStringExtra("open")))
                // releaseType, courseID and home are copied only when non-empty.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("releaseType")))
                    intent.putExtra("releaseType",getIntent().getStringExtra("releaseType"))

                if (!TextUtils.isEmpty(getIntent().getStringExtra("courseID")))
                    intent.putExtra("courseID",getIntent().getStringExtra("courseID"))
                if (!TextUtils.isEmpty(getIntent().getStringExtra("home")))
                    intent.putExtra("home",getIntent().getStringExtra("home"))

                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                // If the named class is not found, the stack trace is printed, nothing is started
                // and the screen still finishes below.
                e.printStackTrace()
            }
        } else if (!TextUtils.isEmpty(intent.getStringExtra("forResult"))) {
            //返回结果登录
            setResult(Activity.RESULT_OK)
        } else {
            openActivity(this, MainActivity::class.java)
        }

        // Runs on every routing path, so the screen always closes after a successful login.
        finish()
    }
}
