/*
 * AsyncTask that runs HttpUtil.postForm in doInBackground and passes the body text to the
 * listener; doPost stores its arguments and then starts the task.
 */
package com.cocos.game;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evrinix.duola.utils.HttpUtil;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;

/**
 * Posts a form off the main thread and hands the reply body (null on failure) to the listener on
 * the main thread; a cancelled task reports onCancelled instead.
 */
public class SdkHttpTask extends AsyncTask<Void, Void, String> {

    private final Context mContext;
    private SdkHttpListener mListener;
    private ArrayList<NameValuePair> mParams;
    private String mUrl;

    public SdkHttpTask(Context context) {
        mContext = context;
    }

    /**
     * AsyncTask allows one execute per instance, so each request needs a new SdkHttpTask; the
     * fields are set before execute because doInBackground reads them.
     */
    public void doPost(SdkHttpListener listener, ArrayList<NameValuePair> params, String url) {
        mListener = listener;
        mParams = params;
        mUrl = url;
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpResponse response = HttpUtil.postForm(mUrl, mParams);
            // A null response or any status but 200 counts as a failure and gives null.
            if (response == null || response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.e("SdkHttpTask", "post failed: " + mUrl, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        mListener.onResponse(result);
    }

    @Override
    protected void onCancelled() {
        // Once cancel succeeded, AsyncTask calls this instead of onPostExecute, so the listener
        // hears one of the two.
        mListener.onCancelled();
    }
}
