/*
 * Sends one HTTP or HTTPS request off the UI thread and delivers a typed result to a Callback.
 * requestWithBody may show a progress dialog, then starts an AsyncTask. On the background thread
 * the task adds appid to Map parameters, builds a query URL, reads the body bytes and hands them
 * to parseResponse. onPostExecute, on the main thread, dismisses the dialog, runs convertResult
 * and calls onSuccess or onError, with a toast on failure. Failure details pass from the
 * background side through the errorMessage and exception fields, and postBody and progressDialog
 * are fields too, so all requests made through one instance share this state.
 */
package com.evrinix.duola.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.evrinix.duola.cotrol.DuolaController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

@SuppressWarnings("unchecked")
public abstract class HttpRequest<ParamT, ResultT, ResponseT> {

    /**
     * Charset name handed to URLEncoder.encode for query values; Java accepts "utf8" as an alias
     * of UTF-8.
     */
    private static final String CHARSET = "utf8";
    private String TAG = "Duola";
    private String mHttpKey = "";

    public void setHttpKey(String httpKey) {
        this.mHttpKey = httpKey;
    }
    public String getHttpKey(){
        return mHttpKey;
    }
    private Context context;
    /**
     * Written on the background thread when a fetch throws or parsing returns null, then read in
     * onPostExecute and passed to onError together with exception.
     */
    private String errorMessage;
    private Exception exception;
    /**
     * Set by requestWithBody before the task starts; the background fetch reads it through this
     * field rather than from the call's argument.
     */
    private String postBody;
    ProgressDialog progressDialog;

    /**
     * Each instance owns its own cached pool, so on API 11 and later its requests run in parallel
     * instead of on AsyncTask's serial default executor.
     */
    private ExecutorService threadPool =  Executors.newCachedThreadPool();
    public HttpRequest(Context context) {
        this.context = context;
    }

    protected Context getContext(){
        return context;
    }

    public abstract String getUrl();
    /**
     * Only a Map parameter is accepted: the appid entry is put into the caller's own map,
     * replacing any existing appid, and that same map is returned. Any other or null parameter
     * yields null, so the URL then gets no query string at all.
     */
    public Map<String, String> appendAppId(ParamT param) {
        if (param != null && param instanceof Map) {
            Map<String, String> map = (Map<String, String>) param;
            map.put ("appid", "" + DuolaController.getInstance().getSdkInfo ().getAppId());
            return map;
        }
        return null;
    }

    /**
     * Passes a null body, so only query parameters are sent, whatever getRequestMethod returns.
     */
    public  void request(ParamT param, Callback<ResultT> callback, boolean showDialog) {
        requestWithBody(param,callback,showDialog,null);
    }

    /**
     * Starts the request and returns at once; the callback later runs on the main thread. The body
     * is written only for non-GET methods and only when it is non-empty.
     */
    public void requestWithBody(final ParamT param, final Callback<ResultT> callback, final boolean showDialog, String postBodyInfo) {
        this.postBody = postBodyInfo;
        if (showDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getLoadingMessage());

            Activity activity;
            // When context is not an Activity the cast throws and the exception is only printed,
            // so the request continues with the dialog created but never shown. A finishing
            // Activity also gets no dialog.
            try {
                activity = (Activity) context;
                if (activity != null) {
                    if (!activity.isFinishing() && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        AsyncTask<String, Integer, ResponseT> task = new AsyncTask<String, Integer, ResponseT>() {
            @SuppressWarnings ("unchecked")
            @Override
            protected ResponseT doInBackground(String... params) {
                return runInBackground(params);
            }

            // Returns null both when the fetch fails and when parseResponse returns null. Only the
            // parse failure is labelled here, because the fetch sets its own fields when it
            // throws.
            protected ResponseT runInBackground(String... args) {
                byte[] response = null;
                Map<String, String> newParam = appendAppId(param);
                // Only the exact string "http" selects the plain path; any other protocol value
                // goes through the HTTPS path.
                if(getProtocol().equals("http")){
                    response = fetchOverHttp(getUrl(), newParam, callback,postBody);
                }else {
                    response = fetchOverHttps(getUrl(), newParam, callback,postBody);
                }

                if (response == null) {
                    return null;
                }

                ResponseT data = parseResponse(response);
                if (data == null) {
                    errorMessage = "failed to parse response to:";
                    exception = null;
                    return null;
                }
                return data;
            }

            @Override
            protected void onPostExecute(ResponseT responseData) {
                // Dismiss failures are logged rather than thrown, so the callback below still
                // runs.
                try {
                    if (showDialog) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "cannot close dialog due to: ", e);
                }
                // A null here covers a thrown fetch, a non-200 status and a failed parse. The
                // toast appears only when getToastMessage is non-null and non-empty, and then
                // onError receives whatever the two fields hold.
                if (responseData == null) {

                    if (getToastMessage() != null && !getToastMessage().equals("")) {
                        Toast.makeText(context, getToastMessage(), Toast.LENGTH_SHORT).show();
                    }
                    callback.onError(errorMessage, exception);
                    return;
                }

                // convertResult runs on the main thread; a null from it is reported with a fixed
                // message and no exception.
                ResultT result = convertResult(responseData);
                if (result == null) {
                    if (getToastMessage() != null && !getToastMessage().equals("")) {
                        Toast.makeText(context, getToastMessage(), Toast.LENGTH_SHORT).show();
                    }
                    callback.onError("data is invalidate", null);
                    return;
                }

                callback.onSuccess(result);

            }
        };
        // Before API 11 the task runs through execute on AsyncTask's default executor; from API 11
        // on it runs on this instance's pool.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute("");
        } else {
            task.executeOnExecutor(threadPool);
        }

    }

    /**
     * Returns AppConfig.getGateHost() for every context; both fetch methods substitute it for
     * %HOSTURL% in the URL.
     */
    public static String getHostUrl(Context context) {
        return AppConfig.getGateHost();
    }



    /**
     * Returns the body bytes only for status 200. Any other status gives null without touching
     * errorMessage, and a thrown exception gives null after recording it.
     */
    private byte[] fetchOverHttps(String urlString, Map<String, String> params, Callback<ResultT> callback, String postBody) {

        String hostUrl = HttpRequest.getHostUrl(context);
        InputStream contentStream = null;
        HttpsURLConnection conn = null;
        StringBuffer resultBuffer = new StringBuffer(urlString);
        byte[] results = null;

        // Keys are appended raw and values URL-encoded, in map iteration order, and the final
        // character is trimmed. For "%HOSTURL%/login" and {appid=7, name=a b} this gives
        // "%HOSTURL%/login?appid=7&name=a+b". An empty map appends "?" and then trims it away.
        if (params != null) {
            resultBuffer.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                resultBuffer.append(entry.getKey()).append("=");
                String param = entry.getValue();
                if (param == null) {
                    param = "";
                }
                // If encoding fails, the key and "=" stay in the URL with no value.
                try {
                    resultBuffer.append(URLEncoder.encode(param, CHARSET));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                resultBuffer.append("&");
            }
            resultBuffer.setLength(resultBuffer.length() - 1);
        }
        urlString = resultBuffer.toString();

        try {
            Log.d(TAG, hostUrl);

            // the url template carries a host placeholder
            String realUrlString = urlString.replace("%HOSTURL%", hostUrl );
            Log.d(TAG, realUrlString );
            URL url = new URL(realUrlString );
            // The cast throws ClassCastException when the substituted URL is not https; the catch
            // below turns that into a null result with the error recorded.
            conn = (HttpsURLConnection) url.openConnection();
            // A read may stall up to 10 seconds and connecting up to 30 seconds; past that a
            // timeout exception ends the request through the catch.
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod(getRequestMethod());
            conn.setDoInput(true);
            // Any method string other than exactly "GET" enables output and disables caching.
            if (!getRequestMethod().equals("GET")) {
                conn.setDoOutput(true);
                conn.setUseCaches(false);
            }

            conn.connect();
            // The body is written after connect and encoded with String.getBytes(), which uses the
            // platform default charset.
            if (!getRequestMethod().equals("GET")&&postBody != null && !postBody.isEmpty()) {
                OutputStream ot  = conn.getOutputStream();
                ot.write(postBody.getBytes());
                ot.flush();
            }
            // Only HTTP_OK (200) is read; codes such as 201 or 204 leave results null.
            final int responseCode = conn.getResponseCode();
            Log.d(TAG,"The responseCode is: "+responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                contentStream = conn.getInputStream();
                if (contentStream == null) {
                    return results;
                }

                resultBuffer.setLength(0);

                ByteArrayOutputStream resultOutputStream = new ByteArrayOutputStream();
                // Copies the body in 10 KB chunks until read returns -1.
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = contentStream.read(buffer)) > 0) {
                    resultOutputStream.write(buffer, 0, len);
                }
                results = resultOutputStream.toByteArray();
                try {
                    contentStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "input stream close error");
                }

            }
            return results;
        } catch (Exception e) {
            // Catches every exception from building the URL to reading the body, so the caller
            // sees only null plus errorMessage and exception.
            e.printStackTrace();
            errorMessage = "error when getHttpResponseContent";
            exception = e;
            return null;
        } finally {
            if (contentStream != null) {
                try {
                    contentStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "input stream close error");
                }
            }
        }

    }

    /**
     * Takes the same steps as fetchOverHttps but casts to HttpURLConnection, which also accepts an
     * https URL. It does not log the final URL or the response code.
     */
    private byte[] fetchOverHttp(String urlString, Map<String, String> params, Callback<ResultT> callback, String postBody) {

        String hostUrl = HttpRequest.getHostUrl(context);
        InputStream contentStream = null;
        HttpURLConnection conn = null;
        StringBuffer resultBuffer = new StringBuffer(urlString);
        byte[] results = null;

        if (params != null) {
            resultBuffer.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                resultBuffer.append(entry.getKey()).append("=");
                String param = entry.getValue();
                if (param == null) {
                    param = "";
                }
                try {
                    resultBuffer.append(URLEncoder.encode(param, CHARSET));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                resultBuffer.append("&");
            }
            resultBuffer.setLength(resultBuffer.length() - 1);
        }
        urlString = resultBuffer.toString();

        try {
            Log.d(TAG, hostUrl);

            // the url template carries a host placeholder
            String realUrlString = urlString.replace("%HOSTURL%", hostUrl );
            URL url = new URL(realUrlString );
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod(getRequestMethod());
            conn.setDoInput(true);
            if (!getRequestMethod().equals("GET")) {
                conn.setDoOutput(true);
                conn.setUseCaches(false);
            }

            conn.connect();
            if (!getRequestMethod().equals("GET")&&postBody != null && !postBody.isEmpty()) {
                OutputStream ot  = conn.getOutputStream();
                ot.write(postBody.getBytes());
                ot.flush();
            }

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                contentStream = conn.getInputStream();
                if (contentStream == null) {
                    return results;
                }

                resultBuffer.setLength(0);

                ByteArrayOutputStream resultOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = contentStream.read(buffer)) > 0) {
                    resultOutputStream.write(buffer, 0, len);
                }
                results = resultOutputStream.toByteArray();
                try {
                    contentStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "input stream close error");
                }

            }
            return results;
        } catch (Exception e) {
            e.printStackTrace();

            errorMessage = "error when getHttpResponseContent";
            exception = e;
            return null;
        } finally {
            if (contentStream != null) {
                try {
                    contentStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "input stream close error");
                }
            }

        }

    }


    /**
     * Runs on the background thread; a null return makes the request fail with the parse error
     * message.
     */
    public abstract ResponseT parseResponse(byte[] response);

    public abstract ResultT convertResult(ResponseT response);

    /**
     * Subclasses override this to send a body; the comparison with "GET" is case-sensitive.
     */
    protected String getRequestMethod(){
        return "GET";
    }
    /**
     * This default routes requests through fetchOverHttp; any other value uses fetchOverHttps.
     */
    protected String getProtocol(){
        return "http";
    }


    /**
     * Read only when the request is started with showDialog true.
     */
    public abstract String getLoadingMessage();

    /**
     * Checked on each failure; null or empty suppresses the toast.
     */
    public abstract String getToastMessage();
}
