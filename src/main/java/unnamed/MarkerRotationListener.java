/*
 * Turns orientation-sensor readings into a rotation for a map Marker. register and unregister
 * attach this listener to the SensorManager, and the registered flag makes repeated calls of
 * either a no-op. A reading must pass a 100 ms throttle and a 3-degree change filter. It is then
 * corrected by getDeclination, folded into about -180 to 180 degrees, kept in lastAngle and
 * applied to the marker if one is set.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

public class MarkerRotationListener extends CompassBase implements SensorEventListener {

    public final Context context;

    public final Sensor sensor;

    public final SensorManager sensorManager;

    public float lastAngle;

    public boolean registered;

    public long lastUpdateTime = 0;

    public Marker marker;

    public MarkerRotationListener(Context context, SensorManager sensorManager,
                                  Sensor sensor) {
        this.context = context;
        this.sensor = sensor;
        this.sensorManager = sensorManager;
    }

    @Override
    public void unregister() {
        if (!registered) {
            return;
        }
        sensorManager.unregisterListener(this, sensor);
        registered = false;
    }

    @Override
    public void register() {
        if (registered) {
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        registered = true;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    /**
     * 判断传感器是否是方向
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if ((System.currentTimeMillis() - lastUpdateTime) < 100) {
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // For example, values[0] of 350 plus a declination of 5 gives 355, which the next
                // branch turns into -5.
                float currentAngle = (event.values[0] + getDeclination(context)) % 360;
                if (currentAngle > 180.0F) {
                    currentAngle -= 360.0F;

                } else if (currentAngle < -180.0F) {
                    currentAngle += 360.0F;
                }
                // A NaN angle fails this test and so reaches the NaN check below. Skipped readings
                // leave lastUpdateTime unchanged, so the next event is examined at once.
                if (Math.abs(lastAngle - currentAngle) < 3) {
                    return;
                }
                if (Float.isNaN(currentAngle)) {
                    currentAngle = 0.0F;
                }
                lastAngle = currentAngle;
                if (marker != null) {
                    // The marker gets 360 minus the angle, so an angle of -5 becomes 365.
                    marker.setRotateAngle(360.0F - currentAngle);
                }
                lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Exception exception) {
            // Exceptions are logged and not rethrown, so one bad reading only skips that update.
            ErrorLogger.log(exception);
        }
    }

}
