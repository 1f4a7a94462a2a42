/*
 * Sends GET, POST and multipart upload requests to any base URL through Retrofit with RxJava 1,
 * and hands each reply to a NetCallBack as the raw JSON text and as a Gson-parsed bean. Each
 * request method builds an OkHttpClient (postImage reuses Imageclient), stores it and the pending
 * Observable in instance fields of the single shared instance, builds an ApiService over that
 * client, then subscribes on the io scheduler and delivers results on the Android main thread.
 * Every client except Imageclient runs MyInterceptor and then ErrorInterceptor. ErrorInterceptor
 * reads the code field of each reply and reports some codes through the UserOut listener set with
 * setUserOut.
 */
package com.example.utilslibrary.utils.netUtlis;

import android.util.Log;

import com.example.utilslibrary.utils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton reached through getInstance; its fields are overwritten by every request
 * method, so they describe only the most recent call.
 */
public class RetrofitUtils {

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null value never sees a partly constructed object.
     */
    private static volatile RetrofitUtils retorfitUtils;
    /**
     * Holds the pending request of the latest post or upload call. Each such method assigns it and
     * subscribes to it in the same method, and the next call replaces it.
     */
    private Observable<ResponseBody> observable;
    /**
     * Replaced by a freshly built client on each request, except in postImage. The Retrofit
     * instance built in the same call keeps its own reference, so an in-flight request is
     * unaffected when this field changes.
     */
    private OkHttpClient client;

    /**
     * Built once per instance with 30-second timeouts and no interceptors. Only postImage uses it,
     * so its replies never pass through ErrorInterceptor.
     */
    private OkHttpClient Imageclient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时
            .readTimeout(30, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS) //设置写入超时时间
            .build();

    /**
     * Listener notified by ErrorInterceptor; stays null until setUserOut is called.
     */
    private UserOut userOut;

    /**
     * Can be called at any time; it takes effect for replies that are intercepted after the
     * assignment.
     */
    public void setUserOut(UserOut userOut) {
        this.userOut = userOut;
    }

    /**
     * Receives a user-facing message when a reply carries one of the codes checked in
     * ErrorInterceptor. The call comes from inside the HTTP call, which runs on the io scheduler
     * thread and not on the main thread.
     */
    public interface UserOut {
        void Out(String msg);
    }

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private RetrofitUtils() {
    }

    /**
     * Checks without the lock first so later calls skip synchronization, then checks again under
     * the lock so two racing threads create only one instance.
     */
    public static RetrofitUtils getInstance() {
        if (retorfitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (retorfitUtils == null) {
                    retorfitUtils = new RetrofitUtils();
                }
            }
        }
        return retorfitUtils;
    }

    /**
     * Client for postVideo. It has the same interceptors as initCache, but connect, read and write
     * timeouts are each 30 minutes so large uploads can finish.
     */
    private OkHttpClient initCacheNetOut() {
        MyInterceptor myInterceptor = new MyInterceptor();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. MyInterceptor runs
        // first, and ErrorInterceptor, being nearer the network, rewrites the reply before
        // MyInterceptor gets it back.
        okBuilder.addInterceptor(myInterceptor);

        okBuilder.addInterceptor(new ErrorInterceptor());
        okBuilder.connectTimeout(30, TimeUnit.MINUTES).readTimeout(30, TimeUnit.MINUTES).writeTimeout(30, TimeUnit.MINUTES);
        return okBuilder.build();
    }

    /**
     * Default client used by most request methods, with 30-second connect, read and write
     * timeouts.
     */
    private OkHttpClient initCache() {
        MyInterceptor myInterceptor = new MyInterceptor();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(myInterceptor);
        okBuilder.addInterceptor(new ErrorInterceptor());
        okBuilder
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(30, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS) //设置写入超时时间
        ;
        return okBuilder.build();
    }

    /**
     * Same as initCache but with a timeout of time seconds for each phase. In OkHttp a value of 0
     * means no timeout, and a negative value makes the builder throw IllegalArgumentException.
     */
    private OkHttpClient initCache(int time) {
        MyInterceptor myInterceptor = new MyInterceptor();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(myInterceptor);
        okBuilder.addInterceptor(new ErrorInterceptor());
        okBuilder
                .connectTimeout(time, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(time, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(time, TimeUnit.SECONDS) //设置写入超时时间
        ;
        return okBuilder.build();
    }

    /**
     * Get方式  最标准的使用方式
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param callBack 回调
     */
    public <T> void getHttp(String BaseUrl, String Url, final NetCallBack<T> callBack) {

        // A new client, with new interceptor instances, is built on every call and stored in the
        // shared field.
        client = initCache();

        // Retrofit requires BaseUrl to end with '/', otherwise build() throws
        // IllegalArgumentException. Url is resolved against it by the ApiService method.
        ApiService apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)//重要
                .build()
                .create(ApiService.class);

        // RxJavaCallAdapterFactory.create() runs the call synchronously on the subscribing thread,
        // so subscribeOn(io) moves the network work off the caller, and observeOn(mainThread) runs
        // all three Observer methods on the UI thread.
        apiService.getHttp(Url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the caller, and it can be null for
                        // exceptions created without one.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Finds the bean type at runtime. The callback's class must list a
                        // parameterized interface first among the interfaces it directly
                        // implements, as an anonymous new NetCallBack<Foo>(){...} does, giving
                        // Foo. A raw or indirectly typed callback makes this cast or index fail on
                        // the main thread.
                        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T bean = null;
                        try {
                            // string() reads and closes the body, so it can be read only once.
                            bean = gson.fromJson(responseBody.string(), type);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs even when reading failed, so in that case the caller gets
                        // onSuccess(null) and no onError.
                        callBack.onSuccess(bean);
                    }
                });
    }

    /**
     * Get方式  针对不同路径的
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param maps     头部信息
     * @param callBack 回调
     */
    public <T> void getHttpObject(String BaseUrl, String Url, Map<String, Object> maps, final NetCallBack<T> callBack) {

        // Same flow as getHttp, but the map holds Object values and goes to
        // ApiService.getHttpObject, and onNext also delivers the raw JSON.
        client = initCache();

        ApiService apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)//重要
                .build()
                .create(ApiService.class);

        apiService.getHttpObject(Url, maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T bean = null;
                        try {
                            String json = responseBody.string();
                            // The raw text goes to onData before parsing, so a caller still gets
                            // it if Gson throws on a body that does not match the bean type.
                            callBack.onData(json);
                            bean = gson.fromJson(json, type);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If reading the body threw IOException, bean is still null here and
                        // onSuccess receives null.
                        callBack.onSuccess(bean);
                    }
                });
    }

    /**
     * Get方式  针对相同路径的
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param maps     头部信息
     * @param callBack 回调
     */
    public <T> void getHttp(String BaseUrl, String Url, Map<String, String> maps, final NetCallBack<T> callBack) {

        // Same flow as getHttpObject, but the map is String to String and the request goes through
        // ApiService.getHttp(Url, maps).
        client = initCache();

        ApiService apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)//重要
                .build()
                .create(ApiService.class);

        // The two-argument getHttp overload of ApiService carries the map, unlike the one-argument
        // call used by the plain getHttp.
        apiService.getHttp(Url, maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T bean = null;
                        try {
                            String json = responseBody.string();
                            callBack.onData(json);
                            bean = gson.fromJson(json, type);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callBack.onSuccess(bean);
                    }
                });
    }


    /**
     * Post方式  参数以JSON请求体提交
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param maps     请求参数
     * @param callBack 回调
     */
    public <T> void postHttp(String BaseUrl, String Url, Map<String, String> maps, final NetCallBack<T> callBack) {

        // Sends the map as a JSON body. Other POST variants pass the map to postHttps1 instead.
        client = initCache();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        // Gson serializes the map as a JSON object, so {name=a, age=3} becomes
        // {"name":"a","age":"3"} because values are strings. A null map gives the text "null", but
        // that body is built and then not sent, because the null branch below calls postHttps
        // without a body.
        String json = new Gson().toJson(maps);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        ApiService apiService = retrofit.create(ApiService.class);

        // A null map selects the bodiless postHttps(Url). Otherwise the JSON body and a
        // content-type header string are passed to the three-argument overload.
        if (maps == null) {
            observable = apiService.postHttps(Url);
        } else {
            observable = apiService.postHttps(Url, requestBody, "Content-Type:application/json");
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are logged and passed to callBack.
                        LogUtils.e(e.getMessage());
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Unlike the GET methods, a failure to read the body skips both onSuccess
                        // and onError, so the caller hears nothing for that reply.
                        try {
                            String json = responseBody.string();
                            LogUtils.e(json);
                            // Same reflective lookup as in getHttp, with the same requirement on
                            // the callback's class.
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            // onSuccess is reached only when reading succeeded. A Gson parse error
                            // is not an IOException, so it propagates out of onNext.
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 普通的Post请求
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param maps     头部信息
     * @param callBack 回调
     */
    public <T> void postHeaderResults(String BaseUrl, String Url, Map<String, String> maps, final NetCallBack<T> callBack) {

        // Passes the map to postHttps1 as is, instead of turning it into a JSON body as postHttp
        // does.
        client = initCache();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);

        // A null map falls back to the same bodiless postHttps call used by postHttp(BaseUrl, Url,
        // callBack).
        if (maps == null) {

            observable = apiService.postHttps(Url);

        } else {
            observable = apiService.postHttps1(Url, maps);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String json = ResponseBody.string();
                            // Raw JSON goes to onData first, then to the log, then to Gson, so
                            // onData runs even if parsing later throws.
                            callBack.onData(json);
                            LogUtils.e(json);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            // After an IOException while reading, neither onSuccess nor onError is
                            // called.
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 普通的Post请求  可设置超时时间
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param maps     头部信息
     * @param time     超时时间(秒)
     * @param callBack 回调
     */
    public <T> void postHeaderResults(String BaseUrl, String Url, Map<String, String> maps, int time, final NetCallBack<T> callBack) {

        // Same as the other postHeaderResults overload, except the client uses time seconds for
        // each timeout, for example 60 gives 60-second connect, read and write limits.
        client = initCache(time);

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);

        if (maps == null) {

            observable = apiService.postHttps(Url);

        } else {
            // postHttps1 receives the map as given, so callers control every entry sent.
            observable = apiService.postHttps1(Url, maps);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message reaches the caller, without logging.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String json = ResponseBody.string();
                            // Raw JSON is delivered before the bean, as in the other
                            // postHeaderResults overload.
                            callBack.onData(json);
                            LogUtils.e(json);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Post方式  参数以JSON请求体提交
     * @param BaseUrl
     * @param Url
     * @param maps
     * @param callBack
     * @param <T>
     */
    public <T> void postHeaderResult(String BaseUrl, String Url, Map<String, Object> maps, final NetCallBack<T> callBack) {

        // Same JSON-body flow as postHttp with a map, but values are Objects, so numbers, booleans
        // and nested maps keep their JSON types. For example {page=1, all=true} becomes
        // {"page":1,"all":true}.
        client = initCache();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        // Serialized before the null check, so a null map produces the text "null", which the
        // branch below does not send.
        String s = new Gson().toJson(maps);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        ApiService apiService = retrofit.create(ApiService.class);

        if (maps == null) {
            observable = apiService.postHttps(Url);
        } else {
            // The header argument is the same fixed string used by postHttp.
            observable = apiService.postHttps(Url, requestBody, "Content-Type:application/json");
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like postHttp with a map, failures are logged and passed to callBack.
                        LogUtils.e(e.getMessage());
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            LogUtils.e(json);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            // Reached only after the body was read. An IOException is printed and
                            // no callback runs.
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 访问路径访问   只用实体类请求
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param callBack 回调
     */
    public <T> void postHttp(String BaseUrl, String Url, final NetCallBack<T> callBack) {

        // POST with no parameters at all. It always uses the bodiless postHttps(Url).
        client = initCache();

        ApiService apiService = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create((ApiService.class));

        // Stored in the shared field before subscribing, like the other post methods.
        observable = apiService.postHttps(Url);
        LogUtils.e("BaseUrl+url");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are passed to callBack when this request fails.
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is passed on, without logging.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String json = ResponseBody.string();
                            // The bean type comes from the callback's first directly implemented
                            // generic interface, as in the other methods.
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            // This method never calls onData, so callers get only the parsed bean.
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * 上传图片的定制
     *
     * @param BaseUrl 地址
     * @param Url     地址
     * @param maps    头部信息
     */
    public <T> void postImage(String BaseUrl, String Url, Map<String, String> maps, final NetCallBack<T> callBack) {

        // Uses the long-lived Imageclient instead of a fresh client, so MyInterceptor and
        // ErrorInterceptor never run and codes in the reply are not reported through UserOut.
        ApiService apiService = new Retrofit.Builder()
                .client(Imageclient)
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);

        // A null map sends a bodiless postHttps. Otherwise the map goes to postHttps1, as in
        // postHeaderResults.
        if (maps == null) {

            observable = apiService.postHttps(Url);

        } else {
            observable = apiService.postHttps1(Url, maps);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {
                        try {
                            String json = ResponseBody.string();
                            // Raw JSON reaches the callback before parsing, as in
                            // postHeaderResults.
                            callBack.onData(json);
                            LogUtils.e(json);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Get方式  可设置超时时间
     *
     * @param BaseUrl
     * @param Url
     * @param maps
     * @param <T>
     */
    public <T> void getHttpSetSockopt(String BaseUrl, String Url, Map<String, String> maps, int time, final NetCallBack<T> callBack) {

        // GET through the two-argument getHttp with a map, using a client whose three timeouts are
        // all time seconds.
        client = initCache(time);

        ApiService apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)//重要
                .build()
                .create(ApiService.class);

        // Unlike the post methods, this Observable is subscribed to directly and is not stored in
        // the observable field.
        apiService.getHttp(Url, maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T bean = null;
                        try {
                            String json = responseBody.string();
                            callBack.onData(json);
                            bean = gson.fromJson(json, type);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs even after an IOException while reading, handing the caller a null
                        // bean.
                        callBack.onSuccess(bean);
                    }
                });
    }


    /**
     * 上传视频文件
     *
     * @param BaseUrl  地址
     * @param Url      地址拼接
     * @param fileType 文件类型
     * @param filePath 文件地址
     * @param callBack 回调
     * @param <T>
     */
    public <T> void postVideo(String BaseUrl, String Url, String fileType, String filePath, final NetCallBack<T> callBack) {
        // Uses the 30-minute client so large files are not cut off by the 30-second default.
        client = initCacheNetOut();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        // Only the path is wrapped here. The file is read when OkHttp writes the request body on
        // the io thread, so a missing or unreadable file shows up through onError.
        File file = new File(filePath);

        Map<String, String> map = new HashMap<>();
        // Sent to uploadSingleVideo alongside the multipart parts, keyed "type".
        map.put("type", fileType);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file part uses form field name "file" and the file's own name as the uploaded
        // filename, for example "clip.mp4" for the path /sdcard/clip.mp4.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        // A fixed text part sent with every upload.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "土地视频");

        observable = retrofit.create(ApiService.class).uploadSingleVideo(Url, map, description, part);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback runs first, then the message is logged.
                        callBack.onError(e.getMessage());
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            // Raw JSON is delivered before Gson parses it into the bean.
                            callBack.onData(json);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T bean = gson.fromJson(json, type);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads each full reply as a JSON object and checks its code field. For the listed codes it
     * calls the UserOut listener and swaps the body for a short error object. In every other case,
     * including non-JSON bodies, it returns the original bytes in a new body.
     */
    private class ErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // bytes() reads the whole body and consumes it, which is why every return path below
            // builds a new body instead of passing on the original response.
            byte[] b = response.body().bytes();
            // Decoded with the platform default charset only for inspection. The untouched byte
            // array b is what gets passed on.
            String s = new String(b);
            try {
                LogUtils.e(s);
                JSONObject jsonObject = new JSONObject(s);
                // getString throws when the body has no code field. The catch below then returns
                // the reply unchanged.
                String code = jsonObject.getString("code");
                Log.i("TAG", "intercept: code = " + code);
                // Codes 2400 and 2410 both lead to a replacement body whose code is "2400", so
                // callers see a single code for both.
                if (code.equals("2400") || code.equals("2410")) {
                    //Logged out, login required.
                    userOut.Out("您已下线，请重新登录");
                    Log.e("2400", request.url() + "");
                    // The replacement body has an empty msg, status "error" and no media type, and
                    // the server's original body is discarded.
                    return response.newBuilder()
                            .body(ResponseBody.create(null, "{\"code\": \"2400\",\"msg\": \"\", \"status\": \"error\"}"))
                            .build();
                } else if (code.equals("2129")) {
                    //User account exception.
                    userOut.Out("账户异常请联系管理员");
                    return response.newBuilder()
                            .body(ResponseBody.create(null, "{\"code\": \"2129\",\"msg\": \"\", \"status\": \"error\"}"))
                            .build();
                } else if (code.equals("2138")) {
                    //Real-name verification required.
                    userOut.Out("您未实名,请先实名认证");
                    return response.newBuilder()
                            .body(ResponseBody.create(null, "{\"code\": \"2138\",\"msg\": \"\", \"status\": \"error\"}"))
                            .build();
                }
                // For any other code the original bytes are wrapped in a new body, because the
                // original was consumed by bytes() above.
                return response.newBuilder()
                        .body(ResponseBody.create(null, b))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                // Reached for bodies that are not a JSON object, for replies without a code field,
                // and for exceptions thrown by the listener. In each case the caller still
                // receives the server's original bytes.
                return response.newBuilder()
                        .body(ResponseBody.create(null, b))
                        .build();
            }
        }
    }

}
