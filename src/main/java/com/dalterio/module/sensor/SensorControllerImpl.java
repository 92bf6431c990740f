/*
 * Implements SensorController with Android's SensorManager, which it takes from the Context given
 * to attach. register and unregister do nothing until attach has run. register always subscribes
 * the listener to the default gyroscope at game-rate delay.
 */
package com.dalterio.module.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorControllerImpl implements SensorController {

    private SensorManager sensorManager;

    @Override
    public void attach(Context appCtx) {
        sensorManager = (SensorManager) appCtx.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void unregister(SensorEventListener listener) {
        if(sensorManager != null) {
            // The single-argument unregisterListener removes this listener from every sensor it
            // was registered for, not only the gyroscope.
            sensorManager.unregisterListener(listener);
        }
    }

    @Override
    public void register(SensorEventListener listener) {
        if(sensorManager != null) {
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
