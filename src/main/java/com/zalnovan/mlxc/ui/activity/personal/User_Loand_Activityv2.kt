/*
 * Hosts two UserLandFragment pages in a ViewPager with a linked tab strip. Each fragment receives
 * its page index as the "which" argument. The opening page comes from the "index" extra, which
 * defaults to 0. On start and on every page change, the current index is posted as a sticky
 * UserLandEvent. Because the event is sticky, subscribers that register later still receive the
 * latest index. The back button closes the screen.
 */
package com.zalnovan.mlxc.ui.activity.personal

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.bean.UserLandEvent
import com.zalnovan.mlxc.ui.adapter.UserLandPagerAdapter
import com.zalnovan.mlxc.ui.fragment.UserLandFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_user_loand_activityv2.*

import org.greenrobot.eventbus.EventBus

class User_Loand_Activityv2 : BaseNetActivity() {
    override fun initView() {
        back.setOnClickListener(this)

        var title: TextView = findViewById(com.lxj.matisse.R.id.title);
        title.setText(getTitle())
        // Hides the divider line under the header on this screen.
        findViewById<View>(R.id.view_line).visibility = View.GONE


        // The tab order sets the page indexes: 0 is land supply and 1 is land demand.
        var tabList = ArrayList<String>()
        tabList.add("土地供应")
        tabList.add("找地需求")
        var fragmentList = ArrayList<Fragment>()
        for (index in 0 until tabList.size) {
            var fragment = UserLandFragment()
            Bundle().apply {
                putInt("which", index)
            }.let {
                fragment.setArguments(it)
            }
            fragmentList.add(fragment)
        }
        var userLandpagerAdapter = UserLandPagerAdapter(tabList, fragmentList, supportFragmentManager)
        mPager.adapter = userLandpagerAdapter
        mTab.setViewPager(mPager)
        // The pager and the tab strip are set separately from the same extra so that both start on
        // the same page.
        mPager.currentItem = intent.getIntExtra("index", 0)
        mTab.currentTab = intent.getIntExtra("index", 0)
        // The event is posted sticky so that fragments subscribing after this point still receive
        // the starting page.
        EventBus.getDefault().postSticky(UserLandEvent(mPager.currentItem))

        mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                // Reads the pager's current item, which here equals the selected position p0.
                EventBus.getDefault().postSticky(UserLandEvent(mPager.currentItem))
            }

        })

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getBooleanExtra("isRefresh", false)
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun setLayout(): Int {
        return R.layout.activity_user_loand_activityv2
    }

    override fun onNoMultiClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
        }
    }


}
