/*
 * Singleton helper that sends HTTP requests through Retrofit with Gson conversion and RxJava 1
 * observables. Each call runs on the io scheduler and hands its result to a NetCallBack on the
 * Android main thread. Every request method first builds a fresh OkHttpClient, stores it in the
 * shared client field, and builds a fresh Retrofit for the given base URL. It then calls one
 * ApiService method and turns the ResponseBody into the callback's generic type by reflection. The
 * clients from initCache, initCache(int) and initCacheNetOut add ErrorInterceptor after one other
 * interceptor; it reads each JSON reply, reports logout and account codes to the UserOut listener,
 * and rewrites error replies into one small JSON shape. Image posts use a separate client with no
 * interceptors, and the post methods keep their observable in a shared field.
 */
package com.example.utilslibrary.utils.netUtlis.webNet;

import android.util.Log;

import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.ApiService;
import com.example.utilslibrary.utils.netUtlis.MyInterceptor;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitForWebUtils {
    /**
     * The single shared instance, created lazily by getInstance; it is volatile so that the
     * double-checked lock there hands other threads a fully built object.
     */
    private static volatile RetrofitForWebUtils retorfitUtils;
    /**
     * Holds the observable of the most recent post, image or video request; those methods assign
     * it and subscribe to it at once, while the get methods use a local variable instead.
     */
    private Observable<ResponseBody> observable;
    /**
     * Replaced on every request by the client that method builds; after it is handed to the
     * Retrofit builder nothing here reads it again.
     */
    private OkHttpClient client ;
    /**
     * Listener that ErrorInterceptor calls with a user-facing message when a reply carries code
     * 2400, 2410, 2129 or 2138; it stays null until setUserOut is called.
     */
    private UserOut userOut;
    /**
     * The latest call wins, and the listener then applies to every later request whose client
     * includes ErrorInterceptor.
     */
    public void setUserOut(UserOut Out) {
        userOut = Out;
    }

    /**
     * Out is called from inside ErrorInterceptor, so it runs on the RxJava io thread that executes
     * the request, not on the main thread.
     */
    public interface UserOut{
        void Out(String msg);
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private RetrofitForWebUtils() {
    }

    /**
     * The first null test skips the lock once the instance exists; the second test inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static RetrofitForWebUtils getInstance() {
        if (retorfitUtils == null) {
            synchronized (RetrofitForWebUtils.class) {
                if (retorfitUtils == null) {
                    retorfitUtils = new RetrofitForWebUtils();
                }
            }
        }
        return retorfitUtils;
    }

    /**
     * Same interceptor chain as initCache(), but with 30-minute connect, read and write limits;
     * postVideo uses it so a long upload is not cut off after 30 seconds.
     */
    private OkHttpClient initCacheNetOut() {
        MyInterceptorForWeb myInterceptor = new MyInterceptorForWeb();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(myInterceptor)
                .addInterceptor(new ErrorInterceptor())
                .connectTimeout(30, TimeUnit.MINUTES)//设置超时时间
                .readTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.MINUTES)
                .build();
        return client;
    }

    /**
     * Default client for most methods. MyInterceptorForWeb is added first, so it is outermost: it
     * sees the request before ErrorInterceptor does and gets the response only after
     * ErrorInterceptor has rewritten it. Each timeout is 30 seconds.
     */
    private  OkHttpClient initCache() {
        MyInterceptorForWeb myInterceptor = new MyInterceptorForWeb();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(myInterceptor)
                .addInterceptor(new ErrorInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)//设置超时时间
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return client;
    }

    /**
     * The caller chooses one value in seconds for all three limits; for example, 60 gives
     * 60-second connect, read and write timeouts. OkHttp treats 0 as no timeout and rejects
     * negative values. This builder puts MyInterceptor, not MyInterceptorForWeb, in front of
     * ErrorInterceptor.
     */
    private OkHttpClient initCache(final int mySecond) {
        MyInterceptor myInterceptor = new MyInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(myInterceptor)
                .addInterceptor(new ErrorInterceptor())
                .connectTimeout(mySecond, TimeUnit.SECONDS)//设置超时时间
                .readTimeout(mySecond, TimeUnit.SECONDS)
                .writeTimeout(mySecond, TimeUnit.SECONDS)
                .build();
        return client;
    }

    /**
     * A non-static inner class, so it can reach the singleton's userOut field.
     */
    private class ErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Declared outside the try so the catch can tell a failure before the body was read
            // (bytes still null) from one after it, and so the final return can reuse the
            // response.
            Response response = null;
            byte[] bytes = null;
            try {
                Request request = chain.request();
                // A network failure throws here while bytes is still null, so the catch rethrows
                // it and the call fails.
                response =chain.proceed(request);
                // bytes() reads and closes the body, so every return below must attach a new body
                // built from these bytes or from a rewritten string.
                bytes = response.body().bytes();
                /**将返回的对象重新给新的组装起来*/
                String result = new String(bytes);
                LogUtils.e(result);
                // A reply that is not a JSON object, or has no "code" key, throws here. The catch
                // then finds bytes set and lets the original body through unchanged.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                Log.i("TAG", "intercept: code = " + code);
                String msg = "", status = "";
                // Both 2400 and 2410 trigger the logout message, and the rewritten body always
                // says code "2400". For example, {"code":"2410","msg":"x","status":"ok"} becomes
                // {"code": "2400","msg": "", "status": "error"}.
                if (code.equals("2400") || code.equals("2410")) {
                    // Tells the listener the user has been logged out and must sign in again; this
                    // happens before the body is replaced. If no listener is set, the call throws
                    // into the catch and the original bytes pass through.
                    userOut.Out("您已下线，请重新登录");
                    msg = "";
                    status = "error";
                    Log.e("2400", request.url() + "");
                    // Headers and status come from the original response via newBuilder; the new
                    // body is created with a null media type, so only the JSON text is replaced.
                    return response.newBuilder().body(ResponseBody.create(null, "{" +
                            "\"code\": \"2400\"," +
                            "\"msg\": \"" + msg + "\", " +
                            "\"status\": \"" + status + "\"" +
                            "}")
                    ).build();
                } else if (code.equals("2129")) {
                    // Account case ("account abnormal, contact the administrator"): the listener
                    // is told, and the body keeps code 2129 with an empty msg and status error.
                    userOut.Out("账户异常请联系管理员");
                    msg = "";
                    status = "error";
                    return response.newBuilder().body(ResponseBody.create(null, "{"
                            + "\"code\": \"" + code + "\","
                            + "\"msg\": \"" + msg + "\", "
                            + "\"status\": \"" + status + "\""
                            + "}")
                    ).build();
                } else if (code.equals("2138")) {
                    // Identity case ("not verified, please verify first"): the same rewrite as for
                    // 2129, keeping code 2138.
                    userOut.Out("您未实名,请先实名认证");
                    msg = "";
                    status = "error";
                    return response.newBuilder().body(ResponseBody.create(null, "{"
                            + "\"code\": \"" + code + "\","
                            + "\"msg\": \"" + msg + "\", "
                            + "\"status\": \"" + status + "\""
                            + "}")
                    ).build();
                }else  if (jsonObject.getString("status").equals("error")) {
                    // msg 需转义后再拼入 JSON
                    return response.newBuilder().body(ResponseBody.create(null, "{"
                            + "\"code\": \""+500+"\","
                            + "\"msg\": " + JSONObject.quote(jsonObject.getString("msg")) + ", "
                            + "\"status\": \"error\""
                            + "}")
                    ).build();
                }
                // Ordinary reply: rebuilt from the untouched bytes so that the reader further down
                // still has a body to consume.
                return response.newBuilder().body(ResponseBody.create(null, bytes)).build();
            } catch (Exception e) {
                e.printStackTrace();
                // A non-null bytes means the body was read and the failure came from parsing or
                // the listener call; control then falls out of the catch and returns the original
                // body.
                if (bytes == null) {
                    // intercept may only throw the checked IOException, so a network IOException
                    // is rethrown as is and any other exception is wrapped in one.
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                    throw new IOException(e);
                }
            }
            // Reached only from the catch with bytes set; response is non-null here because bytes
            // came from its body.
            return response.newBuilder().body(ResponseBody.create(null, bytes)).build();
        }

    }


    /**
     * 此方法是网络获取的方式，在RxJava中NetCallBack接口的泛型由调用者传进来，取出响应对象，反射动态解析
     *
     * @param BaseUrl
     * @param url
     * @param netCallBack
     */
    public <T> void getHttp(String BaseUrl, final String url, final NetCallBack<T> netCallBack) {
        // A fresh client and Retrofit on each call let the base URL differ from call to call.
        client =initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)
                .build();

        ApiService service = retrofit.create(ApiService.class);
        // A request with only the path. The Retrofit observable is cold, so nothing is sent until
        // the subscribe below.
        Observable<ResponseBody> observable = service.getHttp(url);
        // subscribeOn(io) runs the call and its interceptors off the main thread;
        // observeOn(mainThread) makes each Observer method below run on the main thread.
        observable.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onError(Throwable e) {
                                   // Network failures, and IOExceptions rethrown by
                                   // ErrorInterceptor, arrive here; only the message text is
                                   // passed on, and it may be null.
                                   netCallBack.onError(e.getMessage());
                               }

                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onNext(ResponseBody body) {
                                   // Finds T from the callback's class. That class, such as an
                                   // anonymous new NetCallBack<Foo>(){...}, must list NetCallBack
                                   // with a concrete type argument as its first implemented
                                   // interface; otherwise the cast or the [0] index fails here.
                                   Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                   Gson gson = new Gson();
                                   T result = null;
                                   try {
                                       // body.string() reads the whole body once. If that read
                                       // fails, result stays null and onSuccess still receives
                                       // null. A Gson parse error is unchecked and is not caught
                                       // here.
                                       result = gson.fromJson(body.string(), type);
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   netCallBack.onSuccess(result);
                               }
                           }
                );


    }

    /**
     * 此方法是网络获取的方式，在RxJava中NetCallBack接口的泛型由调用者传进来，取出响应对象，反射动态解析
     *
     * @param BaseUrl
     * @param url
     * @param map
     * @param netCallBack
     */
    public <T> void getHttpObject(String BaseUrl, final String url, Map<String, Object> map, final NetCallBack<T> netCallBack) {
        // Same setup as getHttp, but the map's values are Objects and go to
        // ApiService.getHttpObject.
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)
                .build();

        ApiService service = retrofit.create(ApiService.class);
        Observable<ResponseBody> observable = service.getHttpObject(url, map);
        observable.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError(e.getMessage());

                               }

                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onNext(ResponseBody body) {
                                   // Same reflection rule as in getHttp: the callback's first
                                   // interface must be NetCallBack with a concrete type argument.
                                   Type type =
                                           ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                   Gson gson = new Gson();
                                   T result = null;
                                   try {
                                       String responseBody = body.string();
                                       // onData gets the raw text before any parsing, so it runs
                                       // even when the status check below sends the call to
                                       // onError.
                                       netCallBack.onData(responseBody);
                                       JSONObject jsonObject = new JSONObject(responseBody);
                                       // ErrorInterceptor rewrites server errors into status
                                       // "error" bodies, and this check catches them. A 2129 reply
                                       // arrives as {"code": "2129","msg": "", "status": "error"}
                                       // and reaches onError with an empty message; a plain error
                                       // reply reaches onError with its original msg.
                                       if (jsonObject.getString("status").equals("error")) {
                                           netCallBack.onError(jsonObject.getString("msg"));
                                       } else {
                                           result = gson.fromJson(responseBody, type);

                                           netCallBack.onSuccess(result);
                                       }
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }


                               }
                           }
                );


    }

    /**
     * Unlike getHttpObject, this does not check status, so a status "error" reply is also parsed
     * into T and goes to onSuccess.
     */
    public <T> void getHttp(String BaseUrl, final String url, Map<String, String> map, final NetCallBack<T> netCallBack) {
        client =initCache();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Observable<ResponseBody> observable = service.getHttp(url, map);
        observable.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError(e.getMessage());
                               }

                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onNext(ResponseBody body) {
                                   Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                   Gson gson = new Gson();
                                   T result = null;
                                   try {
                                       String responseBody = body.string();
                                       // onData gets the raw text first; the same text is then
                                       // parsed, so a rewritten error body becomes a T built from
                                       // its code, msg and status fields.
                                       netCallBack.onData(responseBody);
                                       result = gson.fromJson(responseBody, type);
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   // Receives null when the body could not be read.
                                   netCallBack.onSuccess(result);
                               }
                           }
                );


    }

    /**
     * Same flow as getHttp with a map, but the client comes from initCache(mySecond), so both the
     * timeouts and the interceptor in front of ErrorInterceptor differ.
     */
    public <T> void getHttpSetSockopt(String BaseUrl, final String url, Map<String, String> map, int mySecond, final NetCallBack<T> netCallBack) {
        client = initCache(mySecond);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)
                .build();

        ApiService service = retrofit.create(ApiService.class);
        Observable<ResponseBody> observable = service.getHttp(url, map);
        observable.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError(e.getMessage());
                               }

                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onNext(ResponseBody body) {
                                   Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                   Gson gson = new Gson();
                                   T result = null;
                                   try {
                                       String responseBody = body.string();
                                       netCallBack.onData(responseBody);
                                       result = gson.fromJson(responseBody, type);
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   netCallBack.onSuccess(result);
                               }
                           }
                );


    }

    /**
     * Same client, ApiService call and callback handling as getHttp(BaseUrl, url, map,
     * netCallBack); only the method name differs.
     */
    public <T> void getHttpToken(String BaseUrl, final String url, Map<String, String> map, final NetCallBack<T> netCallBack) {
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseUrl)
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Observable<ResponseBody> observable = service.getHttp(url, map);
        observable.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError(e.getMessage());
                               }

                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onNext(ResponseBody body) {
                                   Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                   Gson gson = new Gson();
                                   T result = null;
                                   try {
                                       String responseBody = body.string();
                                       netCallBack.onData(responseBody);
                                       result = gson.fromJson(responseBody, type);
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   netCallBack.onSuccess(result);
                               }
                           }
                );


    }

    /**
     * 特殊的  参数是一个json的情况下
     *
     * @param baseURL
     * @param url
     * @param parms
     * @param netCallBack
     */
    public <T> void postHttp(String baseURL, String url, Map<String, String> parms, final NetCallBack<T> netCallBack) {
        // JSON-body variant: the map is serialized here instead of being handed to ApiService as
        // separate fields.
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        // Gson turns the map into one JSON object, so {"id" -> "7"} becomes {"id":"7"}. With a
        // null map Gson yields the text null, but that body goes unused because the null branch
        // below sends no body.
        String json = new Gson().toJson(parms);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiService apiservice = retrofit.create(ApiService.class);
        // A null map sends the bodyless postHttps(url); otherwise the JSON body and the string
        // Content-Type:application/json go to the three-argument postHttps.
        if (parms == null) {
            observable = apiservice.postHttps(url);
        } else {
            observable = apiservice.postHttps(url, body, "Content-Type:application/json");
        }
        // observable is the shared field, read right after it was assigned above.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are logged and passed to the callback's onError.
                        LogUtils.e(e.getMessage());
                        netCallBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into jsonData, logged in full and then parsed;
                            // this method never calls onData.
                            String jsonData = responseBody.string();
                            LogUtils.e(jsonData);
                            // Same reflection rule as the other methods: the callback's first
                            // interface must carry a concrete type argument.
                            Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(jsonData, type);
                            netCallBack.onSuccess(result);
                        } catch (IOException e) {
                            // When the body cannot be read, neither onSuccess nor onError is
                            // called.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Form-style POST: parms goes to postHttps1, and a null map sends a bodyless POST. As in
     * postHttp, failures reach callBack.onError.
     */
    public <T> void postHeaderResults(String baseURL, String url, Map<String, String> parms, final NetCallBack<T> callBack) {
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        ApiService apiservice = retrofit.create(ApiService.class);
        if (parms == null) {
            observable = apiservice.postHttps(url);
        } else {
            // postHttps1 receives the map itself, leaving its encoding to ApiService, whereas
            // postHttp builds a JSON body here.
            observable = apiservice.postHttps1(url, parms);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responBody = responseBody.string();
                            // onData sees the raw text before logging and parsing, so it still
                            // gets called if parsing into T fails later.
                            callBack.onData(responBody);
                            LogUtils.e(responBody);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(responBody, type);
                            callBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 可指定超时时间（秒）
     *
     * @param baseURL
     * @param url
     * @param parms
     * @param mySecond
     * @param callBack
     */
    public <T> void postHeaderResults(String baseURL, String url, Map<String, String> parms, int mySecond, final NetCallBack<T> callBack) {
        // Same as the other postHeaderResults, except that initCache(mySecond) sets every timeout
        // to mySecond seconds and puts MyInterceptor first.
        client = initCache(mySecond);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        ApiService apiservice = retrofit.create(ApiService.class);
        if (parms == null) {
            observable = apiservice.postHttps(url);
        } else {
            observable = apiservice.postHttps1(url, parms);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responBody = responseBody.string();
                            // The raw text goes to onData before it is logged and parsed into T.
                            callBack.onData(responBody);
                            LogUtils.e(responBody);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(responBody, type);
                            callBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * JSON-body POST that accepts Object values. As in postHttp, errors are logged and passed to
     * callBack.onError.
     */
    public <T> void postHeaderResult(String baseURL, String url, Map<String, Object> parms, final NetCallBack<T> callBack) {
        // Object values let nested data serialize; a List value, for example, becomes a JSON array
        // in the body.
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        // As in postHttp, a null map gives the text null, which is not sent because the null
        // branch posts with no body.
        String json = new Gson().toJson(parms);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiService apiservice = retrofit.create(ApiService.class);
        if (parms == null) {
            observable = apiservice.postHttps(url);
        } else {
            observable = apiservice.postHttps(url, body, "Content-Type:application/json");
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonData = responseBody.string();
                            LogUtils.e(jsonData);
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gsonResult = new Gson();
                            // A Gson parse error here is unchecked and is not caught by the
                            // IOException handler.
                            T result = gsonResult.fromJson(jsonData, type);
                            callBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Bodyless POST. A failed request is passed to the callback's onError.
     */
    public <T> void postHttp(String baseURL, String url, final NetCallBack<T> netCallBack) {
        client = initCache();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        ApiService apiservice = retrofit.create(ApiService.class);
        // Assigns the shared field, which the chain below reads at once.
        observable = apiservice.postHttps(url);
        LogUtils.e("BaseUrl+url");
        observable
                .subscribeOn(Schedulers.io())//开启新线程获取网络数据，访问网络，放在新线程中（耗时操作） I/O操作默认在这个线程中完成
                .observeOn(AndroidSchedulers.mainThread())//回到主线程【显示UI】Android中 Rxjava默认显示数据的线程
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        //请求完成走这个方法
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误，走这个方法
                        netCallBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonData = responseBody.string();
                            // Same reflection rule: the callback's first interface must be
                            // NetCallBack with a concrete type argument.
                            Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(jsonData, type);
                            // Reached only when the body was read; a read failure below calls
                            // neither callback method.
                            netCallBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /*****************************************下边是图片的处理***********************/

    private OkHttpClient Imageclient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 对图片的处理
     *
     * @param BaseURL
     * @param url
     * @param parms
     * @param netCallBack
     */
    public <T> void postImage(String BaseURL, final String url, final Map<String, String> parms, final NetCallBack<T> netCallBack) {
        // Uses Imageclient, built once with the singleton and without interceptors.
        // ErrorInterceptor does not rewrite these replies, userOut is never called for them, and
        // the shared client field is left as it was.
        Retrofit retrofit = new Retrofit.Builder()
                .client(Imageclient)
                .baseUrl(BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        ApiService apiservice = retrofit.create(ApiService.class);
        // A null map posts with no body; otherwise the map goes to postHttps1 as in
        // postHeaderResults.
        if (parms == null) {
            observable = apiservice.postHttps(url);
        } else {
            observable = apiservice.postHttps1(url, parms);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        netCallBack.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responBody = responseBody.string();
                            // The raw text reaches onData before it is logged and parsed.
                            netCallBack.onData(responBody);
                            LogUtils.e(responBody);
                            Type type = ((ParameterizedType) netCallBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(responBody, type);
                            netCallBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*********************下边是对上传视频的处理************/
    public <T> void postVideo(String BaseURL, final String url, final String type,
                              final String path, final NetCallBack<T> callBack) {
        // The 30-minute client, so a large file has time to upload.
        client = initCacheNetOut();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        // The path is not checked here. A missing or unreadable file fails when the body is
        // written during the call on the io thread, and that failure reaches onError.
        File file = new File(path);
        // Carries the caller's type string as a separate entry next to the file.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        //先生成RequestBody，也相当于是post
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        //MultipartBody.Part  和后端约定好 Key  ，后台通过这个Key  拿到文件的流
        MultipartBody.Part imgBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // An extra multipart text part holding the fixed word for "video". uploadSingleVideo
        // receives the type map, this part and the file part in that order.
        RequestBody filename = RequestBody.create(MediaType.parse("multipart/form-data"), "视频");

        ApiService service = retrofit.create(ApiService.class);
        // Assigns the shared observable field, read by the subscribe chain right after.
        observable = service.uploadSingleVideo(url, map, filename, imgBody);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                        // The callback is told first; the message is logged after it.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responBody = responseBody.string();
                            callBack.onData(responBody);
                            // This local Type named type hides the String parameter type inside
                            // the anonymous class; the String was only needed for the map above.
                            Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            Gson gson = new Gson();
                            T result = gson.fromJson(responBody, type);
                            callBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
