/*
 * Connects the device orientation sensor to a map Marker through MarkerRotationListener. resume
 * and pause forward to the listener's register and unregister, so the host should pair them with
 * its own resume and pause.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the location marker with the orientation sensor while resumed.
 */
public class LocationMarkerController {
    public final MarkerRotationListener rotationListener;

    public LocationMarkerController(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks this sensor; the null is passed to
        // the listener as is.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        rotationListener = new MarkerRotationListener(context, sensorManager, sensor);
    }

    public void setMarker(Marker marker) {
        rotationListener.setMarker(marker);
    }

    public void resume() {
        rotationListener.register();
    }

    public void pause() {
        rotationListener.unregister();
    }
}
