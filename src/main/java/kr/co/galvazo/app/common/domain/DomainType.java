package kr.co.galvazo.app.common.domain;

/**
 * 도메인 코드
 */
public class DomainType {

    /**
     * 사용자 구분 (C: 회사, F: 직원, S: 매장)
     */
    public enum ActorType {
        C, F, S
    }

    /**
     * 금액구간 설정 타입
     */
    public enum AmountTypeCode {
        P
    }

    /**
     * 주문 완료 상태 (P: 진행, Y: 완료, N: 취소)
     */
    public enum CompleteStatusCode {
        P, Y, N
    }

    /**
     * 예치금 내역 종류
     */
    public enum DepositLogKind {
        DF,  // 배달료
        CF,  // 건당 수수료
        SF,  // 수수료
        DCT, // 세금
        PC,  // 결제 변경
        MV,  // 이동
        IP,  // 입금
        OP   // 출금
    }

    /**
     * 단말기 종류
     */
    public enum DeviceKindCode {
        S1, S2, S3, S4, S5, S6
    }

    /**
     * 수수료 타입 (S: 건당, F: 정액, P: 정률)
     */
    public enum FeeTypeCode {
        S, F, P
    }

    /**
     * 수수료 단위 (F: 원, P: %)
     */
    public enum FeeUnit {
        F, P
    }

    /**
     * 주문 접수 종류 (S: 매장 접수, P: 파트너 접수, F: 회사 직접 접수)
     */
    public enum KindCode {
        S, P, F
    }

    /**
     * 관리비 타입 (A: 적립, C: 건당, D: 일당)
     */
    public enum ManageType {
        A, C, D
    }

    /**
     * 메세지 문구 종류
     */
    public enum MessageCustomKindCode {
        CF, CS, DD, FC, FF, FM, FS, MM
    }

    /**
     * 공지 종류
     */
    public enum NoticeKindCode {
        HC
    }

    /**
     * 주문 정렬
     */
    public enum OrderSort {
        TIME, ADDRESS, DISTANCE, SHOP, STAFF
    }

    /**
     * 현금 결제 수단 (T: 통합, D: 배달원, M: 매장)
     */
    public enum PaymentCashTypeCode {
        T, D, M
    }

    /**
     * 결제 수단 (T: 현금, C: 카드, A: 선결제, N: 없음)
     */
    public enum PaymentCode {
        T, C, A, N
    }

    /**
     * PG 사
     */
    public enum PgCode {
        CIDER
    }

    /**
     * 주문 처리 상태
     */
    public enum ProcessStatusCode {
        DO, // 접수
        CO, // 배정
        DA, // 수락
        DB, // 매장도착
        DP, // 픽업
        DD, // 배달완료
        DR, // 배정/수락 취소
        CC, // 배정 취소
        CR, // 주문 취소 요청
        CE, // 주문 취소 완료
        SR, // 반송 요청
        SE  // 반송 완료
    }

    /**
     * 주문 변경 예약 코드
     */
    public enum ReservedCode {
        CHANGE
    }

    /**
     * 권한
     */
    public enum Role {
        MANAGER, MANAGER_ROLE, MANAGER_COMPANY, MANAGER_STAFF, MANAGER_SHOP, MANAGER_DEPOSIT, DELIVER
    }

    /**
     * 매장 상태 (Y: 승인, N: 정지, D: 삭제)
     */
    public enum ShopStatus {
        Y, N, D
    }

    /**
     * 직원 상태 (Y: 승인, P: 일시정지, N: 정지, D: 삭제)
     */
    public enum StaffStatus {
        Y, P, N, D
    }

    /**
     * 밴사
     */
    public enum VanCode {
        S
    }
}
