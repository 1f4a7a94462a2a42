/*
 * Shows a fixed list of fragments as pager pages, with each page's title taken from the name list
 * at the same index.
 */
package com.zalnovan.mlxc.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class UserLandPagerAdapter(
    name: ArrayList<String>,
    fragments: ArrayList<Fragment>,
    fm: FragmentManager) :
    FragmentPagerAdapter(fm){

    var fragments: ArrayList<Fragment>
    var name: ArrayList<String>

    init {
        this.fragments = fragments
        this.name = name
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int =fragments.size

    /**
     * The title is looked up by the page's index, so name needs at least as many entries as
     * fragments or this throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = name[position];


}
