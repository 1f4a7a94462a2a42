/*
 * An OkHttp interceptor that adds common parameters to every POST with a form body and to every
 * GET. Other methods, and POSTs whose body is not a FormBody, go through unchanged. Six base
 * fields (device id, nonce, timestamp, token, version, app id) are added alongside the caller's
 * own parameters, all of these are signed with QfpayUtil.sign, and then m_sign and several
 * descriptive fields that are not signed are appended. The latitude, longitude and m_channel
 * fields hold per-call state that is overwritten on each request and shared by every request
 * passing through one instance.
 */
package com.example.utilslibrary.utils.netUtlis;

import android.os.Build;
import android.text.TextUtils;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.ChannelUtil;
import com.example.utilslibrary.utils.DateUtils;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.PackageUtils;
import com.example.utilslibrary.utils.QfpayUtil;
import com.example.utilslibrary.utils.ScreenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyInterceptor implements Interceptor{
    /**
     * Both add methods overwrite this before adding m_channel, so the initial value is not sent.
     */
    private String m_channel="应用宝";
    /**
     * Refreshed from preferences at the start of each intercept, so a location saved later is
     * picked up on the next request.
     */
    private String latitude,longitude;

    @Override
    public Response intercept(Chain chain) throws IOException {

        latitude = BaseApp.getInstance().getPreferencesConfig().getString("latitude");
        longitude = BaseApp.getInstance().getPreferencesConfig().getString("longitude");

        Request request = chain.request();
        // The method names are compared exactly, so only POST and GET get parameters added.
        if (request.method().equals("POST")){
            request = addPostParams(request);
        }else if(request.method().equals("GET")){
            request = addGetParams(request);
        }
        return chain.proceed(request);
    }

    /**
     * Copies the existing form fields into a new builder, adds the base fields, signs a decoded
     * map of that set, then adds m_sign and the unsigned fields and swaps in the rebuilt body.
     */
    private Request addPostParams(Request request) throws UnsupportedEncodingException {
        String m_token_id = "";
        // If preferences are unavailable, the NullPointerException is swallowed and an empty token
        // is sent.
        try {
            m_token_id = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);//token设置
        } catch (NullPointerException e) {

        }
        RequestBody requestBody = request.body();
        // A null body fails instanceof as well, so bodyless, JSON or multipart POSTs are returned
        // as they came.
        if (requestBody instanceof FormBody) {
            /**
             * 获取Post方法表单中所有的key-value对
             */
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) requestBody;//转換為表單對象
            for (int i = 0; i < formBody.size(); i++) {
                // addEncoded keeps the values in their encoded form, so the copied values are not
                // encoded twice.
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            builder.addEncoded("m_device_id", PackageUtils.getAndroidId(BaseActivity.appContext));//手机的唯一标示
            builder.addEncoded("m_nonce", getItemID(6));//随机数
            builder.addEncoded("m_timestamp", DateUtils.getCurrentDate());
            builder.addEncoded("m_token_id", m_token_id);
            builder.addEncoded("m_version", PackageUtils.getVersionName(BaseActivity.appContext) + "");//当前软件的版本
            builder.addEncoded("m_app_id", "MLXCANDROIDSTORE");//应用的id
            // This snapshot is taken before m_sign and the later fields are added, so only the
            // original fields plus the six base fields are signed. The builder keeps its entries,
            // so the later additions extend the same list.
            FormBody formBuilder = builder.build();
            //构造要转换为json格式的参数
            Map<String, String> map = new HashMap<>();
            List<String> values = new ArrayList<String>();
            // A null or empty channel name falls back to "local".
            if (TextUtils.isEmpty(ChannelUtil.getChannelName(BaseActivity.appContext))) {
                m_channel = "local";
            } else {
                m_channel = ChannelUtil.getChannelName(BaseActivity.appContext);
            }
            for (int i = 0; i < formBuilder.size(); i++) {
                // Values are URL-decoded before signing, so "a%20b" and "a+b" both reach the
                // signer as "a b". A duplicated field name keeps only its last value in the
                // HashMap.
                map.put(formBuilder.encodedName(i), URLDecoder.decode(formBuilder.encodedValue(i),"UTF-8"));
            }
            // m_sign is added only after the map is built, so the signature never covers itself or
            // any of the fields added after it.
            builder.addEncoded("m_sign", QfpayUtil.sign(map));//加密的参数
            builder.addEncoded("m_platform", "3");//平台
            builder.addEncoded("m_format","json");
            builder.addEncoded("m_os_version", Build.VERSION.SDK_INT + "");
            builder.addEncoded("m_screen", ScreenUtils.getScreenWidth(BaseActivity.appContext) + "x" + ScreenUtils.getScreenHeight(BaseActivity.appContext));
            builder.addEncoded("m_channel", m_channel);
            builder.addEncoded("m_app_name", "mlxc");//应用程序的名字
            builder.addEncoded("m_model", Build.MODEL);//硬件型号
            builder.addEncoded("m_latitude",latitude);
            builder.addEncoded("m_longitude",longitude);
            //构造请求
            formBody = builder.build();
            // Only the body is replaced; the URL and headers stay as they were.
            request = request.newBuilder().post(formBody).build();
            //把请求参数转化成json串,转化成json串后，形式为{k1:v1,k2:v2}，仍然为字符串
            Map<String, String> jsonMap = new HashMap<>();
            // Rebuilt from the final form, unsigned fields included, and used only to produce the
            // log line below.
            for (int i = 0; i < formBody.size(); i++) {
                jsonMap.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i),"UTF-8"));
            }
            // token 不写入日志
            jsonMap.remove("m_token_id");
            String jsonStr = new Gson().toJson(jsonMap);
            LogUtils.e(request.url().toString());
            LogUtils.e(jsonStr);
        }
        return request;
    }

    /**
     * Adds the base fields as query parameters (addQueryParameter encodes them), signs the first
     * value of every query name, then appends m_sign and the unsigned fields.
     */
    private Request addGetParams(Request request) {
        String m_token_id = "";
        try {
            m_token_id = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);//token设置
        } catch (NullPointerException e) {

        }
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("m_device_id", PackageUtils.getAndroidId(BaseActivity.appContext))//手机的唯一标示
                .addQueryParameter("m_nonce", getItemID(6))//随机数
                .addQueryParameter("m_timestamp", DateUtils.getCurrentDate())
                .addQueryParameter("m_token_id", m_token_id)
                .addQueryParameter("m_version", PackageUtils.getVersionName(BaseActivity.appContext) + "")

                .addQueryParameter("m_app_id", "MLXCANDROIDSTORE").build();//应用的id;

        // Query names come back as a set, so a repeated name such as ?a=1&a=2 is signed once, with
        // its first value "1".
        Set<String> key = httpUrl.queryParameterNames();
        List<String> keys = new ArrayList<>();
        keys.addAll(key);

        Map<String, String> requestMap = new HashMap<>();

        for (int i = 0; i < keys.size(); i++) {
            // A name whose value list is empty is signed with an empty string.
            requestMap.put(keys.get(i),  (httpUrl.queryParameterValues(keys.get(i)) != null && (httpUrl.queryParameterValues(keys.get(i)).size() > 0)) ? httpUrl.queryParameterValues(keys.get(i)).get(0) : "");
        }

        if (TextUtils.isEmpty(ChannelUtil.getChannelName(BaseActivity.appContext))) {
            m_channel = "local";
        } else {
            m_channel = ChannelUtil.getChannelName(BaseActivity.appContext);
        }

        // The signature covers the caller's query plus the six base fields, not the parameters
        // appended after it.
        httpUrl = httpUrl.newBuilder().addQueryParameter("m_sign", QfpayUtil.sign(requestMap))//加密的参数
                .addQueryParameter("m_platform", "3")//平台
                .addQueryParameter("m_format","json")
                .addQueryParameter("m_os_version", Build.VERSION.SDK_INT + "")
                .addQueryParameter("m_screen", ScreenUtils.getScreenWidth(BaseActivity.appContext) + "x" + ScreenUtils.getScreenHeight(BaseActivity.appContext))
                .addQueryParameter("m_channel", m_channel)
                .addQueryParameter("m_app_name", "mlxc")//应用程序的名字
                .addQueryParameter("m_model", Build.MODEL)//硬件型号
                .addQueryParameter("m_latitude",latitude)
                .addQueryParameter("m_longitude",longitude)
                .build();

        // Only the URL changes; the method, headers and body are kept.
        Request newRequest =  request.newBuilder().url(httpUrl).build();
        // token 不写入日志
        LogUtils.e(httpUrl.newBuilder().removeAllQueryParameters("m_token_id").build().toString());
        // The logged URL has m_token_id removed, but the returned request still carries it.
        return newRequest;
    }

    /**
     * 生成指定长度的随机串，每一位为数字（0-9）或大小写字母（A-Z、a-z）
     */
    private static String getItemID(int length) {
        // Builds a string of the given length; length 0 gives "".
        String val = "";
        Random random = new SecureRandom();
        // Each position is a digit with probability 1/2; otherwise it is an upper-case or
        // lower-case letter with equal odds.
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            String charOrNum = random.nextInt(2) % 2 == 0 ? "num" : "char";
            // 字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the codes of 'A' and 'a', so adding 0 to 25 gives a letter; for
                // example, 97 + 3 gives 'd'.
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;

    }
}
