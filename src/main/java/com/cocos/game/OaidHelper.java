/*
 * Reads the device's OAID through the MDID SDK and reports it to an OaidCallback at most once, on
 * the main thread. getOaid starts a worker thread that downloads a certificate text from the URL
 * given to setCertUrl and offers it to MdidSdkHelper.InitCert. It then calls InitSdk with a
 * listener. The SDK may answer later through onSupport. When InitSdk returns a code other than OK
 * or DELAY, the worker calls onSupport(null) itself, which gives "".
 */
package com.cocos.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.core.InfoCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the OAID certificate from the cert URL, hands it to the OAID SDK and reports the OAID
 * once on the main thread, "" when the device gives none.
 */
public class OaidHelper {

    private static final String TAG = "OaidHelper";

    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }

    /**
     * The worker thread reads this when getOaid runs, so setCertUrl has to be called first.
     */
    private String mCertUrl = "";

    public void setCertUrl(String certUrl) {
        mCertUrl = certUrl;
    }

    public void getOaid(final Context context, final OaidCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The SDK callback and the failure path share this flag: the first deliver wins and any
        // later one is dropped, so the callback never fires twice.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final IIdentifierListener listener = new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                // An unsupported device, a null supplier or a null OAID all end up as "".
                String oaid = supplier != null && supplier.isSupported() ? supplier.getOAID() : "";
                deliver(oaid == null ? "" : oaid);
            }

            private void deliver(final String oaid) {
                if (answered.compareAndSet(false, true)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onOaidReceived(oaid);
                        }
                    });
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cert = fetchCert();
                // A failed download skips InitCert but still goes on to InitSdk.
                if (cert != null && !MdidSdkHelper.InitCert(context, cert)) {
                    Log.w(TAG, "certificate refused");
                }
                int code = MdidSdkHelper.InitSdk(context, false, listener);
                Log.i(TAG, "InitSdk code " + code);
                // With OK or DELAY the SDK calls the listener itself; any other code would leave
                // the callback waiting, so the empty answer is sent here.
                if (code != InfoCode.INIT_INFO_RESULT_OK && code != InfoCode.INIT_INFO_RESULT_DELAY) {
                    listener.onSupport(null);
                }
            }
        }).start();
    }

    /**
     * Returns the whole body as UTF-8 text, or null on a non-200 status or on any exception, which
     * is logged; connecting and reading may each wait up to 10 seconds.
     */
    private String fetchCert() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mCertUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.w(TAG, "certificate fetch failed: " + mCertUrl, e);
            return null;
        }
    }
}
