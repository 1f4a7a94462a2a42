package com.example.utilslibrary.net.corutune

import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.example.utilslibrary.utils.netUtlis.netutilskotlin.RetrofitUtilsK
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

object CoroutineFactory {

    /**
     * Builds a lazily started request coroutine on the main dispatcher for "get", "gets" or "post";
     * any other type yields null. The map's values go out as their strings (callers pass String
     * maps and Any maps alike).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createCoroutine(
        type: String,
        baseUrl: String,
        url: String,
        map: Map<String, Any?>?,
        callBack: NetCallBack<T>
    ): Job? {
        // The coroutine is created with LAZY start, so the request only runs once the caller
        // starts or awaits the returned Job.
        var job: Job? = null
        when (type) {
            "get" ->
                job = GlobalScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
                    RetrofitUtilsK.getInstance()!!.getHttp(baseUrl, url, callBack)
                }
            "gets" ->
                job = GlobalScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
                    // Both "gets" and "post" force the map with !!, so passing a null map for
                    // these types throws when the coroutine runs.
                    RetrofitUtilsK.getInstance()!!.getHttp(baseUrl, url, map!! as Map<String, String>, callBack)
                }
            "post" ->
                job = GlobalScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
                    RetrofitUtilsK.getInstance()!!.postHeaderResults(baseUrl, url, map!! as Map<String, String>, callBack)
                }
        }
        return job
    }

    object instance
}
