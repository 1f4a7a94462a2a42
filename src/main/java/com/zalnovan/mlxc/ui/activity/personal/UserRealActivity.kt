/*
 * Collects a person's real name, ID card number, home village and photos of both sides of the ID
 * card, then submits them for real-name verification. `init` fills the five-level region fields
 * from the logged-in user or from the launching intent, pre-fills existing data when the user's
 * status is "4", and asks the server whether the village is open. Region fields, image paths and
 * the `isEdit`/`changePositive`/`changeOpposite` flags are shared between the pickers,
 * `onActivityResult` and the upload chain. Submitting runs `submissionInfo`, then
 * `upPositiveImage`, `upOppositeImage` and `subjectReal` strictly in that order, each step
 * starting the next only once its own value is ready. A separate invite button fetches share
 * content and opens a WeChat share popup, whose results come back to this activity as its
 * `PlatformActionListener`.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.example.greencollege.utils.MobShareUtils
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.AppIsInstallUtils
import com.example.utilslibrary.utils.ImageFileter
import com.example.utilslibrary.utils.LimitInputTextWatcher
import com.example.utilslibrary.utils.LogUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper
import com.example.utilslibrary.view.CustomProgress
import com.lxj.matisse.Matisse
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.MlxcBaseActivity
import com.zalnovan.mlxc.bean.BaseBean
import com.zalnovan.mlxc.bean.DownBean
import com.zalnovan.mlxc.bean.IsOpenBean
import com.zalnovan.mlxc.ui.activity.addresspackage.AddressHierarchyActivity
import com.nanchen.compresshelper.CompressHelper
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

/**
 * Registered with ARouter under this path, so other screens can open it by path rather than by
 * class.
 */
@Route(path = "/mlxc/real_person")
class UserRealActivity : MlxcBaseActivity(), PlatformActionListener {

    /**
     * Shown when submission starts and dismissed by the error callbacks of each upload step and of
     * the final request.
     */
    var mCustomProgress: CustomProgress? = null
    //省市区数据
    private lateinit var mProvinceName: String
    /**
     * These ten region fields are always assigned in `init`, from either the user or the intent,
     * and are replaced together when a village is picked (request 101); `subjectReal` sends all of
     * them.
     */
    private lateinit var mProvinceCode: String
    private lateinit var mCityName: String
    private lateinit var mCityCode: String
    private lateinit var mCountyName: String
    private lateinit var mCountyCode: String
    private lateinit var mStreetName: String
    private lateinit var mStreetCode: String
    private lateinit var mVillageName: String
    private lateinit var mVillageCode: String

    /**
     * True when the user already has a server-side card picture; the upload steps then reuse the
     * stored URLs instead of uploading. Picking any new image resets it to false.
     */
    private var isEdit = false
    /**
     * Set when a new front or back image is picked locally, so only that side is uploaded. With
     * `isEdit` false and a flag still false, the stored URL for that side is sent unchanged.
     */
    private var changePositive = false
    private var changeOpposite = false
    /**
     * Holds either a server URL (pre-filled) or a local compressed file path (newly picked);
     * `submissionInfo` checks `isInitialized` to know whether a picture exists at all.
     */
    private lateinit var positiveimageUrl: String
    private lateinit var oppositeimageUrl: String
    /**
     * Passed to the album picker as the selection limit; it starts at 1.
     */
    private var count = 1
    private var size = 0

    /**
     * Final values sent to the server: the uploaded URL returned by the upload helper, or the
     * reused stored URL.
     */
    private lateinit var card_before_pic: String
    private lateinit var card_after_pic: String


    /**
     * The activity itself is the click listener for each of these views; `onNoMultiClick` below
     * switches on their ids.
     */
    override fun initView() {
        findViewById<TextView>(com.lxj.matisse.R.id.title).text = title
        // Replaces the text set on the line above, so the fixed heading is what shows.
        findViewById<TextView>(com.lxj.matisse.R.id.title).text = "乡村身份认证"
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.selectText).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.positiveChick).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.oppositeChick).setOnClickListener(this)
        findViewById<Button>(R.id.submission).setOnClickListener(this)
        findViewById<TextView>(R.id.invite).setOnClickListener(this)
        findViewById<ImageView>(R.id.positive).setOnClickListener(this)
        findViewById<ImageView>(R.id.opposite).setOnClickListener(this)
        findViewById<EditText>(R.id.name_Edit).addTextChangedListener(LimitInputTextWatcher(findViewById<EditText>(R.id.name_Edit)))
    }


    override fun setLayout(): Int {
        return R.layout.activity_user_realv2
    }

    private fun isAllChinese(str: String): Boolean {
        return if (TextUtils.isEmpty(str))
            false
        else
            str.matches(Regex("^[\u4E00-\u9FA5]*\$"))
    }


    /**
     * Region fields must be set here before `getVillageSignByVillageCode`, which reads
     * `mVillageCode`; `lateinit` would throw if neither branch had run.
     */
    override fun init(savedInstanceState: Bundle?) {

        val user = App.getInstance().user
        // A non-empty province name on the user means a region is already saved; otherwise the
        // region comes from intent extras supplied by the caller.
        if (user.prov_name != null && user.prov_name.length > 0) {

            mProvinceName = user.prov_name
            mProvinceCode = user.prov_code
            mCityName = user.city_name
            mCityCode = user.city_code
            mCountyName = user.area_name
            mCountyCode = user.area_code
            mStreetName = user.street_name
            mStreetCode = user.street_code
            mVillageName = user.village_name;
            mVillageCode = user.village_code
        } else {
            mProvinceName = intent.getStringExtra("mProvinceName")
            mProvinceCode = intent.getStringExtra("mProvinceCode")
            mCityName = intent.getStringExtra("mCityName")
            mCityCode = intent.getStringExtra("mCityCode")
            mCountyName = intent.getStringExtra("mCountyName")
            mCountyCode = intent.getStringExtra("mCountyCode")
            mStreetName = intent.getStringExtra("mStreetName")
            mStreetCode = intent.getStringExtra("mStreetCode")
            mVillageName = intent.getStringExtra("mVillageName")
            mVillageCode = intent.getStringExtra("mVillageCode")
        }

        // 状态为4时回填已有的认证信息
        if (user.status.equals("4")) {
            if (user.id_card != null && user.id_card.length > 0) {
                findViewById<EditText>(R.id.ID_Edit).setText(user.id_card.toString())
            }
            if (user.real_name != null && user.real_name.length > 0) {
                findViewById<EditText>(R.id.name_Edit).setText(user.real_name.toString())
            }
            // Marking `isEdit` means an untouched picture is resubmitted by its stored URL.
            // Example: both pictures exist, the user repicks only the front, so `isEdit` becomes
            // false, `changePositive` true, and the back is sent as its stored URL.
            if (user.card_before_pic != null && user.card_before_pic.isNotEmpty()) {
                isEdit = true
                positiveimageUrl = user.card_before_pic
                Glide.with(this).load(user.card_before_pic).into(findViewById(R.id.positive))
                findViewById<RelativeLayout>(R.id.positiveChick).visibility = View.GONE
            }
            if (user.card_after_pic != null && user.card_after_pic.isNotEmpty()) {
                isEdit = true
                oppositeimageUrl = user.card_after_pic
                Glide.with(this).load(user.card_after_pic).into(findViewById(R.id.opposite))
                findViewById<RelativeLayout>(R.id.oppositeChick).visibility = View.GONE
            }

            // The location line is only filled in this branch; otherwise it stays as the layout
            // sets it until a village is picked.
            findViewById<TextView>(R.id.locationTv).text = "我的乡村：" + mProvinceName + "-" + mCityName + "-" + mCountyName + "-" + mStreetName + "-" + mVillageName
        }

        // Runs for every user; the reply decides whether the submit button is enabled.
        getVillageSignByVillageCode(mVillageCode)

    }


    /**
     * Both the image and its placeholder layout open the same picker, so tapping either side's
     * preview replaces that side.
     */
    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.positive, R.id.positiveChick -> {
                Album.image(this) // Image selection.
                    .multipleChoice()
                    .camera(true)
                    .columnCount(4)
                    .selectCount(count)
                    .afterFilterVisibility(true)
                    .onResult(object : Action<java.util.ArrayList<AlbumFile>> {
                        override fun onAction(result: java.util.ArrayList<AlbumFile>) {
                            // Every accepted file overwrites the front path in turn, so when
                            // several come back, the last accepted one is kept.
                            size = result.size
                            if (size > 0) {
                                for (j in 0 until size) {
                                    if (ImageFileter.accept(result[j].getPath())) {
                                        val obj = result[j].path
                                        if (obj is String) {
                                            try {
                                                // The picked file is compressed before preview and
                                                // upload; if compression throws, the old picture and
                                                // flags stay as they were.
                                                val intact = CompressHelper.getDefault(this@UserRealActivity).compressToFile(File(obj))
                                                positiveimageUrl = intact.getPath()
                                                isEdit = false
                                                changePositive = true
                                                Glide.with(this@UserRealActivity).load(positiveimageUrl)
                                                        .into(findViewById(R.id.positive))
                                                // Hiding the placeholder layout reveals the chosen
                                                // image underneath.
                                                findViewById<RelativeLayout>(R.id.positiveChick).visibility = View.GONE
                                            } catch (e: Exception) {
                                                showToast("图片加载失败！")
                                            }
                                        } else {
                                            Glide.with(this@UserRealActivity).load(obj as Int)
                                                    .into(findViewById(R.id.positive))
                                            findViewById<RelativeLayout>(R.id.positiveChick).visibility = View.GONE
                                        }
                                    } else {
                                        if (count != 1) {
                                            count++
                                        }
                                        showToast("图片加载失败！")
                                    }
                                }
                            }
                        }
                    })
                    .onCancel(object : Action<String> {
                        override fun onAction(result: String) {
                            LogUtils.e("")
                        }
                    })
                    .start()


            }
            // Same flow as the front side, but writes `oppositeimageUrl` and `changeOpposite`.
            R.id.opposite, R.id.oppositeChick -> {
                Album.image(this) // Image selection.
                    .multipleChoice()
                    .camera(true)
                    .columnCount(4)
                    .selectCount(count)
                    .afterFilterVisibility(true)
                    .onResult(object : Action<java.util.ArrayList<AlbumFile>> {
                        override fun onAction(result: java.util.ArrayList<AlbumFile>) {
                            size = result.size
                            if (size > 0) {
                                for (j in 0 until size) {
                                    if (ImageFileter.accept(result[j].getPath())) {
                                        val obj = result[j].path
                                        if (obj is String) {
                                            try {
                                                val intact = CompressHelper.getDefault(this@UserRealActivity).compressToFile(File(obj))
                                                oppositeimageUrl = intact.getPath()
                                                isEdit = false
                                                changeOpposite = true
                                                Glide.with(this@UserRealActivity).load(oppositeimageUrl)
                                                        .into(findViewById(R.id.opposite))
                                                findViewById<RelativeLayout>(R.id.oppositeChick).visibility = View.GONE
                                            } catch (e: Exception) {
                                                showToast("图片加载失败！")
                                            }
                                        } else {
                                            Glide.with(this@UserRealActivity).load(obj as Int)
                                                    .into(findViewById(R.id.opposite))
                                            findViewById<RelativeLayout>(R.id.oppositeChick).visibility = View.GONE
                                        }
                                    } else {
                                        if (count != 1) {
                                            count++
                                        }
                                        showToast("图片加载失败！")
                                    }
                                }
                            }

                        }
                    })
                    .onCancel(object : Action<String> {
                        override fun onAction(result: String) {
                            LogUtils.e("")
                        }
                    })
                    .start()
            }
            // The picker returns the chosen region under request code 101, handled in
            // `onActivityResult`.
            R.id.selectText -> {
                var intent = Intent(this, AddressHierarchyActivity::class.java)
                //是否根据定位查询省市区数据
                intent.putExtra("isAutomatic", true)
                //要展示的地区层级
                intent.putExtra("hierarchy", 5)
                intent.putExtra("isRight", false)
                //选择界面的标题
                intent.putExtra("title", "选择乡村")
                //未开启定位时是否弹出打开GPS的提示
                intent.putExtra("isShowGPSOpenDialog", true)

                intent.putExtra("user", "user")
                startActivityForResult(intent, 101)
            }
            R.id.submission -> {
                // The progress dialog is only shown after validation passes, so a rejected form
                // leaves no dialog open.
                if (submissionInfo()) {
                    mCustomProgress = CustomProgress.show(this@UserRealActivity, "提交中...", false, null);
                    upPositiveImage()
                }
            }
            R.id.invite -> {
                showDialog()
            }
        }

    }

    /**
     * Cancelled or failed results are ignored, leaving all fields as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Codes 888 and 999 carry Matisse results for the front and back; a camera capture
                // wins over gallery paths, and only the first path is used.
                888 -> {
                    val path = ArrayList<String>()
                    val resultImg = Matisse.obtainCaptureImageResult(data)
                    val resultPic = Matisse.obtainSelectPathResult(data)
                    if (resultImg != null) {
                        path.add(resultImg)
                    } else if (resultPic != null) {
                        path.addAll(resultPic)
                    }
                    val size = path.size
                    if (path.size > 0) {
                        positiveimageUrl = File(path[0]).path
                        isEdit = false
                        changePositive = true
                        Glide.with(this).load(positiveimageUrl).into(findViewById(R.id.positive))
                        findViewById<RelativeLayout>(R.id.positiveChick).visibility = View.GONE
                    }
                }
                999 -> {
                    val path = ArrayList<String>()
                    val resultImg = Matisse.obtainCaptureImageResult(data)
                    val resultPic = Matisse.obtainSelectPathResult(data)
                    if (resultImg != null) {
                        path.add(resultImg)
                    } else if (resultPic != null) {
                        path.addAll(resultPic)
                    }
                    if (path.size > 0) {
                        oppositeimageUrl = File(path[0]).path
                        isEdit = false
                        changeOpposite = true
                        Glide.with(this).load(oppositeimageUrl)
                                .into(findViewById(R.id.opposite))
                        findViewById<RelativeLayout>(R.id.oppositeChick).visibility = View.GONE
                    }
                }
                // Each region field is replaced from the returned extras, the location line is
                // rebuilt, and the village-open check runs again for the new village code.
                101 -> {
                    if (data != null) {
                        mProvinceName = data!!.getStringExtra("mProvinceName")
                        mProvinceCode = data.getStringExtra("mProvinceCode")
                        mCityName = data.getStringExtra("mCityName")
                        mCityCode = data.getStringExtra("mCityCode")
                        mCountyName = data.getStringExtra("mCountyName")
                        mCountyCode = data.getStringExtra("mCountyCode")
                        mStreetName = data.getStringExtra("mStreetName")
                        mStreetCode = data.getStringExtra("mStreetCode")
                        mVillageName = data.getStringExtra("mVillageName")
                        mVillageCode = data.getStringExtra("mVillageCode")

                        findViewById<TextView>(R.id.locationTv).text = "我的乡村：" + mProvinceName + "-" + mCityName + "-" + mCountyName + "-" + mStreetName + "-" + mVillageName

                        getVillageSignByVillageCode(mVillageCode)
                    }
                }
            }

        }

    }

    /**
     * Checks run in this order and stop at the first failure, showing one toast: name, ID number,
     * village, front picture, back picture.
     */
    private fun submissionInfo(): Boolean {
        // The name must be 2 to 10 characters and pass `isLegalName`; a single character fails on
        // length before the pattern is tried.
        if (findViewById<EditText>(R.id.name_Edit).text.toString().length < 2 || findViewById<EditText>(R.id.name_Edit).text.toString().length > 10 || !isLegalName(findViewById<EditText>(R.id.name_Edit).text.toString())) {
            showToast("请输入真实姓名")
            return false
        } else if (!isIDNumber(findViewById<EditText>(R.id.ID_Edit).text.toString())) {
            showToast("请输入正确的身份证号码")
            return false
        } else if (mProvinceName.length == 0) {
            showToast("请选择村庄")
            return false
        } else if (!::positiveimageUrl.isInitialized) {
            showToast("请上传身份证正面照片")
            return false
        } else if (!::oppositeimageUrl.isInitialized) {
            showToast("请上传身份证反面照片")
            return false
        }
        return true

    }


    /**
     * Null or empty input is rejected outright; otherwise the string must match the 15- or
     * 18-digit pattern, and 18-digit numbers must also pass the check-digit test below.
     */
    fun isIDNumber(IDNumber: String?): Boolean {
        if (IDNumber == null || "" == IDNumber) {
            return false
        }
        // 定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
        val regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" + "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)"

        //假设18位身份证号码:41000119910101123X  410001 19910101 123X
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五位数字           10001（前六位省市县地区）
        //(18|19|20)                19（年份前两位）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位数字            123
        //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校检值）
        //$结尾

        //假设15位身份证号码:410001910101123  410001 910101 123
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五位数字           10001（前六位省市县地区）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位数字            123，15位身份证不含X
        //$结尾


        val matches = IDNumber.matches(regularExpression.toRegex())

        //判断第18位校验值
        if (matches) {
            // Only 18-digit numbers have a check digit; a matching 15-digit number returns
            // `matches`, which is true.
            if (IDNumber.length == 18) {
                try {
                    val charArray = IDNumber.toCharArray()
                    //前十七位加权因子
                    val idCardWi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                    //这是除以11后，可能产生的11位余数对应的验证码
                    val idCardY = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
                    // Weighted sum of the first 17 digits. For 41000119910101123X:
                    // 4·7+1·9+0+0+0+1·4+1·2+9·1+9·6+1·3+0+1·9+0+1·5+1·8+2·4+3·2 = 145.
                    var sum = 0
                    for (i in idCardWi.indices) {
                        val current = Integer.parseInt(charArray[i].toString())
                        val count = current * idCardWi[i]
                        sum += count
                    }
                    val idCardLast = charArray[17]
                    // 145 % 11 = 2, and idCardY[2] is "X", which equals the last character, so the
                    // example is valid.
                    val idCardMod = sum % 11
                    // Both sides are upper-cased, so a lowercase x at the end is accepted.
                    if (idCardY[idCardMod].toUpperCase() == idCardLast.toString().toUpperCase()) {
                        return true
                    } else {
                        return false
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        }
        return matches
    }

    //只能是中文，中间可含一个间隔号（·或•）
    fun isLegalName(name: String): Boolean {
        // Without a dot, the name must be Han characters only. With a dot, there must be exactly
        // one `·` or `•` between two non-empty runs of Han characters; a leading, trailing or
        // second dot fails.
        val regex: String
        if (name.contains("·") || name.contains("•")) {
            regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+\$";
        } else {
            regex = "^[\\u4e00-\\u9fa5]+\$";
        }
        return name.matches(regex.toRegex());
    }

    //上传图片
    fun upPositiveImage() {
        // `isEdit` skips the upload and sends the stored front URL. The callback then chains to
        // `upOppositeImage`, so the back is only handled after the front succeeds.
        if (isEdit) {
            card_before_pic = positiveimageUrl
            upOppositeImage()
        } else {
            if (changePositive) {
                // On success the returned server address replaces the local path as
                // `card_before_pic`. On error the chain stops and the progress dialog closes, so
                // the user can press submit again.
                UploadPicHelper.getInstance(this).singleUpPicNoProgres(positiveimageUrl, "1", object : UploadPicHelper.UploadSuccess {
                    override fun onMutiSuccess(mList: java.util.ArrayList<String>?) {

                    }

                    override fun onSuccess(str: String) {
                        card_before_pic = str
                        upOppositeImage()
                    }

                    override fun onError(str: String?) {
                        showToast("上传身份证正面失败")
                        if (mCustomProgress != null) {
                            if (mCustomProgress!!.isShowing) {
                                mCustomProgress!!.dismiss()
                            }
                        }
                    }

                })
            } else {
                card_before_pic = positiveimageUrl
                upOppositeImage()
            }
        }
    }

    /**
     * Mirrors `upPositiveImage` for the back side; on success it calls `subjectReal`, the last
     * step.
     */
    fun upOppositeImage() {
        if (isEdit) {
            card_after_pic = oppositeimageUrl
            subjectReal()
        } else {
            if (changeOpposite) {
                UploadPicHelper.getInstance(this).singleUpPicNoProgres(oppositeimageUrl, "1", object : UploadPicHelper.UploadSuccess {
                    override fun onMutiSuccess(mList: java.util.ArrayList<String>?) {

                    }

                    override fun onSuccess(str: String) {
                        card_after_pic = str
                        subjectReal()
                    }

                    override fun onError(str: String?) {
                        showToast("上传身份证反面失败")
                        if (mCustomProgress != null) {
                            if (mCustomProgress!!.isShowing) {
                                mCustomProgress!!.dismiss()
                            }
                        }
                    }

                })
            } else {
                card_after_pic = oppositeimageUrl
                subjectReal()
            }
        }
    }


    //实名认证
    fun subjectReal() {
        // `card_before_pic` and `card_after_pic` are only assigned by the two upload steps, so
        // this must run only after them, as the chain ensures.
        var map: MutableMap<String, Any> = HashMap()
        map.put("member_id", App.getInstance().user.member_id)
        map.put("real_name", findViewById<EditText>(R.id.name_Edit).getText().toString())
        map.put("id_card", findViewById<EditText>(R.id.ID_Edit).getText().toString())
        // Both the codes and the names of all five region levels are sent, taken from the latest
        // source: user, intent or picker.
        map.put("prov_code", mProvinceCode)
        map.put("city_code", mCityCode)
        map.put("area_code", mCountyCode)
        map.put("street_code", mStreetCode)

        map.put("village_code", mVillageCode)


        map.put("prov_name", mProvinceName)
        map.put("city_name", mCityName)
        map.put("area_name", mCountyName)
        map.put("street_name", mStreetName)
        map.put("village_name", mVillageName)
        map.put("card_before_pic", card_before_pic)
        map.put("card_after_pic", card_after_pic)

        // The request object is started explicitly; `job?.start()` skips the call if no job came
        // back.
        var job = CoroutineFactory.createCoroutine(
                "post",
                "https://api.village-platform.example/",
                "member_api/memberPersonalInfo_v2/setMemberRealAuthentication",
                map, object : NetCallBack<BaseBean> {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(t: BaseBean) {
                        // Only a "success" status shows the confirmation popup; any other status
                        // shows the server's message and leaves the form open for correction.
                        if (t.status!!.equals("success")) {
                            showSuccessDialog()
                        } else {
                            showToast(t.msg.toString())
                            Log.e("TAG", t.msg.toString())
                        }
                    }

                    // Both `onError` and `onData` close the progress dialog if it is still
                    // showing, so either path ends the waiting state.
                    override fun onError(str: String?) {
                        if (mCustomProgress != null) {
                            if (mCustomProgress!!.isShowing) {
                                mCustomProgress!!.dismiss()
                            }
                        }
                    }

                    override fun onData(str: String?) {
                        if (mCustomProgress != null) {
                            if (mCustomProgress!!.isShowing) {
                                mCustomProgress!!.dismiss()
                            }
                        }
                    }
                })
        job?.start()
    }

    fun showSuccessDialog() {
        // The popup cannot be closed by an outside touch; its confirm button finishes the
        // activity, which makes it the end of the flow.
        val show = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_with_title_content)
                .config(QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.confirm, View.OnClickListener {
                            finish()
                        }, true)
                        .dismissOnOutSideTouch(false))
                .show()
        // The shared popup layout has a title view; it is blanked and hidden so only the message
        // shows.
        show.findViewById<TextView>(com.lxj.matisse.R.id.title).text = ""
        show.findViewById<TextView>(com.lxj.matisse.R.id.title).visibility = View.GONE
        show.findViewById<TextView>(R.id.content).text = "提交成功！我们将会在1-2个工作日内完成审核，请您耐心等待。"
        show.findViewById<TextView>(R.id.confirm).text = "我知道了"

    }

    //网络请求查询开村未开村
    fun getVillageSignByVillageCode(village_code: String) {
        // The code of the currently selected village is sent, so calling this again after a new
        // pick checks the new village.
        var map: MutableMap<String, Any> = HashMap()
        map.put("village_code", village_code)

        var job = CoroutineFactory.createCoroutine(
                "gets",
                "https://api.village-platform.example/",
                "village_app/villageShow/getVillageIsOpen",
                map, object : NetCallBack<IsOpenBean> {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: IsOpenBean) {
                if (t.status!!.equals("success")) {
                    // Only the first entry of `data` is read. `is_open` "0" shows the not-open
                    // notice and disables submit; any other value hides the notice and enables it.
                    // A non-success status only logs, leaving the button unchanged.
                    if (t.data!![0].is_open == "0") {
                        findViewById<RelativeLayout>(R.id.is_sis_opengin).visibility = View.VISIBLE
                        findViewById<Button>(R.id.submission).isEnabled = false
                    } else {
                        findViewById<RelativeLayout>(R.id.is_sis_opengin).visibility = View.GONE
                        findViewById<Button>(R.id.submission).isEnabled = true
                    }
                } else {
                    Log.e("TAG", t.msg.toString())
                }
            }

            override fun onError(str: String?) {
            }

            override fun onData(str: String?) {
            }
        })
        job?.start()
    }

    private fun showDialog() {
        // Uses the village code and member id stored on the logged-in user, not the village picked
        // on this screen.
        val map: MutableMap<String, Any?> = HashMap()
        map["village_code"] = App.getInstance().user.village_code
        map["member_id"] = App.getInstance().user.member_id
        var job = CoroutineFactory.createCoroutine(
                "gets",
                "https://api.village-platform.example/",
                "boss_api/appShare/getInviteVillageOfficeH5",
                map, object : NetCallBack<DownBean> {
            override fun onSuccess(t: DownBean?) {
                // The share popup opens only on a non-null bean with status "success", and it uses
                // the first data entry's text, title, picture and link.
                if (t != null && t?.status.equals("success")) {
                    val context = t.data[0].villageDownloadContent
                    val title = t.data[0].villageDownloadTitle
                    val icon = t.data[0].villageDownloadPic
                    val url = t.data[0].villageSigningUrl
                    showShareDialogs(context, url, title, icon, this@UserRealActivity)
                }
            }

            override fun onError(str: String?) {
            }

            override fun onData(str: String?) {
                Log.e("TAG",str)
            }
        })
        job?.start()

    }

    /**
     * These three callbacks receive share outcomes, because this activity is passed as the
     * listener in `showShareDialogs`.
     */
    override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String, Any>?) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show()
    }

    override fun onCancel(platform: Platform?, action: Int) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show()
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show()

    }

    /**
     * Shown at the bottom of the screen; the trailing `true` on each `withClick` dismisses the
     * popup after the click, so the empty close handlers just close it.
     */
    private fun showShareDialogs(shareContent: String, shareUrl: String, shareTitle: String, shareImg: String, platformActionListener: PlatformActionListener): QuickPopup {
        return QuickPopupBuilder.with(this)
                .contentView(R.layout.share_dialog)
                .config(QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, OnClickListener { }, true)
                        .withClick(R.id.sharewechatmom, OnClickListener {

                            // Sharing only goes ahead when WeChat is detected as installed;
                            // otherwise a toast explains why nothing happens. The moments button
                            // and the chat button differ only in the share call.
                            if (AppIsInstallUtils.isWeixinAvilible(this@UserRealActivity)) {
                                MobShareUtils.shareWechatMomForWeb(shareContent, shareUrl, shareTitle, shareImg, platformActionListener)
                            } else {
                                Toast.makeText(this@UserRealActivity, "您还未安装微信，暂时无法分享", Toast.LENGTH_SHORT).show()
                            }


                        }, true)
                        .withClick(R.id.shareWeixin, OnClickListener {

                            if (AppIsInstallUtils.isWeixinAvilible(this@UserRealActivity)) {
                                MobShareUtils.shareWechatForWeb(shareContent, shareUrl, shareTitle, shareImg, platformActionListener)
                            } else {
                                Toast.makeText(this@UserRealActivity, "您还未安装微信，暂时无法分享", Toast.LENGTH_SHORT).show()
                            }
                        }, true)
                        .withClick(R.id.closeLin, OnClickListener { }, true)
                )
                .show()
    }
}
