/*
 * Shows one order on a Naver map: a marker at the delivery point and one at the pickup point
 * joined by a line, plus the device's live position with a second line from it to the pickup
 * point. onCreate swaps the layout's map view for a MapContainerView holding a new NMapView and
 * centers on the delivery point. It then calls test(), which adds the order markers and the fixed
 * path and starts location and compass tracking. Each location update replaces the staff marker,
 * redraws the line from the device to the pickup point and, while the checkbox is ticked,
 * recenters the map. onStop and onRestart pause and resume the two managers that myLocation()
 * created.
 */
package kr.co.galvazo.app.staff.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapController;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPathData;
import com.nhn.android.mapviewer.overlay.NMapMyLocationOverlay;
import com.nhn.android.mapviewer.overlay.NMapOverlayManager;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.map.naver.NMapViewerResourceProvider;

/**
 * Acts as its own checkbox listener, so ticking the box recenters on the last known fix straight
 * away instead of waiting for the next location update.
 */
public class NaverMapActivityCopy extends NMapActivity implements CompoundButton.OnCheckedChangeListener {
    private final String       CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
    private static final int   MYLOCATION_TAG = 1000;

    /**
     * Read from the "ARG_ORDER" extra in onCreate; every marker, path and the first center point
     * use its coordinates, so the extra must be present.
     */
    private OrderSummaryDto    order;
    private NMapView           mMapView;
    private MapContainerView   mMapContainerView;
    private NMapController     mMapController;
    private NMapViewerResourceProvider mMapViewerResourceProvider;
    private NMapOverlayManager mOverlayManager;
    /**
     * One path object reused for every location update; myPolyLine re-initialises it before adding
     * the current two points.
     */
    private NMapPathData       myPathData;
    /**
     * Marker data for the device's position, rebuilt on each update after the previous data is
     * emptied.
     */
    private NMapPOIdata        myPoiData;
    /**
     * Last fix from the location listener; null until the first update, so until then ticking the
     * checkbox does nothing.
     */
    private NGeoPoint          myLocation;

    private CheckBox           myLocationCheck;

    private NMapLocationManager mMapLocationManager;
    private NMapCompassManager mMapCompassManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_naver_copy);

        myLocationCheck = (CheckBox)findViewById(R.id.check_my_location);
        myLocationCheck.setOnCheckedChangeListener(this);

        order = (OrderSummaryDto) getIntent().getSerializableExtra("ARG_ORDER");

        // The inflated map view is removed and a container holding a new NMapView goes in at the
        // same child index with the same layout params, so the surrounding layout is unchanged
        // while the container controls measuring.
        NMapView layoutMapView = (NMapView) findViewById(R.id.mapView);
        ViewGroup mapParent = (ViewGroup) layoutMapView.getParent();
        int mapIndex = mapParent.indexOfChild(layoutMapView);
        mapParent.removeViewAt(mapIndex);
        mMapView = new NMapView(this);
        mMapContainerView = new MapContainerView(this);
        mMapContainerView.addView(mMapView);
        // Giving the container the old view's id keeps lookups of R.id.mapView resolving to the
        // map area.
        mMapContainerView.setId(R.id.mapView);
        mapParent.addView(mMapContainerView, mapIndex, layoutMapView.getLayoutParams());

        mMapView.setClientId(CLIENT_ID);
        mMapView.setClickable(true);

        // Must be assigned before centerLocation runs at the end of onCreate, because
        // centerLocation uses it.
        mMapController = mMapView.getMapController();

        mMapViewerResourceProvider = new NMapViewerResourceProvider(this);
        // Created before test() and before the container's first layout, both of which use the
        // overlay manager.
        mOverlayManager = new NMapOverlayManager(this, mMapView, mMapViewerResourceProvider);

        // Longitude comes first, matching NGeoPoint's constructor used in centerLocation.
        this.centerLocation(order.getDeliveryLng(), order.getDeliveryLat());
        this.test();
    }

    /**
     * The delivery label uses street plus building when both are non-empty, otherwise lot number
     * plus detail. Runs only from onCreate after the overlay manager exists, then draws the fixed
     * path and starts location tracking.
     */
    public void test() {
        String deliverName;
        if(!TextUtils.isEmpty(order.getDeliveryAddressStreet()) && !TextUtils.isEmpty(order.getDeliveryAddressBuilding())) {
            deliverName = CodeUtils.getShortAddress(null, order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding()).toString();
        } else {
            deliverName = CodeUtils.getShortAddress(null, order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail()).toString();
        }
        String pickupName = CodeUtils.getOrderPickupName(order);

        // Sized for the two items added between beginPOIdata and endPOIdata: delivery first,
        // pickup second.
        NMapPOIdata stampPoiData = new NMapPOIdata(2, this.mMapViewerResourceProvider);
        stampPoiData.beginPOIdata(2);
        stampPoiData.addPOIitem(order.getDeliveryLng(), order.getDeliveryLat(), deliverName, 769, 0);
        stampPoiData.addPOIitem(order.getPickupLng(), order.getPickupLat(), pickupName, 770, 0);
        stampPoiData.endPOIdata();

        // 9. create overlay with POI data
        mOverlayManager.createPOIdataOverlay(stampPoiData, null);

        polyLine();
        myLocation();
    }

    /**
     * Draws the fixed line from the delivery point to the pickup point once; it is not redrawn
     * when the device moves.
     */
    private void polyLine() {
        // 11. add path data to the overlay
        NMapPathData pathData = new NMapPathData(1);
        pathData.initPathData();
        pathData.addPathPoint(order.getDeliveryLng(), order.getDeliveryLat(), 1);
        pathData.addPathPoint(order.getPickupLng(), order.getPickupLat(), 0);
        pathData.endPathData();
        mOverlayManager.createPathDataOverlay(pathData);
    }

    /**
     * Called on every location update. It re-initialises the shared path with the current fix and
     * the pickup point and creates a path overlay from it.
     */
    private void myPolyLine(final NGeoPoint location) {
        // 11. add path data to the overlay
        if(myPathData == null) {
            myPathData = new NMapPathData(1);
        }
        myPathData.initPathData();
        myPathData.addPathPoint(location.getLongitude(), location.getLatitude(), 1);
        myPathData.addPathPoint(order.getPickupLng(), order.getPickupLat(), 0);
        myPathData.endPathData();
        mOverlayManager.createPathDataOverlay(myPathData);
    }

    /**
     * The change listener is registered before enableMyLocation so that no update is missed. The
     * compass manager is passed to the my-location overlay, which shows the heading.
     */
    private void myLocation() {
        // 현재 위치 오버레이 사용
        mMapLocationManager = new NMapLocationManager(this);
        mMapLocationManager.setOnLocationChangeListener(this.onMyLocationChangeListener);
        mMapLocationManager.enableMyLocation(true);

        mMapCompassManager = new NMapCompassManager(this);
        NMapMyLocationOverlay mMyLocationOverlay = mOverlayManager.createMyLocationOverlay(mMapLocationManager,
                mMapCompassManager);
        mMyLocationOverlay.setCompassHeadingVisible(true);

        mMapView.postInvalidate();

        // mMapContainerView is set in onCreate before test() runs, so in the current call order
        // this branch always runs.
        if (mMapContainerView != null) {
            mMapCompassManager.enableCompass();
            mMapContainerView.requestLayout();
            // With auto-rotate on, MapContainerView.onMeasure sizes the map as a square covering
            // the diagonal; the requestLayout above makes that measuring happen.
            mMapView.setAutoRotateEnabled(true, false);
        }
    }

    @Override
    protected void onStop() {
        // Stops GPS and compass use while the activity is hidden; onRestart turns both back on.
        if (mMapLocationManager != null) {
            mMapLocationManager.disableMyLocation();
        }
        if (mMapCompassManager != null) {
            mMapCompassManager.disableCompass();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only runs after an onStop, so it resumes the managers already created by myLocation();
        // the first start happens in myLocation().
        if (mMapLocationManager != null) {
            mMapLocationManager.enableMyLocation(true);
        }
        if (mMapCompassManager != null) {
            mMapCompassManager.enableCompass();
        }
    }

    /**
     * Takes longitude before latitude. Every caller passes them in that order.
     */
    private void centerLocation(final double longitude, final double latitude) {
        NGeoPoint point = new NGeoPoint(longitude, latitude);
        this.mMapController.setMapCenter(point);
    }

    // 내 위치 변경 체크 Start
    private final NMapLocationManager.OnLocationChangeListener onMyLocationChangeListener = new NMapLocationManager.OnLocationChangeListener() {
        @Override
        public boolean onLocationChanged(NMapLocationManager locationManager, NGeoPoint myLocation) {
            if (mMapController != null) {
                if (myLocation == null) {
                    return false;
                }
                // Kept so onCheckedChanged can recenter without waiting for another update.
                NaverMapActivityCopy.this.myLocation = myLocation;
                if (myPoiData != null) {
                    myPoiData.removeAllPOIdata();
                }
                String title = "staff";
                // Fresh data holding one item titled "staff" at the new position.
                myPoiData = new NMapPOIdata(0, mMapViewerResourceProvider);
                myPoiData.beginPOIdata(1);
                myPoiData.addPOIitem(myLocation.getLongitude(), myLocation.getLatitude(), title, 771, 0);
                myPoiData.endPOIdata();

                // create poi data overlay
                mOverlayManager.createPOIdataOverlay(myPoiData, null);

                // Follow mode: the map tracks the device only while the checkbox is ticked.
                if (myLocationCheck.isChecked()) { centerLocation(myLocation.getLongitude(), myLocation.getLatitude()); }

                myPolyLine(myLocation);
            }
            return true;
        }

        // Timeouts and positions outside the supported area are ignored, so the last marker and
        // line stay on screen.
        @Override
        public void onLocationUpdateTimeout(NMapLocationManager nMapLocationManager) {

        }

        @Override
        public void onLocationUnavailableArea(NMapLocationManager nMapLocationManager, NGeoPoint nGeoPoint) {
        }
    };
    // 내 위치 변경 체크 End

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when the box becomes checked; unchecking just stops further recentering in the
        // location listener.
        if (buttonView == myLocationCheck && myLocationCheck.isChecked()) {
            if(myLocation != null) {
                centerLocation(myLocation.getLongitude(), myLocation.getLatitude());
            }
        }
    }

    /**
     * Holds the NMapView, centers every child within its own bounds, and reports size changes to
     * the overlay manager.
     */
    private class MapContainerView extends ViewGroup {

        public MapContainerView(final Context context) {
            super(context);
        }

        @Override
        protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
            final int width = getWidth();
            final int height = getHeight();
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = getChildAt(i);
                final int measuredWidth = view.getMeasuredWidth();
                final int measuredHeight = view.getMeasuredHeight();

                // Centers even an oversized child. For example, in a 1080x1920 container with a
                // 2202-pixel square map: childLeft = (1080-2202)/2 = -561 and childTop =
                // (1920-2202)/2 = -141, so the rotating map overhangs every edge.
                final int childLeft = (width - measuredWidth) / 2;
                final int childTop = (height - measuredHeight) / 2;

                view.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
            }

            // Only real layout changes are forwarded, so the overlays are resized only when the
            // container's bounds change.
            if (changed) { mOverlayManager.onSizeChanged(width, height); }
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            final int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            final int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            int sizeSpecWidth = widthMeasureSpec;
            int sizeSpecHeight = heightMeasureSpec;

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = getChildAt(i);
                if (view instanceof NMapView) {
                    // While auto-rotate is on, a map the size of the container would leave corners
                    // uncovered when turned, so it is measured as an exact square instead.
                    if (mMapView.isAutoRotateEnabled()) {
                        // square spec large enough to cover the view diagonal while rotating
                        int diag = (((int) Math.sqrt((double) (w * w + h * h))) + 1) / 2 * 2;
                        sizeSpecWidth = MeasureSpec.makeMeasureSpec(diag, MeasureSpec.EXACTLY);
                        sizeSpecHeight = sizeSpecWidth;
                    }
                }
                // Other children, and the map when auto-rotate is off, get the container's own
                // specs unchanged.
                view.measure(sizeSpecWidth, sizeSpecHeight);
            }
            // The container's own size comes from its specs, not from the oversized child.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
