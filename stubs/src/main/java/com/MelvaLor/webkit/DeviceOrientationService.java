package com.MelvaLor.webkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the native web engine's DeviceOrientationService (the libWebCore_UC renderer is not rebuilt here):
 * reads the device orientation sensor for a page while started.
 */
public class DeviceOrientationService implements SensorEventListener {
    final DeviceOrientationManager manager;
    private SensorManager sensorManager;

    public DeviceOrientationService(DeviceOrientationManager manager) {
        this.manager = manager;
    }

    public void start() {
        Context context = manager.core.getContext();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        manager.onValues(event.values);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
