package com.example.utilslibrary.base;

/**
 * The view side of an MVP contract: the presenter hands itself over in its constructor, and a
 * failed request reaches the view as onHttpError.
 */
public interface BaseView<T> {
    /**
     * T is the presenter type of the contract.
     */
    void setPersenter(T persenter);

    void onHttpError(String msg);
}
