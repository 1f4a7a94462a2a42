/*
 * Forwards every request to the RetrofitForWebUtils instance instead of RetrofitUtils. It has no
 * timeout variant and adds getResultObject for parameter maps whose values are not all strings.
 */
package com.example.utilslibrary.net.modle;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;

import java.util.Map;

/**
 * Web 端接口（学院等）的模型层，和 ModleImpl 一样，但走 RetrofitForWebUtils（MyInterceptorForWeb 签名）。
 */
public class ModleWebImpl {

    public <T> void getResult(String baseUrl, String url, Map<String, String> map, NetCallBack<T> callBack) {
        RetrofitForWebUtils.getInstance().getHttp(baseUrl, url, map, callBack);
    }

    /**
     * 参数值可以不是字符串；返回 status 为 error 时只回调 onError
     */
    public <T> void getResultObject(String baseUrl, String url, Map<String, Object> map, NetCallBack<T> callBack) {
        // The only method here taking Map<String, Object>; the others need every parameter value
        // already turned into a String.
        RetrofitForWebUtils.getInstance().getHttpObject(baseUrl, url, map, callBack);
    }

    public <T> void postHeaderResults(String baseUrl, String url, Map<String, String> map, NetCallBack<T> callBack) {
        RetrofitForWebUtils.getInstance().postHeaderResults(baseUrl, url, map, callBack);
    }
}
