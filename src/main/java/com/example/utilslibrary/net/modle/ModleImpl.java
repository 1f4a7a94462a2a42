/*
 * Thin model layer: each method forwards its arguments unchanged to the shared RetrofitUtils
 * instance. The base URL, path, parameters, timeout and typed callback all pass straight through.
 * Results arrive only through the callback, never as a return value.
 */
package com.example.utilslibrary.net.modle;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import java.util.Map;

/**
 * 模型层：Persenter 通过它发请求，读用 getResult（Get），写用 postHeaderResults（表单 Post），
 * 都交给 RetrofitUtils，结果按回调的泛型解析后回到 NetCallBack。
 */
public class ModleImpl {

    public <T> void getResult(String baseUrl, String url, NetCallBack<T> callBack) {
        RetrofitUtils.getInstance().getHttp(baseUrl, url, callBack);
    }

    /**
     * Same as the call above, with the map's parameters sent along.
     */
    public <T> void getResult(String baseUrl, String url, Map<String, String> map, NetCallBack<T> callBack) {
        RetrofitUtils.getInstance().getHttp(baseUrl, url, map, callBack);
    }

    public <T> void postHeaderResults(String baseUrl, String url, Map<String, String> map, NetCallBack<T> callBack) {
        RetrofitUtils.getInstance().postHeaderResults(baseUrl, url, map, callBack);
    }

    /**
     * time 为超时时间（秒）
     */
    public <T> void postHeaderResults(String baseUrl, String url, Map<String, String> map, int time, NetCallBack<T> callBack) {
        // The only method in this class that lets the caller choose a timeout; the others use
        // whatever RetrofitUtils applies.
        RetrofitUtils.getInstance().postHeaderResults(baseUrl, url, map, time, callBack);
    }
}
