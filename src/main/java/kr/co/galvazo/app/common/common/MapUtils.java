/*
 * Defines the supported map and navigation app kinds and maps each one to a display name. Unlisted
 * values, including null, give an empty string, and PreferenceHelper stores these enum names as
 * the user's defaults.
 */
package kr.co.galvazo.app.common.common;

import android.content.Context;

/**
 * 지도, 내비게이션 종류
 */
public class MapUtils {

    public enum MapKindCode {
        DAUM,
        NAVER,
    }

    public enum NaviKindCode {
        KAKAO,
        TMAP,
    }

    public static String getMapKindName(Context context, MapKindCode mapKind) {
        if (mapKind == MapKindCode.DAUM) {
            return "다음 지도";
        } else if (mapKind == MapKindCode.NAVER) {
            return "네이버 지도";
        }
        return "";
    }

    public static String getNaviKindName(Context context, NaviKindCode naviKind) {
        if (naviKind == NaviKindCode.KAKAO) {
            return "카카오내비";
        } else if (naviKind == NaviKindCode.TMAP) {
            return "T map";
        }
        return "";
    }
}
