/*
 * Shows one order's pickup and delivery points on a Daum map, with markers, a line from pickup to
 * delivery and the device's own location, and can also draw every accepted order from yesterday
 * and today as a coloured line. Setup runs in three steps: views, lists and colours first, then
 * the MapView, then the order read from the intent. The map's initialized callback calls initMap,
 * which draws an order and records it. pickupPointList, deliveryPointList and orderList are
 * parallel lists: one index means one order. The checkboxes pick the location tracking mode, and
 * each location update redraws every line from the new position.
 */
package kr.co.galvazo.app.staff.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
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

import retrofit2.Call;

public class DaumMapActivityCopy2 extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        MapView.MapViewEventListener,
        MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener
{
    /***************************************************************************
     * data members
     ***************************************************************************/
    private static final int TAG_MARKER_PICKUP = 1;
    private static final int TAG_MARKER_DELIVERY = 2;
    private static final int TAG_MARKER_MY_LOCATION = 3;
    private static final int TAG_POLYLINE = 11;

    private OrderService orderService;
    private OrderSummaryDto order;
    /**
     * Read from the intent, default true; picks whether movePoint focuses on the pickup or the
     * delivery side.
     */
    private boolean isPickup;

    private TextView shopAddressText;       // 가맹점주소
    private TextView deliveryAddressText;   // 배송지주소
    private View shopNaviButton;             // 가맹점길안내버튼
    private View deliveryNaviButton;         // 배송지길안내버튼

    private CheckBox allOrderCheck;     // 모든 배차콜
    private CheckBox myLocationCheck;   // 현재위치
    private CheckBox myHeadCheck;       // 진행방향

    private View plusButton;         // 확대
    private View minusButton;      // 축소

    private MapView mapView;
    /**
     * Colours for other orders' lines, used in turn by list index; orderPolyLineColor is kept for
     * the screen's own order.
     */
    private List<Integer> colorList;
    private int orderPolyLineColor = 0;

    private MapPOIItem pickupMarker;
    private MapPOIItem deliveryMarker;

    /**
     * Set only by initMap for the screen's own order, so a non-null pickupPoint means the map has
     * been drawn; onResume and onPause check it before touching tracking.
     */
    private MapPoint pickupPoint;
    private MapPoint deliveryPoint;
    /**
     * Parallel with deliveryPointList and orderList; moveMyLocation reads all three by the same
     * index, so they must grow together.
     */
    private List<MapPoint> pickupPointList;
    private List<MapPoint> deliveryPointList;

    private List<OrderSummaryDto> orderList;

    /**
     * Null until the first location update; while null, movePoint centres on one point instead of
     * fitting both.
     */
    private MapPoint myLocationPoint;
    private MapPOIItem myLocationMarker;

    /***************************************************************************
     * common life cycles
     ***************************************************************************/
    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        // 스타일 업데이트
        StyleHelper.onCreateReload(this);

        // 컨텐츠 뷰
        setContentView(R.layout.activity_map_daum);

        // 서비스
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        orderService = serviceUtils.getService(OrderService.class);

        // 화면 뷰 컨트롤 가져오기 및 화면
        shopAddressText = findViewById(R.id.text_shop_address);
        deliveryAddressText = findViewById(R.id.text_delivery_address);
        shopNaviButton = findViewById(R.id.button_shop_navi);
        deliveryNaviButton = findViewById(R.id.button_delivery_navi);
        allOrderCheck = findViewById(R.id.check_all_order);
        myLocationCheck = findViewById(R.id.check_my_location);
        myHeadCheck = findViewById(R.id.check_my_head);
        plusButton = findViewById(R.id.button_plus);
        minusButton = findViewById(R.id.button_minus);

        shopAddressText.setOnClickListener(this);
        deliveryAddressText.setOnClickListener(this);
        shopNaviButton.setOnClickListener(this);
        deliveryNaviButton.setOnClickListener(this);

        allOrderCheck.setOnCheckedChangeListener(this);
        myLocationCheck.setOnCheckedChangeListener(this);
        myHeadCheck.setOnCheckedChangeListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);

        // 멤버 변수 초기화
        if (pickupPointList == null) pickupPointList = new ArrayList<>();
        if (deliveryPointList == null) deliveryPointList = new ArrayList<>();
        if (orderList == null) orderList = new ArrayList<>();
        if (colorList == null) colorList = new ArrayList<>();
        // Must run after colorList exists; updatePolyline takes an index modulo its size, so an
        // empty list would make that step throw.
        getColor();
    }

    @Override
    protected void onCreateInternal(Bundle savedInstanceState) {
        // The MapView is built in code and added to the container; drawing waits for
        // onMapViewInitialized.
        mapView = new MapView(this);
        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);
        ViewGroup mapContainer = findViewById(R.id.map_container);
        mapContainer.addView(mapView);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // 모델 데이터 가져오기
        order = (OrderSummaryDto) getIntent().getSerializableExtra("ARG_ORDER");
        isPickup = getIntent().getBooleanExtra("ARG_IS_PICKUP", true);

        // 주소 설정
        CharSequence pickupAddress = CodeUtils.getNewShortAddress(order.getPickupAddress(), order.getPickupAddressBunji(), order.getPickupAddressDetail(), order.getPickupAddressStreet(), order.getPickupAddressBuilding());
        shopAddressText.setText(pickupAddress);

        CharSequence deliveryAddress = CodeUtils.getNewShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail(), order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding());
        deliveryAddressText.setText(deliveryAddress);
    }

    @Override
    public void onClick(View v) {
        // Address taps recentre on that side; the route buttons pass the shown address text, then
        // longitude before latitude.
        if (v == shopAddressText) movePoint(true);
        else if (v == deliveryAddressText) movePoint(false);
        else if (v == shopNaviButton) MapViewUtils.navi(this, shopAddressText.getText().toString(), order.getPickupLng(), order.getPickupLat());
        else if (v == deliveryNaviButton) MapViewUtils.navi(this, deliveryAddressText.getText().toString(), order.getDeliveryLng(), order.getDeliveryLat());
        else if (v == plusButton) zoomInOut(true);
        else if (v == minusButton) zoomInOut(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All three checkboxes share one handler; changeMode tells them apart by the button passed
        // in.
        changeMode(button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing null skips the checkbox syncing and only reapplies the tracking mode from the
        // current boxes.
        if (pickupPoint != null) changeMode(null);
    }

    @Override
    protected void onPause() {
        // Tracking is switched off while paused and is turned back on through changeMode in
        // onResume.
        if (pickupPoint != null) mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOff);
        super.onPause();
    }

    /***************************************************************************
     * MapView.MapViewEventListener
     ***************************************************************************/
    @Override
    public void onMapViewInitialized(MapView mapView) {
        initMap(order);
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

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        // A double tap returns to the side the screen was opened for.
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

    /***************************************************************************
     * MapView.POIItemEventListener
     ***************************************************************************/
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

    /***************************************************************************
     * MapView.CurrentLocationEventListener
     ***************************************************************************/
    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
        // Each fix goes through updateLocation, which pulls the coordinates out and redraws the
        // markers and lines.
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

    /***************************************************************************
     * methods
     ***************************************************************************/
    // 지도초기화
    private void initMap(OrderSummaryDto order) {
        // 주요 호출용 변수
        String name;
        String pickupName;
        MapPoint pickupPoint;
        MapPoint deliveryPoint;

        // 배송지 이름
        if (!TextUtils.isEmpty(order.getDeliveryAddressStreet()) && !TextUtils.isEmpty(order.getDeliveryAddressBuilding())) {
            name = CodeUtils.getShortAddress(null, order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding()).toString();
        } else {
            name = CodeUtils.getShortAddress(null, order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail()).toString();
        }

        // 픽업 마커
        changeMode(null);
        pickupName = CodeUtils.getOrderPickupName(order);
        pickupPoint = MapPoint.mapPointWithGeoCoord(order.getPickupLat(), order.getPickupLng());
        // Only the screen's own order updates the focus points, so fetched orders never take over
        // the camera targets.
        if (this.order == order) this.pickupPoint = pickupPoint;
        // Every order uses the same pickup and delivery tags, and createMarker replaces only the
        // my-location marker, so each call adds new markers.
        pickupMarker = createMarker(pickupName, pickupPoint, R.drawable.map_marker_pickup,TAG_MARKER_PICKUP);

        // 배송 마커
        deliveryPoint = MapPoint.mapPointWithGeoCoord(order.getDeliveryLat(), order.getDeliveryLng());
        if (this.order == order) this.deliveryPoint = deliveryPoint;
        deliveryMarker = createMarker(name, deliveryPoint, R.drawable.map_marker_delivery, TAG_MARKER_DELIVERY);

        // The contains check keeps the three parallel lists in step; drawing the same order again
        // only redraws its markers and line.
        if (!orderList.contains(order)) {
            pickupPointList.add(pickupPoint);
            deliveryPointList.add(deliveryPoint);
            orderList.add(order);
        }

        // The order number, narrowed to int, tags the line, so redrawing replaces that order's
        // earlier line.
        updatePolyline((int) order.getNo(), pickupPoint, deliveryPoint);

        // 이동
        movePoint(isPickup);
    }

    // 마커 생성
    private MapPOIItem createMarker(String name, MapPoint point, int imageResourceId, int tag) {
        // Only the my-location marker is replaced; any other tag simply gets one more marker.
        MapPOIItem existMarker = mapView.findPOIItemByTag(tag);
        if (existMarker != null && tag == TAG_MARKER_MY_LOCATION) mapView.removePOIItem(existMarker);

        MapPOIItem marker = new MapPOIItem();
        marker.setItemName(name);
        marker.setTag(tag);
        marker.setMapPoint(point);
        marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomImageResourceId(imageResourceId);
        marker.setCustomImageAutoscale(false);
        // Anchored at bottom centre so the pin's tip sits on the coordinate.
        marker.setCustomImageAnchor(0.5f, 1f);

        mapView.addPOIItem(marker);

        return marker;
    }

    // 폴리라인 추가
    private void updatePolyline(int tag, MapPoint pickupPoint, MapPoint deliveryPoint) {
        MapPolyline existPolyline = mapView.findPolylineByTag(tag);
        if (existPolyline != null) mapView.removePolyline(existPolyline);

        MapPolyline polyline = new MapPolyline();
        polyline.setTag(tag);
        // The order's slot is found by its pickup point; if the point is absent (index -1),
        // neither colour line below runs and the default colour stays.
        int index = pickupPointList.indexOf(pickupPoint);
        // With eight colours, slot 9 gives 9 % 8 = 1, the second colour in colorList.
        int colorIndex =  index % colorList.size();

        // The screen's order gets the reserved colour, matched by reference to this.order; other
        // orders cycle through colorList.
        if (index >= 0 && this.order == orderList.get(index)) polyline.setLineColor(orderPolyLineColor);
        if (index >= 0 && this.order != orderList.get(index)) polyline.setLineColor(colorList.get(colorIndex));

        // Once a location is known, each line runs device, pickup, delivery; before that, pickup
        // to delivery only.
        if (myLocationPoint != null) polyline.addPoint(myLocationPoint);
        polyline.addPoint(pickupPoint);
        polyline.addPoint(deliveryPoint);

        mapView.addPolyline(polyline);
    }

    // 마커이동 pickup : true ,dropoff : false
    private void movePoint(boolean isPickup) {
        // With no location yet, centre on one point and select its marker; otherwise fit the
        // screen order's pickup and delivery into view with 20dp padding and 1f and 7f as zoom
        // limits.
        if (myLocationPoint == null) {
            MapPoint point = isPickup ? pickupPoint : deliveryPoint;
            MapPOIItem pickupMarker = isPickup ? this.pickupMarker : this.deliveryMarker;

            if (point != null) mapView.setMapCenterPoint(point, true);
            if (pickupMarker != null) mapView.selectPOIItem(pickupMarker, true);
        } else {
            int padding = UiUtils.dp2px(this, 20);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newMapPointBounds(new MapPointBounds(pickupPoint, deliveryPoint), padding, 1f, 7f);
            mapView.moveCamera(cameraUpdate);
        }
    }

    // 내 위치 이동
    private void moveMyLocation(double lng, double lat) {
        // Uses the session held by the base class; with no session, the location update is dropped
        // entirely.
        if (session != null) {
            String name = session.getStaffName();
            myLocationPoint = MapPoint.mapPointWithGeoCoord(lat, lng);
            myLocationMarker = createMarker(name, myLocationPoint, R.drawable.map_marker_me, TAG_MARKER_MY_LOCATION);

            // Every order's line is redrawn so it starts at the new position; index walks the
            // parallel lists alongside orderList.
            int index = 0;
            for (OrderSummaryDto orderSummaryDto : orderList) {
                int no = (int) orderSummaryDto.getNo();
                updatePolyline(no, pickupPointList.get(index), deliveryPointList.get(index));
                index++;
            }

            // The camera follows the device only while the location box is checked.
            boolean isLocation = myLocationCheck.isChecked();
            if (isLocation) {
                mapView.selectPOIItem(myLocationMarker,false);

                mapView.setMapCenterPoint(myLocationPoint, true);
            }
        }
    }

    // 모드 변경
    private void changeMode(CompoundButton button) {
        // 중복 체크 해결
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
        } else if (button == allOrderCheck) {
            // Checking fetches other orders; unchecking clears the map and the lists, then redraws
            // only the screen's order.
            if (allOrderCheck.isChecked()) requestAcceptOrders();
            else {
                // 전체 오더 해제 시 지도 초기화
                mapView.removeAllPolylines();
                mapView.removeAllPOIItems();

                // The lists are replaced rather than cleared, so initMap records the screen's
                // order again at index 0.
                if (pickupPointList != null) pickupPointList = new ArrayList<>();
                if (deliveryPointList != null) deliveryPointList = new ArrayList<>();
                if (orderList != null) orderList = new ArrayList<>();
                initMap(order);
            }
        }

        // 위치 처리
        boolean isLocation = myLocationCheck.isChecked();
        boolean isHead = myHeadCheck.isChecked();
        MapView.CurrentLocationTrackingMode trackingMode;
        if (isHead) trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithHeading;
        else if (isLocation) trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeading;
        else trackingMode = MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving;
        mapView.setCurrentLocationTrackingMode(trackingMode);
    }

    // 좌표계변경
    private void updateLocation(MapPoint currentLocation){
        // Converts the map point to latitude and longitude; moveMyLocation takes longitude first.
        MapPoint.GeoCoordinate point = currentLocation.getMapPointGeoCoord();
        moveMyLocation(point.longitude, point.latitude);
    }

    // 방향 업데이트
    private void updateAngle(float headingAngle){

    }



    // zoom in out
    private void zoomInOut(boolean isPlus){
        if(isPlus) mapView.zoomIn(true);
        if(!isPlus) mapView.zoomOut(true);
    }

    /***************************************************************************
     * requests
     ***************************************************************************/
    public void requestAcceptOrders() {
        // Does nothing without a session; the response handler draws each fetched order through
        // initMap.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 86,400,000 ms is 24 hours, so the range runs from the start of yesterday to the end
            // of today.
            Calendar fromCal = DateUtils.currentCal(-86400000L);
            Calendar toCal = DateUtils.currentCal(0L);
            Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
            Date toDt = DateUtils.endOfDate(toCal.getTime());

            OrderSearchParams form = new OrderSearchParams();
            form.setPage(0);
            // Page 0 with size 9999 is meant to bring back every match in one response.
            form.setSize(9999);
            form.setCompanyNo(companyNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            // Filters to accepted-order process codes and the single complete status P.
            form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            OrderSearchRequest request = new OrderSearchRequest(token, form);
            Call<OrderSearchResponse> call = orderService.search(request);
            call.enqueue(new ServiceCallback<OrderSearchResponse>(this, this) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    OrderSearchResponse.Data data = response.getBody();
                    List<OrderSummaryDto> orders = data.getList();

                    for (OrderSummaryDto orderSummaryDto : orders) {
                        // Compares order numbers, so a fetched copy of the screen's order is skipped.
                        if(DaumMapActivityCopy2.this.order.getNo() != orderSummaryDto.getNo()){
                            initMap(orderSummaryDto);
                        }
                    }
                    // The screen's order is drawn last so its focus points, colour and camera
                    // position are set after all others.
                    initMap(DaumMapActivityCopy2.this.order);
                }
            });
        }
    }

    private void getColor() {
        // The first colour is reserved for the screen's order; the other eight fill colorList in
        // order for fetched orders.
        orderPolyLineColor = getResources().getColor(R.color.polyLine_one);
        colorList.add(getResources().getColor(R.color.polyLine_two));
        colorList.add(getResources().getColor(R.color.polyLine_three));
        colorList.add(getResources().getColor(R.color.polyLine_four));
        colorList.add(getResources().getColor(R.color.polyLine_five));
        colorList.add(getResources().getColor(R.color.polyLine_six));
        colorList.add(getResources().getColor(R.color.polyLine_seven));
        colorList.add(getResources().getColor(R.color.polyLine_eight));
        colorList.add(getResources().getColor(R.color.polyLine_nine));
    }
}
