/*
 * Sends one gate-server command as an HTTP POST and turns its outcome into a BaseResponse for the
 * shared ResponseDispatcher. The HttpRequest base drives the exchange and calls back through the
 * overridden hooks: parseResponse turns the raw bytes into a UTF-8 string, convertResult passes it
 * on unchanged, and onSuccess hands it to ProtocolManager for decoding. The success path and the
 * error path both tag the response with this request's http key and cmd, so a listener can match
 * it to the caller's callback. setCmd must therefore run before the request is sent.
 */
package com.evrinix.duola.data;

import android.content.Context;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.utils.Callback;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.HttpRequest;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GateRequest extends HttpRequest implements Callback {
    private Context context;
    /**
     * Stays 0 until setCmd is called; it chooses the loading text and is copied into every
     * dispatched response.
     */
    private int cmd;

    public GateRequest(Context context) {
        super(context);
        this.context = context;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * ProtocolManager.parseResponse returns 0 on a decoded success, the server's nonzero code on
     * failure, or ERR_CHECK_FAILED on a sequence mismatch. It stores any payload itself, so only
     * the code, key and cmd travel in the BaseResponse, and the message is always empty.
     */
    public void handleResponse(final String response) {
        int retCode = ProtocolManager.getInstance().parseResponse(response);
        ResponseDispatcher dispatcher = DuolaController.getInstance().getResponseDispatcher();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setHttpKey(this.getHttpKey());
        baseResponse.setResponseRetCode(retCode);
        baseResponse.setResponseMsg("");
        baseResponse.setCmd(cmd);
        dispatcher.dispatchResponse(baseResponse);
    }

    @Override
    public void onError(String key, Exception ex) {
        //request error and wrap error exception into a default response
        ResponseDispatcher dispatcher = DuolaController.getInstance().getResponseDispatcher();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setHttpKey(this.getHttpKey());
        // Transport failures never reach ProtocolManager, so listeners get this fixed code with
        // the same key and cmd, and the waiting callback still fires and is removed.
        baseResponse.setResponseRetCode(-11);
        baseResponse.setResponseMsg("");
        baseResponse.setCmd(cmd);
        dispatcher.dispatchResponse(baseResponse);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on the base class passing on what convertResult returned, which here is
        // the String built by parseResponse.
        handleResponse((String) result);
    }

    @Override
    public Map appendAppId(Object params) {
        // The cast holds when callers pass a HashMap, as UserCenterManager.sendRequest does.
        return buildParams((HashMap) params);
    }

    @Override
    public Object convertResult(Object body) {
        return passThrough((String) body);
    }

    @Override
    public Object parseResponse(byte[] bytesIn) {
        return toUtf8String(bytesIn);
    }

    @Override
    protected String getRequestMethod() {
        return "POST";
    }

    @Override
    protected String getProtocol() {
        return "http";
    }

    @Override
    public String getUrl() {
        return "http://%HOSTURL%/GateServer";
    }

    public Map<String, String> buildParams(HashMap<String, String> params) {
        return super.appendAppId(params);
    }

    public String passThrough(String byteStrings) {
        return byteStrings;
    }

    public String toUtf8String(byte[] bytesIn) {
        String result = null;
        try {
            // On UnsupportedEncodingException the stack trace is printed and null is returned.
            result = new String(bytesIn, "utf8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    public String getToastMessage() {
        return "";
    }

    @Override
    public String getLoadingMessage() {
        // Only the registry command gets the register text; every other cmd, including 0 when
        // setCmd was never called, gets the login text.
        if (cmd == CmdType._idRegistry) {
            return CommonUtils.getResString(ResourceUtil.getResourceId(context, "string", "duola_register_loading_tips"));
        } else {
            return CommonUtils.getResString(ResourceUtil.getResourceId(context, "string", "duola_login_loading_tips"));
        }
    }
}
