/*
 * Shows short, centered messages through one Toast kept in the companion. The first call creates
 * and styles it, and later calls only swap its text and show it again, so a new message replaces
 * the one on screen instead of queuing behind it. Null or empty messages return without showing
 * anything.
 */
package com.example.utilslibrary.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.example.utilslibrary.R
import com.example.utilslibrary.app.BaseApp

class ToastUtils {
    companion object {
        // A single shared toast, reused so repeated messages replace each other
        var toast: Toast? = null
        /**
         * The context is used only on the call that first creates the toast; every later call
         * reuses that toast and its styling, whichever context it passes.
         */
        fun showToast(context: Context = BaseApp.mContext, msg: String) {
            if (TextUtils.isEmpty(msg)) return
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                toast?.setGravity(Gravity.CENTER, 0, 0)
                // The safe calls skip the styling if the toast has no view.
                toast?.view?.setBackgroundResource(R.drawable.toast_bag)
                val view = toast?.view?.findViewById<TextView>(android.R.id.message)
                // dip2px already gives pixels, so the size is set in COMPLEX_UNIT_PX rather than
                // as sp, which would scale it again.
                view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 15f).toFloat())
                view?.setPadding(DensityUtil.dip2px(context, 10f), 0, DensityUtil.dip2px(context, 10f), 0)
                view?.setTextColor(ContextCompat.getColor(context, R.color.whiteBackground))
            } else {
                // Only the text changes; the background, size, padding and color set at creation
                // stay.
                toast?.setText(msg)
            }
            toast?.show()
        }

        /**
         * Same steps as above but always with BaseApp.mContext. Both overloads share the one
         * toast, so whichever runs first decides the context it was built with.
         */
        fun showToast( msg: String) {
            if (TextUtils.isEmpty(msg)) return
            if (toast == null) {
                toast = Toast.makeText(BaseApp.mContext, msg, Toast.LENGTH_SHORT)
                toast?.setGravity(Gravity.CENTER, 0, 0)
                toast?.view?.setBackgroundResource(R.drawable.toast_bag)
                val view = toast?.view?.findViewById<TextView>(android.R.id.message)
                view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(BaseApp.mContext, 15f).toFloat())
                view?.setPadding(DensityUtil.dip2px(BaseApp.mContext, 10f), 0, DensityUtil.dip2px(BaseApp.mContext, 10f), 0)
                view?.setTextColor(ContextCompat.getColor(BaseApp.mContext, R.color.whiteBackground))
            } else {
                toast?.setText(msg)
            }
            toast?.show()
        }
    }

}
