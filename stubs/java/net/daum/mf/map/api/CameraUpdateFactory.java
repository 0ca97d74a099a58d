// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves.
package net.daum.mf.map.api;

public class CameraUpdateFactory {

    public static CameraUpdate newMapPointBounds(MapPointBounds bounds, int padding, float minZoomLevel, float maxZoomLevel) {
        return new CameraUpdate(bounds, padding, minZoomLevel, maxZoomLevel);
    }
}
