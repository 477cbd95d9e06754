/*
 * Asynchronous result listener with one success and one error path.
 */
package com.evrinix.duola.utils;

/**
 * 用于异步操作 </p>
 */
public interface Callback<T> {

    public void onSuccess(T result);

    public void onError(String errMsg, Exception e);
}
