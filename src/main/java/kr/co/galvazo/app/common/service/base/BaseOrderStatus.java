/*
 * Groups order process status codes into fixed read-only sets, and builds CAN_CHANGE_STATUS, which
 * maps a target status to the statuses an order may leave to reach it. The static block fills a
 * HashMap, then wraps every value set and finally the map itself, so callers can read the table
 * but never change it.
 */
package kr.co.galvazo.app.common.service.base;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;

/**
 * 주문 처리 상태 묶음
 */
public class BaseOrderStatus {

    /**
     * 배정 대기 (접수, 배정 취소, 배정/수락 취소)
     */
    public static final Set<ProcessStatusCode> READY_PROCESS_CODES = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR));

    /**
     * 대기 목록에 보이는 상태 (배정 대기 + 취소/반송 요청)
     */
    public static final Set<ProcessStatusCode> SHOP_READY_PROCESS_CODES = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR,
                    ProcessStatusCode.CR, ProcessStatusCode.SR));

    /**
     * 배정 (기사 수락 전)
     */
    public static final Set<ProcessStatusCode> ASSIGN_PROCESS_CODES = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.CO));

    /**
     * 기사가 가진 진행 주문 (배정, 수락, 매장도착, 픽업)
     */
    public static final Set<ProcessStatusCode> ACCEPT_PROCESS_CODES = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.CO, ProcessStatusCode.DA, ProcessStatusCode.DB, ProcessStatusCode.DP));

    /**
     * 되돌림 (배정 대기로 돌아가거나 취소/반송)
     */
    public static final Set<ProcessStatusCode> BACK_PROCESS_CODES = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.CC, ProcessStatusCode.DR, ProcessStatusCode.CR, ProcessStatusCode.SR));

    /**
     * 수정 가능 상태 (배달 완료 전)
     */
    public static final Set<ProcessStatusCode> CAN_EDIT_STATUS = Collections.unmodifiableSet(
            EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR, ProcessStatusCode.CO,
                    ProcessStatusCode.DA, ProcessStatusCode.DB, ProcessStatusCode.DP));

    /**
     * 변경할 상태 -> 변경 전에 가능한 상태
     */
    public static final Map<ProcessStatusCode, Set<ProcessStatusCode>> CAN_CHANGE_STATUS;

    static {
        // Filled while still mutable; only the wrapped view is published in CAN_CHANGE_STATUS.
        Map<ProcessStatusCode, Set<ProcessStatusCode>> map = new HashMap<>();
        // An empty set means no status may change into DO, so a containment check against it is
        // always false.
        map.put(ProcessStatusCode.DO, EnumSet.noneOf(ProcessStatusCode.class));
        map.put(ProcessStatusCode.CO, EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR));
        // DA can also be reached from DP, so this table allows moving back as well as forward.
        map.put(ProcessStatusCode.DA, EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR,
                ProcessStatusCode.CO, ProcessStatusCode.DP));
        // For example, get(DB) returns {DA}: an order in DA may change to DB, but one in DP may
        // not.
        map.put(ProcessStatusCode.DB, EnumSet.of(ProcessStatusCode.DA));
        map.put(ProcessStatusCode.DP, EnumSet.of(ProcessStatusCode.DA, ProcessStatusCode.DB));
        // DD is reachable from DP alone.
        map.put(ProcessStatusCode.DD, EnumSet.of(ProcessStatusCode.DP));
        map.put(ProcessStatusCode.DR, EnumSet.of(ProcessStatusCode.CO, ProcessStatusCode.DA, ProcessStatusCode.DB,
                ProcessStatusCode.DP));
        map.put(ProcessStatusCode.CC, EnumSet.of(ProcessStatusCode.CO, ProcessStatusCode.DA, ProcessStatusCode.DB,
                ProcessStatusCode.DP));
        map.put(ProcessStatusCode.CR, EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR));
        // CE and SE each follow only their own request status, CR and SR.
        map.put(ProcessStatusCode.CE, EnumSet.of(ProcessStatusCode.CR));
        map.put(ProcessStatusCode.SR, EnumSet.of(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR));
        map.put(ProcessStatusCode.SE, EnumSet.of(ProcessStatusCode.SR));
        // setValue on a HashMap entry replaces the value without touching the keys, so wrapping
        // inside this loop is allowed; afterwards no inner set can be changed.
        for (Map.Entry<ProcessStatusCode, Set<ProcessStatusCode>> entry : map.entrySet()) {
            entry.setValue(Collections.unmodifiableSet(entry.getValue()));
        }
        // A status with no entry makes get return null rather than an empty set, so callers must
        // check for null.
        CAN_CHANGE_STATUS = Collections.unmodifiableMap(map);
    }
}
