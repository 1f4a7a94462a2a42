/*
 * Shows one titled section of a life page: a header plus a horizontal row of up to three cards,
 * chosen by the integer "type" argument (1, 2 or 3). onViewCreated sets up the shared adapter with
 * an empty list, then either starts a network request whose callback replaces the adapter data
 * (types 1 and 2) or fills three fixed cards directly (type 3). The same type also picks which
 * activity the header and the cards open. Requests are built through CoroutineFactory and only a
 * "success" status changes the row.
 */
package com.zalnovan.mlxc.ui.fragment.fragmentChildren

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.mlxcshopping.Bean.CommodityListBean
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity
import com.example.utilslibrary.net.corutune.CoroutineFactory
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.bean.LifePagerRecBean
import com.zalnovan.mlxc.bean.StudySomeCourseBean
import com.zalnovan.mlxc.ui.activity.FutureActivity
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopMainActivity
import com.zalnovan.mlxc.ui.adapter.LifePagerRecAdapter

class LifePagerChildrenFragment : Fragment() {
    /**
     * Shared by onViewCreated and the network callbacks; it must be assigned in onViewCreated
     * before either fetch runs, because the callbacks dereference it with !!.
     */
    var lifePagerRecAdapter: LifePagerRecAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_life_pager_children, container, false)
    }

    /**
     * Any type other than 1, 2 or 3 sets no texts, loads nothing and leaves the header click doing
     * nothing. The arguments bundle must be present, since every read uses !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments

        // The listener reads the type again on each click, from the bundle captured when the view
        // was created.
        getView()!!.findViewById<LinearLayout>(R.id.title_lin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                when (args!!.getInt("type")) {
                    1 -> {
                        val intent = Intent(context, CommodityV2_Activity::class.java)
                        startActivity(intent)
                    }
                    2 -> {
                        startActivity(Intent(context, FutureActivity::class.java))
                    }
                    3 -> {
                        startActivity(Intent(context, CoopMainActivity::class.java))
                    }
                }
            }

        })

        // The adapter gets this empty list so the RecyclerView is usable before any data arrives;
        // only type 3 fills this same list afterwards.
        var list = ArrayList<LifePagerRecBean>()

        var manager = LinearLayoutManager(context)
        // Horizontal orientation lays the cards out as a single sideways-scrolling row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        getView()!!.findViewById<RecyclerView>(R.id.mRec).layoutManager = manager
        lifePagerRecAdapter = LifePagerRecAdapter(list)
        getView()!!.findViewById<RecyclerView>(R.id.mRec).adapter = lifePagerRecAdapter

        when (args!!.getInt("type")) {
            1 -> {
                getView()!!.findViewById<TextView>(R.id.title).text = "买点啥 "
                getView()!!.findViewById<TextView>(R.id.describe).text = "感受的到的新鲜品质"

                // Asynchronous: the row stays empty until the callback calls setNewData.
                getGoodsList()

                lifePagerRecAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                    var intent = Intent(context, Goods_Details_Activity::class.java)
                    // Only cards built in getGoodsList carry mlxcZczyGoodsBean, so this listener
                    // relies on type 1 data.
                    val mlxcZczyGoodsBean = lifePagerRecAdapter!!.data.get(i)!!.mlxcZczyGoodsBean
                    intent.putExtra("goods_code", mlxcZczyGoodsBean!!.goods_code)
                    startActivity(intent)
                })

            }

            2 -> {
                getView()!!.findViewById<TextView>(R.id.title).text = "学点啥 "
                getView()!!.findViewById<TextView>(R.id.describe).text = "学技术、学经营，成为新型职业农民"

                getStudySomeCourseList()

                lifePagerRecAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                    startActivity(Intent(context, FutureActivity::class.java))
                })
            }
            3 -> {
                getView()!!.findViewById<TextView>(R.id.title).text = "谈合作 "
                getView()!!.findViewById<TextView>(R.id.describe).text = "专业招商合作服务平台"


                // No request for type 3: three cards with first arguments 0, 1 and 2, each
                // carrying type 3 as its second argument.
                list.add(LifePagerRecBean(0, args!!.getInt("type")))
                list.add(LifePagerRecBean(1, args!!.getInt("type")))
                list.add(LifePagerRecBean(2, args!!.getInt("type")))
                lifePagerRecAdapter!!.setNewData(list)

                lifePagerRecAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                    startActivity(Intent(context, CoopMainActivity::class.java))
                })
            }
        }
    }


    /*
    获取商品列表
     */
    private fun getGoodsList() {
        // Every filter is sent as "0" or an empty string.
        val jsonObjectv2: MutableMap<String, String> = HashMap()
        jsonObjectv2["start_time"] = 0.toString()
        jsonObjectv2["start_number"] = 0.toString()
        jsonObjectv2["title"] = ""
        jsonObjectv2["father_code"] = ""
        jsonObjectv2["village_code"] = ""
        jsonObjectv2["prov_code"] = ""
        jsonObjectv2["city_code"] = ""
        jsonObjectv2["area_code"] = ""
        jsonObjectv2["street_code"] = ""
        jsonObjectv2["sort"] = ""
        jsonObjectv2["son_code"] = ""
        jsonObjectv2["quick_screen"] = ""
        jsonObjectv2["min_price"] = ""
        jsonObjectv2["max_price"] = ""
        // The job is built with the method string "gets", the base address, the goods path and the
        // filter map; the callback receives a parsed CommodityListBean.
        val job1 = CoroutineFactory.createCoroutine(
            "gets",
            "https://api.sample-market.example/", "mlxc_resource_app/goods/getGoodsList", jsonObjectv2,
            object : NetCallBack<CommodityListBean> {
                override fun onSuccess(commodityListBean: CommodityListBean) {
                    // Any other status leaves the row as it was, empty on first load.
                    if (commodityListBean!!.status == "success") {
                        var  list=ArrayList<LifePagerRecBean>()
                        // Only the first element of data is read; an empty data list throws here.
                        // The loop walks the whole goods list but keeps indices 0..2, so at most
                        // three cards are shown.
                        for (i in 0 until commodityListBean.data.get(0).list.size) {
                            if (i  <= 2) {
                                // The second argument 1 matches the goods type used in
                                // onViewCreated.
                                var lifePagerRecBean = LifePagerRecBean(1,1)
                                lifePagerRecBean.mlxcZczyGoodsBean = commodityListBean.data.get(0).list.get(i).mlxcZczyGoods
                                list.add(lifePagerRecBean)
                            }
                        }

                        // Replaces the adapter data in one step; for example, five goods in the
                        // first data entry give cards for indices 0, 1 and 2 only.
                        lifePagerRecAdapter!!.setNewData(list)
                    }
                }

                // Failures and raw payloads are ignored, so the row simply stays empty.
                override fun onError(error: String?) {}
                override fun onData(data: String?) {}
            })
        // createCoroutine returns a nullable job; if it is null the safe call skips start and no
        // request is made.
        job1?.start()


    }

    /*
    获取课程列表
     */
    private fun getStudySomeCourseList() {
        /*
        生活 - 学点啥接口

        */

        val job1 = CoroutineFactory.createCoroutine(
            "get",
            "https://api.sample-market.example/", "mlxc_boss_api/boss/getStudySomeCourseList", null,
            object : NetCallBack<StudySomeCourseBean> {
                // Runs with a parsed StudySomeCourseBean; the request sends no parameters.
                override fun onSuccess(studySomeCourseBean: StudySomeCourseBean) {
                    if (studySomeCourseBean!!.status == "success") {
                        var list = ArrayList<LifePagerRecBean>()
                        // indices with the i < 3 check keeps at most the first three courses, the
                        // same limit as the goods row.
                        for (i in studySomeCourseBean!!.data.indices) {
                            if (i < 3) {
                                // The second argument 2 matches the study type, and dataBean is
                                // the field the course cards use.
                                var lifePagerRecBean = LifePagerRecBean(1,2)
                                lifePagerRecBean.dataBean = studySomeCourseBean!!.data.get(i)
                                list.add(lifePagerRecBean)
                            }
                        }

                        // The card click for this type opens FutureActivity, whichever course was
                        // tapped.
                        lifePagerRecAdapter!!.setNewData(list)
                    }

                }

                override fun onError(error: String?) {}
                override fun onData(data: String?) {}
            })
        // As with the goods request, a null job means nothing is fetched.
        job1?.start()
    }
}
