/*
 * Displays an order's pickup and delivery points on a Daum MapView with the staff member's live
 * position, and lets two checkboxes choose how location tracking behaves. onCreateBefore inflates
 * the layout and wires the listeners, onCreateInternal adds the MapView, and onCreateAfter loads
 * the order and its address labels. Once the map reports onMapViewInitialized, initMap places the
 * markers, applies the tracking mode, draws the line and moves the camera. Tracking is switched
 * off in onPause and restored from the checkboxes in onResume, both only after initMap has run.
 * Each location fix then redraws the own-position marker and the line.
 */
package kr.co.galvazo.app.staff.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseActivity;
import kr.co.galvazo.app.staff.common.MapViewUtils;

import net.daum.mf.map.api.CameraUpdate;
import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.daum.mf.map.api.MapPolyline;
import net.daum.mf.map.api.MapView;

/**
 * The activity is its own listener for clicks, checkbox changes and the MapView callbacks, routing
 * them to the private helpers below.
 */
public class DaumMapActivityCopy extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

	/**
	 * These tags identify the one polyline and three markers, so each redraw can look up and
	 * remove the previous object first.
	 */
	private static final int TAG_POLYLINE = 11;
	private static final int TAG_MARKER_PICKUP = 1;
	private static final int TAG_MARKER_DELIVERY = 2;
	private static final int TAG_MARKER_MY_LOCATION = 3;

	private TextView shopAddressText;
	private TextView deliveryAddressText;
	
	private MapView mapView;
	
	private CheckBox myLocationCheck;
	private CheckBox myHeadCheck;
	
	private View shopNaviButton;
	private View deliveryNaviButton;
	
	/**
	 * Held so movePoint and moveMyLocation can select them; createMarker replaces each one
	 * whenever it runs for that tag.
	 */
	private MapPOIItem pickupMarker;
	private MapPOIItem myLocationMarker;
	private MapPOIItem deliveryMarker;

	/**
	 * Null until initMap or the first location fix sets them; pickupPoint doubles as the "map is
	 * ready" flag in onResume and onPause.
	 */
	private MapPoint pickupPoint;
	private MapPoint myLocationPoint;
	private MapPoint deliveryPoint;
	
	private OrderSummaryDto order;
	/**
	 * Comes from ARG_IS_PICKUP, default true, and picks the marker movePoint focuses at start and
	 * on double tap.
	 */
	private boolean isPickup;

	@Override
	public void onCreateBefore(Bundle savedInstanceState) {
		StyleHelper.onCreateReload(this);
		
		setContentView(R.layout.activity_map_daum);
		
		// 주소
		shopAddressText = (TextView)findViewById(R.id.text_shop_address);
		deliveryAddressText = (TextView)findViewById(R.id.text_delivery_address);
				
		// 네이게이션
		shopNaviButton = findViewById(R.id.button_shop_navi);
		deliveryNaviButton = findViewById(R.id.button_delivery_navi);
		
		myLocationCheck = (CheckBox)findViewById(R.id.check_my_location);
		myHeadCheck = (CheckBox)findViewById(R.id.check_my_head);

		// 리스너
		shopAddressText.setOnClickListener(this);
		deliveryAddressText.setOnClickListener(this);
		
		shopNaviButton.setOnClickListener(this);
		deliveryNaviButton.setOnClickListener(this);
		
		myLocationCheck.setOnCheckedChangeListener(this);
		myHeadCheck.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onCreateInternal(Bundle savedInstanceState) {
		
		// 지도
		mapView = new MapView(this);
		mapView.setDaumMapApiKey("YOUR_DAUM_MAP_API_KEY");
		mapView.setMapViewEventListener(this);
		mapView.setPOIItemEventListener(this);
		mapView.setCurrentLocationEventListener(this);

		// Needs the layout from onCreateBefore, since the container is found there.
		ViewGroup mapContainer = (ViewGroup) findViewById(R.id.map_container);
        mapContainer.addView(mapView);
	}

	@Override
	public void onCreateAfter(Bundle savedInstanceState) {
		// ARG_ORDER must be supplied, because order is used later without null checks.
		order = (OrderSummaryDto)getIntent().getSerializableExtra("ARG_ORDER");
		isPickup = getIntent().getBooleanExtra("ARG_IS_PICKUP", true);

		// 픽업, 배송 주소 그리기
		CharSequence pickupAddress = CodeUtils.getNewShortAddress(order.getPickupAddress(), order.getPickupAddressBunji(), order.getPickupAddressDetail(), order.getPickupAddressStreet(), order.getPickupAddressBuilding());
		// The label text doubles as the destination name for the navi buttons.
		shopAddressText.setText(pickupAddress);
		
		CharSequence deliveryAddress = CodeUtils.getNewShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail(), order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding());
		deliveryAddressText.setText(deliveryAddress);
	}
	
	@Override
	public void onClick(View v) {
		// Labels refocus the map, and navi buttons pass label text and coordinates to
		// MapViewUtils, longitude before latitude.
		if (v == shopAddressText) {
			movePoint(true);
		} else if (v == deliveryAddressText) {
			movePoint(false);
		} else if (v == shopNaviButton) {
			String name = shopAddressText.getText().toString();
			MapViewUtils.navi(this, name, order.getPickupLng(), order.getPickupLat());
		} else if (v == deliveryNaviButton) {
			String name = deliveryAddressText.getText().toString();
			MapViewUtils.navi(this, name, order.getDeliveryLng(), order.getDeliveryLat());
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// changeMode rereads both checked states, so the isChecked argument is not needed.
		changeMode(button);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-null pickupPoint means initMap has run; changeMode(null) reapplies the tracking
		// mode from the checkboxes without altering them.
		if (pickupPoint != null) {
			changeMode(null);
		}
	}

	@Override
	protected void onPause() {
		if (pickupPoint != null) {
			// Stops tracking while the activity is hidden, under the same readiness guard as
			// onResume.
			mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOff);
		}
		super.onPause();
	}

	//==============================
	// MapViewEventListener
	//==============================

	@Override
	public void onMapViewInitialized(MapView mapView) {
		// Until this fires, the points are null and movePoint returns early.
		initMap();
	}

	@Override
	public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {

	}

	@Override
	public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
	}

	/**
	 * A double tap ignores the tapped point and returns to the marker picked by the intent flag.
	 */
	@Override
	public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
		// 지도 더블클릭시 마커 이동
		movePoint(isPickup);
	}

	@Override
	public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
		
	}

	@Override
	public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
		
	}

	//==============================
	// POIItemEventListener
	//==============================

	@Override
	public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
		
	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
		
	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
		
	}

	@Override
	public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
		
	}

	//==============================
	// CurrentLocationEventListener
	//==============================
	
	@Override
	public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
		// Each fix replaces the own-position marker and redraws the line through it.
		updateLocation(currentLocation);
	}
	
	@Override
	public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float headingAngle) {
		updateAngle(headingAngle);
	}
	
	@Override
	public void onCurrentLocationUpdateFailed(MapView mapView) {
		
	}
	
	@Override
	public void onCurrentLocationUpdateCancelled(MapView mapView) {
		
	}

	private void initMap() {
		// 매장 마커
		String pickupName = CodeUtils.getOrderPickupName(order);
		// mapPointWithGeoCoord takes latitude before longitude.
		pickupPoint = MapPoint.mapPointWithGeoCoord(order.getPickupLat(), order.getPickupLng());
		
		pickupMarker = createMarker(pickupName, pickupPoint, R.drawable.map_marker_pickup, TAG_MARKER_PICKUP);

		// 고객 마커
		String name = null;

		// Street plus building is used only when both are non-empty; otherwise lot number plus
		// detail names the marker, for example when the building is empty.
		if (!TextUtils.isEmpty(order.getDeliveryAddressStreet()) && !TextUtils.isEmpty(order.getDeliveryAddressBuilding())) {
			name = CodeUtils.getShortAddress(null, order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding()).toString();
		} else {
			name = CodeUtils.getShortAddress(null, order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail()).toString();
		}

		deliveryPoint = MapPoint.mapPointWithGeoCoord(order.getDeliveryLat(), order.getDeliveryLng());

		// Tracking is applied after both markers exist. The line and camera come after it, since
		// updatePolyline and movePoint need both points set.
		deliveryMarker = createMarker(name, deliveryPoint, R.drawable.map_marker_delivery, TAG_MARKER_DELIVERY);

		// 위치 추적 모드 초기화
		changeMode(null);
		
		// 선
		updatePolyline(TAG_POLYLINE);
		
		// 픽업 또는 배송 마커로 이동
		movePoint(isPickup);
	}

	/**
	 * 마커 추가
	 */
	private MapPOIItem createMarker(final String name, final MapPoint point, final int imageResourceId, final int tag) {
		// Removing the marker with the same tag first keeps one marker per tag, even across many
		// location fixes.
		MapPOIItem existMarker = mapView.findPOIItemByTag(tag);
		
		if (existMarker != null) {
			mapView.removePOIItem(existMarker);
		}
		
		MapPOIItem marker = new MapPOIItem();
		
		marker.setItemName(name);
		marker.setTag(tag);
		marker.setMapPoint(point);

		marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
		marker.setCustomImageResourceId(imageResourceId);
		marker.setCustomImageAutoscale(false);
		// The (0.5, 1) anchor places the image's bottom centre on the coordinate.
		marker.setCustomImageAnchor(0.5f, 1f);
		
		mapView.addPOIItem(marker);
		
		return marker;
	}
	
	/**
	 * 선 추가
	 */
	private void updatePolyline(final int tag) {
		// Replace-by-tag, as in createMarker, leaves a single route line on the map.
		MapPolyline existPolyline = mapView.findPolylineByTag(tag);
		
		if (existPolyline != null) {
			mapView.removePolyline(existPolyline);
		}
		
		MapPolyline polyline = new MapPolyline();

		polyline.setTag(tag);
		// Alpha 128 out of 255 makes the orange-red line about half transparent.
		polyline.setLineColor(Color.argb(128, 255, 51, 0));

		// Polyline 좌표 지정.
		if (myLocationPoint != null) {
			polyline.addPoint(myLocationPoint);
		}

		polyline.addPoint(pickupPoint);
		polyline.addPoint(deliveryPoint);

		// Polyline 지도에 올리기.
		mapView.addPolyline(polyline);
	}

	/**
	 * 마커 이동
	 */
	private void movePoint(boolean isPickup) {
		// Returns early for clicks or double taps that come before initMap has set both points.
		if (pickupPoint == null || deliveryPoint == null) {
			return;
		}

		// Without a fix, the camera centres on one point and selects its marker; with a fix, it
		// frames pickup and delivery together.
		if (myLocationPoint == null) { // 내위치 좌표가 없는 경우
			MapPoint point;
			
			if (isPickup) {
				point = pickupPoint;
			} else {
				point = deliveryPoint;
			}
			
			MapPOIItem item = isPickup ? pickupMarker : deliveryMarker;
			
			mapView.setMapCenterPoint(point, true);
			mapView.selectPOIItem(item, true);
		} else { // 내위치 좌표 있는 경우
			
			// 20 dp converted to pixels by UiUtils is the padding around the framed bounds.
			int padding = UiUtils.dp2px(this, 20); // px
			
			// The own position is left out of the bounds, and zoom is limited to levels 1 through
			// 7.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newMapPointBounds(new MapPointBounds(pickupPoint, deliveryPoint), padding, 1.0f, 7.0f);
			
			mapView.moveCamera(cameraUpdate);
		}
	}

	/**
	 * 내 위치 변경
	 */
	private void moveMyLocation(double lng, double lat) {
		// session is inherited from BaseActivity; if it is null the fix is discarded and
		// myLocationPoint stays unchanged.
		if (session != null) {
			String name = session.getStaffName();
			
			// The arguments arrive longitude first and are reordered to latitude first here.
			myLocationPoint = MapPoint.mapPointWithGeoCoord(lat, lng);
			
			myLocationMarker = createMarker(name, myLocationPoint, R.drawable.map_marker_me, TAG_MARKER_MY_LOCATION);
			
			updatePolyline(TAG_POLYLINE);

			boolean isLocation = myLocationCheck.isChecked();

			// With the location box checked, the camera recentres on every fix; unchecked, only
			// the marker and line move.
			if (isLocation) {
				mapView.selectPOIItem(myLocationMarker, false);
				mapView.setMapCenterPoint(myLocationPoint, true);
			}
		}
	}

	/**
	 * 체크박스 상태에 따라 위치 추적 모드 변경
	 */
	private void changeMode(CompoundButton button) {
		// This enforces that heading implies location, by clearing heading when location is
		// unchecked and checking location when heading is checked. A null button skips both
		// branches. Listeners are detached around setChecked so the change does not call back into
		// changeMode.
		if (button == myLocationCheck) {
			if (!myLocationCheck.isChecked()) {
				myHeadCheck.setOnCheckedChangeListener(null);
				myHeadCheck.setChecked(false);
				myHeadCheck.setOnCheckedChangeListener(this);
			}
		} else if (button == myHeadCheck) {
			if (myHeadCheck.isChecked()) {
				myLocationCheck.setOnCheckedChangeListener(null);
				myLocationCheck.setChecked(true);
				myLocationCheck.setOnCheckedChangeListener(this);
			}
		}
		
		boolean isLocation = myLocationCheck.isChecked();
		boolean isHead = myHeadCheck.isChecked();
		
		MapView.CurrentLocationTrackingMode trackingMode;
		
		// Heading outranks location, and with neither checked tracking continues without moving
		// the map; for example, checking heading alone ends in TrackingModeOnWithHeading with
		// location also checked.
		if (isHead) {
			trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithHeading;
		} else if (isLocation) {
			trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeading;
		} else {
			trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving;
		}

		mapView.setCurrentLocationTrackingMode(trackingMode);
	}
	
	private void updateLocation(MapPoint currentLocation) {
		// Geo coordinates are forwarded longitude first to fit moveMyLocation's parameter order.
		MapPoint.GeoCoordinate point = currentLocation.getMapPointGeoCoord();
		
		moveMyLocation(point.longitude, point.latitude);
	}
	
	private void updateAngle(float headingAngle) {
	}
}
