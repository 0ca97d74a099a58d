/*
 * Opens an order on the map screen chosen in preferences, or starts turn-by-turn navigation in the
 * navigation app chosen in preferences. Map requests start a local activity carrying the order and
 * a pickup flag in extras. Navigation goes either to the Kakao Navi SDK or to the Tmap API. When
 * the chosen app is not installed, the user is sent to its store page instead. Tmap needs an
 * asynchronous key authentication before routing, and a static flag records its success so later
 * calls skip it.
 */
package kr.co.galvazo.app.staff.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.kakaonavi.KakaoNaviParams;
import com.kakao.kakaonavi.KakaoNaviService;
import com.kakao.kakaonavi.Location;
import com.kakao.kakaonavi.NaviOptions;
import com.kakao.kakaonavi.options.CoordType;
import com.kakao.kakaonavi.options.RpOption;
import com.kakao.kakaonavi.options.VehicleType;
import com.skp.Tmap.TMapTapi;

import kr.co.galvazo.app.common.common.MapUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.activity.map.DaumMapActivity;
import kr.co.galvazo.app.staff.activity.map.NaverMapActivity;

public class MapViewUtils {

    /**
     * Extra keys read by the map activities to get the order and whether the pickup point is
     * meant.
     */
    public static final String EXTRA_ORDER = "ARG_ORDER";
    public static final String EXTRA_IS_PICKUP = "ARG_IS_PICKUP";

    public static void map(Context context, OrderSummaryDto order, boolean isPickup) {
        MapUtils.MapKindCode mapKind = PreferenceHelper.getInstance(context).getDefaultMap();
        Intent intent;
        if (mapKind == MapUtils.MapKindCode.DAUM) {
            intent = new Intent(context, DaumMapActivity.class);
        } else if (mapKind == MapUtils.MapKindCode.NAVER) {
            intent = new Intent(context, NaverMapActivity.class);
        } else {
            // Any other preference value, including null, makes map throw instead of opening a
            // screen.
            throw new IllegalArgumentException("Unknown mapKind");
        }

        intent.putExtra(EXTRA_ORDER, order);
        intent.putExtra(EXTRA_IS_PICKUP, isPickup);
        context.startActivity(intent);
    }

    public static void navi(Context context, String name, double lng, double lat) {
        // Map kinds other than KAKAO or TMAP make this a no-op.
        MapUtils.NaviKindCode naviKind = PreferenceHelper.getInstance(context).getDefaultNavi();
        if(naviKind == MapUtils.NaviKindCode.KAKAO) {
            naviKakao(context, name, lng, lat);
        } else if(naviKind == MapUtils.NaviKindCode.TMAP) {
            naviTmap(context, name, lng, lat);
        }
    }

    private static void naviKakao(Context context, String name, double lng, double lat) {
        KakaoNaviService kakaoNaviService = KakaoNaviService.getInstance();

        if(kakaoNaviService.isKakaoNaviInstalled(context)) {
            Location destination = Location.newBuilder(name, lng, lat).build();
            // Routes for a two-wheeled vehicle on the shortest path, reading the coordinates as
            // WGS84 longitude then latitude.
            NaviOptions options = NaviOptions.newBuilder().setVehicleType(VehicleType.TWO_WHEEL).setRpOption(RpOption.SHORTEST).setCoordType(CoordType.WGS84).build();
            KakaoNaviParams params = KakaoNaviParams.newBuilder(destination).setNaviOptions(options).build();
            kakaoNaviService.navigate(context, params);
        } else {
            // Without the app installed, a market URI opens the store page instead of navigating.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.locnall.KimGiSa"));
            context.startActivity(intent);
        }
    }

    private static void naviTmap(Context context, String name, double lng, double lat) {

        TMapTapi tMap = new TMapTapi(context);

        // The static flag persists for the process, so only the first Tmap request waits on
        // authentication.
        if(tmapAuthed) {
            naviTmapInternal(tMap, context, name, lng, lat);
        } else {
            tMap.setSKPMapAuthentication("YOUR_TMAP_API_KEY");
            tMap.setOnAuthenticationListener(new TMapTapi.OnAuthenticationListenerCallback() {

                @Override
                public void SKPMapApikeySucceed() {
                    tmapAuthed = true;
                    // The route starts only from this success callback; the lambda captures the
                    // method's parameters, so the first request's destination is used.
                    naviTmapInternal(tMap, context, name, lng, lat);
                }

                @Override
                public void SKPMapApikeyFailed(String key) {
                }

                @Override
                public void SKPMapBizAppIdSucceed() {
                }

                @Override
                public void SKPMapBizAppIdFailed(String key) {
                }
            });
        }
    }

    private static void naviTmapInternal(TMapTapi tMap, Context context, String name, double lng, double lat) {
        if(tMap.isTmapApplicationInstalled()) {
            // Coordinates are narrowed to float for the Tmap call.
            tMap.invokeRoute(name, (float) lng, (float) lat);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skt.tmap.ku"));
            context.startActivity(intent);
        }
    }

    private static boolean tmapAuthed = false;

}
