/*
 * Shows a news feed screen made of a dismissible ad banner, a three-page pager of child fragments,
 * and a list of articles loaded through the headline presenter. onViewCreated wires up the views
 * and calls getData. The presenter's callbacks then fill the adapter or stop the refresh spinner.
 * BaseApp.isAllowLiftShow is shared app-wide state that decides whether the banner reappears in
 * onResume. The fragment calls back into the presenter only through the reference stored by
 * setPersenter, so that must be set before getData runs.
 */
package com.zalnovan.mlxc.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.utilslibrary.app.BaseApp
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.ViewPagerIndicatorLife
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.bean.BaseBean
import com.zalnovan.mlxc.bean.FarmerTabBean
import com.zalnovan.mlxc.bean.HomeNewsListBean
import com.zalnovan.mlxc.bean.NewsFarmerLineBean
import com.zalnovan.mlxc.contract.FarmerHeadlineActContract
import com.zalnovan.mlxc.persenterimpl.activity.FarmerHeadlineActPersenterImpl
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity
import com.zalnovan.mlxc.ui.activity.home.HeadLineListAct
import com.zalnovan.mlxc.ui.adapter.HomeNewsAdapter
import com.zalnovan.mlxc.ui.adapter.LifePagerAdapter
import com.zalnovan.mlxc.ui.fragment.fragmentChildren.LifePagerChildrenFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class LifeFragment : Fragment(), FarmerHeadlineActContract.FarmerHeadlineActView<FarmerHeadlineActContract.FarmerHeadlineActPersenter> {

    /**
     * Filled only by setPersenter; getData dereferences it with !!, so it must be assigned before
     * onViewCreated reaches getData.
     */
    private var farmerHeadlineActPersenter: FarmerHeadlineActContract.FarmerHeadlineActPersenter? = null
    /**
     * Created in onViewCreated; the presenter callbacks use it with !!, so they rely on
     * onViewCreated having run first.
     */
    private var adapter: HomeNewsAdapter? = null
    override fun setPersenter(persenter: FarmerHeadlineActContract.FarmerHeadlineActPersenter?) {
        this@LifeFragment.farmerHeadlineActPersenter = persenter
    }

    /**
     * The request is sent from onViewCreated, but the response is ignored if the view is gone by
     * then; the refresh spinner is stopped only when a pull-to-refresh started it.
     */
    override fun getCommonDataSuccess(dataBean: MutableList<HomeNewsListBean.DataBean>, columnId: String?) {
        if (view == null) return
        if (view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (dataBean.size == 0)
            adapter!!.loadMoreEnd()
        else
            if (pageNumber == 1) {
                adapter!!.setNewData(dataBean)
                if (dataBean.size >= 20 && !ishaveFooterView) {
                    val inflate = layoutInflater.inflate(R.layout.more_view_layout, null)
                    inflate.setOnClickListener {
                        startActivity(Intent(context, HeadLineListAct::class.java))
                    }
                    adapter!!.addFooterView(inflate)
                    ishaveFooterView = true
                }
            } else {
                adapter!!.addData(dataBean)
                adapter!!.loadMoreComplete()
                if (dataBean.size == 0)
                    adapter!!.loadMoreEnd()
            }

    }

    override fun getDataSuccess(newsFarmerLineBean: NewsFarmerLineBean?) {

    }

    override fun getTabSuccess(farmerTabBean: FarmerTabBean?) {

    }

    /**
     * Set once the footer is added, so a later refresh that again returns 20 items does not add a
     * second footer.
     */
    private var ishaveFooterView = false
    /**
     * Starts at 1 and selects the replace-and-footer branch in getCommonDataSuccess.
     */
    private var pageNumber = 1
    /**
     * Passing false to finishRefresh ends the pull-to-refresh as failed rather than successful;
     * nothing else reacts to the error.
     */
    override fun onHttpError(message: String?) {
        if (view == null) return
        if (view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
    }

    /**
     * Handled the same way as onHttpError: the message is dropped and only an active refresh is
     * closed as failed.
     */
    override fun error(error: String?) {
        if (view == null) return
        if (view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The new presenter is not kept here; the fragment's reference comes back through
        // setPersenter.
        FarmerHeadlineActPersenterImpl(this)
        return inflater.inflate(R.layout.fragment_life, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing the banner also clears the app-wide flag, so onResume keeps the banner hidden on
        // later resumes and for other readers of BaseApp.isAllowLiftShow.
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            view.findViewById<FrameLayout>(R.id.frame_adv).visibility = View.GONE
            BaseApp.isAllowLiftShow = false
        }
        view!!.findViewById<TextView>(R.id.see_all).setOnClickListener {
            startActivity(Intent(context, HeadLineListAct::class.java))
        }
        view.findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                Log.e("=====", "下滑")
                view.findViewById<RelativeLayout>(R.id.title_rel).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.text).visibility = View.GONE
            }
            if (scrollY == 0) {
                view.findViewById<RelativeLayout>(R.id.title_rel).visibility = View.GONE
                view.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
            }
            val child = v.getChildAt(0)
            // The bottom is reached when scrollY equals content height minus viewport height. For
            // example, 2000 minus 800 gives 1200. At that point the code only logs.
            if (scrollY == (child.measuredHeight - v.measuredHeight)) {
                Log.e("=====", "滑倒底部")
            }
        })
        val fragmentList = mutableListOf<LifePagerChildrenFragment>()
        // Builds three child pages whose "type" argument is 1, 2 and 3, in pager order.
        for (i in 1..3) {
            val fragment = LifePagerChildrenFragment()
            val bundle = Bundle()
            bundle.putInt("type", i)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        (view.findViewById<ViewPager>(R.id.mPager)).addOnPageChangeListener(ViewPagerIndicatorLife(context, view.findViewById<ViewPager>(R.id.mPager), view.findViewById(R.id.instructions), fragmentList.size))
        view.findViewById<ViewPager>(R.id.mPager).adapter = LifePagerAdapter(fragmentList, childFragmentManager)
        view.findViewById<RecyclerView>(R.id.mRec).layoutManager = LinearLayoutManager(context)
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling.
        view.findViewById<RecyclerView>(R.id.mRec).isNestedScrollingEnabled = false
        // These focus settings stop the list from taking focus, so it does not pull the scroll
        // position toward itself.
        view.findViewById<RecyclerView>(R.id.mRec).isFocusableInTouchMode = false
        view.findViewById<RecyclerView>(R.id.mRec).requestFocus()
        view.findViewById<RecyclerView>(R.id.mRec).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.mRec).isFocusable = false
        adapter = HomeNewsAdapter(mutableListOf())
        view.findViewById<RecyclerView>(R.id.mRec).adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            // Report the read to the server, then open the article
            val map = hashMapOf<String, String>()
            map["id"] = (adapter.data[position] as HomeNewsListBean.DataBean).information.id.toString() + ""
            // All three callbacks are empty, so the result of the read-count request is ignored
            // and the article opens without waiting for it.
            RetrofitUtils.getInstance().getHttp<BaseBean>("https://api.newsportal.example/", "app_boss_api/information/setInformationReadingCount", map, object : NetCallBack<BaseBean> {
                override fun onData(data: String) {
                }

                override fun onSuccess(baseBean: BaseBean) {
                }

                override fun onError(message: String) {
                }

            })
            // Opens the article's local URL with sharing enabled and the share title, link and
            // picture taken from the same list item.
            startActivity(Intent(context, WebviewActivity::class.java).apply {
                putExtra("URL", (adapter.data[position] as HomeNewsListBean.DataBean).localUrl)
                putExtra("shareTitle", (adapter.data[position] as HomeNewsListBean.DataBean).shareTitle)
                putExtra("shareUrl", (adapter.data[position] as HomeNewsListBean.DataBean).shareUrl)
                putExtra("sharePictureUrl", (adapter.data[position] as HomeNewsListBean.DataBean).sharePictureUrl)
                putExtra("isShare", true)
                putExtra("NotShowDialogs2", "false")
                putExtra("title", "农头条")
                putExtra("id", (adapter.data[position] as HomeNewsListBean.DataBean).information.id.toString() + "")
                putExtra("head", true)
            })
        }
        // The initial load and every pull-to-refresh go through the same getData request.
        getData()
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener {
                    getData()
                }
    }

    /**
     * Always asks for page 1 with 20 items and an empty columnId, so each call reloads the first
     * page instead of fetching further pages.
     */
    private fun getData() {
        val hashMap = hashMapOf<String, String>()
        hashMap["columnId"] = ""
        hashMap["pageNumber"] = "1"
        hashMap["pageSize"] = "20"
        farmerHeadlineActPersenter!!.getCommonData("https://api.newsportal.example/", "app_boss_api/information/getInformationListAddPic", hashMap)
    }

    /**
     * The banner's visibility is reapplied on every resume from the app-wide flag, so a close made
     * elsewhere also takes effect here.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApp.isAllowLiftShow)
            view!!.findViewById<FrameLayout>(R.id.frame_adv).visibility = View.VISIBLE
        else
            view!!.findViewById<FrameLayout>(R.id.frame_adv).visibility = View.GONE

    }
}
