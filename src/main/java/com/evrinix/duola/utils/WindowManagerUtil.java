/*
 * One process-wide instance watches the accelerometer and turns strong, spaced-out readings into
 * FloatListener.onReady calls. setFloatListener stores the listener and starts listening. onResume
 * and onPause add and remove the sensor registration, and the listening flag turns repeated calls
 * into no-ops.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Brings the float icon back: it tells its listener when the float may show, at once when the
 * listener is set and then on each shake of the phone. The shake detector listens between
 * onResume and onPause.
 */
public class WindowManagerUtil implements SensorEventListener {

    private static final String TAG = "WindowManagerUtil";
    /** Acceleration, in g, that counts as a shake */
    private static final float SHAKE_G = 2.5f;
    /** Shakes closer together than this count once */
    private static final long SHAKE_GAP_MS = 1000;

    private static WindowManagerUtil instance;

    private final SensorManager sensorManager;
    private FloatListener floatListener;
    private boolean listening = false;
    private long lastShakeTime = 0;

    public interface FloatListener {
        void onReady();
    }

    private WindowManagerUtil(Context context) {
        // Built from the application context, so the singleton keeps no Activity alive.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized WindowManagerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WindowManagerUtil(context);
        }
        return instance;
    }

    public void setFloatListener(FloatListener listener) {
        this.floatListener = listener;
        // Registration starts here even when listener is null; shakes then find no listener to
        // call.
        onResume();
        if (listener != null) {
            listener.onReady();
        }
    }

    public void onResume() {
        if (listening || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer, or after a failed register, listening stays false,
        // so the next onResume tries again.
        if (sensor != null) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onPause() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // This is the magnitude in g of the whole acceleration, gravity included. A phone at rest
        // reads about 1, while (25, 0, 0) m/s² gives about 2.55, which counts as a shake.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_G) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first shake always passes. After that, readings within
        // 1000 ms of the last accepted shake are dropped and do not move the window.
        if (now - lastShakeTime < SHAKE_GAP_MS) {
            return;
        }
        lastShakeTime = now;
        TaggedLogger.forTag(TAG).info("shake");
        if (floatListener != null) {
            floatListener.onReady();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
