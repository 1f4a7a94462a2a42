/*
 * Callback for network results: processed object, error message, or raw text.
 */
package com.example.utilslibrary.utils.netUtlis;

public interface NetCallBack<T> {
    void onSuccess(T t);//返回一个已经处理好的数据， 根据需要处理数据
    void onError(String error);
    void onData(String data);//返回后台数据的原始数据，根据需要处理数据
}
