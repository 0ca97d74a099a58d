package kr.co.galvazo.app.common.service.base;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.Role;

/**
 * 기능별로 필요한 권한 묶음 (모두 가져야 함)
 */
public class BaseRole {

    /**
     * 직원 관리
     */
    public static final Set<Role> ROLE_STAFF_ROLE_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_STAFF));

    /**
     * 직원 권한 수정
     */
    public static final Set<Role> ROLE_STAFF_ROLE_EDIT_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_STAFF, Role.MANAGER_ROLE));

    /**
     * 직원 단말기 초기화
     */
    public static final Set<Role> ROLE_DEVICE_RESET_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_STAFF));

    /**
     * 직원 로그인 비밀번호 초기화
     */
    public static final Set<Role> ROLE_STAFF_PASSWORD_RESET_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_STAFF));

    /**
     * 직원 예치금 (출금 비밀번호, 출금 계좌)
     */
    public static final Set<Role> ROLE_STAFF_DEPOSIT_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_STAFF, Role.MANAGER_DEPOSIT));

    /**
     * 매장 로그인 비밀번호 초기화
     */
    public static final Set<Role> ROLE_SHOP_PASSWORD_RESET_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_SHOP));

    /**
     * 매장 예치금 (출금 비밀번호, 출금 계좌)
     */
    public static final Set<Role> ROLE_SHOP_DEPOSIT_CODES = Collections.unmodifiableSet(
            EnumSet.of(Role.MANAGER, Role.MANAGER_SHOP, Role.MANAGER_DEPOSIT));
}
