/*
 * Fixes the response type of HttpRequest to a fastjson JSONObject by decoding the body bytes as
 * UTF-8 and parsing them. Subclasses still supply the URL, convertResult and the messages.
 */
package com.evrinix.duola.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

public abstract class JsonHttpRequest<ParamT, ResultT> extends HttpRequest<ParamT, ResultT, JSONObject> {
    private final String TAG = "ZX";

    private static final String CHARSET = "utf8";

    /**
     * A null return from here makes HttpRequest report a parse failure to onError.
     */
    public JSONObject parseJson(byte[] response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(new String(response, CHARSET));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JsonHttpRequest(Context context) {
        super(context);
    }

    @Override
    public JSONObject parseResponse(byte[] response) {
        JSONObject jsonObject = parseJson(response);
        return jsonObject;
    }
}
