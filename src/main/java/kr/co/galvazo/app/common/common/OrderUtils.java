package kr.co.galvazo.app.common.common;

/**
 * 주문 도우미
 */
public class OrderUtils {

    /**
     * 두 지점 중 좌표가 없는 (0 인) 곳이 있으면 true: 거리를 잴 수 없으므로 거리 0 으로 보낸다.
     */
    public static boolean isLocationCheck(double lat1, double lng1, double lat2, double lng2) {
        return lat1 == 0 || lng1 == 0 || lat2 == 0 || lng2 == 0;
    }
}
