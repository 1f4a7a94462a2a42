/*
 * Shows a paged list of headline news items, 20 per page, loaded through a
 * FarmerHeadlineActPersenter and delivered back to getCommonDataSuccess. The shared pageNumber
 * drives the paging: getData sends it, every successful reply advances it, and pull-to-refresh
 * resets it to 1. A reply for page 1 replaces the rows, later pages are appended, and an empty
 * reply ends load-more. Tapping an item sends a read-count request whose result is ignored, then
 * opens WebviewActivity with the item's page and share details.
 */
package com.zalnovan.mlxc.ui.activity.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.CustomLoadMoreView
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean
import com.zalnovan.mlxc.bean.FarmerTabBean
import com.zalnovan.mlxc.bean.HomeNewsListBean
import com.zalnovan.mlxc.bean.NewsFarmerLineBean
import com.zalnovan.mlxc.contract.FarmerHeadlineActContract
import com.zalnovan.mlxc.persenterimpl.activity.FarmerHeadlineActPersenterImpl
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity
import com.zalnovan.mlxc.ui.adapter.HomeNewsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_head_line_list.*

class HeadLineListAct : BaseNetActivity(), FarmerHeadlineActContract.FarmerHeadlineActView<FarmerHeadlineActContract.FarmerHeadlineActPersenter> {

    // Empty here: this screen fills its list only from getCommonDataSuccess.
    override fun getDataSuccess(newsFarmerLineBean: NewsFarmerLineBean?) {
    }

    override fun getTabSuccess(farmerTabBean: FarmerTabBean?) {
    }

    override fun getCommonDataSuccess(dataBean: MutableList<HomeNewsListBean.DataBean>, columnId: String?) {
        // Stops the pull-to-refresh spinner whenever a reply arrives, whether it answered a
        // refresh or a load-more.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        // An empty reply means there are no more pages, so load-more is ended. On the first page,
        // a placeholder built from the activity title is shown as the empty view.
        if (dataBean.size == 0) {
            val view: View = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null)
            Glide.with(this).load(R.mipmap.shop_null).into(view.findViewById<ImageView>(R.id.image))
            view.findViewById<TextView>(R.id.text).text = "暂无" + title + "信息～"
            adapter!!.loadMoreEnd()
            if (pageNumber == 1) {
                adapter!!.setEmptyView(view)
            }

        } else {
            // Page 1 (the first load or a refresh) replaces all rows. disableLoadMoreIfNotFullPage
            // turns load-more off when those rows don't fill the RecyclerView.
            if (pageNumber == 1) {
                adapter!!.setNewData(dataBean)
                adapter!!.disableLoadMoreIfNotFullPage(recycler)

            } else {
                adapter!!.addData(dataBean)
                adapter!!.loadMoreComplete()
                if (dataBean.size == 0) {
                    adapter!!.loadMoreEnd()
                }
            }
        }
        // Advances after every successful reply, empty or not. For example, once page 1 returns 20
        // items, the next load-more asks for page 2. error() doesn't advance it, so a retry
        // requests the same page again.
        pageNumber++


    }

    override fun onHttpError(str: String?) {
    }

    // pageNumber > 1 means a load-more failed, so the footer switches to its failed state. A
    // failed first load only stops the refresh with a failure result.
    override fun error(error: String?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh(false)
        }
        if (pageNumber > 1) {
            adapter?.loadMoreFail()
        }
        showToast(error)
    }

    override fun setPersenter(t: FarmerHeadlineActContract.FarmerHeadlineActPersenter?) {
        farmerHeadlineActPersenter = t
    }

    override fun initView() {
        // title is the activity's own title (Activity.getTitle). The same value is used in the
        // empty-list text.
        findViewById<TextView>(R.id.title).text = title
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }



    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        // farmerHeadlineActPersenter is assigned only through setPersenter, and getData
        // dereferences it with !!. The presenter built here must therefore have called
        // setPersenter before the getData call at the end of init.
        FarmerHeadlineActPersenterImpl(this)

        adapter = HomeNewsAdapter(mutableListOf())
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // The read-count request is fired without waiting for its result, and the web page opens
        // straight away. Any failure of that request is silently ignored.
        adapter!!.setOnItemClickListener { _, _, position ->
            val map = HashMap<String, String>()
            map["id"] = adapter!!.data[position].information.id.toString() + ""
            RetrofitUtils.getInstance().getHttp("https://api.service.example/", "boss_api/information/setInformationReadingCount", map, object : NetCallBack<BaseBean> {
                override fun onSuccess(baseBean: BaseBean) {
                }

                override fun onData(str: String) {
                }

                override fun onError(str: String) {
                }

            })
            val intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra("URL", adapter!!.data[position].localUrl)
            intent.putExtra("shareTitle", adapter!!.data[position].shareTitle)
            intent.putExtra("shareUrl", adapter!!.data[position].shareUrl)
            intent.putExtra("sharePictureUrl", adapter!!.data[position].sharePictureUrl)
            intent.putExtra("isShare", true)
            intent.putExtra("NotShowDialogs2", "false")
            intent.putExtra("title", "农头条")
            intent.putExtra("id", adapter!!.data[position].information.id.toString() + "")
            intent.putExtra("head", true)
            startActivity(intent)
        }
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Waits one second before requesting the next page. getData sends the current
                // pageNumber, which the last success has already advanced.
                recycler.postDelayed({
                    getData()
                }, 1000)
            }
        }, recycler)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes the reply replace the rows rather than append to
                // them.
                pageNumber = 1
                getData()
            }
        })
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        getData()
    }

    private var farmerHeadlineActPersenter: FarmerHeadlineActContract.FarmerHeadlineActPersenter? = null
    private var pageNumber = 1

    fun getData() {
        val map = HashMap<String, String>()
        map["columnId"] = ""
        map["pageNumber"] = pageNumber.toString()
        // The page size is fixed at 20, and pageNumber counts from 1.
        map["pageSize"] = "20"
        farmerHeadlineActPersenter!!.getCommonData("https://api.service.example/", "boss_api/information/getInformationListAddPic", map)
    }


    override fun setLayout(): Int {
        return R.layout.activity_head_line_list
    }

    // Created in init before any request, so the !! uses in the callbacks find it set.
    private var adapter: HomeNewsAdapter? = null

}
