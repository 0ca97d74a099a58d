// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves: a point
// on the map, kept as latitude and longitude.
package net.daum.mf.map.api;

public class MapPoint {

    public static class GeoCoordinate {
        public double latitude;
        public double longitude;

        public GeoCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final GeoCoordinate geoCoord;

    private MapPoint(double latitude, double longitude) {
        this.geoCoord = new GeoCoordinate(latitude, longitude);
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }

    public GeoCoordinate getMapPointGeoCoord() {
        return new GeoCoordinate(geoCoord.latitude, geoCoord.longitude);
    }
}
