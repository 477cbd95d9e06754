/*
 * Passes each BaseResponse to every registered ResponseListener on the UI thread of the
 * controller's activity. Listeners are held through weak references in a synchronized list, so a
 * listener no longer strongly referenced elsewhere stops getting calls without being removed.
 * Registration and removal compare by identity and iterate over snapshots of the list.
 */
package com.evrinix.duola.data;

import android.app.Activity;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.utils.TaggedLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResponseDispatcher {
    public static final int MAX_LISTENERS = 200;
    private String logTag = "OnlineDataManager";
    /**
     * Cleared references stay in the list; dispatch and the lookups simply skip them.
     */
    private List<WeakReference<ResponseListener>> listeners;

    public ResponseDispatcher() {
        listeners = Collections.synchronizedList(new ArrayList<WeakReference<ResponseListener>>());
    }

    /**
     * The identity check over a snapshot keeps one entry per listener, so adding the same object
     * twice has no effect.
     */
    public void addListener(ResponseListener listener) {
        boolean isExist = false;
        for (WeakReference<ResponseListener> listenerWeakReference : new ArrayList<WeakReference<ResponseListener>>(listeners)) {
            if (listenerWeakReference.get() == listener) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        WeakReference<ResponseListener> weakReferenceListener = new WeakReference<ResponseListener>(listener);
        listeners.add(weakReferenceListener);
    }

    /**
     * Removes only the first matching entry. A null argument matches, and removes, an entry whose
     * referent has already been cleared.
     */
    public void removeListener(ResponseListener listener) {
        for (WeakReference<ResponseListener> listenerWeakReference : new ArrayList<WeakReference<ResponseListener>>(listeners)) {
            if (listenerWeakReference.get() == listener) {
                listeners.remove(listenerWeakReference);
                break;
            }
        }
    }

    public void dispatchResponse(final BaseResponse baseResponse) {
        // The controller's context must be an Activity, or the cast fails. runOnUiThread runs the
        // block at once when already on the UI thread and posts it otherwise.
        Activity activity = (Activity) DuolaController.getInstance().getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A copy, so a listener may add or remove listeners while it is called.
                for (WeakReference<ResponseListener> weakReference : new ArrayList<WeakReference<ResponseListener>>(listeners)) {
                    ResponseListener listener = weakReference.get();
                    TaggedLogger.forTag(logTag).error("enter here onHandleMsg | " + baseResponse);
                    // Cleared references are skipped, and a null response leads to onNullResponse
                    // instead of onResponse.
                    if (listener != null) {
                        if (baseResponse != null) {
                            listener.onResponse(baseResponse);
                        } else {
                            listener.onNullResponse();
                        }
                    }
                }
            }
        });
    }
}
