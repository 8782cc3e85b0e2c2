/*
 * Draws the user's position on an AMap map as a rotated marker plus two filled circles, of which
 * only the outer one pulses. showLocation rebuilds both circles at a point and starts a
 * java.util.Timer whose PulseTask grows the outer circle's radius every 30 ms on the timer's own
 * thread. stopAnimation cancels that timer and removes the circles. updateMarker creates or
 * reveals the marker from the location service's last fix, rotates it and hands it to the
 * LocationMarkerController, which hide, pause, stopLocating and destroy also drive. Location
 * updates move the marker and circles without restarting the pulse.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.utils.device.DimenUtil;
import com.valdevia.lbs.map.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class PulseLocationLayer implements LocationUpdateListener {
    public final Interpolator interpolator = new LinearInterpolator();
    public final Context context;
    public final AMap map;

    public LocationMarkerController locationOverlay;

    public Circle innerCircle;
    public Circle outerCircle;
    public Marker locationMarker;

    public CircleOptions outerCircleOptions;
    public CircleOptions innerCircleOptions;

    /**
     * Shared with PulseTask: set in startPulse and reset by the task each time a pulse cycle ends.
     */
    public long animStartTime;
    public Timer timer;
    /**
     * Starting radius for both circles; the inner circle keeps it, and the outer circle's
     * PulseTask reads it as its base.
     */
    public float circleRadius = 150;
    public TimerTask pulseTask;
    public LatLng center;

    public PulseLocationLayer(@NonNull Context context, AMap map) {
        this.map = map;
        this.context = context;
        this.locationOverlay = new LocationMarkerController(context.getApplicationContext());
    }

    public static Bitmap decodeScaledBitmap(Context context, int resourceId, int widthDp, int heightDp) {
        // BitmapFactory returns null for resources it cannot decode as a bitmap, so the fallback
        // draws the Drawable onto an ARGB_8888 canvas of the target size instead.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        int widthPx = DimenUtil.dp2px(context, widthDp);
        int heightPx = DimenUtil.dp2px(context, heightDp);

        if (bitmap == null) {
            Drawable drawable = context.getDrawable(resourceId);
            bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, widthPx, heightPx);
            drawable.draw(canvas);
        }
        // Both paths end scaled to the dp sizes after DimenUtil converts them to pixels, so
        // callers get the same dimensions either way.
        return Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, true);
    }

    public void hide() {
        if (this.locationMarker != null)
            this.locationMarker.setVisible(false);
        if (this.locationOverlay != null)
            this.locationOverlay.pause();
    }

    public final void showLocation(double latitude, double longitude) {
        // stopAnimation removes the circles and clears both options, so each call rebuilds the
        // circles at the new center rather than reusing the old ones.
        stopAnimation();
        this.center = new LatLng(latitude, longitude);
        if (this.innerCircleOptions == null) {
            this.innerCircleOptions = new CircleOptions()
                    .center(this.center)
                    .fillColor(Color.parseColor("#4D3D98FF"))
                    .radius(circleRadius)
                    .strokeColor(Color.TRANSPARENT)
                    .strokeWidth(0);
        }
        if (this.outerCircleOptions == null) {
            this.outerCircleOptions = new CircleOptions()
                    .center(this.center)
                    .fillColor(Color.parseColor("#333D98FF"))
                    .radius(circleRadius)
                    .strokeColor(Color.TRANSPARENT)
                    .strokeWidth(0);
        }

        if (this.innerCircle == null) {
            this.innerCircle = this.map.addCircle(this.innerCircleOptions);
        }
        if (this.outerCircle == null) {
            this.outerCircle = this.map.addCircle(this.outerCircleOptions);
        }
        // 开始像波纹一样动画
        startPulse(outerCircle);
    }

    public void stopLocating() {
        if (this.locationOverlay != null) {
            this.locationOverlay.resume();
        }
    }

    public void showLastLocation() {
        Location location = ServiceLocator2.getService(LocationService.class).getLastLocation(true);
        showLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is ignored, and the pulse keeps running, now around the new center.
        if (location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            if (this.locationMarker != null) {
                this.locationMarker.setPosition(loc);
            }
            if (this.innerCircle != null) {
                this.innerCircle.setCenter(loc);
            }
            if (this.outerCircle != null) {
                this.outerCircle.setCenter(loc);
            }
        }
    }

    public final Marker addLocationMarker(LatLng loc) {
        MarkerOptions option = new MarkerOptions();
        option.icon(BitmapDescriptorFactory.fromBitmap(
                decodeScaledBitmap(context, R.drawable.navi_map_gps_locked, 48, 48)));
        // Anchoring at the icon's middle keeps it centered on the position while it rotates.
        option.anchor(0.5f, 0.5f);
        option.position(loc);
        Marker marker = this.map.addMarker(option);
        marker.setTitle("mylocation");
        return marker;
    }

    public void startPulse(Circle circle) {
        timer = new Timer();
        animStartTime = SystemClock.uptimeMillis();
        pulseTask = new PulseTask(circle, 1000L);
        // Runs the first tick immediately and then every 30 ms for as long as the timer lives.
        timer.schedule(pulseTask, 0, 30);
    }

    public void pause() {
        if (this.locationOverlay != null) {
            this.locationOverlay.pause();
        }
    }

    public void destroy() {
        // Clearing the controller first makes any later pause, resume or updateMarker call skip
        // it.
        this.locationOverlay = null;
        if (this.locationMarker != null) {
            this.locationMarker.destroy();
            this.locationMarker = null;
        }
        stopAnimation();
    }


    public void stopAnimation() {
        if (this.pulseTask != null) {
            this.pulseTask.cancel();
            this.pulseTask = null;
        }
        try {
            if (this.timer != null) {
                // Cancelling the timer discards any scheduled run of the task; failures are
                // reported instead of thrown, so the circles below are still removed.
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        if (this.outerCircle != null) {
            this.outerCircle.remove();
            this.outerCircle = null;
        }
        if (this.innerCircle != null) {
            this.innerCircle.remove();
            this.innerCircle = null;
        }
        // Cleared so the next showLocation builds options with the new center.
        this.outerCircleOptions = null;
        this.innerCircleOptions = null;
    }

    /**
     * 根据最新的位置更新当前位置图标
     */
    public void updateMarker(int bearing) {
        Location location = ServiceLocator2.getService(LocationService.class).getLastLocation(true);
        // A marker that is already on the map is only shown again; one that is null or removed is
        // recreated at the last known fix.
        if (locationMarker != null && !locationMarker.isRemoved()) {
            if (!this.locationMarker.isVisible()) {
                this.locationMarker.setVisible(true);
            }
        } else { // create locationMarker if it is missing or removed
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            locationMarker = addLocationMarker(position);
        }
        // The icon turns against the heading, as MarkerRotationListener turns it.
        this.locationMarker.setRotateAngle(360.0F - bearing);
        if (this.locationOverlay != null) {
            this.locationOverlay.setMarker(this.locationMarker);
            // The controller takes over the current marker and is resumed on each update.
            this.locationOverlay.resume();
        }
    }

    /**
     * 定位图标波纹显示的效果
     */
    public class PulseTask extends TimerTask {
        // 初始半径
        public double baseRadius;
        // 缩放速度
        public long duration = 1000;
        public Circle circle;

        public PulseTask(Circle circle, long duration) {
            this.circle = circle;
            this.baseRadius = this.circle.getRadius();
            // A zero or negative duration keeps the default of 1000 ms.
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            try {
                final long now = SystemClock.uptimeMillis();
                // Progress counts in whole durations since animStartTime, so 500 ms into a 1000 ms
                // cycle gives 0.5.
                float elapsed = (float) (now - animStartTime) / duration;
                // The interpolator is linear, so scale is progress plus one; at 0.5 the radius is
                // 1.5 times the base.
                double scale = interpolator.getInterpolation(elapsed) + 1.0f;
                this.circle.setRadius(scale * baseRadius);

                // Past two durations the radius has grown to about three times the base; resetting
                // the start time sends the next tick back to the base radius, which starts a new
                // cycle.
                if (elapsed > 2.0f) {
                    animStartTime = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }
}
