/*
 * Both overloads collect the same event attributes and pass them to TCAgent.onEvent along with the
 * event id and label. The attributes are the device model, a fixed platform "Android", the channel
 * name, the current date string and, when stored user info is present, the member id parsed from
 * it with Gson. The class holds no state.
 */
package com.example.utilslibrary.utils

import android.content.Context
import android.text.TextUtils
import com.example.utilslibrary.app.PreferencesConfig
import com.example.utilslibrary.bean.UserBean
import com.google.gson.Gson
import com.tendcloud.tenddata.TCAgent

class TCAgentUtils {

    companion object {
        @JvmField val TCAgentUtilsIntstance = TCAgentUtils()
    }
        // Sends a TalkingData event enriched with device, channel, time and the logged-in member id
        fun setTagToService(context: Context?, eventId: String?, label: String?) {

            val map = HashMap<String, Any>()

            val model = android.os.Build.MODEL
            map["Model"] = model

            val platform = "Android"
            map["platform"] = platform

            val channelName = ChannelUtil.getChannelName(context?.applicationContext)
            map["Channel"] = channelName

            val currentDates = DateUtils.getCurrentDates()
            map["Time"] = currentDates

            val string = PreferencesConfig.getInstance(context).getString("userInfo")
            // member_id is added only when stored user info is non-empty, so logged-out events
            // carry four attributes.
            if (!TextUtils.isEmpty(string)) {
                val dataBean = Gson().fromJson(string, UserBean.DataBean::class.java)
                map["member_id"] = dataBean.member_id
            }

            TCAgent.onEvent(context, eventId, label, map)
        }

        /**
         * Writes straight into the caller's map, so any existing values under these five keys are
         * overwritten. The map still holds the added keys after the call. Because the map is
         * String to String, member_id must be a String here.
         */
        fun setTagToService(context: Context?, map: HashMap<String, String>, eventId: String?, label: String?) {
            val model = android.os.Build.MODEL
            map["Model"] = model

            val platform = "Android"
            map["platform"] = platform

            val channelName = ChannelUtil.getChannelName(context?.applicationContext)
            map["Channel"] = channelName

            val currentDates = DateUtils.getCurrentDates()
            map["Time"] = currentDates

            val string = PreferencesConfig.getInstance(context).getString("userInfo")
            if (!TextUtils.isEmpty(string)) {
                val dataBean = Gson().fromJson(string, UserBean.DataBean::class.java)
                map["member_id"] = dataBean.member_id
            }
            TCAgent.onEvent(context, eventId, label, map)
        }


}
