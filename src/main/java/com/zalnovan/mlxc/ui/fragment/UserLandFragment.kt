/*
 * Shows one of two paged lists for the logged-in member, chosen by the "which" argument. With 0 it
 * requests land listings itself through RetrofitUtils into User_Land_RecAdapter; with any other
 * value it asks a presenter for land demand entries and fills UserLookingForLandAdapter. Both
 * paths share pageNumber: pull-to-refresh and matching sticky UserLandEvents reset it to 1,
 * load-more requests the current value, and each non-empty page advances it. Tapping a land item
 * first checks its state on the server, then shows a popup or opens a detail screen for result,
 * and onActivityResult uses the stored tap position to update that item.
 */
package com.zalnovan.mlxc.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.utilslibrary.utils.PopWindowUtil
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils
import com.example.utilslibrary.view.CustomLoadMoreView
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.bean.LandState
import com.zalnovan.mlxc.bean.LookingForLandBean
import com.zalnovan.mlxc.bean.UserLandEvent
import com.zalnovan.mlxc.bean.User_Loand_ListBean
import com.zalnovan.mlxc.contract.LookingForLandContract
import com.zalnovan.mlxc.persenterimpl.activity.LookingForLandPersenterImpl
import com.zalnovan.mlxc.ui.activity.findLand.FindLandDetailsAct
import com.zalnovan.mlxc.ui.activity.findLand.ReleaseFindLandAct
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand
import com.zalnovan.mlxc.ui.adapter.UserLookingForLandAdapter
import com.zalnovan.mlxc.ui.adapter.User_Land_RecAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserLandFragment : Fragment(), LookingForLandContract.LookingForLandView<LookingForLandContract.LookingForLandPersenter> {
    var user_land_recAdapter: User_Land_RecAdapter? = null
    private var dataBeans: ArrayList<User_Loand_ListBean.DataBean>? = null
    /**
     * Index of the last tapped land item; onActivityResult reads it, so it only points at the
     * right item while the list is unchanged since the tap.
     */
    private var position: Int = 0
    /**
     * Read from arguments in onCreateView; 0 selects the land list, any other value the demand
     * list.
     */
    private var which: Int = 0
    private var lookingForLandPersenter: LookingForLandContract.LookingForLandPersenter? = null
    private var userLookingForLandAdapter: UserLookingForLandAdapter? = null
    /**
     * 1-based page to request next, shared by both modes; reset to 1 before any reload and
     * incremented only after a non-empty page arrives.
     */
    var pageNumber = 1
    /**
     * Sent as the string "20" in both request maps.
     */
    private val pageSize = 20
    /**
     * Throws when the fragment has no view, so network callbacks check view for null before
     * calling it.
     */
    private fun requireView(): View = view!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! on the next line throws if the fragment was created without arguments; a Bundle
        // lacking "which" yields 0 from getInt, selecting the land list.
        assert(arguments != null)
        which = arguments!!.getInt("which")
        return inflater.inflate(R.layout.fragment_user_land, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated starts no request itself; the lists fill from a refresh, load-more or a
        // sticky UserLandEvent.
        requireView().findViewById<RecyclerView>(R.id.mRec).layoutManager = LinearLayoutManager(context)

        if (which == 0) {
            dataBeans = ArrayList()
            user_land_recAdapter = User_Land_RecAdapter(R.layout.item_common_land_list_new, dataBeans)
            requireView().findViewById<RecyclerView>(R.id.mRec).adapter = user_land_recAdapter
            user_land_recAdapter!!.setLoadMoreView(CustomLoadMoreView())


            user_land_recAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                private var dataBean: User_Loand_ListBean.DataBean? = null
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Stored on the fragment, not only in the listener, because onActivityResult
                    // needs it after the detail screen returns.
                    this@UserLandFragment.position = position
                    dataBean = user_land_recAdapter!!.getData()[position]
                    val map = HashMap<String, String>()
                    // The server check is keyed by this item's landCode and the logged-in member
                    // id.
                    map["landCode"] = (user_land_recAdapter!!.getData()[position]).landCode
                    map["memberId"] = App.getInstance().loginUser.member_id
                    checkState(map, dataBean!!)
                }
            }
            )
            user_land_recAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Posting with zero delay runs getListData on a later pass of the main loop
                    // instead of inside the adapter's callback.
                    requireView().findViewById<RecyclerView>(R.id.mRec).postDelayed({ getListData() }, 0)
                }
            }, requireView().findViewById<RecyclerView>(R.id.mRec))
            // Blocks touches on the list while a refresh runs.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            // Load-more is switched off so it cannot fire during the refresh; it is switched back
            // on when page 1 succeeds or the response status is not "success".
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshlayout ->
                pageNumber = 1
                user_land_recAdapter!!.setEnableLoadMore(false)
                getListData()
            }
            user_land_recAdapter!!.setLoadMoreView(CustomLoadMoreView())
        } else {
            // the presenter registers itself through setPersenter
            LookingForLandPersenterImpl(this)
            requireView().findViewById<RecyclerView>(R.id.mRec).layoutManager = LinearLayoutManager(context)
            userLookingForLandAdapter = UserLookingForLandAdapter(R.layout.item_looking_for_land, ArrayList())
            requireView().findViewById<RecyclerView>(R.id.mRec).adapter = userLookingForLandAdapter

            // Demand items skip the server state check and open the detail screen straight away.
            userLookingForLandAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val intent = Intent(context, FindLandDetailsAct::class.java)
                    // The demand code travels under the key "landCode", with "isMy" set to "1".
                    intent.putExtra("landCode", userLookingForLandAdapter!!.data[position].land_demand_code)
                    intent.putExtra("isMy", "1")
                    startActivity(intent)
                }
            })
            userLookingForLandAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // After a one-second delay, refresh is disabled for the load-more;
                    // upLookingForLandList and onHttpError enable it again.
                    requireView().findViewById<RecyclerView>(R.id.mRec).postDelayed({
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                        forNet()
                    }, 1000)
                }
            }, requireView().findViewById<RecyclerView>(R.id.mRec))
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            // Same reset as the land branch, but the request goes through the presenter via
            // forNet.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshlayout ->
                userLookingForLandAdapter!!.setEnableLoadMore(false)
                pageNumber = 1
                forNet()
            }
            userLookingForLandAdapter!!.setLoadMoreView(CustomLoadMoreView())
        }


    }

    /**
     * Asks the server for the item's state and reads only the first entry of the returned data. A
     * landState of "2" shows a popup with the server's remark, whose left button opens ReleaseLand
     * for that landCode; any other state opens LandDetails. Both screens are started with request
     * code 100. A non-success status or a network error leaves the tap with no visible effect.
     */
    private fun checkState(map: HashMap<String, String>,dataBean:User_Loand_ListBean.DataBean) {

        RetrofitUtils.getInstance().getHttp("https://api.land-service.example/", "mlxc_boss_api/message/checkMemberRoleAndGetLandInformation", map, object : NetCallBack<LandState> {
            override fun onData(msg: String) {}
            override fun onSuccess(s: LandState) {
                if (s.status == "success") {
                    if ("2" == s.data[0].landState) {
                        val builder = PopWindowUtil.Builder(context)
                                .setContentView(R.layout.popwindow_quit)
                                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setwidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setOutSideCancel(true)
                                .setShade(0.7f)
                                .builder()
                        builder.showCenter()
                        // On dismissal the shade level is set back to 1.0f, undoing the 0.7f given
                        // to setShade.
                        builder.setdismissListener(object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                builder.setShadeLevl(1.0f)
                                builder.dismiss()
                            }
                        })
                        val content = builder.getItemView(com.lxj.matisse.R.id.title)as TextView
                        // The title shows a fixed prefix followed by the remark of the first
                        // returned entry.
                        content.text = "驳回说明：" + s.data[0].remark
                        val left = builder.getItemView(R.id.left) as TextView
                        left.text = "修改"
                        val right = builder.getItemView(R.id.right) as TextView
                        left.setTextColor(resources.getColor(R.color.mainTone))
                        right.text = "取消"

                        builder.setOnClickListener(R.id.right,View.OnClickListener { builder.dismiss() })
                        builder.setOnClickListener(R.id.left,View.OnClickListener {
                            val intent = Intent(context, ReleaseLand::class.java)
                            intent.putExtra("landCode", dataBean.landCode)
                            intent.putExtra("change", false)
                            builder.dismiss()
                            // Dismissing first closes the popup before the edit screen opens; the
                            // result comes back with request code 100.
                            startActivityForResult(intent, 100)
                        })
                    } else {
                        // Forwards the tapped item's id, village, land code, state and detail URL;
                        // "isMy" "1" marks it as the member's own land.
                        val intent = Intent(context, LandDetails::class.java)
                        intent.putExtra("change", false)
                        intent.putExtra("isMy", "1")
                        intent.putExtra("id", dataBean.id)
                        intent.putExtra("villageCode", dataBean.villageCode)
                        intent.putExtra("landCode", dataBean.landCode)
                        intent.putExtra("landState", dataBean.landState)
                        intent.putExtra("landDetailUrl", dataBean.landDetailUrl)
                        startActivityForResult(intent, 100)
                    }
                }
            }

            override fun onError(errorMsg: String) {

            }
        })
    }

    /**
     * Loads one page of the member's land listings. The member id goes under both "memberId" and
     * "member_id", with platform "3". Example: after a refresh sets pageNumber to 1, a 20-item
     * reply replaces the list and moves pageNumber to 2, so the next load-more asks for page 2.
     */
    fun getListData() {
        val map = HashMap<String, String>()
        map["memberId"] = App.getInstance().loginUser.member_id
        map["member_id"] = App.getInstance().loginUser.member_id
        map["pageNumber"] = "" + pageNumber.toString()
        map["pageSize"] = "" + pageSize.toString()
        map["platform"] = "3"
        RetrofitUtils.getInstance().getHttp("https://api.land-service.example/", "mlxc_land_app/LandTransferOperate/getLandList", map, object : NetCallBack<User_Loand_ListBean> {
            override fun onSuccess(s: User_Loand_ListBean) {
                // The reply can arrive after the view is destroyed; returning here keeps
                // requireView from throwing.
                if (view == null) return
                if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null && requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
                if (s.status == "success") {
                    // Taken on any page, not only the first: an empty later page also ends
                    // load-more and pageNumber stays put.
                    if (null == s.data || s.data!!.size == 0) {
                        // This local view hides the fragment's view inside this block.
                        val view = LayoutInflater.from(context).inflate(R.layout.home_null_layout_v2, null)
                        Glide.with(context)
                            .load(R.mipmap.my_land_null)
                            .into(view.findViewById<View>(R.id.image) as ImageView)
                        val text = view.findViewById<View>(com.lxj.matisse.R.id.text) as TextView
                        val release_land = view.findViewById<View>(R.id.release_land) as TextView
                        // The empty-state button opens ReleaseLand directly, without asking for a
                        // result.
                        release_land.setOnClickListener { startActivity(Intent(context, ReleaseLand::class.java)) }
                        release_land.visibility = View.VISIBLE
                        text.text = "您还未发布土地，快去发布吧"
                        user_land_recAdapter!!.emptyView = view
                        user_land_recAdapter!!.loadMoreEnd()
                    } else {
                        // Page 1 replaces the data and re-enables load-more, which the refresh
                        // listener had disabled; disableLoadMoreIfNotFullPage turns it off again
                        // when the items do not fill the RecyclerView.
                        if (pageNumber == 1) {
                            user_land_recAdapter!!.setNewData(s.data)
                            user_land_recAdapter!!.setEnableLoadMore(true)
                            user_land_recAdapter!!.disableLoadMoreIfNotFullPage(requireView().findViewById<RecyclerView>(R.id.mRec))
                        } else {
                            // Later pages append and end the load-more spinner.
                            user_land_recAdapter!!.addData(s.data!!)
                            user_land_recAdapter!!.notifyDataSetChanged()
                            user_land_recAdapter!!.loadMoreComplete()
                            if (s.data!!.size == 0) {
                                user_land_recAdapter!!.loadMoreEnd()
                            }
                        }
                        pageNumber++
                    }
                } else {
                    // A reply whose status is not "success" marks load-more as failed, so the
                    // footer offers a retry.
                    user_land_recAdapter!!.setEnableLoadMore(true)
                    user_land_recAdapter!!.loadMoreFail()
                }
            }

            // Failure ends a running refresh as unsuccessful and fails load-more; only on page 1
            // does it install a "no data" empty view and stop further loading.
            override fun onError(errorMsg: String) {
                if (view == null) return
                if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null && requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                }
                user_land_recAdapter!!.loadMoreFail()
                if (pageNumber == 1) {
                    val view = LayoutInflater.from(context).inflate(R.layout.home_null_layout, null)
                    (view.findViewById<View>(com.lxj.matisse.R.id.text) as TextView).text = "暂无土地信息～"
                    user_land_recAdapter!!.emptyView = view
                    user_land_recAdapter!!.loadMoreEnd()
                }
            }

            override fun onData(msg: String) {}
        })
    }

    /**
     * Applies a page of demand entries the same way getListData applies land pages, but without a
     * status check. Refresh is enabled again first because load-more disabled it. The !! throws if
     * the presenter delivers null.
     */
    override fun upLookingForLandList(lookingForLandBean: LookingForLandBean?) {
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null && requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        if (lookingForLandBean!!.data == null || lookingForLandBean!!.data.size == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.home_null_layout_v2, null)
            Glide.with(context)
                    .load(R.mipmap.my_land_null)
                    .into(view.findViewById<View>(R.id.image) as ImageView)
            val text = view.findViewById<View>(com.lxj.matisse.R.id.text) as TextView
            val release_land = view.findViewById<View>(R.id.release_land) as TextView
            // The empty-state button opens ReleaseFindLandAct, the demand release screen.
            release_land.setOnClickListener { startActivity(Intent(context, ReleaseFindLandAct::class.java)) }
            release_land.visibility = View.VISIBLE
            text.text = "您还未发布找地需求，快去发布吧"
            userLookingForLandAdapter!!.emptyView = view
            userLookingForLandAdapter!!.loadMoreEnd()
        } else {
            // Page 1 replaces data and re-enables load-more; later pages append, then pageNumber
            // advances.
            if (pageNumber == 1) {
                userLookingForLandAdapter!!.setNewData(lookingForLandBean.data)
                userLookingForLandAdapter!!.setEnableLoadMore(true)
                userLookingForLandAdapter!!.disableLoadMoreIfNotFullPage(requireView().findViewById<RecyclerView>(R.id.mRec))
            } else {
                userLookingForLandAdapter!!.addData(lookingForLandBean.data)
                userLookingForLandAdapter!!.notifyDataSetChanged()
                userLookingForLandAdapter!!.loadMoreComplete()
                if (lookingForLandBean.data.size == 0) {
                    userLookingForLandAdapter!!.loadMoreEnd()
                }
            }
            pageNumber++
        }
    }

    override fun setPersenter(lookingForLandPersenter: LookingForLandContract.LookingForLandPersenter) {
        // Called from the LookingForLandPersenterImpl constructor; forNet depends on this having
        // run, which only happens when which is not 0.
        this.lookingForLandPersenter = lookingForLandPersenter
    }

    /**
     * Sticky, so an event posted before onStart registers the fragment is still delivered when
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: UserLandEvent) {
        // Only a matching which reloads, from page 1; which values other than 0 and 1 never reload
        // here.
        if (which == event.which) {
            pageNumber = 1
            when (which) {
                0 -> getListData()
                1 -> forNet()
            }
        }
        // Removed whether or not it matched, so no instance that registers later receives it.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Result RESULT_OK marks the clicked land as state "1". Result 101 takes the state from
     * "result_landState", but only when "change" is true. Result 112 reloads from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled, the code used for both LandDetails and ReleaseLand.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val dataBean = user_land_recAdapter!!.data[position]
                    dataBean.landState = "1"
                    // Moves the item to the top: inserting it at 0 shifts the old copy to position
                    // + 1, which is then removed. Example: tap at 3, insert at 0, the old copy
                    // sits at 4 and is removed.
                    user_land_recAdapter!!.addData(0, dataBean)
                    user_land_recAdapter!!.remove(position + 1)
                    user_land_recAdapter!!.notifyDataSetChanged()
                }
                // The !! throws if result 101 comes back without an Intent.
                101 -> if (data!!.getBooleanExtra("change", false)) {
                    val landState = data.getStringExtra("result_landState")
                    val dataBean = user_land_recAdapter!!.data[position]
                    dataBean.landState = landState
                    user_land_recAdapter!!.addData(0, dataBean)
                    user_land_recAdapter!!.remove(position + 1)
                    user_land_recAdapter!!.notifyDataSetChanged()
                }
                112 -> {
                    // Result 112 discards local changes and fetches page 1 again.
                    pageNumber = 1
                    getListData()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started, so non-sticky events sent while
        // stopped are missed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests demand entries through the presenter with the member id, current page and page
     * size. Unlike getListData, it sends no "member_id" or "platform" keys. The !! throws when
     * setPersenter has not run, which is the case in the land mode.
     */
    fun forNet() {
        val map = HashMap<String, String>()
        map["memberId"] = App.getInstance().loginUser.member_id
        map["pageNumber"] = "" + pageNumber.toString()
        map["pageSize"] = pageSize.toString()
        lookingForLandPersenter!!.getLookingForLandList("https://api.land-service.example/", "mlxc_land_app/landDemand/getLandDemandList", map)
    }

    override fun onHttpError(message: String) {
        // Returns when the view is gone; otherwise refresh is enabled again because load-more
        // disabled it.
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) ?: return
        refreshLayout.setEnableRefresh(true)
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh(false)
        }
        // Marking load-more as failed lets the user retry the same pageNumber, which was not
        // advanced.
        userLookingForLandAdapter!!.loadMoreFail()
    }

    override fun error(error: String) {
        // Contract errors get the same handling as HTTP errors.
        onHttpError(error)
    }
}
