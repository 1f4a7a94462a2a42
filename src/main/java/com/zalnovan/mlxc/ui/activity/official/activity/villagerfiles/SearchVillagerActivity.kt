/*
 * Searches the current user's village members page by page and lists them in a RecyclerView. init
 * loads page 1 with no filter. The search button clears the list, resets pageNumber to 1 and
 * requests that page. Load-more requests the next page after a delay, using the last submitted
 * searchString. The doHttpSearch callback shares pageNumber and dataList with these paths: page 1
 * replaces the list, later pages append to it, and each response that returns members advances
 * pageNumber. Tapping a row opens VillagerInfoActivity with that member's member_id.
 */
package com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.KeyBoardUtils
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.ui.adapter.VillagerSearchRvAdapter
import com.zalnovan.ndd.bean.VillagerFilesBean
import kotlinx.android.synthetic.main.activity_search_villager.*

/**
 * Description: 搜索村民
 */
class SearchVillagerActivity: BaseNetActivity(){

    // Page to request next. It is reset to 1 before a fresh search and raised only after a
    // response returns members.
    private var pageNumber = 1
    private var pageSize = 20

    private lateinit var adapter: VillagerSearchRvAdapter
    var dataList: ArrayList<VillagerFilesBean.Data.Member> = ArrayList()
    // Last submitted query. Load-more and onRestart reuse it, so later pages match the first. It
    // starts empty, matching the unfiltered first load.
    var searchString = ""

    override fun initView() {
        img_return.setOnClickListener(this)
        tv_btn_search.setOnClickListener(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        setCurrentActivity(this)
        initData()
        initEvent()

        // Empty search text loads page 1 of all members, with no filter.
        doHttpSearch("")
    }

    private fun initData() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = VillagerSearchRvAdapter(R.layout.item_villager_files_list, dataList)
        rv.adapter = adapter
    }

    private fun initEvent(){
        // Reads dataList when the row is tapped. After a page-1 response, that is the list the
        // server returned.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            startActivity(Intent(this, VillagerInfoActivity::class.java)
                            .putExtra("edit_member_id", dataList[position].member_id))
        }

        adapter.setOnLoadMoreListener({
            // Waits 1000 ms, then fetches the page held in pageNumber.
            rv.postDelayed(Runnable {
                doHttpSearch(searchString)
            },1000)
        }, rv)
    }

    override fun setLayout(): Int {
        return R.layout.activity_search_villager
    }

    override fun onNoMultiClick(v: View) {
        when(v.id){
            R.id.img_return -> finish()
            R.id.tv_btn_search -> {
                // Blank or whitespace-only input only shows a toast. The previous results and
                // searchString stay as they were.
                if (TextUtils.isEmpty(et_search.text.toString().trim())) {
                    showToast("请输入搜索内容")
                } else {
                    searchString = et_search.text.toString().trim()
                    // Empties the list before the request, so page 1 replaces the old results
                    // instead of adding to them.
                    dataList.clear()
                    adapter.notifyDataSetChanged()
                    pageNumber = 1
                    doHttpSearch(searchString)
                    KeyBoardUtils.hideInput(this)
                }
            }
        }
    }

    fun doHttpSearch(searchStr: String){
        var params = HashMap<String, String>()
        params["member_id"] = BaseApp.getInstance().user.member_id
        params["village_code"] = BaseApp.getInstance().user.village_code
        params["member_type"] = ""
        params["module_type"] = "101"
        // Sent as text, so pageNumber 3 goes out as "3".
        params["currectPage"] = pageNumber.toString() // 当前页码
        params["search_text"] = searchStr

        // 获取当前社区村民列表
        RetrofitUtils.getInstance().getHttp("https://api.villageapp.example/",
                "mlxc_member_api/villageMemberManagement_v2/getVillageMemberListForApp", params, object: NetCallBack<VillagerFilesBean> {
            override fun onError(errorMsg: String?) {
                showToast("网络错误")
                // On page 1 no load-more is running, so only later pages mark it failed. The list
                // keeps its rows and pageNumber is not advanced, so a retry asks for the same
                // page.
                if (pageNumber != 1){
                    adapter.loadMoreFail()
                }
            }

            override fun onSuccess(data: VillagerFilesBean) {
                if (data.status.equals("success")){
                    // Only the first element of data is read.
                    if (data.data[0].memberList != null && !data.data[0].memberList.isEmpty()){ // 成功

                        if (pageNumber == 1){
                            // Swaps dataList for the returned list and gives it to the adapter, so
                            // later pages are appended to that same list.
                            dataList = data.data[0].memberList as ArrayList<VillagerFilesBean.Data.Member>
                            adapter.setNewData(dataList)
                            // A first page too short to fill the screen turns load-more off.
                            adapter.disableLoadMoreIfNotFullPage(rv)
                        }else{
                            dataList.addAll(data.data[0].memberList)
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreComplete()
                            if (data.data[0].memberList != null && data.data[0].memberList.isEmpty()){
                                adapter.loadMoreEnd()
                            }
                        }
                        // Example: a search returns members on page 1, so pageNumber becomes 2 and
                        // the next load-more sends "2".
                        pageNumber += 1
                    } else { // 为空
                        // An empty first page clears the list and shows the not-found view. An
                        // empty later page ends load-more. In both cases pageNumber stays the
                        // same.
                        if (pageNumber == 1){
                            dataList.clear()
                            adapter.notifyDataSetChanged()

                            val emptyView = LayoutInflater.from(this@SearchVillagerActivity).inflate(R.layout.park_null_layout, null)
                            emptyView.findViewById<TextView>(R.id.text).text = "没有找到该村民！"
                            adapter.setEmptyView(emptyView)

                        }else{
                            adapter.loadMoreEnd()
                        }

                    }
                }else{ // 失败
                    // Any status other than "success" shows the server's msg and leaves the list
                    // and pageNumber unchanged.
                    showToast(data.msg)
                }
            }

            override fun onData(str: String?) {
            }
        })

    }

    override fun onRestart() {
        super.onRestart()

        // Coming back to this screen reloads page 1 of the last submitted searchString.
        pageNumber = 1
        doHttpSearch(searchString)
    }
}
