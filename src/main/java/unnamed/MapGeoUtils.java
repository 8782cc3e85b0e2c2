package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;

/**
 * 常用地理计算工具类
 * 1. 世界坐标与屏幕坐标的转换
 * 2. 计算两点距离
 */
public class MapGeoUtils {
    /**
     * 坐标转换，屏幕坐标系转换为世界坐标系
     *
     * @param mapview AMap
     * @param x       地图控件上的屏幕坐标x
     * @param y       地图控件上的屏幕坐标y
     * @return 世界坐标系
     */
    public static LatLng toLatLng(AMap mapview, int x, int y) {
        Projection projection = mapview.getProjection();
        Point point = new Point(x, y);
        return projection.fromScreenLocation(point);
    }

    /**
     * 计算两点之间的距离
     *
     * @param point1 mapPoint1
     * @param point2 mapPoint2
     * @return 点之间的距离
     */
    public static float distanceBetween(MapPoint point1, MapPoint point2) {
        float[] results = new float[1];
        Location.distanceBetween(point1.getPosition().getLatitude(),
                point1.getPosition().getLongitude(),
                point2.getPosition().getLatitude(),
                point2.getPosition().getLongitude(),
                results);
        return results[0];
    }

    /**
     * 世界转屏幕点
     *
     * @param mapview AMap
     * @param latitude  纬度
     * @param longitude 经度
     * @return 屏幕像素点
     */
    public static Point toScreenPoint(AMap mapview, float latitude, float longitude) {
        Projection projection = mapview.getProjection();
        LatLng latLng = new LatLng(latitude, longitude);
        return projection.toScreenLocation(latLng);
    }
}
