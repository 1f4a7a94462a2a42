/*
 * Runs the login screen, which offers three ways to sign in: phone plus SMS code, phone plus
 * password, and WeChat authorization. The quick flag selects the mode. setLayoutVisibility flips
 * it, and checkEditText, checkLoginInfo and the login request all read it. Phone and password
 * requests, and the WeChat result posted through handler, all end in loginSuccess when the server
 * answers with status "success". loginSuccess stores the user and token, resets the push alias,
 * opens the next screen and finishes this one. Text watchers and focus listeners keep the login
 * button's enabled state, the error labels and the field underlines in step with what the user
 * types.
 */
package com.zalnovan.mlxc.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.utilslibrary.bean.UserBean
import com.example.utilslibrary.net.UrlUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.CountDownTimerUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.NetUtil
import com.example.utilslibrary.view.CustomProgress
import com.google.gson.Gson
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.CodeBean
import com.zalnovan.mlxc.bean.WX_Login_Bean
import com.zalnovan.mlxc.ui.activity.MainActivity
import com.zalnovan.mlxc.ui.activity.login.loginv2.BindPhoneActivity
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity
import com.mob.pushsdk.MobPush

/**
 * Registered with ARouter under this path, so the screen can be opened by route. init calls
 * inject(this) so ARouter can fill any injected fields.
 */
@Route(path = "/mlxc/login/v2")
class LoginActivity : BaseNetActivity(), TextWatcher,View.OnFocusChangeListener {

    /**
     * Left empty; all view setup happens in init.
     */
    override fun initView() {

    }

    /**
     * True means SMS-code mode and false means password mode. Only setLayoutVisibility changes it,
     * and it decides which fields are validated and which endpoint and parameters the login
     * request uses.
     */
    var quick = true // 验证码登录或密码登录

    /**
     * Progress dialog that the login failure, error and success paths dismiss if it is showing.
     * Nothing in this class creates it, so it stays null unless setMCustomProgress is called.
     */
    private var mCustomProgress: CustomProgress? = null

    /**
     * Accessor pair for mCustomProgress. A dialog passed to the setter is the one later dismissed
     * by the login callbacks and loginSuccess.
     */
    fun getMCustomProgress(): CustomProgress? {
        return mCustomProgress
    }

    fun setMCustomProgress(mCustomProgress: CustomProgress?) {
        this.mCustomProgress = mCustomProgress
    }

    override fun setLayout(): Int {
        return R.layout.activity_loginv2
    }

    /**
     * Wires every control to this activity. Clicks on these ids are handled in onNoMultiClick,
     * text changes reach onTextChanged, and focus changes reach onFocusChange.
     */
    override fun init(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        val mLoginButton = findViewById<Button>(R.id.mLoginButton)
        // The button starts disabled and is enabled only when checkEditText finds complete, valid
        // input for the current mode.
        mLoginButton.isEnabled = false
        findViewById<TextView>(R.id.login).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.quickLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.register).setOnClickListener(this)
        findViewById<TextView>(R.id.forgetPaw).setOnClickListener(this)
        findViewById<Button>(R.id.mLoginButton).setOnClickListener(this)
        findViewById<TextView>(R.id.down).setOnClickListener(this)
        // All three input fields share this activity as watcher, so every keystroke in any of them
        // re-runs checkEditText.
        findViewById<EditText>(R.id.phoneEdit).addTextChangedListener(this)
        findViewById<EditText>(R.id.pawEdit).addTextChangedListener(this)
        findViewById<ImageView>(R.id.wx_Login).setOnClickListener(this)
        findViewById<EditText>(R.id.verificationEdit).addTextChangedListener(this)
        // Focus changes recolor the underline view that onFocusChange picks for each field.
        findViewById<EditText>(R.id.phoneEdit).setOnFocusChangeListener(this)
        findViewById<EditText>(R.id.pawEdit).setOnFocusChangeListener(this)
        findViewById<EditText>(R.id.verificationEdit).setOnFocusChangeListener(this)
        // A second watcher on the phone field hides phone_error as soon as editing starts.
        // beforeTextChanged fires before the new text is applied.
        findViewById<EditText>(R.id.phoneEdit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (findViewById<TextView>(R.id.phone_error).visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.phone_error).visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Same pattern for the code field: any edit clears the verificationError label.
        findViewById<EditText>(R.id.verificationEdit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (findViewById<TextView>(R.id.verificationError).visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.verificationError).visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }



    /**
     * Back simply finishes the screen without setting a result.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            // Both tabs pass the current quickLayout visibility, so each acts as a toggle rather
            // than a fixed selector. With the code layout VISIBLE, tapping either one switches to
            // password mode.
            R.id.login ->{
                setLayoutVisibility(findViewById<RelativeLayout>(R.id.quickLayout).visibility)
            }
            R.id.back -> finish()
            R.id.quickLogin -> {
                setLayoutVisibility(findViewById<RelativeLayout>(R.id.quickLayout).visibility)
            }
            R.id.forgetPaw -> {
                // Forgot-password and register open the same activity and differ only in the
                // forgetPaw extra, 2 here and 1 below.
                var intent = Intent(this, RegisterAcitivity::class.java)
                intent.putExtra("forgetPaw",2)
                intent.putExtra("isFresh",true)
                startActivity(intent)
            }
            R.id.register -> {
                var intent = Intent(this, RegisterAcitivity::class.java)
                intent.putExtra("forgetPaw",1)
                intent.putExtra("isFresh",true)
                // Forwards a non-empty "open" target, with its "releaseType", "courseID" and "home",
                // so the register flow can continue to the same destination as a login would.
                if (this.intent.getStringExtra("open") != null) {
                    if (this.intent.getStringExtra("open").length > 0) {
                        intent.putExtra("open",this.intent.getStringExtra("open"))
                    }
                }
                if (!TextUtils.isEmpty(this.intent.getStringExtra("releaseType"))) {
                    intent.putExtra("releaseType",this.intent.getStringExtra("releaseType"))
                }
                if (!TextUtils.isEmpty(this.intent.getStringExtra("courseID"))) {
                    intent.putExtra("courseID",this.intent.getStringExtra("courseID"))
                }
                if (!TextUtils.isEmpty(this.intent.getStringExtra("home"))) {
                    intent.putExtra("home",this.intent.getStringExtra("home"))
                }
                startActivity(intent)
            }

            // Focus moves to the code field first. Each failed check below then returns before the
            // countdown starts, so no code is requested for an empty or invalid phone number or
            // when there is no network.
            R.id.down -> {
                findViewById<EditText>(R.id.verificationEdit).requestFocus()
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
                    showToast("请输入手机号")
                    return
                }
                if (!CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
                    showToast("手机号码错误")
                    findViewById<TextView>(R.id.phone_error).visibility = View.VISIBLE
                    // Besides the label, the phone underline is turned pink. Focus leaving the
                    // field later resets it through onFocusChange.
                    findViewById<View>(R.id.phoneView).setBackgroundColor(ContextCompat.getColor(this, R.color.textPinkFC8))
                    return
                } else {
                    findViewById<TextView>(R.id.phone_error).visibility = View.INVISIBLE
                }
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("请检查您的设备是否已经联网")
                    return
                }
                // The countdown runs on the down TextView itself for 60500 ms, ticking every 1000
                // ms, and keeps the view's current width and height. It is started here, before
                // getCode posts the request.
                val cdtUtils = CountDownTimerUtils(findViewById<TextView>(R.id.down),
                        60500, 1000, resources.getColor(R.color.textBlack23),
                        resources.getColor(R.color.textBlack23),
                        findViewById<TextView>(R.id.down).width,
                        findViewById<TextView>(R.id.down).height)
                cdtUtils.start()
                getCode()

            }
            // After validation the button is disabled at once so repeated taps cannot send
            // duplicate requests. Only the failure and error callbacks re-enable it; on success
            // loginSuccess finishes the activity.
            R.id.mLoginButton ->{
                if (checkLoginInfo()) {
                    showToast("登录中")
                    val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                    mLoginButton.isEnabled = false
                    var params = HashMap<String,String>()
                    params["phone"] = findViewById<EditText>(R.id.phoneEdit).text.toString()
                    // Code mode sends module, register_platform and code. Password mode sends only
                    // the password besides the phone.
                    if (quick) {
                        params["module"] = 5.toString()
                        params["register_platform"] = 3.toString()
                        params["code"] = findViewById<EditText>(R.id.verificationEdit).text.toString()
                    }else{
                        params["password"] = findViewById<EditText>(R.id.pawEdit).text.toString()
                    }
                    // The endpoint path also depends on quick. The call is built first and sent
                    // only when job?.start() runs, so a null job sends nothing.
                    var job = CoroutineFactory.createCoroutine("post", "https://api.app-service.example/", if (quick)"mlxc_member_api/mlxcMemberLogin_v2/memberLoginByQuickLogin" else "mlxc_member_api/mlxcMemberLogin_v2/memberLogin",
                            params, object : NetCallBack<UserBean> {
                        override fun onData(str: String?) {
                        }
                        // Status "success" takes the first element of data as the logged-in user.
                        // Any other status, including a null response, falls to the failure
                        // branch.
                        override fun onSuccess(t: UserBean?) {
                            if (t?.status == "success") {
                                val data = t.data[0]
                                loginSuccess(data)
                            } else {
                                // The failure path dismisses the dialog and re-enables the button
                                // so the user can retry.
                                if(mCustomProgress != null){
                                    if(mCustomProgress!!.isShowing()){
                                        mCustomProgress!!.dismiss()
                                    }
                                }
                                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                                mLoginButton.isEnabled = true
                                showToast(t!!.msg)
                                // In code mode, server code "2300" also shows verificationError
                                // and turns the code underline pink. Code "2129" gets a fixed
                                // message instead of the server's msg.
                                if(quick){
                                    if (t.code == "2300") {
                                        findViewById<TextView>(R.id.verificationError).visibility = View.VISIBLE
                                        findViewById<View>(R.id.verificationEditView).setBackgroundColor(ContextCompat.getColor(this@LoginActivity, R.color.textPinkFC8))
                                    }
                                }
                                if (t.code == "2129") {
                                    showToast("账户异常请联系管理员")
                                }else{
                                    showToast(t.msg)
                                }
                            }
                        }
                        // A transport error only restores the dialog and button state; no message
                        // is shown here.
                        override fun onError(str: String?) {
                            if(mCustomProgress != null){
                                if(mCustomProgress!!.isShowing){
                                    mCustomProgress!!.dismiss()
                                }
                            }
                                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                                mLoginButton.isEnabled = true
                        }
                    })
                    job?.start()
                }
            }
            R.id.wx_Login ->{
                wxlogin()
                return
            }
        }
    }

    /**
     * Called from both the phone login and the WeChat login once the server reports success. It
     * makes the user current in App, re-registers the push alias, saves the token, hides the
     * keyboard, navigates and finishes.
     */
    fun loginSuccess(user: UserBean.DataBean){
        App.getInstance().user = user
        // The old alias is removed first, and the new one is prefixed by build type. For example,
        // member_id 42 becomes "dev_42" in a debug build and "pro_42" otherwise.
        MobPush.deleteAlias() // 删除别名
        if(UrlUtils.isApkInDebug(this)){
            MobPush.setAlias("dev_"+user.member_id)
        }else{
            MobPush.setAlias("pro_"+user.member_id)
        }

        // The token is persisted under App.TOKEN so it is kept in the app's preferences beyond the
        // in-memory user.
        App.getInstance().preferencesConfig.setString(App.TOKEN,user.token_id);
        //关闭软键盘
        if (currentFocus != null) {
            (this.getSystemService(Context.INPUT_METHOD_SERVICE)  as InputMethodManager)
                    .hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        // Where to go next is decided in order: a non-empty "open" extra, then a non-empty
        // "forResult" extra, then MainActivity. The same releaseType, courseID and home extras the
        // register button forwards are passed on here.
        if(!TextUtils.isEmpty(intent.getStringExtra("open"))){
            try {
                // "open" must hold a fully qualified activity class name, which is resolved by
                // reflection. If the class is not found, the stack trace is printed, no screen
                // opens, and the activity still finishes below.
                val toIntent = Intent(this, Class.forName(intent.getStringExtra("open")))
                if (!TextUtils.isEmpty(intent.getStringExtra("releaseType"))) {
                    toIntent.putExtra("releaseType",intent.getStringExtra("releaseType"))
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("courseID"))) {
                    toIntent.putExtra("courseID",intent.getStringExtra("courseID"))
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("home"))) {
                    toIntent.putExtra("home",intent.getStringExtra("home"))
                }
                startActivity(toIntent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }else if (!TextUtils.isEmpty(intent.getStringExtra("forResult"))) {
            // The result is set before finish so the caller that started this screen for a result
            // receives RESULT_OK.
            setResult(RESULT_OK)
        }else{
            openActivity(this, MainActivity::class.java)
        }
        // The dialog is dismissed after finish is requested, covering the success path that the
        // failure callbacks do not handle.
        finish()
        if(mCustomProgress != null){
            if(mCustomProgress!!.isShowing){
                mCustomProgress!!.dismiss()
            }
        }
    }


    /**
     * Requests an SMS code for the typed phone with module 5. On success the server's msg is shown
     * as a toast.
     */
    private fun getCode(){
        var params = HashMap<String,String>()
        params["phone"] = findViewById<EditText>(R.id.phoneEdit).text.toString()
        params["module"] = 5.toString()
        var job = CoroutineFactory.createCoroutine("post", "https://api.app-service.example/", "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage",
                params, object : NetCallBack<CodeBean> {
            override fun onSuccess(t: CodeBean?) {
                if (t != null) {
                    if (t.status == "success") {
                        if (t.msg != null) {
                            showToast(t.msg!!)
                        }
                        if(UrlUtils.isApkInDebug(this@LoginActivity)){
                            // In debug builds the returned code is typed into the field. Through
                            // the TextWatcher this re-runs checkEditText and can enable the login
                            // button without user input.
                            findViewById<EditText>(R.id.verificationEdit).setText(t.data!![0].code)
                        }
                    }
                }
            }
            override fun onData(str: String?) {
            }
            override fun onError(str: String?) {
            }
        })
        job?.start()
    }



    // 登录前检查信息是否填写完整
    private fun checkLoginInfo(): Boolean {
        // The checks run in order and only the first failure is reported, so the user sees one
        // toast. The password check applies only when quick is false and the code check only when
        // quick is true. For example, code mode with an empty password field passes.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
            showToast("请输入手机号")
            return false
        } else if (!CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString())) {
            showToast("手机号码错误")
            return false
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.pawEdit).text.toString())&&!quick) {
            showToast("请输入密码")
            return false
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).text.toString())&&quick) {
            showToast("请输入验证码")
            return false
        }else if(!NetUtil.isNetworkAvalible(this)){
            showToast("请检查您的设备是否已经联网")
            return false
        }
        return true
    }

    // 设置页面视图显示 账密登录，验证码登录
    private fun setLayoutVisibility(state : Int) {
        // state is the quickLayout visibility before the switch. VISIBLE leads to password mode
        // and GONE leads to code mode. INVISIBLE matches neither branch, so only checkEditText
        // runs.
        if (state == View.VISIBLE) {
            quick = false
            findViewById<TextView>(R.id.phone_error).visibility = View.GONE
            // The active tab is drawn at 32sp in the dark color and the inactive one at 24sp in
            // grey.
            findViewById<TextView>(R.id.login).textSize = 32F
            findViewById<TextView>(R.id.quickLogin).textSize = 24F
            findViewById<RelativeLayout>(R.id.quickLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.psw).visibility = View.VISIBLE
            findViewById<TextView>(R.id.quickLogin).setTextColor(ResourcesCompat.getColor(resources, R.color.textGray64, theme))
            findViewById<TextView>(R.id.login).setTextColor(ResourcesCompat.getColor(resources, R.color.font_black04, theme))
        } else if (state == View.GONE) {
            quick = true
            findViewById<RelativeLayout>(R.id.quickLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.psw).visibility = View.GONE
            findViewById<TextView>(R.id.quickLogin).setTextColor(ResourcesCompat.getColor(resources, R.color.font_black04, theme))
            findViewById<TextView>(R.id.quickLogin).textSize = 32F
            findViewById<TextView>(R.id.login).textSize = 24F
            findViewById<TextView>(R.id.phone_error).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.login).setTextColor(ResourcesCompat.getColor(resources, R.color.textGray64, theme))
        }
        // The enablement rules differ between the two modes, so the button state is recomputed
        // right after switching.
        checkEditText()
    }

    /**
     * Enables the login button only when the phone passes CheckPhone and the mode's second field
     * is long enough. For example, in code mode "12345" leaves it disabled and "123456" enables
     * it. In password mode the password must be 6 to 20 characters, so 21 characters disables it
     * again.
     */
    private fun checkEditText() {
        if (quick) {
            if ((!TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString()))&&CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString())&&(!TextUtils.isEmpty(findViewById<EditText>(R.id.verificationEdit).text.toString()))&&findViewById<EditText>(R.id.verificationEdit).text.toString().length >=6) {
                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                mLoginButton.isEnabled = true
            } else {
                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                mLoginButton.isEnabled = false
            }
        } else {
            if ((!TextUtils.isEmpty(findViewById<EditText>(R.id.phoneEdit).text.toString())) && CheckPhone.checkCellphone(findViewById<EditText>(R.id.phoneEdit).text.toString()) && (!TextUtils.isEmpty(findViewById<EditText>(R.id.pawEdit).text.toString()))&&findViewById<EditText>(R.id.pawEdit).text.toString().length >=6&&findViewById<EditText>(R.id.pawEdit).text.toString().length <=20) {
                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                mLoginButton.isEnabled = true
            } else {
                val mLoginButton = findViewById<Button>(R.id.mLoginButton)
                mLoginButton.isEnabled = false
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Fires for the phone, password and code fields alike, since the activity watches all three.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkEditText()
    }

    /**
     * Picks the underline view for the field that changed focus. It turns green when the field
     * gains focus and grey when it loses focus. For any other view, layout is null and the safe
     * calls do nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val layout : View? = when (v?.id) {
            R.id.phoneEdit-> {
                findViewById<View>(R.id.phoneView)
            }
            R.id.pawEdit -> {
                findViewById<View>(R.id.verificationEditView)
            }
            R.id.verificationEdit -> {
                findViewById<View>(R.id.verificationEditView)
            }
            else -> {
                null
            }
        }
        if (hasFocus) {
            layout?.setBackgroundColor(ContextCompat.getColor(this, R.color.button_green))
        } else {
            layout?.setBackgroundColor(ContextCompat.getColor(this, R.color.viewlineC8))
        }

    }
    /**
     * Holds the raw WeChat account data exported in onComplete. It is assigned before message 1 is
     * sent, and handler case 1 parses it.
     */
    var data = ""
    // 微信授权结果：1 成功，2 失败，3 取消
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                1 -> {
                    // openid and unionid come from the exported WeChat data. phone and code are
                    // sent as empty strings.
                    var wxInfo = Gson().fromJson(data, WX_Login_Bean::class.java)
                    var params = HashMap<String,String>()
                    params["open_id"] = wxInfo.openid
                    params["union_id"] = wxInfo.unionid
                    params["phone"] = ""
                    params["register_platform"] = 3.toString()
                    params["module"] = 106.toString()
                    params["code"] = ""
                    var job = CoroutineFactory.createCoroutine("post", "https://api.app-service.example/", "mlxc_member_api/mlxcMemberLogin_v2/member_QuickLoginByWeiXin",
                            params, object : NetCallBack<UserBean> {
                        // Success logs in through loginSuccess. Code "2128" opens
                        // BindPhoneActivity with open_id and union_id so that activity can finish
                        // the link. Any other answer shows the server's msg.
                        override fun onSuccess(t: UserBean?) {
                            if (t?.status == "success") {
                                val data = t.data[0]
                                loginSuccess(data)
                                showToast(t.msg)
                            } else if (t?.code == "2128"){
                                val bindPhoneactivity = Intent(this@LoginActivity,BindPhoneActivity::class.java)
                                bindPhoneactivity.putExtra("open_id",wxInfo.openid)
                                bindPhoneactivity.putExtra("union_id",wxInfo.unionid)
                                startActivity(bindPhoneactivity)
                            } else {
                                showToast(t!!.msg)
                            }
                        }
                        override fun onData(str: String?) {
                        }
                        override fun onError(str: String?) {
                        }
                    })
                    job?.start()

                    Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                }
                // Message 2 carries the throwable in obj, but this branch only shows a toast.
                2 -> Toast.makeText(this@LoginActivity, "登录失败", Toast.LENGTH_SHORT).show()
                3 -> Toast.makeText(this@LoginActivity, "登录取消", Toast.LENGTH_SHORT).show()
                else -> {
                }
            }
        }
    }

    /**
     * Starts WeChat authorization through ShareSDK, dropping any existing authorization before
     * beginning. The listener callbacks do not touch views; they only post what code 1, 2 or 3 to
     * handler.
     */
    private fun wxlogin() {
        Toast.makeText( this, "Wechat登录开始", Toast.LENGTH_SHORT).show()
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.isClientValid
        if (wechat.isAuthValid) {
            wechat.removeAccount(true)
        }
        wechat.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>?) {
                // The platform's stored account data is exported to data before the message is
                // sent, so case 1 always reads this attempt's data.
                data =  platform.db.exportData()
                handler.sendEmptyMessage(1)

            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                val message = Message()
                message.obj = throwable
                message.what = 2
                handler.sendMessage(message)
            }

            override fun onCancel(platform: Platform?, i: Int) {
                handler.sendEmptyMessage(3)
            }
        })
        wechat.SSOSetting(false)
        // showUser(null) starts the flow, and its outcome arrives in the listener registered
        // above.
        wechat.showUser(null)
    }
}
