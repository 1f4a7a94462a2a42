/*
 * Shows the signed-in member's land collections in a paged, pull-to-refresh list that can be
 * filtered by a land state and by a two-level category picked in a bottom popup. The filter state
 * lives in land_state, parent_class, child_class and currect_page. Each filter change resets
 * currect_page to 1 and calls getLandCollectionList, whose result goes through notifyData to
 * replace or extend the adapter's rows. Opening a row records its index in postion, and onRestart
 * uses that index to re-query whether the land is still collected and what its state is.
 * Cancelling a collection goes through a confirm popup, then collectLand posts the request and
 * removes the row on success.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.net.modle.ModleImpl
import com.example.utilslibrary.utils.PopWindowUtil
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.app.App
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.BaseBean
import com.zalnovan.mlxc.bean.CollectionClickBean
import com.zalnovan.mlxc.bean.LandRecommendBean
import com.zalnovan.mlxc.bean.LandStateBean
import com.zalnovan.mlxc.bean.LandTypeBean
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails
import com.zalnovan.mlxc.ui.adapter.LandCollectionAdapter
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_collection_list.*
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

class CollectionListActivity : BaseNetActivity() {
    /**
     * Index of the row last opened in LandDetails. It is null until a row is opened and is cleared
     * once onRestart has checked that row, and the onRestart lookups do nothing while it is null.
     */
    private var postion: Int? = null
    /**
     * State filter sent to the server as a string. Each option's value is its view's string tag
     * parsed as an Int, and upseletUI treats 0 as no state chosen (grey label).
     */
    private var land_state: Int = 0
    /**
     * The category popup, kept so the state_select branch can close it before opening the state
     * dropdown.
     */
    var quickPopup: QuickPopup? = null
    // 10000 marks that nothing is selected yet
    var sonPos=10000
    /**
     * Uses the same 10000 sentinel as sonPos. Otherwise it is a position in the father list, where
     * 0 is the leading all-types row and any i > 0 maps to data[i - 1].
     */
    var fatherPos=10000
    /**
     * Next page to request. It is reset to 1 by a refresh or any filter change, and notifyData
     * increments it after each non-empty page.
     */
    var currect_page=1
    var landDealAdapter: LandRecommendAdapter? = null
    /**
     * Category codes sent as filters; an empty string means no restriction at that level.
     */
    var parent_class=""
    var child_class=""
    override fun setLayout(): Int {
        return R.layout.activity_collection_list
    }

    /**
     * Registers the activity as click listener for the filter bar, the state options, the back
     * button and the shade overlay; each is handled by id in onNoMultiClick.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title).setText(getTitle())
        state_select.setOnClickListener(this)
        pending.setOnClickListener(this)
        already.setOnClickListener(this)
        stop.setOnClickListener(this)
        unexpired.setOnClickListener(this)
        back.setOnClickListener(this)
        father_son_lin.setOnClickListener(this)
        shade.setOnClickListener(this)
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun init(savedInstanceState: Bundle?) {
        // The adapter starts with an empty list; rows arrive from the getLandCollectionList call
        // at the end of init.
        landDealAdapter = LandRecommendAdapter(R.layout.item_common_land_list_new_sideslip,
                ArrayList(), true)
        // Child clicks: the content area opens the detail screen, and the right area asks for
        // confirmation before the collection is cancelled.
        landDealAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.content -> {
                    val intent = Intent(this@CollectionListActivity, LandDetails::class.java)
                    intent.putExtra("landCode", landDealAdapter!!.data[position].land_code)
                    intent.putExtra("landDetailUrl", landDealAdapter!!.data[position].landDetailUrl)
                    // The index is stored before startActivity so that onRestart can re-check this
                    // row when the user comes back.
                    postion=position
                    startActivity(intent)
                }
                R.id.right ->{//取消收藏
                    confirmQuit("是否要取消关注该项收藏",position)
                }
            }

        }
        mRec.setLayoutManager(LinearLayoutManager(this))
        mRec.setAdapter(landDealAdapter)
        // Pull-to-refresh reloads page 1 with the current filters; the spinner is stopped by the
        // request's onData or onError.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currect_page=1
                getLandCollectionList()
            }

        })
        // A whole-row click does the same as a click on the content child.
        landDealAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@CollectionListActivity, LandDetails::class.java)
            intent.putExtra("landCode", landDealAdapter!!.data[position].land_code)
            intent.putExtra("landDetailUrl", landDealAdapter!!.data[position].landDetailUrl)
            postion=position
            startActivity(intent)
        }
        getLandCollectionList()
    }
    /**
     * Both lookups read postion and the row's land code while building their requests, before this
     * method clears postion. Their callbacks then find the row again by land_code rather than by
     * index.
     */
    override fun onRestart() {
        super.onRestart()
        getLandCollectionState()
        getLandState()
        postion = null
    }

    override fun onNoMultiClick(v: View) {
        when (v.getId()) {
            R.id.back -> {
                finish()
            }
            // Closes the state dropdown if it is open, then fetches the category tree on every
            // tap. The popup itself is built in getFatherSonDataSuccess, so it appears only after
            // the fetch succeeds.
            R.id.father_son_lin -> {
                if (state_lin.visibility==View.VISIBLE) {
                    state_lin.visibility=View.GONE
                    upseletUI()
                }
                getFatherSonData("https://api.landapp.example/","land_app/landTransferPublish/getFatherAndSon")
            }
            // Every state option follows the same steps: take the tag as the filter, close the
            // dropdown, copy the option's label into select_text, restyle it, and reload page 1.
            R.id.pending -> {
                // The tag must be a String holding an integer, otherwise the cast or toInt throws.
                land_state = (pending.tag as String).toInt()
                state_lin.visibility=View.GONE
                select_text.text=pending.text
                upseletUI()
                currect_page=1
                getLandCollectionList()
            }
            R.id.already -> {
                land_state = (already.tag as String).toInt()
                state_lin.visibility=View.GONE
                select_text.text=already.text
                upseletUI()
                currect_page=1
                getLandCollectionList()
            }

            R.id.unexpired -> {
                land_state = (unexpired.tag as String).toInt()
                state_lin.visibility=View.GONE
                select_text.text=unexpired.text
                upseletUI()
                currect_page=1
                getLandCollectionList()
            }

            // A tap on the dimmed shade closes the dropdown, and upseletUI then hides the shade
            // itself.
            R.id.shade -> {
                if (state_lin.visibility==View.VISIBLE) {
                    state_lin.visibility=View.GONE
                }
                upseletUI()

            }
            R.id.stop -> {
                land_state = (stop.tag as String).toInt()
                state_lin.visibility=View.GONE
                select_text.text=stop.text
                upseletUI()
                currect_page=1
                getLandCollectionList()
            }
            // Toggles the state dropdown and closes the category popup first, so only one filter
            // panel is open at a time.
            R.id.state_select->{
                if (quickPopup != null && quickPopup!!.isShowing) {
                    quickPopup!!.dismiss()
                }
                if (state_lin.visibility==View.GONE) {
                    state_lin.visibility=View.VISIBLE
                    shade.visibility=View.VISIBLE
                    // Colours the options: the one whose tag equals land_state is green and the
                    // rest are grey. Every TextView child must therefore carry an integer string
                    // tag.
                    var childcount=state_lin.childCount
                    if (childcount>=0) {
                        for (i in 0..childcount) {
                            if (state_lin.getChildAt(i) is TextView) {
                                if (land_state==(state_lin.getChildAt(i).tag as String).toInt()) {
                                    (state_lin.getChildAt(i) as TextView).setTextColor(resources.getColor(R.color.textGreen1E))
                                } else {
                                    (state_lin.getChildAt(i) as TextView).setTextColor(resources.getColor(R.color.textGray5D))
                                }
                            }
                        }
                    }
                } else {
                    state_lin.visibility=View.GONE
                    shade.visibility=View.GONE
                }
                upseletUI()
            }
        }

    }

    /**
     * Styles the state label three ways. Open gives green with an up arrow. Closed with land_state
     * 0 gives grey with a down arrow. Closed with a state chosen gives mainTone with a green down
     * arrow. Only the closed branches hide the shade; callers show it.
     */
    fun upseletUI(){
        if (state_lin.visibility==View.VISIBLE) {
            select_text.setTextColor(resources.getColor(R.color.textGreen1E))
            select_text.setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.select_up),null)
        } else {
            if (land_state==0) {
                select_text.setTextColor(resources.getColor(R.color.textGray5D))
                select_text.setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.select_down),null)
            } else {
                select_text.setTextColor(resources.getColor(R.color.mainTone))
                select_text.setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.select_green_down),null)
            }
            shade.visibility=View.GONE
        }
    }

    /**
     * Sends the member id, both category codes, the state and the page, all as strings, through a
     * "gets" coroutine. A body whose status is "success" goes to notifyData, any other status
     * shows a toast, and a null body is ignored. onData and onError stop the refresh animation,
     * and finishRefresh(false) marks the refresh as failed.
     */
    fun getLandCollectionList(){
        val params = HashMap<String, String>()
        params["member_id"] = App.getInstance().user.member_id
        params["parent_class"]=parent_class
        params["child_class"]=child_class
        params["land_state"]=land_state.toString()
        params["currect_page"]=currect_page.toString()
        // The factory may return null, hence job?.start(); the request only runs once the job is
        // started.
        var job = CoroutineFactory.createCoroutine("gets",
                "https://api.landapp.example/", "land_app/landCollections/getLandCollectionList", params,object:
                NetCallBack<LandRecommendBean> {
            override fun onSuccess(t: LandRecommendBean?) {
                if (t != null) {
                    if(t.status.equals("success")) {
                        // The cast assumes the parsed data list is an ArrayList.
                        notifyData(t.data as ArrayList<LandRecommendBean.DataBean>)
                    }else{
                    showToast("网络错误")
                    }
                }
            }

            override fun onData(str: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
            }

            override fun onError(str: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh(false)
                }
            }
        })
        job?.start()

    }

    /**
     * Marks the category button as active (mainTone text and up arrow) while the popup is open.
     */
    fun setButtonON(textView:TextView){
        textView.setTextColor(resources.getColor(R.color.mainTone))
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                resources.getDrawable(R.mipmap.select_up), null)
    }
    /**
     * With no confirmed category (fatherPos 10000) it resets the passed view to grey with a down
     * arrow. Otherwise it styles father_son_tv itself with a green down arrow, which matches the
     * argument at every call here.
     */
    fun setButtonOFF(textView: TextView){
        if (fatherPos==10000) {
            textView.setTextColor(resources.getColor(R.color.textGray5D))
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.mipmap.select_down), null)
        } else {
            father_son_tv.setTextColor(resources.getColor(R.color.mainTone))
            father_son_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.mipmap.select_green_down),null)
        }
    }
    /**
     * Builds a bottom popup with a father list and a son list. The father list is a leading
     * all-types entry with an empty code followed by one entry per element of data, kept parallel
     * with fatherCodelist. For example, three fathers give four rows, and tapping row 2 uses
     * data[1]'s sons and fatherCodelist[2].
     */
    fun getFatherSonDataSuccess(data:List<LandTypeBean.DataBean> ){
        setButtonON(father_son_tv)
        val context:Context=this
        // The popup's height is half the display height, for example 960 px on a 1920 px tall
        // display, and its width matches the parent.
        quickPopup= QuickPopupBuilder.with(context)
                .contentView(R.layout.pop_choose_father_son)
                .config(QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true)
                )
                .height(windowManager.defaultDisplay.height*1/2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build()
        var father_recycle=quickPopup!!.contentView.findViewById<RecyclerView>(R.id.father_recycler)
        var son_recycle=quickPopup!!.contentView.findViewById<RecyclerView>(R.id.son_recycler)
        father_recycle.layoutManager=LinearLayoutManager(context)
        son_recycle.layoutManager=LinearLayoutManager(context)
        var fatherData = ArrayList<String>().apply {
            add("全部类型")
        }
        var fatherCodelist = ArrayList<String>().apply {
            add("")
        }
        for (i in 0 until data.size) {
            fatherData.add(data.get(i).fatherLevel.father_level_name)
            fatherCodelist.add(data.get(i).fatherLevel.father_level_code)
        }
        var fatherAdapter = LandCollectionAdapter(R.layout.item_father_son_fiilter, fatherData)
        father_recycle.setAdapter(fatherAdapter)
        // Scrolls to the confirmed father so that its row gets bound and can be highlighted in the
        // posted step below.
        if (fatherPos!=10000) {
            father_recycle.scrollToPosition(fatherPos)
        }
        // Posted so that the rows are laid out first; getViewByPosition returns null for rows that
        // are not bound. This step restores the confirmed father highlight and rebuilds its son
        // list.
        father_recycle.post(object:Runnable{
            override fun run() {
                if (fatherPos!=10000) {
                    father_recycle.scrollToPosition(fatherPos)
                    var textview = fatherAdapter.getViewByPosition(father_recycle, fatherPos, R.id.text)as TextView?
                    if (textview!=null) {
                        textview.setTextColor(resources.getColor(R.color.mainTone))
                        // Father row 0 has no sons, so a son list is only rebuilt for a real
                        // category.
                        if (fatherPos != 0) {
                            // Son lists also start with an all entry whose code is empty, so son
                            // index j > 0 maps to sonLevelList[j - 1].
                            var sonData = ArrayList<String>().apply {
                                add("全部")
                            }
                            var sonPrrentCodelist = ArrayList<String>().apply {
                                add("")
                            }
                            for (i in 0 until data.get(fatherPos - 1).sonLevelList.size) {
                                sonData.add(data.get(fatherPos - 1).sonLevelList.get(i)
                                        .son_level_name)
                                sonPrrentCodelist.add(data.get(fatherPos - 1).sonLevelList.get(i)
                                        .son_level_code)
                            }
                            var sonAdapter = LandCollectionAdapter(R.layout.item_father_son_fiilter, sonData)
                            son_recycle.setAdapter(sonAdapter)
                            son_recycle.post(object : Runnable {
                                override fun run() {
                                    if (sonPos != 10000) {
                                        var textview = fatherAdapter.getViewByPosition(son_recycle, sonPos, R.id.text) as TextView?
                                        if (textview != null) {
                                            textview.setTextColor(resources.getColor(R.color.mainTone))
                                        }
                                    }
                                }
                            })
                            // A son click in the restored list keeps fatherPos, records the son
                            // index, sets both codes and reloads page 1. The button shows the
                            // father's name when the leading son entry is picked, and the son's
                            // name otherwise.
                            sonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                                override fun onItemClick(adapter: BaseQuickAdapter<out Any, out BaseViewHolder>?, view: View?, position: Int) {
                                    sonPos = position
                                    currect_page = 1
                                    parent_class = fatherCodelist.get(fatherPos)
                                    child_class = sonPrrentCodelist.get(sonPos)
                                    getLandCollectionList()
                                    if (position == 0) {
                                        father_son_tv.setText(data.get(fatherPos - 1).fatherLevel.father_level_name)
                                    } else {
                                        father_son_tv.setText(sonData.get(position))
                                    }
                                    setButtonOFF(father_son_tv)
                                    quickPopup!!.dismiss()
                                }

                            })
                        }
                    }
                }
            }
        })
        // The father row highlighted inside this popup. It can differ from the confirmed fatherPos
        // until a son is picked; it starts at fatherPos, or at 10000 when nothing is confirmed.
        var nowFatherpos=10000
        if (fatherPos!=10000) {
            nowFatherpos=fatherPos
        }
        // A father click clears the previously highlighted row, highlights the tapped one, and
        // then either applies all types at once or shows that father's sons.
        fatherAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, out BaseViewHolder>?, view: View?, position: Int) {
                // Two resets can apply to the previous row. This one sets black text when a
                // category is already confirmed, and the next one sets grey when moving to a real
                // category. When both run, for example confirmed row 2 and tapped row 3, the row
                // ends grey.
                if (fatherPos!=10000&&nowFatherpos!=10000) {
                    var nowScrolTextView=fatherAdapter.getViewByPosition(father_recycle, nowFatherpos, R.id.text) as TextView?
                    if (nowScrolTextView!=null) {
                        nowScrolTextView.setTextColor(resources.getColor(R.color.textBlack3C))
                    }
                    if (nowScrolTextView!=null) {
                        nowScrolTextView.setBackgroundColor(resources.getColor(R.color.whiteBackground))
                    }
                }
                if (position!=0&&nowFatherpos!=10000) {
                    var nowScrolTextView=fatherAdapter.getViewByPosition(father_recycle, nowFatherpos, R.id.text) as TextView?
                    if (nowScrolTextView != null) {
                        nowScrolTextView.setTextColor(resources.getColor(R.color.textGray88))
                        nowScrolTextView.setBackgroundColor(resources.getColor(R.color.whiteBackground))
                    }
                }
                nowFatherpos=position
                var textView=fatherAdapter.getViewByPosition(father_recycle, position, R.id.text) as TextView?
                if (textView!=null) {
                    textView.setTextColor(resources.getColor(R.color.mainTone))
                }
                if (textView!=null) {
                    textView.setBackgroundColor(resources.getColor(R.color.picTitle))
                }
                // Row 0 is confirmed at once: it clears both codes, reloads page 1, closes the
                // popup and records fatherPos 0. It then sets the active style on the button
                // directly, whatever the dismiss listener applied.
                if (position == 0) {
                    currect_page = 1
                    parent_class = ""
                    child_class = ""
                    getLandCollectionList()
                    father_son_tv.setText("全部类型")
                    quickPopup!!.dismiss()
                    fatherPos=position
                    father_son_tv.setTextColor(resources.getColor(R.color.mainTone))
                    father_son_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            resources.getDrawable(R.mipmap.select_green_down), null)
                } else {
                    // The father index is copied to pos because the son listener's own parameter
                    // is also named position and shadows it.
                    val pos = position
                    var sonData = ArrayList<String>().apply {
                        add("全部")
                    }
                    var sonPrrentCodelist=ArrayList<String>().apply {
                        add("")
                    }
                    for (i in 0 until data.get(position-1).sonLevelList.size) {
                        sonData.add(data.get(position - 1).sonLevelList.get(i).son_level_name)
                        sonPrrentCodelist.add(data.get(position-1).sonLevelList.get(i).son_level_code)
                    }
                    var sonAdapter = LandCollectionAdapter(R.layout.item_father_son_fiilter, sonData)
                    son_recycle.setAdapter(sonAdapter)

                    // fatherPos takes nowFatherpos only here, so browsing fathers without picking
                    // a son leaves the confirmed filter unchanged.
                    sonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<out Any, out BaseViewHolder>?, view: View?, position: Int) {
                            fatherPos=nowFatherpos
                            sonPos = position
                            parent_class = fatherCodelist.get(fatherPos)
                            child_class = sonPrrentCodelist.get(sonPos)
                            currect_page = 1
                            getLandCollectionList()
                            if (position == 0) {
                                father_son_tv.setText(data.get(pos - 1).fatherLevel.father_level_name)
                            } else {
                                father_son_tv.setText(sonData.get(position))
                            }
                            setButtonOFF(father_son_tv)
                            quickPopup!!.dismiss()

                        }

                    })
                }
            }

        })
        // On dismiss it restyles the button and drops any unconfirmed highlight by resetting
        // nowFatherpos to fatherPos. With nothing confirmed, the text turns gray64.
        quickPopup!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setButtonOFF(father_son_tv)
                nowFatherpos=fatherPos
                if (fatherPos==10000) {
                    father_son_tv.setTextColor(resources.getColor(R.color.textGray64))
                }

            }

        })
        // The popup is shown anchored to the lin view.
        quickPopup!!.showPopupWindow(lin)
    }

    /**
     * Uses ModleImpl instead of the coroutine factory. Only success is handled, and a failed fetch
     * leaves the popup unshown without any message.
     */
    fun getFatherSonData(baseUrl: String, url: String) {
        var mode=ModleImpl()
        mode.getResult(baseUrl, url, object : NetCallBack<LandTypeBean> {
            override fun onSuccess(t: LandTypeBean) {
                getFatherSonDataSuccess(t.data)
            }

            override fun onError(str: String) {}
            override fun onData(str: String) {}
        })
    }
    /**
     * A non-empty page 1 replaces the rows, re-enables load-more and then turns it off if the rows
     * do not fill mRec. Later pages are appended and load-more completes. currect_page advances
     * only after a non-empty page, so 10 rows on page 1 leave it at 2. An empty result ends
     * load-more, and on page 1 it also clears the list.
     */
    private fun notifyData(data: ArrayList<LandRecommendBean.DataBean>) {
        if (data != null && !data.isEmpty()) {
            if (currect_page == 1) {
                landDealAdapter?.setNewData(data)
                landDealAdapter?.setEnableLoadMore(true)
                landDealAdapter?.disableLoadMoreIfNotFullPage(mRec);
            } else {
                landDealAdapter?.addData(data)
                landDealAdapter?.notifyDataSetChanged()
                landDealAdapter?.loadMoreComplete()
                if (data.isEmpty()) {
                    landDealAdapter?.loadMoreEnd()
                }
            }
            currect_page++

        } else {
            landDealAdapter?.loadMoreEnd()
            if (currect_page == 1) {
                landDealAdapter?.setNewData(data)
                landDealAdapter?.setEnableLoadMore(true)
                landDealAdapter?.disableLoadMoreIfNotFullPage(mRec);
            }

        }
        // The empty view is inflated again on every call; the adapter shows it when it has no
        // rows.
        val nullView = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null)
        Glide.with(this).load(R.mipmap.shop_null).into(nullView.findViewById<View>(R.id.image) as ImageView)
        nullView.findViewById<TextView>(R.id.text).setText("暂无收藏，快去看看吧")
        landDealAdapter?.setEmptyView(nullView)
    }


    /**
     * Does nothing unless a row was opened. It asks the server whether the opened land is still
     * collected, and when the response code equals "4008" it removes the row found by land_code,
     * whose index may have shifted since.
     */
    fun getLandCollectionState() {
        postion?.let {
            var position=it
            val params = HashMap<String, String>()
            params["member_id"] = App.getInstance().user.member_id
            // Reads the row at the stored index, so the list must still hold that index when
            // onRestart runs.
            val landCode = landDealAdapter!!.data[position].land_code
            params["land_code"] = landCode.toString()
            var job = CoroutineFactory.createCoroutine("gets",
                    "https://api.landapp.example/", "land_app/landCollections/getLandCollectionState", params,
                    object :
                    NetCallBack<CollectionClickBean> {
                        override fun onSuccess(t: CollectionClickBean?) {

                            if (t != null) {
                                if (t.code.equals("4008")) {
                                    val index = landDealAdapter!!.data.indexOfFirst { it.land_code == landCode }
                                    if (index >= 0) {
                                        landDealAdapter?.remove(index)
                                    }
                                    val data = landDealAdapter?.getData()
                                    // A full refresh is issued only when the last row has been
                                    // removed.
                                    if (data!!.size == 0) {
                                        landDealAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }

                        }

                        override fun onData(str: String?) {
                            if (refreshLayout.isRefreshing) {
                                refreshLayout.finishRefresh()
                            }
                        }

                        override fun onError(str: String?) {
                            if (refreshLayout.isRefreshing) {
                                refreshLayout.finishRefresh(false)
                            }
                        }
                    })
            job?.start()
        }

    }

    /**
     * Does nothing unless a row was opened. It fetches the land's current state, copies the first
     * element's landState into the matching row and redraws only that row; a success body must
     * hold at least one element.
     */
    fun getLandState() {
        postion?.let {
            var position=it
            val params = HashMap<String, String>()
            val landCode = landDealAdapter!!.data[position].land_code
            params["landCode"] = landCode.toString()
            var job = CoroutineFactory.createCoroutine("gets",
                    "https://api.landapp.example/", "boss_api/message/getLandState", params,
                    object :
                    NetCallBack<LandStateBean> {
                        override fun onSuccess(t: LandStateBean?) {

                            if (t != null) {
                                if (t.status.equals("success")) {
                                    val index = landDealAdapter!!.data.indexOfFirst { it.land_code == landCode }
                                    if (index >= 0) {
                                        landDealAdapter!!.data[index].landState=t.data.get(0).landState
                                        landDealAdapter?.notifyItemChanged(index)
                                    }
                                }
                            }

                        }

                        override fun onData(str: String?) {
                            if (refreshLayout.isRefreshing) {
                                refreshLayout.finishRefresh()
                            }
                        }

                        override fun onError(str: String?) {
                            if (refreshLayout.isRefreshing) {
                                refreshLayout.finishRefresh(false)
                            }
                        }
                    })
            job?.start()
        }

    }

    /**
     * Posts the add-or-cancel request with the given parameters. On status "success" it removes
     * the row at the index passed in and refreshes fully if the list became empty.
     */
    fun collectLand(map:HashMap<String, String>,postion: Int){
        var job = CoroutineFactory.createCoroutine("post",
                "https://api.landapp.example/", "land_app/landCollections/addOrCancelLandCollection", map,object:
                NetCallBack<BaseBean> {
            override fun onSuccess(t: BaseBean?) {
                if (t != null && t.status.equals("success")){
                    landDealAdapter?.remove(postion)
                    val data = landDealAdapter?.getData()
                    if (data!!.size == 0) {
                        landDealAdapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onData(str: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
            }

            override fun onError(str: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh(false)
                }
            }
        })
        job?.start()
    }

    /**
     * Shows a centred popup with a 0.7 shade that outside taps do not close. The left button
     * builds the member id, land code and the user's real_name as creater, then calls collectLand;
     * the right button only closes.
     */
    private fun confirmQuit(content: String, position: Int) {
        var popupWindow=PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter()
        val title=popupWindow.getItemView(R.id.title) as TextView
        val right_btn=popupWindow.getItemView(R.id.right) as TextView
        right_btn.setText("取消")
        right_btn.setTextColor(resources.getColor(R.color.blue_text))
        val left_btn=popupWindow.getItemView(R.id.left) as TextView
        left_btn.setText("确定")
        left_btn.setTextColor(resources.getColor(R.color.blue_text))
        title.setText(content)
        popupWindow.setOnClickListener(R.id.left, object : View.OnClickListener {
            override fun onClick(v: View?) {
                landDealAdapter!!.data[position].land_code
                var parmas=HashMap<String,String>()
                parmas["member_id"]=App.getInstance().user.member_id
                parmas["land_code"]=landDealAdapter!!.data[position].land_code.toString()
                parmas["creater"]=App.getInstance().user.real_name
                collectLand(parmas,position)
                popupWindow.dismiss()
            }

        })
        popupWindow.setOnClickListener(R.id.right, object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }

        })
        // Resets the shade level to 1.0 so that the dimming is cleared whenever the popup closes.
        popupWindow.setdismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popupWindow.setShadeLevl(1.0f)
                popupWindow.dismiss()
            }

        })
    }
}
