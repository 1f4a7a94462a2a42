/*
 * Shows a simple screen whose header text comes from the launching intent's "title" extra, with a
 * back button that closes it; the overrides fill BaseNetActivity's hooks for layout, view setup,
 * initialisation and click handling.
 */
package com.zalnovan.mlxc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lxj.matisse.R
import com.zalnovan.mlxc.base.BaseNetActivity

class FutureActivity : BaseNetActivity(){
    override fun initView() {
        if (intent!=null){
          // getStringExtra returns null when the extra is absent, and the header then shows no
          // text.
          var  title=intent.getStringExtra("title")
            findViewById<TextView>(R.id.title).text=title
        }
        findViewById<ImageView>(com.zalnovan.mlxc.R.id.back).setOnClickListener(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        currentActivity = this
    }

    override fun onNoMultiClick(v: View) {
        when(v.id){
            com.zalnovan.mlxc.R.id.back->finish()
        }
    }

    override fun setLayout(): Int {
        return com.zalnovan.mlxc.R.layout.activity_future
    }
}
