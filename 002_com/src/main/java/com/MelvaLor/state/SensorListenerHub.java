/*
 * Keeps sensor listeners in one shared instance so they can all be unregistered at once.
 * addListener and removeListener edit a Vector under the instance lock, and
 * unregisterAllSensorListener detaches each listener from the system SensorManager before emptying
 * the list.
 */
package com.MelvaLor.state;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.MelvaLor.Public.Interface.IUcSensorManager;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.util.Vector;

public final class SensorListenerHub implements IUcSensorManager {
  private static SensorListenerHub instance;
  /**
   * Holds SensorEventListener objects; a listener added twice is kept twice, and each remove drops
   * only its first copy.
   */
  private Vector                  listeners = new Vector();
  private SensorManager         sensorManager;

  private SensorListenerHub() {
  }

  public static SensorListenerHub getInstance() {
    if (null == instance)
      try {
        instance = new SensorListenerHub();
      } catch (Exception e) {
      }
    return instance;
  }

  @Override
  public final void addListener(SensorEventListener listener) {
    synchronized (this) {
      listeners.add(listener);
    }
  }

  @Override
  public final void removeListener(SensorEventListener listener) {
    synchronized (this) {
      listeners.remove(listener);
    }
  }

  @Override
  public final void unregisterAllSensorListener() {
    synchronized (this) {
      for (int i = 0; i < listeners.size(); i++) {
        // The manager is fetched lazily from the web-kit context on the first listener, so an
        // empty list never touches that context.
        if (null == sensorManager)
          sensorManager = (SensorManager)UCMobileWebKit.getInstance().context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener((SensorEventListener)listeners.get(i));
      }
      listeners.clear();
    }
  }

}
