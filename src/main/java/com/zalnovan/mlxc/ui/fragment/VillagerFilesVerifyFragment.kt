/*
 * Shows one tab of the villager-files list: verified members, identity reviews or credit reviews,
 * chosen by the type argument. onStart clears the list and requests page 1. The same request code
 * serves pull-to-refresh and load-more, with currectPage as the shared cursor that each result
 * handler advances. Each response rewrites the matching tab title in the host
 * VillagerFilesManageActivity with a count and either replaces or appends to dataList. Item and
 * child clicks open detail, verification or placeholder screens depending on type.
 */
package com.zalnovan.mlxc.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.AdapterOnItemClickListener
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.CustomProgress
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.ui.activity.FutureActivity
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerFilesManageActivity
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerIdentityVerifyActivity
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerInfoActivity
import com.zalnovan.mlxc.ui.adapter.VillagerFilesVerifyAdapter
import com.zalnovan.ndd.bean.VillagerFilesBean
import kotlinx.android.synthetic.main.fragment_villager_files_manage.*

class VillagerFilesVerifyFragment : Fragment() {
    // Chooses the tab index, the member_type sent to the server, which child views react to clicks
    // and which total is shown in the tab title.
    var type = "1" //类型：1=已认证，2=认证审核，3=信用审核
    var dataList = ArrayList<VillagerFilesBean.Data.Member>()
    private lateinit var adapter: VillagerFilesVerifyAdapter
    // Next page number to request; doHttpGetList resets it to 1 on refresh and the success handler
    // increments it after each applied page.
    private var currectPage: Int = 1

    companion object {
        /**
         * The type stored here is read back in onCreate, so fragments should be built through this
         * method rather than the bare constructor.
         */
        fun newInstance(type: String): VillagerFilesVerifyFragment {  //实例化方法
            val fragment = VillagerFilesVerifyFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_villager_files_manage, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString is followed by !!, so a bundle without a "type" key throws here; with no
        // arguments at all, type keeps its default "1".
        arguments?.let {
            type = it.getString("type")!!
        }
    }

    // Runs after onCreateView, so the synthetic rv and refreshLayout views exist; initData must
    // come before initEvent because initEvent attaches listeners to the adapter that initData
    // creates.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("AA", "frag--onActivityCreated")
        initData()
        initEvent()
    }


    private fun initEvent() {
        // Tapping a row opens the member's details, keyed by member_id of the row at that position
        // in dataList.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(activity, VillagerInfoActivity::class.java)
                    .putExtra("edit_member_id",dataList[position].member_id)
            )
        }
        adapter.onItemChildClickListener =
            object : AdapterOnItemClickListener() {
                // Child views differ per tab. On tab "1" the call icon dials and "more" opens the
                // credit placeholder. On tab "2" the verify button opens identity review, and on
                // tab "3" it opens the credit placeholder.
                override fun onSingleClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when (type) {
                        "1" -> {
                            if (view.id == R.id.iv_call) {// 电话呼叫
                                // A row without a phone number does nothing on tap instead of
                                // opening the dialer with an empty number.
                                if (dataList[position].phone != null) {
                                    callPhone(dataList[position].phone)
                                }
                            } else if (view.id == R.id.stv_more) {
                                startActivity(
                                    Intent(
                                        activity,
                                        FutureActivity::class.java
                                    ).putExtra("title", "信用管理")
                                )
                            }
                        }
                        "2" -> {
                            if (view.id == R.id.stv_verify) {
                                startActivity(
                                    Intent(
                                        activity,
                                        VillagerIdentityVerifyActivity::class.java
                                    ).putExtra("edit_member_id",dataList[position].member_id)
                                )
                            }
                        }
                        "3" -> {
                            if (view.id == R.id.stv_verify) {
                                startActivity(
                                    Intent(
                                        activity,
                                        FutureActivity::class.java
                                    ).putExtra("title", "信用管理")
                                )
                            }
                        }
                    }

                }

                // Called by AdapterOnItemClickListener when a tap is treated as a repeat, so only
                // a toast is shown and no screen opens.
                override fun onFastClick(v: View?) {
                    Toast.makeText(context, "请勿重复点击", Toast.LENGTH_SHORT).show()
                }
            }

        // Load-more waits one second, then disables pull-to-refresh so both requests cannot run at
        // once; onData turns it back on.
        adapter.setOnLoadMoreListener({
            rv.postDelayed(Runnable {
                // The view may be gone by the time the delayed runnable fires; in that case
                // nothing is requested.
                val layout = refreshLayout ?: return@Runnable
                layout.setEnableRefresh(false)
                doHttpGetList()
            }, 1000)
        }, rv)
        // Blocks list interaction while a pull-to-refresh is in progress.
        refreshLayout!!.setDisableContentWhenRefresh(true) //是否在刷新的时候禁止列表的操作
        //下拉刷新
        refreshLayout.setOnRefreshListener {
            doHttpGetList(true)
        }
    }

    // Set only to true by setUserVisibleHint and never reset here, so after the tab has been
    // visible once, every later onStart shows the progress dialog.
    private var isVisibleToUser: Boolean = false

    private fun initData() {
        rv.layoutManager = LinearLayoutManager(activity)
        // The adapter also receives type, and it holds the initial dataList instance until
        // setNewData hands it the server list.
        adapter = VillagerFilesVerifyAdapter(R.layout.item_villager_files_list, dataList,type)
        rv.adapter = adapter
    }

    private fun doHttpGetList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currectPage = 1
        }

        val argument = HashMap<String, String>()
        argument["member_id"] = BaseApp.getInstance().loginUser.member_id
        argument["village_code"] = BaseApp.getInstance().loginUser.village_code
        // Maps tab type to the server's member_type: "1" sends "2", "2" sends "3", "3" sends "W",
        // and any other type sends an empty string.
        argument["member_type"] =if (type=="1"){"2"} else {if (type=="2"){"3"} else if (type=="3"){"W"} else ""}
        argument["module_type"] = "101"
        argument["currectPage"] = currectPage.toString()
        val retrofitUtils = RetrofitUtils.getInstance()
        // The same request is used for page 1 and for later pages; only currectPage changes
        // between calls.
        retrofitUtils.getHttp("https://api.villager-app.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberListForApp",
            argument, object : NetCallBack<VillagerFilesBean> {
                override fun onSuccess(grassBean: VillagerFilesBean) {
                    // The progress dialog shown in onStart is dismissed before any other handling,
                    // whatever the result.
                    if (mCustomProgress != null) {
                        if (mCustomProgress!!.isShowing) {
                            mCustomProgress?.dismiss()
                        }
                    }
                    //刷新完成
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
                    }

                    // Stops before any use of the host activity once the fragment is detached; the
                    // dialog and refresh indicator are already closed by then.
                    if (activity == null) return
                    // Only the first entry of data is read. An empty first page sets the tab count
                    // to zero and shows the empty view.
                    if (grassBean.data[0].memberList.isEmpty() && currectPage == 1) {
                        when(type){
                            "1"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
                                    ?.text = "已认证(0"+")"
                            }
                            "2"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
                                    ?.text = "认证审核(0"+")"
                            }
                            "3"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
                                    ?.text = "信用审核(0"+")"
                            }
                        }
                        // Clearing dataList here drops rows from an earlier load, so the empty
                        // view is what remains visible.
                        if (currectPage == 1) {
                            val view = LayoutInflater.from(activity).inflate(R.layout.park_null_layout, null)
                            view.findViewById<TextView>(com.lxj.matisse.R.id.text).text = "暂无信息~"
                            dataList.clear()
                            adapter.notifyDataSetChanged()
                            adapter.disableLoadMoreIfNotFullPage(rv)
                            adapter.setEmptyView(view)
                        } else {
                            adapter.loadMoreEnd()
                        }
                    } else {
                        // Tab indexes follow type: "1" is tab 0, "2" is tab 1 and "3" is tab 2.
                        // Each label uses its own total field from the response.
                        when(type){
                            "1"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
                                    ?.text = "已认证(" + grassBean.data[0].author_total + ")"
                            }
                            "2"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
                                    ?.text = "认证审核("+ grassBean.data[0].author_check_total + ")"
                            }
                            "3"->{
                                (activity as VillagerFilesManageActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
                                    ?.text = "信用审核("+ grassBean.data[0].credit_check_total + ")"
                            }
                        }

                        if (currectPage == 1) {
                            // dataList now refers to the server's list, so later pages append to
                            // that list and clicks index into it.
                            dataList = grassBean.data[0].memberList as java.util.ArrayList<VillagerFilesBean.Data.Member>
                            adapter.setNewData(dataList)
                            // When page 1 does not fill the screen, load-more is turned off so it
                            // does not fire immediately.
                            adapter.disableLoadMoreIfNotFullPage(rv)
                        } else {
                            dataList.addAll(grassBean.data[0].memberList)
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreComplete()
                            // A later page that comes back empty still passes through
                            // loadMoreComplete and is then marked as the end of the data.
                            if (grassBean.data[0].memberList.isEmpty()) {
                                adapter.loadMoreEnd()
                            }
                        }

                        // Example: after page 1 succeeds, currectPage becomes 2, and the next
                        // load-more requests page 2.
                        currectPage++
                    }
                }

                override fun onError(str: String) {
                    if (mCustomProgress != null) {
                        if (mCustomProgress!!.isShowing) {
                            mCustomProgress?.dismiss()
                        }
                    }
                    //刷新失败
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh(false)
                    }
                    // A failed page-1 request only ends the refresh. For later pages, the adapter
                    // shows its load-more failure state, and currectPage keeps its value so the
                    // same page is requested again.
                    if (currectPage != 1) {
                        adapter.loadMoreFail()
                    }
                }

                // Turns pull-to-refresh back on after load-more disabled it.
                override fun onData(str: String) {
                    refreshLayout?.setEnableRefresh(true)
                }
            })
    }

    private var mCustomProgress: CustomProgress? = null

    //拨打电话
    private fun callPhone(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        if (isVisibleToUser) {
            mCustomProgress = CustomProgress.show(activity, "请求中...", false, null)
        }
        // Every start, including a return from the activities opened by clicks, clears the list
        // and reloads from page 1, so changes made elsewhere appear.
        dataList.clear()
        adapter.notifyDataSetChanged()
        doHttpGetList(true)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 记录可见状态，可见时请求数据会显示加载框
        if (isVisibleToUser) {
            // Records only the becoming-visible event; a later false hint leaves the flag as it
            // was.
            this.isVisibleToUser = isVisibleToUser
        }
    }
}
