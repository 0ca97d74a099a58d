/*
 * Turns server values and codes into the Korean display strings of the screens: won amounts,
 * percentages, distances, shortened addresses, and order status, fee, payment, partner, bank and
 * company-kind labels. Code tables are static arrays scanned in order, and unknown input falls
 * back to the raw code, an empty string or null depending on the method. The address helpers share
 * shortRegion and join, which drop the leading token of longer addresses and skip blank parts. Two
 * comparators order JusoCompanyRegionDto and JusoCompanyDto by trimmed names, and partner names
 * map back to codes through the same PARTNERS rows used to list them.
 */
package kr.co.galvazo.app.common.common;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Comparator;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CardLogDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;

/**
 * 코드 이름, 금액/거리/주소 표시
 */
public class CodeUtils {
    /**
     * Groups thousands with the default locale's separator and shows no fraction; DecimalFormat
     * rounds half-even, so 1234.5 gives 1,234 and 1235.5 gives 1,236.
     */
    private static final String PRICE_FORMAT = "#,##0";
    /**
     * At most two fraction digits, with trailing zeros dropped: 33.3333 gives 33.33 and 50.0 gives
     * 50.
     */
    private static final String PERCENT_FORMAT = "#,##0.##";

    /**
     * 배차 파트너 {코드, 이름}. 첫 줄(코드 null)은 선택 없음.
     */
    private static final String[][] PARTNERS = {
            {null, "선택 안 함"},
            {"ANYCOOKDAY", "애니쿡데이"},
            {"KIDARI", "키다리"},
            {"BAEMINRIDE", "배민라이더스"},
            {"SPC", "SPC"},
            {"FOODTECH", "푸드테크"},
    };

    /**
     * 은행 {코드, 이름}
     */
    private static final String[][] BANKS = {
            {"002", "산업은행"},
            {"003", "기업은행"},
            {"004", "국민은행"},
            {"005", "외환은행"},
            {"007", "수협"},
            {"008", "수출입은행"},
            {"011", "농협"},
            {"012", "지역농축협"},
            {"020", "우리은행"},
            {"023", "SC제일은행"},
            {"027", "씨티은행"},
            {"031", "대구은행"},
            {"032", "부산은행"},
            {"034", "광주은행"},
            {"035", "제주은행"},
            {"037", "전북은행"},
            {"039", "경남은행"},
            {"045", "새마을금고"},
            {"048", "신협"},
            {"050", "상호저축은행"},
            {"051", "중국공상은행"},
            {"054", "HSBC"},
            {"055", "도이치은행"},
            {"056", "ABN암로"},
            {"057", "JP모간"},
            {"058", "미즈호은행"},
            {"059", "미쓰비시도쿄UFJ"},
            {"060", "BOA"},
            {"071", "우체국"},
            {"076", "신용보증기금"},
            {"077", "기술보증기금"},
            {"081", "하나은행"},
            {"088", "신한은행"},
            {"089", "케이뱅크"},
            {"090", "카카오뱅크"},
    };

    /**
     * 금액: 1234567 -> "1,234,567원"
     */
    public static String price(double price) {
        // A new DecimalFormat is built on each call, so no formatter instance is shared between
        // threads; -500 gives "-500원".
        return new DecimalFormat(PRICE_FORMAT).format(price) + "원";
    }

    /**
     * 금액, null 이면 ""
     */
    public static String price(Number price) {
        // Any Number unboxes to double: Integer 1500 and Long 1500 both give "1,500원".
        return price == null ? "" : price(price.doubleValue());
    }

    /**
     * 비율(소수)을 퍼센트로: 0.1 -> "10%", 0.125 -> "12.5%"
     */
    public static String percent(double rate) {
        // The rate is scaled by 100 first, so 0.0375 gives "3.75%" and 1.5 gives "150%".
        return new DecimalFormat(PERCENT_FORMAT).format(rate * 100d) + "%";
    }

    /**
     * 수수료 단위가 P 이면 퍼센트, 아니면 금액
     */
    public static String feeUnit2String(DomainType.FeeUnit feeUnit, double fee) {
        // Any unit but P, null included, formats as money; under P the fee is a fraction, so 0.05
        // shows "5%".
        return feeUnit == DomainType.FeeUnit.P ? percent(fee) : price(fee);
    }

    /**
     * 거리 (m): 850 -> "850m", 1234 -> "1.2km"
     */
    public static String distance(double meter) {
        if (meter < 1000) {
            // Whole metres only: 12.4 gives "12m"; negative values also land here.
            return new DecimalFormat("0").format(meter) + "m";
        }
        // One fraction digit with grouping: 15750 gives "15.8km" and 2500000 gives "2,500.0km".
        return new DecimalFormat("#,##0.0").format(meter / 1000d) + "km";
    }

    /**
     * 정렬 맞춤용 빈칸: title 이 maxTextSize 글자보다 짧은 만큼의 전각 공백
     */
    public static String invisibleText(int maxTextSize, String title) {
        // Length counts UTF-16 chars; a null title counts as zero and gets maxTextSize spaces.
        int length = title == null ? 0 : title.length();
        StringBuilder builder = new StringBuilder();
        // A 4-char title with maxTextSize 6 gets two spaces; a title at or over maxTextSize gets
        // none.
        for (int i = length; i < maxTextSize; ++i) {
            // U+3000 is the full-width ideographic space.
            builder.append('\u3000');
        }
        return builder.toString();
    }

    // 주소

    /**
     * 짧은 지번 주소: 시/도를 뺀 주소 + 번지 + 상세. address 가 null 이면 번지와 상세만.
     * "서울특별시 강남구 역삼동", "123-4", "101호" -> "강남구 역삼동 123-4 101호"
     */
    public static CharSequence getShortAddress(String address, String addressBunji, String addressDetail) {
        return join(shortRegion(address), addressBunji, addressDetail);
    }

    /**
     * 짧은 도로명 주소: 도로명이 있으면 시/도를 뺀 동 + 도로명 + 건물번호 + 상세, 없으면 getShortAddress.
     */
    public static CharSequence getNewShortAddress(String address, String addressBunji, String addressDetail,
                                                  String addressStreet, String addressBuilding) {
        // A null, empty or whitespace-only street falls back to the lot-number form built by
        // getShortAddress.
        if (TextUtils.isEmpty(addressStreet) || addressStreet.trim().isEmpty()) {
            return getShortAddress(address, addressBunji, addressDetail);
        }
        // Keeps only the last address token and drops bunji: "A B C", street "S", building "7" and
        // detail "D" give "C S 7 D".
        return join(getShortDong(address), addressStreet, addressBuilding, addressDetail);
    }

    /**
     * 주소의 마지막 단위 (동/읍/면/리): "서울특별시 강남구 역삼동" -> "역삼동"
     */
    public static String getShortDong(String address) {
        if (address == null) {
            return "";
        }
        // After trim, split yields at least one token; a blank address gives one empty token, so
        // the result is "".
        String[] tokens = address.trim().split("\\s+");
        return tokens[tokens.length - 1];
    }

    /**
     * Drops the first token when there are three or more: "A B C D" becomes "B C D".
     */
    private static String shortRegion(String address) {
        if (address == null) {
            return null;
        }
        String[] tokens = address.trim().split("\\s+");
        if (tokens.length < 3) {
            // Fewer than three tokens return the trimmed input with its inner spacing intact; the
            // rebuilt branch below collapses runs of whitespace to one space.
            return address.trim();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < tokens.length; ++i) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(tokens[i]);
        }
        return builder.toString();
    }

    /**
     * Trims each part and skips null or blank ones: null, " ", "B" and " C " give "B C"; all blank
     * gives "".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part.trim());
        }
        return builder.toString();
    }

    /**
     * 지역(읍면동/리) 이름 순
     */
    public static final Comparator<JusoCompanyRegionDto> jusoRegionSorter = new Comparator<JusoCompanyRegionDto>() {
        @Override
        public int compare(JusoCompanyRegionDto o1, JusoCompanyRegionDto o2) {
            int result = compareText(o1.getEmdNm(), o2.getEmdNm());
            // Ties on getEmdNm are broken by getLiNm, so equal getEmdNm values stay grouped.
            return result != 0 ? result : compareText(o1.getLiNm(), o2.getLiNm());
        }
    };

    /**
     * 상세 주소 이름 순
     */
    public static final Comparator<JusoCompanyDto> jusoDetailSorter = new Comparator<JusoCompanyDto>() {
        @Override
        public int compare(JusoCompanyDto o1, JusoCompanyDto o2) {
            return compareText(o1.getDetail(), o2.getDetail());
        }
    };

    /**
     * Compares trimmed text by UTF-16 code units, not by locale collation; null and blank both
     * become "", which sorts before any non-empty name.
     */
    private static int compareText(String s1, String s2) {
        return (s1 == null ? "" : s1.trim()).compareTo(s2 == null ? "" : s2.trim());
    }

    // 주문

    /**
     * 픽업지 이름: 픽업 이름, 없으면 매장 이름
     */
    public static String getOrderPickupName(OrderSummaryDto order) {
        // order must be non-null; a null or empty pickup name falls back to the shop name.
        if (!TextUtils.isEmpty(order.getPickupName())) {
            return order.getPickupName();
        }
        // A null shop name becomes "", so the result is never null.
        return order.getShopName() == null ? "" : order.getShopName();
    }

    /**
     * Switches on the constant's name; null gives "", and any constant without a case returns its
     * own name through default.
     */
    public static String getOrderProcessStatus(Context context, DomainType.ProcessStatusCode code) {
        if (code == null) {
            return "";
        }
        switch (code.name()) {
            case "DO":
                return "접수";
            case "CO":
                return "배정";
            case "DA":
                return "수락";
            case "DB":
                return "매장도착";
            case "DP":
                return "픽업";
            case "DD":
                return "배달완료";
            case "DR":
                return "배차취소";
            case "CC":
                return "배정취소";
            case "CR":
                return "취소요청";
            case "CE":
                return "취소완료";
            case "SR":
                return "반송요청";
            case "SE":
                return "반송완료";
            default:
                return code.name();
        }
    }

    /**
     * Only P, Y and N have labels; null or any other constant gives "".
     */
    public static String getOrderCompleteStatus(Context context, DomainType.CompleteStatusCode code) {
        if (code == DomainType.CompleteStatusCode.P) {
            return "진행";
        } else if (code == DomainType.CompleteStatusCode.Y) {
            return "완료";
        } else if (code == DomainType.CompleteStatusCode.N) {
            return "취소";
        }
        return "";
    }

    /**
     * Only S, F and P have labels; null or any other constant gives "".
     */
    public static String getOrderFeeType(Context context, DomainType.FeeTypeCode code) {
        if (code == DomainType.FeeTypeCode.S) {
            return "건당";
        } else if (code == DomainType.FeeTypeCode.F) {
            return "정액";
        } else if (code == DomainType.FeeTypeCode.P) {
            return "정률";
        }
        return "";
    }

    /**
     * 결제 수단 이름을 "+" 로 잇는다: 선결제, 카드, 현금, 쿠폰 순
     */
    public static String getOrderPayment(Context context, Collection<DomainType.PaymentCode> codes) {
        if (codes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Display order is fixed here, not taken from the collection: codes holding N and C give
        // "카드+쿠폰".
        DomainType.PaymentCode[] order = {
                DomainType.PaymentCode.A, DomainType.PaymentCode.C, DomainType.PaymentCode.T, DomainType.PaymentCode.N
        };
        for (DomainType.PaymentCode code : order) {
            // Each of the four is checked once, so duplicates show once and other codes are
            // ignored; if none is found the result is "".
            if (codes.contains(code)) {
                if (builder.length() > 0) {
                    builder.append('+');
                }
                builder.append(getPaymentName(code));
            }
        }
        return builder.toString();
    }

    private static String getPaymentName(DomainType.PaymentCode code) {
        if (code == DomainType.PaymentCode.A) {
            return "선결제";
        } else if (code == DomainType.PaymentCode.C) {
            return "카드";
        } else if (code == DomainType.PaymentCode.T) {
            return "현금";
        } else if (code == DomainType.PaymentCode.N) {
            return "쿠폰";
        }
        return "";
    }

    /**
     * 배차 파트너 이름. 모르는 코드는 코드 그대로, null 은 "".
     */
    public static String getOrderPartner(Context context, String partnerCode) {
        // Null is handled before the scan, because the first row's code is null and equals never
        // matches it.
        if (partnerCode == null) {
            return "";
        }
        for (String[] partner : PARTNERS) {
            if (partnerCode.equals(partner[0])) {
                return partner[1];
            }
        }
        // Unknown codes are shown unchanged.
        return partnerCode;
    }

    /**
     * 배차 파트너 이름 목록 (첫 항목은 선택 없음)
     */
    public static String[] getPartnerCodeArray(Context context) {
        // Builds a new array on each call, in PARTNERS row order, so index i names row i and
        // convertPartnerCode maps it back.
        String[] names = new String[PARTNERS.length];
        for (int i = 0; i < PARTNERS.length; ++i) {
            names[i] = PARTNERS[i][1];
        }
        return names;
    }

    /**
     * 파트너 이름 -> 코드. 선택 없음이나 모르는 이름은 null.
     */
    public static String convertPartnerCode(Context context, String partnerName) {
        if (partnerName == null) {
            return null;
        }
        for (String[] partner : PARTNERS) {
            // Exact name match; the no-selection label returns row 0's null code, the same result
            // as an unknown name.
            if (partnerName.equals(partner[1])) {
                return partner[0];
            }
        }
        return null;
    }

    /**
     * 카드 승인 건이고 아직 취소되지 않았으면 취소할 수 있다.
     */
    public static boolean canCardCancel(CardLogDto cardLog) {
        // False for a null log; otherwise the card can be cancelled while the cancel date is null
        // or empty.
        return cardLog != null && TextUtils.isEmpty(cardLog.getCancelDt());
    }

    // 은행, 회사

    public static String getBankName(Context context, String bankCode) {
        if (bankCode == null) {
            return "";
        }
        for (String[] bank : BANKS) {
            // Codes match the table strings exactly: "4" does not match "004" and is returned as
            // given.
            if (bank[0].equals(bankCode)) {
                return bank[1];
            }
        }
        return bankCode;
    }

    /**
     * 가상계좌 은행 이름
     */
    public static String getVbankName(Context context, String vbankCode) {
        // Uses the same BANKS table and raw-code fallback as getBankName.
        return getBankName(context, vbankCode);
    }

    /**
     * 회사 종류 이름 (H: 본사, B: 지사, A: 대리점). 모르는 코드는 "".
     */
    public static String getCompanyKind(Context context, String kindCode) {
        // Literal-first equals accepts null without an exception; null, a lower-case "h" or an
        // unknown code give "".
        if ("H".equals(kindCode)) {
            return "본사";
        } else if ("B".equals(kindCode)) {
            return "지사";
        } else if ("A".equals(kindCode)) {
            return "대리점";
        }
        return "";
    }
}
