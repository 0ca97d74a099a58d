package kr.co.galvazo.app.common.service.base;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 배차 파트너 코드 묶음
 */
public class BasePartnerCode {

    /**
     * 주문 취소를 할 수 없는 파트너 (외부 배차 주문)
     */
    public static final Set<String> CAN_NOT_CANCEL_PARTNER_CODES = Collections.unmodifiableSet(
            new LinkedHashSet<>(Arrays.asList("ANYCOOKDAY", "BAEMINRIDE", "KIDARI")));

    /**
     * 직원별 파트너 설정을 하는 파트너
     */
    public static final Set<String> STAFF_PARTNER_SETTING_PARTNER_CODES = Collections.unmodifiableSet(
            new LinkedHashSet<>(Arrays.asList("ANYCOOKDAY", "BAEMINRIDE", "KIDARI")));
}
