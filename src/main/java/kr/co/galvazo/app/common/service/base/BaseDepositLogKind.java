package kr.co.galvazo.app.common.service.base;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.DepositLogKind;

/**
 * 예치금 내역 종류 묶음
 */
public class BaseDepositLogKind {

    /**
     * 건당 수수료
     */
    public static final Set<DepositLogKind> COUNT_FEE_DEPOSIT_LOG_KIND_CODES = Collections.unmodifiableSet(
            EnumSet.of(DepositLogKind.CF));

    /**
     * 수수료
     */
    public static final Set<DepositLogKind> FEE_DEPOSIT_LOG_KIND_CODES = Collections.unmodifiableSet(
            EnumSet.of(DepositLogKind.SF));

    /**
     * 결제 변경
     */
    public static final Set<DepositLogKind> PAY_CHANGE_DEPOSIT_LOG_KIND_CODES = Collections.unmodifiableSet(
            EnumSet.of(DepositLogKind.PC));
}
