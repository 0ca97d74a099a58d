/*
 * Turns DomainType actor and staff-status codes into fixed Korean display labels. Each method is
 * one comparison chain over its enum.
 */
package kr.co.galvazo.app.common.common;

import android.content.Context;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 도메인 코드 이름
 */
public class DomainTypeUtils {

    /**
     * 사용자 구분 이름 (C: 사업자, F: 기사, S: 매장)
     */
    public static String getActorType(Context context, DomainType.ActorType actorType) {
        if (actorType == DomainType.ActorType.C) {
            return "사업자";
        } else if (actorType == DomainType.ActorType.F) {
            return "기사";
        } else if (actorType == DomainType.ActorType.S) {
            return "매장";
        }
        // Reached for null or for any ActorType other than C, F and S. Callers get an empty label
        // rather than null.
        return "";
    }

    /**
     * 직원 상태 이름
     */
    public static String getStaffStatus(Context context, DomainType.StaffStatus staffStatus) {
        if (staffStatus == DomainType.StaffStatus.Y) {
            return "정상";
        } else if (staffStatus == DomainType.StaffStatus.P) {
            return "일시정지";
        } else if (staffStatus == DomainType.StaffStatus.N) {
            return "정지";
        } else if (staffStatus == DomainType.StaffStatus.D) {
            return "삭제";
        }
        // Null or any StaffStatus other than Y, P, N and D also gives an empty string.
        return "";
    }
}
