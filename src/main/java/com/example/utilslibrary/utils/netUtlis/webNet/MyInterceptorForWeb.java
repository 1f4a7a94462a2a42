/*
 * OkHttp interceptor that stamps outgoing web API calls. It first adds a Bearer Authorization
 * header when the logged-in user has an access token. For GET queries and form-encoded POST bodies
 * it then appends a fixed set of common m_ parameters and signs them through QfpayForWebUtil.sign.
 * It then appends the signature plus device, channel and location fields that the signature does
 * not cover. The channel is stored in a field reassigned on each rewrite, while latitude and
 * longitude are read once when the interceptor is built.
 */
package com.example.utilslibrary.utils.netUtlis.webNet;

import android.os.Build;
import android.text.TextUtils;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.ChannelUtil;
import com.example.utilslibrary.utils.DateUtils;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.PackageUtils;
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
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptorForWeb implements Interceptor {
    /**
     * Reassigned before each use from the channel name, falling back to "local" when that name is
     * empty, so this initial value never reaches a request.
     */
    private String m_channel = "yyb";
    /**
     * Captured once at construction; coordinates stored later are not seen by this instance.
     */
    private final String latitude = BaseApp.getInstance().getPreferencesConfig().getString("latitude");
    private final String longitude = BaseApp.getInstance().getPreferencesConfig().getString("longitude");


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Both the user and its token are checked, so a logged-out state or a null token sends the
        // request without the header.
        if (BaseApp.getInstance().getLoginUser() != null) {
            if (BaseApp.getInstance().getLoginUser().getAccess_token() != null) {
                request = request.newBuilder()
                        .addHeader("Authorization", "Bearer "
                                + BaseApp.getInstance().getLoginUser().getAccess_token())
                        .build();
            }
        }
        // Method names are compared exactly, so only POST and GET are rewritten; any other method
        // is forwarded with at most the header added.
        if ("POST".equals(request.method())) {
            request = addPostParams(request);
        } else if ("GET".equals(request.method())) {
            request = addGetParams(request);
        }
        return chain.proceed(request);
    }

    /**
     * Rebuilds a form body in two stages on one builder: the original fields plus six defaults
     * form the signed set, then the signature and unsigned extras are appended. A POST whose body
     * is not a FormBody is returned unchanged.
     */
    private Request addPostParams(Request oldRequest) throws UnsupportedEncodingException {
        String tokenId = "";
        try {
            // A NullPointerException while reading the token is swallowed, leaving m_token_id
            // empty instead of failing the request.
            tokenId = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        } catch (NullPointerException e) {
        }
        Request request = oldRequest;
        if (request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                // Names and values are copied still encoded, so they are not encoded a second
                // time.
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            // 表单中添加上默认参数
            formBody = builder
                    .addEncoded("m_device_id", Build.SERIAL)
                    .addEncoded("m_nonce", getItemID(6))
                    .addEncoded("m_timestamp", DateUtils.getCurrentDate())
                    .addEncoded("m_token_id", tokenId)
                    .addEncoded("m_version", PackageUtils.getVersionCode() + "")
                    .addEncoded("m_app_id", "MLXCEDUAPIID")
                    .build();

            //添加参数
            Map<String, String> mSignMap = new HashMap<>();
            List<String> params = new ArrayList<>();

            if (TextUtils.isEmpty(ChannelUtil.getChannelName(BaseActivity.appContext))) {
                m_channel = "local";
            } else {
                m_channel = ChannelUtil.getChannelName(BaseActivity.appContext);
            }

            for (int i = 0; i < formBody.size(); i++) {
                // Form values are held URL-encoded, so they are decoded before signing; an encoded
                // "a%20b" is signed as "a b".
                mSignMap.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
            }
            // 计算 sign 签名，并添加到表单中
            FormBody toShow = builder
                    .addEncoded("m_sign", QfpayForWebUtil.sign(mSignMap))
                    .addEncoded("m_platform", "3")
                    .addEncoded("m_format", "json")
                    .addEncoded("m_os_version", PackageUtils.getVersionName(BaseActivity.appContext))
                    .addEncoded("m_screen", ScreenUtils.getScreenWidth(BaseActivity.appContext) + "x" + ScreenUtils.getScreenHeight(BaseActivity.appContext))
                    .addEncoded("m_channel", m_channel)
                    .addEncoded("m_app_name", "mlxc")
                    .addEncoded("m_model", Build.SERIAL)
                    .addEncoded("m_latitude", latitude)
                    .addEncoded("m_longitude", longitude)
                    .build();

            // toShow came from the same builder, so it holds the original fields, the six signed
            // defaults, m_sign and the unsigned extras, in that order, and it replaces the
            // original body.
            request = oldRequest.newBuilder().post(toShow).build();

            // Decoded copy used only for the log line; if a name repeats, the last value wins.
            HashMap map = new HashMap();
            for (int i = 0; i < toShow.size(); i++) {
                map.put(toShow.encodedName(i), URLDecoder.decode(toShow.encodedValue(i), "UTF-8"));
            }
            // 日志中不输出登录令牌
            map.remove("m_token_id");
            LogUtils.e(new Gson().toJson(map));
        }

        return request;
    }

    /**
     * GET counterpart of the same two-stage scheme, applied to the URL query; the request is
     * always rebuilt.
     */
    private Request addGetParams(Request oldRequest) {
        String tokenId = "";
        try {
            tokenId = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        } catch (NullPointerException e) {
        }
        Request request = oldRequest;

        // Here m_version is the version name, while the POST path sends the version code.
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("m_device_id", Build.SERIAL)
                .addQueryParameter("m_nonce", getItemID(6))
                .addQueryParameter("m_timestamp", DateUtils.getCurrentDate())
                .addQueryParameter("m_token_id", tokenId)
                .addQueryParameter("m_version", PackageUtils.getVersionName(BaseActivity.appContext))
                .addQueryParameter("m_app_id", "MLXCEDUAPIID")
                .build();

        //URL参数
        Set<String> parameterList = httpUrl.queryParameterNames();
        List<String> params = new ArrayList<>();
        params.addAll(parameterList);
        Map<String, String> mSignMap = new HashMap<>();
        for (int i = 0; i < params.size(); i++) {
            // queryParameterValues already returns decoded values, so no URLDecoder step is
            // needed. Only the first value of each name is signed, so ?id=1&id=2 signs id as "1".
            mSignMap.put(params.get(i), (httpUrl.queryParameterValues(params.get(i)) == null ? "" : (httpUrl.queryParameterValues(params.get(i)).size() > 0) ? httpUrl.queryParameterValues(params.get(i)).get(0) : ""));
        }

        if (TextUtils.isEmpty(ChannelUtil.getChannelName(BaseActivity.appContext))) {
            m_channel = "local";
        } else {
            m_channel = ChannelUtil.getChannelName(BaseActivity.appContext);
        }

        httpUrl = httpUrl.newBuilder()
                .addQueryParameter("m_sign", QfpayForWebUtil.sign(mSignMap))
                .addQueryParameter("m_platform", "3")
                .addQueryParameter("m_format", "json")
                .addQueryParameter("m_os_version", String.valueOf(Build.VERSION.SDK_INT))
                .addQueryParameter("m_screen", ScreenUtils.getScreenWidth(BaseActivity.appContext) + "x" + ScreenUtils.getScreenHeight(BaseActivity.appContext))
                .addQueryParameter("m_channel", m_channel)
                .addQueryParameter("m_app_name", "mlxc")
                .addQueryParameter("m_model", Build.SERIAL)
                .addQueryParameter("m_latitude", latitude)
                .addQueryParameter("m_longitude", longitude)
                .build();

        request = oldRequest.newBuilder().url(httpUrl).build();
        // 日志中不输出登录令牌
        LogUtils.e(httpUrl.newBuilder().removeAllQueryParameters("m_token_id").build().toString());
        return request;
    }

    /**
     * Builds a nonce of len characters; each position is a digit or a letter with equal odds, and
     * a letter's case is also picked at random, e.g. choice 97 plus 2 gives 'c'.
     */
    private static String getItemID(int len) {
        String str = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < len; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "num" : "char";


            if ("char".equalsIgnoreCase(charOrNum)) {
                //随机生成大小写
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // Adding 0 to 25 to 65 or 97 keeps the result within A-Z or a-z.
                str = str + (char) (choice + random.nextInt(26));

            } else if ("num".equalsIgnoreCase(charOrNum)) {
                str = str + String.valueOf(random.nextInt(10));
            }
        }
        return str;
    }
}
