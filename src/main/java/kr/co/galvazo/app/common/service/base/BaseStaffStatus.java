package kr.co.galvazo.app.common.service.base;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.StaffStatus;

/**
 * 직원 상태 버튼을 보여줄 현재 상태
 */
public class BaseStaffStatus {

    /**
     * 삭제 (삭제 전 모든 상태)
     */
    public static final Set<StaffStatus> STAFF_STATUS_SHOW_D = Collections.unmodifiableSet(
            EnumSet.of(StaffStatus.Y, StaffStatus.P, StaffStatus.N));

    /**
     * 정지
     */
    public static final Set<StaffStatus> STAFF_STATUS_SHOW_N = Collections.unmodifiableSet(
            EnumSet.of(StaffStatus.Y, StaffStatus.P));

    /**
     * 일시정지
     */
    public static final Set<StaffStatus> STAFF_STATUS_SHOW_P = Collections.unmodifiableSet(
            EnumSet.of(StaffStatus.Y));

    /**
     * 해제
     */
    public static final Set<StaffStatus> STAFF_STATUS_SHOW_Y = Collections.unmodifiableSet(
            EnumSet.of(StaffStatus.P, StaffStatus.N));
}
