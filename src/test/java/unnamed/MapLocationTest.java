/*
 * Robolectric tests for the map location layer. They cover screen and geographic conversions, the
 * pulsing circles that advance as the clock moves, and the location marker turned by orientation
 * sensor events. They also cover scene changes delivered on a handler thread. Each test gets fresh
 * fields: a 1080x1920 AMap centred on 30,120 at zoom 15, plus an orientation sensor. setUp seeds a
 * GPS last-known fix at that same point and registers the sensor with the shadow SensorManager, so
 * every test starts from a known location and a sensor that listeners can attach to.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.autonavi.utils.device.DimenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The map centre is the screen centre, so 30,120 projects to (540, 960), as the first test
     * asserts.
     */
    AMap map = new AMap(new LatLng(30, 120), 15, 1080, 1920);
    SensorManager sensors = app.getSystemService(SensorManager.class);
    Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

    @Before
    public void setUp() {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30);
        loc.setLongitude(120);
        loc.setTime(1);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        // Without adding the sensor, no listener could register for TYPE_ORIENTATION and every
        // hasListener check below would fail.
        shadowOf(sensors).addSensor(orientation);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, then asserts once more, so a condition
     * that never holds fails instead of hanging; it pumps no looper itself.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void geoUtilsRoundTripAndDistance() {
        Point p = MapGeoUtils.toScreenPoint(map, 30.01f, 120.02f);
        assertEquals(new Point(540, 960), MapGeoUtils.toScreenPoint(map, 30, 120));
        // Converting the off-centre pixel back must land within 1e-4 degrees, which absorbs
        // rounding to whole pixels.
        LatLng back = MapGeoUtils.toLatLng(map, p.x, p.y);
        assertEquals(30.01, back.latitude, 1e-4);
        assertEquals(120.02, back.longitude, 1e-4);
        float[] expected = new float[1];
        // One degree of latitude is about 111 km, and the exact match with
        // Location.distanceBetween shows MapGeoUtils gives the platform's figure.
        Location.distanceBetween(30, 120, 31, 120, expected);
        float d = MapGeoUtils.distanceBetween(new MapPoint(30, 120), new MapPoint(31, 120));
        assertEquals(expected[0], d, 0);
        assertEquals(111_000, d, 1_000);
    }

    @Test
    public void pulseCirclesGrowRestartAndGo() throws Exception {
        PulseLocationLayer layer = new PulseLocationLayer(app, map);
        layer.showLocation(30.1, 120.1);
        Circle ring = layer.outerCircle;
        assertEquals(2, map.circles.size());
        assertEquals(Color.parseColor("#4D3D98FF"), layer.innerCircle.getFillColor());
        assertEquals(Color.parseColor("#333D98FF"), ring.getFillColor());
        assertEquals(30.1, ring.getCenter().latitude, 0);
        assertEquals(150, layer.innerCircle.getRadius(), 0);
        // idleFor advances the Robolectric clock by 500 ms; await then polls because the ring's
        // radius, 150 at start, is seen changing to 225 asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> ring.getRadius() == 225);
        // After 2001 ms in total the ring is back at 150 and animStartTime equals the current
        // uptime, so the pulse cycle restarted at that moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1501));
        await(() -> ring.getRadius() == 150);
        assertEquals(SystemClock.uptimeMillis(), layer.animStartTime);

        // The first task is kept so the next step can show that a new location leaves it already
        // cancelled: cancel() then returns false.
        PulseLocationLayer.PulseTask oldTask = (PulseLocationLayer.PulseTask) layer.pulseTask;
        layer.showLocation(31, 121);
        assertFalse(oldTask.cancel());
        // The old ring is gone while the count stays at two, so showLocation replaces the circles
        // instead of adding more.
        assertFalse(map.circles.contains(ring));
        assertEquals(2, map.circles.size());
        assertEquals(31, layer.outerCircle.getCenter().latitude, 0);
        layer.stopAnimation();
        assertTrue(map.circles.isEmpty());
        assertNull(layer.timer);
    }

    @Test
    public void markerFollowsLastLocationAndLifecycle() {
        PulseLocationLayer layer = new PulseLocationLayer(app, map);
        // The listener is taken before any marker exists; the assertSame below shows updateMarker
        // binds it to the marker it creates.
        MarkerRotationListener rotation = layer.locationOverlay.rotationListener;
        layer.showLocation(30, 120);
        // The rotation is 360 minus the given value: 7 gives 353 here, and 8 gives 352 later.
        layer.updateMarker(7);
        Marker marker = layer.locationMarker;
        assertEquals(120, marker.getPosition().longitude, 0);
        assertEquals(DimenUtil.dp2px(app, 48), marker.getIcon().getBitmap().getWidth());
        assertEquals(353, marker.getRotateAngle(), 0);
        assertSame(marker, rotation.marker);
        // Showing the marker registers the rotation listener for the orientation sensor.
        assertTrue(shadowOf(sensors).hasListener(rotation, orientation));

        // hide hides the marker and unregisters the sensor listener but keeps both pulse circles
        // on the map.
        layer.hide();
        assertFalse(marker.isVisible());
        assertFalse(shadowOf(sensors).hasListener(rotation));
        assertEquals(2, map.circles.size());
        // After hide, updateMarker reuses the same marker and makes it visible again.
        layer.updateMarker(8);
        assertSame(marker, layer.locationMarker);
        assertTrue(marker.isVisible());
        assertEquals(352, marker.getRotateAngle(), 0);

        Location moved = new Location("gps");
        moved.setLatitude(32);
        // A new fix moves the marker and both circles to the same latitude.
        layer.onLocationChanged(moved);
        assertEquals(32, marker.getPosition().latitude, 0);
        assertEquals(32, layer.innerCircle.getCenter().latitude, 0);
        assertEquals(32, layer.outerCircle.getCenter().latitude, 0);

        // Once the marker is destroyed, updateMarker builds a new one instead of reusing it.
        marker.destroy();
        layer.updateMarker(9);
        assertNotSame(marker, layer.locationMarker);
        layer.pause();
        assertFalse(shadowOf(sensors).hasListener(rotation));
        // destroy clears the overlay reference and removes every marker and circle from the map.
        layer.destroy();
        assertNull(layer.locationOverlay);
        assertTrue(map.markers.isEmpty());
        assertTrue(map.circles.isEmpty());
    }

    @Test
    public void orientationTurnsMarker() throws Exception {
        LocationMarkerController controller = new LocationMarkerController(app);
        Marker marker = map.addMarker(new MarkerOptions());
        controller.setMarker(marker);
        // A second resume in a row is accepted without error.
        controller.resume();
        controller.resume();
        // Expected angle is 360 minus (heading plus declination): a heading of 10 gives 350 -
        // decl.
        float decl = new GeomagneticField(30, 120, 0, System.currentTimeMillis()).getDeclination();
        send(10);
        assertEquals(350 - decl, marker.getRotateAngle(), 0.01);
        // Sent right after the first event, a heading of 100 leaves the angle unchanged.
        send(100);
        assertEquals(350 - decl, marker.getRotateAngle(), 0.01);
        Thread.sleep(110);
        // After 110 ms a one-degree change to 11 is still not applied, while the jump to 100 that
        // follows is: 360 - 100 = 260.
        send(11);
        assertEquals(350 - decl, marker.getRotateAngle(), 0.01);
        send(100);
        assertEquals(260 - decl, marker.getRotateAngle(), 0.01);

        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(controller.rotationListener));
        // Pausing twice is tolerated, and resume afterwards registers the listener again.
        controller.pause();
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(controller.rotationListener));
    }

    /**
     * Builds an orientation event carrying the heading in values[0] and delivers it to every
     * registered listener.
     */
    void send(float heading) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{heading, 0, 0}).build());
    }

    @Test
    public void sceneParamsFromHost() {
        // The controller runs on this thread's looper, with 5 as its target scene.
        HandlerThread thread = new HandlerThread("scene");
        thread.start();
        SceneChangeController scene = new SceneChangeController(new AmapLooper(thread.getLooper()), new SceneOptions(), 5);
        List<Thread> heard = new ArrayList<>();
        // Each notification records its thread, which shows callbacks run on the handler thread.
        scene.changeListener = () -> heard.add(Thread.currentThread());
        scene.start();
        // The repeated 5 notifies once, and both the params without loc_scene and the unparsable
        // text leave the scene alone, so one callback is heard.
        for (String params : new String[]{"{\"loc_scene\":5}", "{\"loc_scene\":5}", "{\"x\":1}", "broken"}) {
            IcecreamHostUtils.publishParams(params);
        }
        // Published params are only applied once the scene thread's looper runs what was posted to
        // it.
        shadowOf(thread.getLooper()).idle();
        assertEquals(5, scene.currentScene);
        assertTrue(scene.isTargetScene());
        assertEquals(List.of(thread), heard);
        IcecreamHostUtils.publishParams("{\"loc_scene\":3}");
        shadowOf(thread.getLooper()).idle();
        assertFalse(scene.isTargetScene());
        assertEquals(2, heard.size());
        // After stop, further params are no longer applied, so the scene stays at 3.
        scene.stop();
        IcecreamHostUtils.publishParams("{\"loc_scene\":5}");
        shadowOf(thread.getLooper()).idle();
        assertEquals(3, scene.currentScene);
        thread.quit();
    }
}
