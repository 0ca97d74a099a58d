// Stand-in for the Daum map SDK (net.daum.mf.map.api), which no package registry serves. A map
// renderer that draws no map: it keeps the markers, lines, centre and tracking mode it is given,
// and tells its listener it is initialised once it is attached to a window.
package net.daum.mf.map.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    public enum CurrentLocationTrackingMode {
        TrackingModeOnWithHeading,
        TrackingModeOnWithoutHeading,
        TrackingModeOnWithoutHeadingWithoutMapMoving
    }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);
        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint);
        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);
        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);
        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);
        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);
        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType);
        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint);
    }

    public interface CurrentLocationEventListener {
        void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters);
        void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float headingAngle);
        void onCurrentLocationUpdateFailed(MapView mapView);
        void onCurrentLocationUpdateCancelled(MapView mapView);
    }

    private String apiKey;
    private MapViewEventListener mapViewEventListener;
    private POIItemEventListener poiItemEventListener;
    private CurrentLocationEventListener currentLocationEventListener;
    private boolean initialized;

    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();
    private MapPOIItem selectedPOIItem;
    private MapPoint mapCenterPoint;
    private CurrentLocationTrackingMode currentLocationTrackingMode;

    public MapView(Context context) {
        super(context);
    }

    public void setDaumMapApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setMapViewEventListener(MapViewEventListener listener) {
        this.mapViewEventListener = listener;
    }

    /**
     * Stored but never called, because this stub handles no taps; the Daum SDK calls this listener
     * when a marker is tapped.
     */
    public void setPOIItemEventListener(POIItemEventListener listener) {
        this.poiItemEventListener = listener;
    }

    public void setCurrentLocationEventListener(CurrentLocationEventListener listener) {
        this.currentLocationEventListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!initialized) {
            initialized = true;
            if (mapViewEventListener != null) {
                mapViewEventListener.onMapViewInitialized(this);
            }
        }
    }

    public MapPOIItem findPOIItemByTag(int tag) {
        for (MapPOIItem item : poiItems) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    public void addPOIItem(MapPOIItem item) {
        poiItems.add(item);
    }

    public void removePOIItem(MapPOIItem item) {
        poiItems.remove(item);
        if (selectedPOIItem == item) {
            selectedPOIItem = null;
        }
    }

    /**
     * Only records the selection and ignores animated, whereas the Daum SDK selects the marker on
     * screen.
     */
    public void selectPOIItem(MapPOIItem item, boolean animated) {
        selectedPOIItem = item;
    }

    public MapPolyline findPolylineByTag(int tag) {
        for (MapPolyline polyline : polylines) {
            if (polyline.getTag() == tag) {
                return polyline;
            }
        }
        return null;
    }

    public void addPolyline(MapPolyline polyline) {
        polylines.add(polyline);
    }

    public void removePolyline(MapPolyline polyline) {
        polylines.remove(polyline);
    }

    public MapPoint getMapCenterPoint() {
        return mapCenterPoint;
    }

    public void setMapCenterPoint(MapPoint mapPoint, boolean animated) {
        this.mapCenterPoint = mapPoint;
    }

    /**
     * Centres on the middle of the update's bounds.
     */
    public void moveCamera(CameraUpdate cameraUpdate) {
        // Padding and the zoom limits are ignored here, so only the centre moves; the Daum SDK
        // also zooms so that the whole bounds fit the view.
        this.mapCenterPoint = cameraUpdate.bounds.getCenterPoint();
    }

    /**
     * The mode is only stored: no location is tracked, so the CurrentLocationEventListener never
     * hears an update, unlike the Daum SDK, which reports the device's position to it while
     * tracking is on.
     */
    public void setCurrentLocationTrackingMode(CurrentLocationTrackingMode mode) {
        this.currentLocationTrackingMode = mode;
    }
}
