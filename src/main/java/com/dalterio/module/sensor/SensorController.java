/*
 * Declares the sensor contract: attach supplies a Context, after which register and unregister add
 * or remove an event listener.
 */
package com.dalterio.module.sensor;

import android.content.Context;
import android.hardware.SensorEventListener;

public interface SensorController {

    void attach(Context context);

    void unregister(SensorEventListener listener);

    void register(SensorEventListener listener);
}
