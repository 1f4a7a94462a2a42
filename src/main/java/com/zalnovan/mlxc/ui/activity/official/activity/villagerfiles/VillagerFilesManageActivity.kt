/*
 * Shows two VillagerFilesVerifyFragment pages, created with "1" and "2", in a ViewPager linked to
 * a TabLayout. The toolbar buttons go back, open AddVillagerActivity or open
 * SearchVillagerActivity. initTab fills fragments and tabTitles before attaching the adapter,
 * because the adapter reads both by position.
 */
package com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.widget.TextView
import com.zalnovan.mlxc.R
import com.zalnovan.mlxc.base.BaseNetActivity
import com.zalnovan.mlxc.ui.fragment.VillagerFilesVerifyFragment
import kotlinx.android.synthetic.main.activity_villager_files_manage.*

class VillagerFilesManageActivity: BaseNetActivity(){

    private lateinit var mAdapter: FragmentPagerAdapter
    // Both slots are filled in initTab. getCount returns this array's size, which is 2.
    private var fragments = arrayOfNulls<Fragment>(2)

    // getPageTitle indexes this list by position, so it needs one title per fragment before the
    // pager is attached.
    private val tabTitles = ArrayList<String>()

    override fun setLayout(): Int {
        return R.layout.activity_villager_files_manage
    }

    override fun initView() {
        findViewById<TextView>(R.id.title).text = "村民档案"

        img_return.setOnClickListener(this)

        // 隐藏底部分割线
        findViewById<View>(R.id.view_line).visibility = View.GONE
        share_icon.setImageResource(R.mipmap.ic_btn_add_villager)
        share_icon.visibility = View.VISIBLE
        share_icon.setOnClickListener(this)

        rly_search.setOnClickListener(this)

    }

    override fun init(savedInstanceState: Bundle?) {
        setCurrentActivity(this)
        initTab()
    }

    private fun initTab(){
        fragments[0] = VillagerFilesVerifyFragment.newInstance("1")
        fragments[1] = VillagerFilesVerifyFragment.newInstance("2")

        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size

            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }

            override fun getItem(position: Int): Fragment {
                // A slot that was never filled throws instead of returning a null fragment.
                if (fragments[position] == null) {
                    throw NullPointerException()
                }
                return fragments[position]!!
            }



        }

        // Both titles start with a count of 0.
        tabTitles.add("已认证(0)")
        tabTitles.add("认证审核(0)")

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]))
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]))

        // Keeps both pages in memory, so switching tabs does not recreate them.
        vp.offscreenPageLimit = 2
        vp.adapter = mAdapter
        vp.currentItem = 0
        // Links the tabs to vp. From then on the tab texts come from getPageTitle, that is, from
        // tabTitles.
        tabLayout.setupWithViewPager(vp)

    }

    override fun onNoMultiClick(v: View) {
        when(v.id){
            R.id.img_return -> finish()
            // share_icon is shown in initView as the add-villager button.
            R.id.share_icon -> {
                startActivity(Intent(this, AddVillagerActivity::class.java))
            }
            R.id.rly_search -> {
                startActivity(Intent(this, SearchVillagerActivity::class.java))
            }
        }
    }

    private fun doHttpGetList(){
    }
}
