/*
 * Lists message categories for the logged-in member in a RecyclerView and opens
 * MassageListActivity for the tapped category, passing its message_type and message_type_explain.
 * getMessageTypeList fetches the categories once from init and again from onRestart, so the list
 * is reloaded whenever the user comes back from a category screen. A successful reply replaces the
 * adapter's rows through setNewData. Any other status is only logged, and the rows already on
 * screen stay.
 */
package com.zalnovan.mlxc.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.AdapterClickListener
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.lxj.matisse.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.MassageListBean
import com.zalnovan.mlxc.ui.adapter.MassageTypeAdapter

class MassageActivity : BaseNetActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.title).text = "消息中心"
        findViewById<ImageView>(com.zalnovan.mlxc.R.id.back).setOnClickListener(this)

    }

    override fun onRestart() {
        super.onRestart()
        getMessageTypeList()
    }

    /**
     * Assigned in init. The click listener dereferences it with !!, which holds because the
     * listener is attached to this same adapter after it is built.
     */
    var massageTypeAdapter: MassageTypeAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(com.zalnovan.mlxc.R.id.mRec).layoutManager = LinearLayoutManager(this)
        massageTypeAdapter = MassageTypeAdapter(com.zalnovan.mlxc.R.layout.massage_type_list, mutableListOf())
        findViewById<RecyclerView>(com.zalnovan.mlxc.R.id.mRec).adapter = massageTypeAdapter
        massageTypeAdapter?.setOnItemClickListener(object : AdapterClickListener() {
            override fun onSingleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the adapter's current data, so the bean is taken from whatever
                // list the last setNewData supplied.
                var bean = massageTypeAdapter!!.data[position]
                val intent = Intent(this@MassageActivity, MassageListActivity::class.java)
                intent.putExtra("massageType", bean.message_type)
                intent.putExtra("massageTitle", bean.message_type_explain)
                startActivity(intent)


            }

            // Left empty, so taps routed here start nothing.
            override fun onFastClick(view: View?) {
            }

        })
        // First load. Later reloads come from onRestart.
        getMessageTypeList()

    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            com.zalnovan.mlxc.R.id.back -> finish()
        }
    }


    private fun getMessageTypeList() {
        var map = HashMap<String, String>()
        // Needs a logged-in member; the request is built from loginUser.member_id on every load.
        map["memberId"] = BaseApp.getInstance().loginUser.member_id
        map["type"] = "1"
        // The request is built from the mode string "gets", the base address, the endpoint path
        // and the map. It only runs once start() is called on the returned object, and the safe
        // call skips it if null comes back.
        CoroutineFactory.createCoroutine("gets", "https://api.service.example/",
            "boss_api/message/getMessageTypeList", map,
            object : NetCallBack<MassageListBean> {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(massageListBean: MassageListBean) {
                    // Only a status of exactly "success" replaces the list. Any other value keeps
                    // the old rows and logs msg.
                    if (massageListBean.status == "success") {
                        var dataBean = massageListBean.data
                        massageTypeAdapter?.setNewData(massageListBean.data)
                    } else {
                        Log.e("TAG", massageListBean.msg.toString())

                    }
                }

                // The raw-data and error callbacks do nothing, so a failed request leaves the list
                // unchanged and shows the user no message.
                override fun onData(str: String?) {
                }

                override fun onError(str: String?) {
                }

            }
        )?.start()
    }


    override fun setLayout(): Int {
        return com.zalnovan.mlxc.R.layout.activity_massage
    }
}
