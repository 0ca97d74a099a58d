// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves: a camera
// move, here the bounds it must show.
package net.daum.mf.map.api;

public class CameraUpdate {

    final MapPointBounds bounds;
    final int padding;
    final float minZoomLevel;
    final float maxZoomLevel;

    CameraUpdate(MapPointBounds bounds, int padding, float minZoomLevel, float maxZoomLevel) {
        this.bounds = bounds;
        this.padding = padding;
        this.minZoomLevel = minZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
    }
}
