/*
 * Collects a new villager's phone, user name, real name and optional avatar, then posts them with
 * the logged-in user's member id and village name to an add-member endpoint. Submit runs
 * checkInfo, creates a fresh map and opens a confirmation popup. Confirming shows a progress
 * dialog and then either uploads the compressed avatar first or goes straight to uploadBase. The
 * upload callback writes the avatar address into the shared map before calling uploadBase, so map
 * must exist before either runs. Every network success or error path dismisses the shared progress
 * dialog.
 */
package com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.CheckPhone
import com.example.utilslibrary.utils.EditTextUtil
import com.example.utilslibrary.utils.PopWindowUtil
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper
import com.example.utilslibrary.view.CustomProgress
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean2
import com.nanchen.compresshelper.CompressHelper
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import java.io.File

import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.activity_add_villager.*

class AddVillagerActivity : BaseNetActivity() {

    // Path of the chosen avatar. It stays empty until a picture of at most 1 MB is picked, and an
    // empty value makes confirmation skip the upload.
    var picPath = ""
    // Request body. It is rebuilt on each valid submit, so no avatar from an earlier attempt
    // carries over; as a lateinit it must not be read before the first submit.
    private lateinit var map: HashMap<String, String>
    override fun initView() {
        findViewById<TextView>(com.lxj.matisse.R.id.title).text = "新增村民"
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        iv_choose_pic.setOnClickListener(this)
        tv_btn_submit.setOnClickListener(this)
        et_real_name.maxLines = 2
        EditTextUtil.setEditTextInputFilter2(et_real_name, 20)
    }

    override fun init(savedInstanceState: Bundle?) {
        setCurrentActivity(this)
        // Shows the logged-in user's full village address by joining the province, city, area,
        // street and village names with no separator.
        tv_village.text = BaseApp.getInstance().loginUser.prov_name + BaseApp.getInstance().loginUser.city_name + BaseApp.getInstance().loginUser.area_name + BaseApp.getInstance().loginUser.street_name + BaseApp.getInstance().loginUser.village_name
    }

    override fun setLayout(): Int {
        return R.layout.activity_add_villager
    }

    // Handles the back, avatar and submit ids registered in initView.
    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()
            R.id.iv_choose_pic -> {
                chooseImgNew()
            }
            R.id.tv_btn_submit -> {
                val isValid = checkInfo()
                if (isValid) {
                    map = HashMap()
                    showConfirm()
                }
            }
        }
    }

    // Progress dialog shown when the confirmation is accepted. Each upload callback checks that it
    // is showing before dismissing it.
    private var mCustomProgress: CustomProgress? = null
    // Checks run in order and stop at the first failure, showing its toast. For example, a valid
    // phone with user name "a" fails the length check, and the real name is never examined. The
    // emptiness checks trim the text, but the format and length checks use the untrimmed text.
    private fun checkInfo(): Boolean {
        return when {
            TextUtils.isEmpty(et_phone.text.toString().trim()) -> {
                showToast("请输入手机号")
                false
            }
            !CheckPhone.checkCellphone(et_phone.text.toString()) -> {
                showToast("请输入正确的手机号")
                false
            }
            TextUtils.isEmpty(et_user_name.text.toString().trim()) -> {
                showToast("请输入用户名")
                false
            }
            et_user_name.text.toString().length < 2 -> {
                showToast("用户名为2-20位的字母或数字或汉字组合")
                false
            }
            TextUtils.isEmpty(et_real_name.text.toString().trim()) -> {
                showToast("请输入真实姓名")
                false
            }
            // The real name must be at least two characters long, all in the ideograph range
            // tested by isAllChinese.
            et_real_name.text.toString().length < 2 || !isAllChinese(et_real_name.text.toString()) -> {
                showToast("真实姓名为2~20个汉字")
                false
            }
            else -> true
        }
    }

    private fun chooseImgNew() {
        Album.image(this)
                .multipleChoice() // 多选模式
                .camera(true) // 显示拍照按钮
                .columnCount(3) // 列数
                .selectCount(1) // 最多选择1张
                .afterFilterVisibility(true)
                .onResult(object : Action<ArrayList<AlbumFile>> {
                    override fun onAction(result: ArrayList<AlbumFile>) {
                        if (result.size > 0) {
                            // The limit is 1024 * 1024 = 1048576 bytes. A larger file leaves
                            // picPath and the preview unchanged.
                            if (File(result[0].path).length() <= 1024 * 1024) {
                                picPath = result[0].path
                                // Previews the picture cropped to a circle, falling back to the
                                // add-head icon if loading fails.
                                Glide.with(this@AddVillagerActivity).load(picPath).error(R.mipmap.ic_add_pic_head).bitmapTransform(CropCircleTransformation(this@AddVillagerActivity)).into(iv_choose_pic)
                            } else {
                                showToast("图片最大不超过1M")
                            }
                        }
                    }
                })
                .start()
    }


    private fun uploadPic() {
        // The compressed copy, not the original, is uploaded as a one-element list.
        val compressedImageFile = CompressHelper.getDefault(this).compressToFile(File(picPath))
        val list = ArrayList<String>()
        list.add(compressedImageFile.path)
        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(list, "3", object : UploadPicHelper.UploadSuccess {
            override fun onSuccess(str: String) {

            }

            // An upload failure ends the flow here: the progress dialog is closed and uploadBase
            // is not called.
            override fun onError(str: String) {
                showToast("网络异常")
                if (mCustomProgress != null && mCustomProgress!!.isShowing()) {
                    mCustomProgress?.dismiss()
                }
            }

            override fun onMutiSuccess(mList: ArrayList<String>) {

                Log.i("AA", "图片上传成功")
                // 去掉列表字符串首尾的方括号
                map["avatar"] = mList.toString().substring(1, mList.toString().length - 1)
                Log.i("AA", "图片list=" + map["avatar"]!!)

                // The base info is posted only after the avatar address is in the map.
                uploadBase()
            }
        })
    }


    private fun uploadBase() {
        map["member_id"] = BaseApp.getInstance().loginUser.member_id
        map["phone"] = et_phone.text.toString()
        map["nick_name"] = et_user_name.text.toString()
        map["real_name"] = et_real_name.text.toString()
        map["village_name"] = BaseApp.getInstance().loginUser.village_name
        map["role_id"] = "2"
        map["role_name"] = "村民"
        // Keeps the avatar key present, as an empty value, when no picture was chosen.
        if (TextUtils.isEmpty(picPath)) {
            map["avatar"] = ""
        }
        RetrofitUtils.getInstance().postHeaderResults("https://api.villageapp.example/", "member_api/villageMemberManagement_v2/addVillageMember", map, object : NetCallBack<BaseBean2> {
            override fun onSuccess(t: BaseBean2?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing()) {
                    mCustomProgress?.dismiss()
                }
                // Only a "success" status closes the screen. Otherwise the server message is shown
                // and the form stays open for another try.
                if (t!!.status == "success") {
                    showToast(t.msg)
                    finish()
                } else {
                    showToast(t.msg)
                }

            }

            override fun onError(str: String?) {
                if (mCustomProgress != null && mCustomProgress!!.isShowing()) {
                    mCustomProgress?.dismiss()
                }
                showToast("网络错误")
            }

            override fun onData(str: String?) {

            }

        })

    }

    // Returns true only for a non-empty string whose every character lies between U+4E00 and
    // U+9FA5. The guard is needed because the * pattern alone would accept the empty string. For
    // example, "张三" passes and "张3" fails.
    private fun isAllChinese(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        val chineseMatcher = "^[\u4e00-\u9fa5]*$"
        return str.matches(chineseMatcher.toRegex())
    }

    private fun showConfirm() {
        val popWindowUtil = PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
        popWindowUtil.showCenter()
        // Resets the shade level to 1.0 whenever the popup is dismissed.
        popWindowUtil.setdismissListener(object:PopupWindow.OnDismissListener{
            override fun onDismiss() {
                popWindowUtil.setShadeLevl(1.0f)
                popWindowUtil.dismiss()
            }
        })
        val title = popWindowUtil.getItemView(com.lxj.matisse.R.id.title) as TextView
        title.text = "是否确定新增？"
        val left = popWindowUtil.getItemView(R.id.left) as TextView
        left.text = "确定"
        left.setTextColor(ContextCompat.getColor(this, R.color.textBlue007))
        val right = popWindowUtil.getItemView(R.id.right) as TextView
        right.text = "取消"
        right.setTextColor(ContextCompat.getColor(this, R.color.textBlue007))
        popWindowUtil.setOnClickListener(R.id.left, object:View.OnClickListener{
            override fun onClick(p0: View?) {
                // The dialog is shown before any request starts, so each callback has one to
                // dismiss.
                mCustomProgress = CustomProgress.show(this@AddVillagerActivity, "发布中...", false, null)

                // Without a chosen picture, the base info is posted directly; otherwise it waits
                // for the upload to finish.
                if (TextUtils.isEmpty(picPath)) {
                    uploadBase()
                } else {
                    uploadPic()
                }
                popWindowUtil.dismiss()
            }
        })
        // Cancel only closes the popup. The map made on submit is replaced by a new one on the
        // next valid submit.
        popWindowUtil.setOnClickListener(R.id.right, object:View.OnClickListener{
            override fun onClick(p0: View?) {
                popWindowUtil.dismiss()
            }
        })

    }
}
