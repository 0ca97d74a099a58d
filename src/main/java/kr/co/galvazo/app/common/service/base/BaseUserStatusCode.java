package kr.co.galvazo.app.common.service.base;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.StaffStatus;

/**
 * 사용자 상태 묶음
 */
public class BaseUserStatusCode {

    /**
     * 로그인 할 수 없는 직원 상태 (정지, 삭제)
     */
    public static final Set<StaffStatus> STAFF_BLCOK_CODES = Collections.unmodifiableSet(
            EnumSet.of(StaffStatus.N, StaffStatus.D));
}
