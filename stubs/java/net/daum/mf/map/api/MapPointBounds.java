// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves: the
// rectangle spanned by two points.
package net.daum.mf.map.api;

public class MapPointBounds {

    private final MapPoint point1;
    private final MapPoint point2;

    public MapPointBounds(MapPoint point1, MapPoint point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    MapPoint getCenterPoint() {
        MapPoint.GeoCoordinate c1 = point1.getMapPointGeoCoord();
        MapPoint.GeoCoordinate c2 = point2.getMapPointGeoCoord();
        return MapPoint.mapPointWithGeoCoord((c1.latitude + c2.latitude) / 2, (c1.longitude + c2.longitude) / 2);
    }
}
