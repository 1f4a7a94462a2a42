/*
 * Runs GET and POST requests through Retrofit with RxJava 1 and parses each JSON reply with Gson
 * into the type argument of the caller's NetCallBack. Each public method builds a Retrofit
 * instance for the given base URL on either a freshly built OkHttpClient or the fixed Imageclient.
 * It creates ApiService, subscribes on the io scheduler and delivers results on the Android main
 * thread. The reply body is read once as text, passed to onData in some methods, then parsed and
 * handed to onSuccess; failures of the call go to onError with the exception message. Clients
 * built by initCache and initCacheNetOut carry ErrorInterceptor, which reads each reply's code
 * field and, for three codes, notifies the registered UserOut and replaces the body. The fields
 * client and observable are shared across calls and keep only the latest request's values.
 */
package com.example.utilslibrary.utils.netUtlis.netutilskotlin

import android.util.Log
import com.example.utilslibrary.utils.LogUtils
import com.example.utilslibrary.utils.netUtlis.ApiService
import com.example.utilslibrary.utils.netUtlis.MyInterceptor
import com.example.utilslibrary.utils.netUtlis.NetCallBack
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Meant to be used through getInstance, but the constructor is public too. A separately
 * constructed instance has its own userOut, so only the instance given to setUserOut passes codes
 * to that listener.
 */
class RetrofitUtilsK {
    companion object {
        /**
         * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
         * constructed instance.
         */
        @Volatile
        private var retorfitUtils: RetrofitUtilsK? = null
        /**
         * Double-checked locking: the outer null check skips the lock once the instance exists.
         * The inner check, inside the lock, stops two threads that both saw null from each
         * creating an instance. The type is nullable, but the only value ever assigned is a new
         * instance, so callers get non-null.
         */
        fun getInstance(): RetrofitUtilsK? {
            if (retorfitUtils == null) {
                synchronized(RetrofitUtilsK::class.java) {
                    if (retorfitUtils == null) {
                        retorfitUtils = RetrofitUtilsK()
                    }
                }
            }
            return retorfitUtils
        }
    }

    /**
     * Built once per instance with 30 s timeouts and no interceptors. Only postImage uses it, so
     * ErrorInterceptor never sees the replies that pass through it.
     */
    private val Imageclient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Holds the client of the most recent request; every request method except postImage
     * overwrites it just before use.
     */
    private var client: OkHttpClient? = null

    /**
     * Each POST-style method assigns this and subscribes to it straight away, so it only holds the
     * latest call's Observable.
     */
    private var observable: Observable<ResponseBody>? = null

    /**
     * Same interceptors as initCache but with 30-minute connect, read and write timeouts; only
     * postVideo uses it.
     */
    private fun initCacheNetOut(): OkHttpClient {
        val interceptor = MyInterceptor()
        val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(ErrorInterceptor())
                .connectTimeout(30, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.MINUTES)
                .build()
        return client
    }

    /**
     * Default client: MyInterceptor, then ErrorInterceptor, with 30 s timeouts. OkHttp runs
     * application interceptors in the order they were added, so MyInterceptor wraps
     * ErrorInterceptor and receives the response after ErrorInterceptor has rewritten it.
     */
    private fun initCache(): OkHttpClient {
        val interceptor = MyInterceptor()
        val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(ErrorInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        return client
    }

    /**
     * Same as initCache but with the caller's timeout, in seconds, for all three phases; for
     * example, timeOut 10 gives 10 s connect, read and write. OkHttp treats 0 as no timeout and
     * throws while building for a negative value.
     */
    private fun initCache(timeOut: Int): OkHttpClient {
        val interceptor = MyInterceptor()
        val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(ErrorInterceptor())
                .connectTimeout(timeOut.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeOut.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeOut.toLong(), TimeUnit.SECONDS)
                .build()
        return client
    }

    /**
     * GET with no query parameters. Unlike the other GET methods, it never calls onData. If
     * reading the body throws an IOException, data stays null and onSuccess still runs, receiving
     * null.
     */
    fun <T> getHttp(baseUrl: String, url: String, callBack: NetCallBack<T>) {
        // Every call builds a new OkHttpClient and a new Retrofit; nothing is reused between
        // requests.
        client = initCache()
        // Retrofit's baseUrl throws IllegalArgumentException for text it cannot parse as an HTTP
        // URL, or for a base URL with a path that does not end in a slash.
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client!!)
                .build()
        // ApiService decides the HTTP method and path from url; only the raw ResponseBody comes
        // back, and parsing is done by hand in onNext.
        val apiService = retrofit.create(ApiService::class.java)
        // subscribeOn(io) runs the request on an io thread. observeOn(mainThread) moves onNext and
        // onError to the Android main thread, so the callbacks run there.
        apiService.getHttp(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    // Retrofit's Observable emits one response and then completes, so all delivery
                    // happens in onNext.
                    override fun onCompleted() {

                    }

                    // The caller gets only the message text, which can be null. A non-2xx HTTP
                    // status also arrives here, as an exception from Retrofit's RxJava adapter.
                    override fun onError(e: Throwable) {
                        callBack.onError(e.message)
                    }

                    // Exceptions thrown inside onNext, such as a failed cast below or a Gson parse
                    // error, are caught by RxJava's safe subscriber and routed to onError above,
                    // ending in callBack.onError.
                    override fun onNext(s: ResponseBody) {
                        // The target type comes from reflection: the callback's runtime class must
                        // directly implement a parameterized interface as its first interface. For
                        // example, object : NetCallBack<UserBean> yields UserBean.
                        val genericInterfaces = callBack.javaClass.genericInterfaces
                        // Throws ClassCastException if that first interface is not parameterized,
                        // and an index error if the class implements no interface directly.
                        val genericSuperclass = genericInterfaces[0] as ParameterizedType
                        val actualTypeArguments = genericSuperclass.actualTypeArguments
                        // Only the first type argument is used. For NetCallBack<List<Item>> it is
                        // the whole List<Item> type, so Gson builds a typed list.
                        val type = actualTypeArguments[0]
                        val gson = Gson()
                        var data: T? = null
                        // string() reads the whole body into memory and closes it, so it can be
                        // called only once.
                        try {
                            data = gson.fromJson(s.string(), type)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // Runs even when reading failed, in which case data is null.
                        callBack.onSuccess(data)
                    }
                })

    }

    /**
     * GET with Any-valued parameters passed to ApiService.getHttpObject. Otherwise it follows the
     * same path as getHttp, plus an onData call with the raw text.
     */
    fun <T : Any> getHttpObject(baseUrl: String, url: String, parameters: Map<String, Any>, callBack: NetCallBack<T>) {
        client = initCache()
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        apiService.getHttpObject(url, parameters).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        callBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        val genericInterfaces = callBack.javaClass.genericInterfaces
                        val genericSuperclass = genericInterfaces[0] as ParameterizedType
                        val actualTypeArguments = genericSuperclass.actualTypeArguments
                        val type = actualTypeArguments[0]
                        val gson = Gson()
                        var data: T? = null
                        try {
                            val string = s.string()
                            // onData runs before parsing, so the caller sees the raw text even
                            // when Gson then fails and onError follows.
                            callBack.onData(string)
                            data = gson.fromJson(string, type)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // Reached with null data only when reading the body threw an IOException.
                        callBack.onSuccess(data)
                    }
                })
    }

    /**
     * Same flow as getHttpObject, but with String-valued parameters sent through
     * ApiService.getHttp(url, parameters).
     */
    fun <T> getHttp(baseUrl: String, url: String, parameters: Map<String, String>, callBack: NetCallBack<T>) {
        client = initCache()
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        apiService.getHttp(url, parameters).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        callBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        val genericInterfaces = callBack.javaClass.genericInterfaces
                        val genericSuperclass = genericInterfaces[0] as ParameterizedType
                        val actualTypeArguments = genericSuperclass.actualTypeArguments
                        val type = actualTypeArguments[0]
                        val gson = Gson()
                        var data: T? = null
                        try {
                            val string = s.string()
                            callBack.onData(string)
                            data = gson.fromJson(string, type)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        callBack.onSuccess(data)
                    }
                })
    }


    /**
     * POST with the parameters as a JSON body, or with no body when parameters is null. onSuccess
     * sits inside the try, so an IOException while reading the body calls neither onSuccess nor
     * onError. This method never calls onData.
     */
    fun <T : Any> postHttp(s: String, url: String, parameters: Map<String, String>?, netCallBack: NetCallBack<T>) {
        client = initCache()
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client!!)
                .build()
        // Gson turns the map into a JSON object; for example, mapOf("a" to "1") becomes {"a":"1"}.
        // For a null map Gson produces the text null, but that body is not sent.
        var params = Gson().toJson(parameters)
        // Built before the null check below, so it exists even when the no-body call is chosen.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params)
        val apiService = retrofit.create(ApiService::class.java)
        // A null map selects the bodiless postHttps(url); an empty map still sends a body, the
        // text {}.
        if (parameters == null) {
            observable = apiService.postHttps(url)
        } else {
            observable = apiService.postHttps(url, body, "Content-Type:application/json")
        }
        // Both branches above assign observable, so it is non-null here.
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        // Logs the message before forwarding it.
                        LogUtils.e(e.message)
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            LogUtils.e(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            // Gson returns null for an empty body, so onSuccess can receive null
                            // here as well.
                            var data: T? = gson.fromJson(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * 带 请求头 的请求
     */
    fun <T> postHeaderResults(s: String, url: String, parameters: Map<String, String>?, netCallBack: NetCallBack<T>) {
        // POST that hands the String map to ApiService.postHttps1 instead of a JSON body. The raw
        // text goes to onData and to the log before parsing. T has no upper bound here, so
        // fromJson<T> below states the result type explicitly.
        client = initCache()
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        if (parameters == null) {
            observable = apiService.postHttps(url)
        } else {
            observable = apiService.postHttps1(url,parameters)
        }
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            netCallBack.onData(string)
                            LogUtils.e(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            val data = gson.fromJson<T>(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * 带 请求头 的请求
     */
    fun <T : Any> postHeaderResults(s: String, url: String, parameters: Map<String, String>?, timeOut: Int, netCallBack: NetCallBack<T>) {
        // Same as the overload above, but built with initCache(timeOut), so all three timeouts are
        // timeOut seconds.
        client = initCache(timeOut)
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        if (parameters == null) {
            observable = apiService.postHttps(url)
        } else {
            observable = apiService.postHttps1(url,parameters)
        }
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            netCallBack.onData(string)
                            LogUtils.e(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            val data = gson.fromJson<T>(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * 带 请求头 的请求
     */
    fun <T : Any> postHeaderResult(s: String, url: String, parameters: Map<String, Any>?, netCallBack: NetCallBack<T>) {
        // Same JSON-body flow as postHttp with parameters, but it accepts Any values, which Gson
        // writes by their own type; for example, mapOf("id" to 5) becomes {"id":5}.
        client = initCache()
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client!!)
                .build()
        var params = Gson().toJson(parameters)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params)
        val apiService = retrofit.create(ApiService::class.java)
        if (parameters == null) {
            observable = apiService.postHttps(url)
        } else {
            observable = apiService.postHttps(url, body, "Content-Type:application/json")
        }
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(e.message)
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            LogUtils.e(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            var data: T? = gson.fromJson(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * 不带 请求头 的请求
     */
    fun <T : Any> postHttp(s: String, url: String, netCallBack: NetCallBack<T>) {
        // Always posts without a body, through postHttps(url). The result reaches onSuccess only;
        // this method never calls onData.
        client = initCache()
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        observable = apiService.postHttps(url)
        LogUtils.e("BaseUrl+url")
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            var data: T? = gson.fromJson(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * Uses the shared Imageclient, so this request has 30 s timeouts and passes through neither
     * MyInterceptor nor ErrorInterceptor. Any code in the reply reaches the callback as sent, with
     * no UserOut call. This method does not touch the client field.
     */
    fun <T : Any> postImage(s: String, url: String, parameters: Map<String, String>?, netCallBack: NetCallBack<T>) {
        val retrofit = Retrofit.Builder().client(Imageclient).baseUrl(s)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        if (parameters == null) {
            observable = apiService.postHttps(url)
        } else {
            // Non-null parameters go through postHttps1, as in postHeaderResults.
            observable = apiService.postHttps1(url, parameters)
        }
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        netCallBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            netCallBack.onData(string)
                            LogUtils.e(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            var data: T? = gson.fromJson(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * Same as the String-parameter getHttp, but built with initCache(timeOut). onData gets the
     * text before parsing, and onSuccess runs even when reading failed, receiving null.
     */
    fun <T : Any> getHttpSetSockopt(baseUrl: String, url: String, parameters: Map<String, String>, timeOut: Int, callBack: NetCallBack<T>) {
        client = initCache(timeOut)
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client!!)
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        apiService.getHttp(url, parameters).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        callBack.onError(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        val genericInterfaces = callBack.javaClass.genericInterfaces
                        val genericSuperclass = genericInterfaces[0] as ParameterizedType
                        val actualTypeArguments = genericSuperclass.actualTypeArguments
                        val type = actualTypeArguments[0]
                        val gson = Gson()
                        var data: T? = null
                        try {
                            val string = s.string()
                            callBack.onData(string)
                            data = gson.fromJson(string, type)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        callBack.onSuccess(data)
                    }
                })
    }

    fun <T : Any> postVideo(s: String, url: String, type: String, videopath: String, netCallBack: NetCallBack<T>) {
        // Thirty-minute client from initCacheNetOut.
        client = initCacheNetOut()
        val retrofit = Retrofit.Builder().baseUrl(s)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)
                .build()
        // Sent to uploadSingleVideo as a map with the single key type.
        val map = HashMap<String, String>()
        map.put("type", type)
        // Nothing is opened here: OkHttp reads the file only while writing the request. A missing
        // or unreadable path therefore ends in onError and does not throw from this method.
        val uploadvideo = File(videopath)
        val fileBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), uploadvideo)
        // The form field name is file, and the filename in the part header is the last path
        // element; for example, /sdcard/a/clip.mp4 gives clip.mp4.
        val part1 = MultipartBody.Part.createFormData("file", uploadvideo.getName(), fileBody1)
        // A fixed text body, passed as the third argument of uploadSingleVideo; it does not depend
        // on any parameter of this method.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), "土地视频")
        observable = retrofit.create(ApiService::class.java).uploadSingleVideo(url, map, body, part1)
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {

                    }

                    // Here the callback runs before the log, unlike postHttp, which logs first.
                    override fun onError(e: Throwable) {
                        netCallBack.onError(e.message)
                        LogUtils.e(e.message)
                    }

                    override fun onNext(s: ResponseBody) {
                        try {
                            val string = s.string()
                            netCallBack.onData(string)
                            val genericInterfaces = netCallBack.javaClass.genericInterfaces
                            val genericSuperclass = genericInterfaces[0] as ParameterizedType
                            val actualTypeArguments = genericSuperclass.actualTypeArguments
                            // This local type shadows the method's String parameter type inside
                            // onNext.
                            val type = actualTypeArguments[0]
                            val gson = Gson()
                            var data: T? = gson.fromJson(string, type)
                            netCallBack.onSuccess(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * The listener ErrorInterceptor calls for codes 2400, 2129 and 2138; it stays null until
     * setUserOut is called.
     */
    private var userOut: UserOut?=null
    /**
     * Replaces any earlier listener, since each instance keeps only one.
     */
    fun setUserOut(userOut: UserOut) {
        this.userOut = userOut
    }

    /**
     * Receives a fixed text for each of the three codes handled in ErrorInterceptor.
     */
    interface UserOut {
        /**
         * Called from inside the interceptor, on the thread running the HTTP call (an io-scheduler
         * thread for these requests), not on the main thread. Implementations that touch views
         * must switch threads themselves.
         */
        fun Out(outMsg:String)
    }

    /**
     * An inner class so it can read the outer instance's userOut. Each client built by initCache
     * or initCacheNetOut gets its own instance, bound to this RetrofitUtilsK.
     */
    private inner class ErrorInterceptor:Interceptor{
        /**
         * The nullable return type matches the override's declaration, but every path here returns
         * a non-null response.
         */
        override fun intercept(chain: Interceptor.Chain): Response? {

            val request = chain.request()
            // An IOException from proceed is raised before the try, so it is not caught here; it
            // propagates to Retrofit and ends in onError.
            val response = chain.proceed(request)
            // the body can only be read once, so it is rebuilt for the caller below
            val respBytes = response.body()!!.bytes()
            try {
                // Decodes as UTF-8 whatever charset the response declares.
                val json = String(respBytes, Charsets.UTF_8)
                LogUtils.e(json)
                // A body that is not a JSON object, or has no "code" field, throws here and falls
                // to the catch below, which passes the response on unchanged.
                val jsonObject = JSONObject(json)
                // getString also returns numeric values as text, so {"code":2400} and
                // {"code":"2400"} both match the branch below.
                val code = jsonObject.getString("code")
                Log.i("TAG", "intercept: code = " + code)
                // Only these three exact strings get special handling. Each replaces the body with
                // a small JSON object holding the same code, an empty msg and status error, so the
                // caller parses that object instead of the server's reply.
                when (code) {
                    "2400" ->
                    {
                        // userOut is set only through setUserOut; if it was never set, this
                        // throws, the exception is caught below and the response passes unchanged.
                        userOut!!.Out("您已下线，请重新登录")
                        Log.e("2400", request.url().toString() + "")
                        // The status line and headers come from the real response; only the body
                        // is replaced.
                        return response.newBuilder().body(ResponseBody.create(null, "{\"code\": \"2400\",\"msg\": \"\", \"status\": \"error\"}"))
                                .build()
                    }
                    "2129" ->
                    {
                        // Same pattern as 2400, without the URL log.
                        userOut!!.Out("账户异常请联系管理员")
                        return response.newBuilder().body(ResponseBody.create(null, "{\"code\": \"2129\",\"msg\": \"\", \"status\": \"error\"}"))
                                .build()
                    }
                    "2138" ->
                    {
                       userOut!!.Out("您未实名,请先实名认证")
                        return response.newBuilder().body(ResponseBody.create(null, "{\"code\": \"2138\",\"msg\": \"\", \"status\": \"error\"}"))
                                .build()
                    }
                    else ->
                        return response.newBuilder().body(ResponseBody.create(null, respBytes)).build()
                }
            } catch (e: Exception) {
                // Any exception from the steps above, such as bad JSON, a missing code field or an
                // unset listener, is logged and swallowed.
                Log.e("InterceptorException:", e.message)
                e.printStackTrace()
            }

            // Reached only after an exception above: the response passes on unchanged.
            return response.newBuilder().body(ResponseBody.create(null, respBytes)).build()
        }
    }
}
