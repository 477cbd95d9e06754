/*
 * Two-path callback: onResponse gets a BaseResponse, and onNullResponse has no reply object to
 * pass.
 */
package com.evrinix.duola.data;

import com.evrinix.bean.BaseResponse;

/**
 * Receives every gate reply that ResponseDispatcher hands out.
 */
public interface ResponseListener {
    void onResponse(BaseResponse baseResponse);

    void onNullResponse();
}
