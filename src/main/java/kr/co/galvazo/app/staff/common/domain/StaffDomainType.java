/*
 * Static helpers turn status, city, bank, virtual account bank, VAN, payment and fee codes into
 * display text by looking up a string resource through the given Context. Each lookup is a chain
 * of enum identity comparisons that starts from a null result, so a null code or a value with no
 * branch returns null without touching the Context. The nested enums define the codes this class
 * owns, and BankCode and VBankCode also carry a three-digit string value apart from the constant
 * name. Adding a constant means adding its branch and a matching string resource, or its name
 * lookup returns null.
 */
package kr.co.galvazo.app.staff.common.domain;

import android.content.Context;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.staff.R;

/**
 * 스태프용 도메인 타입
 * 
 */
public class StaffDomainType {
	/**
	 * 매장 승인 상태 명
	 */
	public static String getShopStatusName(Context context,
			DomainType.ShopStatus statusCode) {
		// Stays null unless the code is Y or N, so a null argument or any other ShopStatus value
		// returns null.
		String statusName = null;
		// Enum constants are singletons, so == is an exact match, and a null statusCode fails
		// every test without throwing.
		if (statusCode == DomainType.ShopStatus.Y) {
			statusName = context.getString(R.string.shop_status_Y);
		} else if (statusCode == DomainType.ShopStatus.N) {
			statusName = context.getString(R.string.shop_status_N);
		}
		return statusName;
	}
	/**
	 * 스태프 승인 상태 명
	 */
	public static String getStaffStatusName(Context context,
			DomainType.StaffStatus statusCode) {
		// Three states are recognised: for example P resolves to the staff_status_P resource,
		// while null or any other StaffStatus value returns null.
		String statusName = null;
		if (statusCode == DomainType.StaffStatus.Y) {
			statusName = context.getString(R.string.staff_status_Y);
		} else if (statusCode == DomainType.StaffStatus.P) {
			statusName = context.getString(R.string.staff_status_P);
		} else if (statusCode == DomainType.StaffStatus.N) {
			statusName = context.getString(R.string.staff_status_N);
		}
		return statusName;
	}
	
	/**
	 * 시 코드(city1 ~ city17)
	 * 
	 */
	public enum CityCode {
		/**
		 * Each constant cityN is paired in getCityCodeName with the string resource cityN, so a
		 * new constant needs both a branch and a resource.
		 */
		city1,
		city2,
		city3,
		city4,
		city5,
		city6,
		city7,
		city8,
		city9,
		city10,
		city11,
		city12,
		city13,
		city14,
		city15,
		city16,
		city17,
	}
	
	/**
	 * 시 명
	 */
	public static String getCityCodeName(Context context, CityCode cityCode) {
		// All 17 CityCode constants have a branch below, so null is returned only when cityCode
		// itself is null; the Context is used only on a match.
		String name = null;
		if (cityCode == CityCode.city1) {
			name = context.getString(R.string.city1);
		} else if (cityCode == CityCode.city2) {
			name = context.getString(R.string.city2);
		} else if (cityCode == CityCode.city3) {
			name = context.getString(R.string.city3);
		} else if (cityCode == CityCode.city4) {
			name = context.getString(R.string.city4);
		} else if (cityCode == CityCode.city5) {
			name = context.getString(R.string.city5);
		} else if (cityCode == CityCode.city6) {
			name = context.getString(R.string.city6);
		} else if (cityCode == CityCode.city7) {
			name = context.getString(R.string.city7);
		} else if (cityCode == CityCode.city8) {
			name = context.getString(R.string.city8);
		} else if (cityCode == CityCode.city9) {
			name = context.getString(R.string.city9);
		} else if (cityCode == CityCode.city10) {
			name = context.getString(R.string.city10);
		} else if (cityCode == CityCode.city11) {
			name = context.getString(R.string.city11);
		} else if (cityCode == CityCode.city12) {
			name = context.getString(R.string.city12);
		} else if (cityCode == CityCode.city13) {
			name = context.getString(R.string.city13);
		} else if (cityCode == CityCode.city14) {
			name = context.getString(R.string.city14);
		} else if (cityCode == CityCode.city15) {
			name = context.getString(R.string.city15);
		} else if (cityCode == CityCode.city16) {
			name = context.getString(R.string.city16);
		} else if (cityCode == CityCode.city17) {
			name = context.getString(R.string.city17);
		}
		return name;
	}
	
	/**
	 * 은행 코드
	 * 
	 */
	public enum BankCode {
		bank_020("020"),//우리
		bank_002("002"),//산업
		bank_003("003"),//기업
		bank_004("004"),//국민
		bank_005("005"),//외환
		bank_007("007"),//수협
		bank_008("008"),//수출
		bank_011("011"),//농협
		bank_012("012"),//지역농축협
		bank_023("023"),//SC제일
		bank_027("027"),//시티
		bank_031("031"),//대구
		bank_032("032"),//부산
		bank_034("034"),//광주
		bank_035("035"),//제주
		bank_037("037"),//전북
		bank_039("039"),//경남
		bank_045("045"),//새마을금고
		bank_048("048"),//신협
		bank_050("050"),//상호저축은행
		bank_051("051"),//중국공상은행
		bank_054("054"),//HSBC
		bank_055("055"),//도이치은행
		bank_056("056"),//ABN암로
		bank_057("057"),//JP모간
		bank_058("058"),//미즈호은행
		bank_059("059"),//미쓰비시도쿄UFJ
		bank_060("060"),//BOA
		bank_071("071"),//우체국
		bank_076("076"),//신용보증기금
		bank_077("077"),//기보 농신보
		bank_081("081"),//하나
		bank_088("088");//신한
		
		/**
		 * The code is held as a String so leading zeros survive: bank_002 holds "002", which as an
		 * int would become 2.
		 */
		private final String value;
		private BankCode(final String value) {
			this.value = value;
		}
		/**
		 * Returns the code string rather than the constant name, so bank_002 gives "002" here
		 * while name() would give "bank_002".
		 */
		public String value() {
			return value;
		}
	}
	
	/**
	 * 은행코드 텍스트
	 */
	public static String getBankCodeName(Context context, BankCode bankCode) {
		// Each of the 33 BankCode constants has a branch below, so the result is null only for a
		// null bankCode.
		String name = null;
		
		if (bankCode == BankCode.bank_020) {//우리
			name = context.getString(R.string.bank_020);
		} else if (bankCode == BankCode.bank_002) {//산업
			name = context.getString(R.string.bank_002);
		} else if (bankCode == BankCode.bank_003) {//기업
			name = context.getString(R.string.bank_003);
		} else if (bankCode == BankCode.bank_004) {//국민
			name = context.getString(R.string.bank_004);
		} else if (bankCode == BankCode.bank_005) {//외환
			name = context.getString(R.string.bank_005);
		} else if (bankCode == BankCode.bank_007) {//수협
			name = context.getString(R.string.bank_007);
		} else if (bankCode == BankCode.bank_008) {//수출
			name = context.getString(R.string.bank_008);
		} else if (bankCode == BankCode.bank_011) {//농협
			name = context.getString(R.string.bank_011);
		} else if (bankCode == BankCode.bank_012) {//지역농축협
			name = context.getString(R.string.bank_012);
		} else if (bankCode == BankCode.bank_023) {//SC제일
			name = context.getString(R.string.bank_023);
		} else if (bankCode == BankCode.bank_027) {//시티
			name = context.getString(R.string.bank_027);
		} else if (bankCode == BankCode.bank_031) {//대구
			name = context.getString(R.string.bank_031);
		} else if (bankCode == BankCode.bank_032) {//부산
			name = context.getString(R.string.bank_032);
		} else if (bankCode == BankCode.bank_034) {//광주
			name = context.getString(R.string.bank_034);
		} else if (bankCode == BankCode.bank_035) {//제주
			name = context.getString(R.string.bank_035);
		} else if (bankCode == BankCode.bank_037) {//전북
			name = context.getString(R.string.bank_037);
		} else if (bankCode == BankCode.bank_039) {//경남
			name = context.getString(R.string.bank_039);
		} else if (bankCode == BankCode.bank_045) {//새마을금고
			name = context.getString(R.string.bank_045);
		} else if (bankCode == BankCode.bank_048) {//신협
			name = context.getString(R.string.bank_048);
		} else if (bankCode == BankCode.bank_050) {//상호저축은행
			name = context.getString(R.string.bank_050);
		} else if (bankCode == BankCode.bank_051) {//중국공상은행
			name = context.getString(R.string.bank_051);
		} else if (bankCode == BankCode.bank_054) {//HSBC
			name = context.getString(R.string.bank_054);
		} else if (bankCode == BankCode.bank_055) {//도이치은행
			name = context.getString(R.string.bank_055);
		} else if (bankCode == BankCode.bank_056) {//ABN암로
			name = context.getString(R.string.bank_056);
		} else if (bankCode == BankCode.bank_057) {//JP모간
			name = context.getString(R.string.bank_057);
		} else if (bankCode == BankCode.bank_058) {//미즈호은행
			name = context.getString(R.string.bank_058);
		} else if (bankCode == BankCode.bank_059) {//미쓰비시도쿄UFJ
			name = context.getString(R.string.bank_059);
		} else if (bankCode == BankCode.bank_060) {//BOA
			name = context.getString(R.string.bank_060);
		} else if (bankCode == BankCode.bank_071) {//우체국
			name = context.getString(R.string.bank_071);
		} else if (bankCode == BankCode.bank_076) {//신용보증기금
			name = context.getString(R.string.bank_076);
		} else if (bankCode == BankCode.bank_077) {//기보 농신보
			name = context.getString(R.string.bank_077);
		} else if (bankCode == BankCode.bank_081) {//하나
			name = context.getString(R.string.bank_081);
		} else if (bankCode == BankCode.bank_088) {//신한
			name = context.getString(R.string.bank_088);
		}
		return name;
	}
	/**
	 * 가상계좌 은행 코드
	 * 
	 */
	public enum VBankCode {
		/**
		 * This is the only constant, and its value uses the same zero-padded three-digit form as
		 * BankCode.
		 */
		vbank_020("020");//우리
		
		
		private final String value;
		private VBankCode(final String value) {
			this.value = value;
		}
		public String value() {
			return value;
		}
	}
	
	/**
	 * 가상계좌 은행코드 텍스트
	 */
	public static String getVBankCodeName(Context context, VBankCode vBankCode) {
		// Only vbank_020 is mapped, which covers the whole enum, so null comes back only for a
		// null argument.
		String name = null;
		
		if (vBankCode == VBankCode.vbank_020) {//우리
			name = context.getString(R.string.vbank_020);
		} 
		return name;
	}
	/**
	 * 밴사 코드
	 * 
	 */
	public enum VanCode {
		S,
	}
	
	/**
	 * 밴사 코드 명
	 */
	public static String getVanCodeName(Context context, VanCode vanCode) {
		// VanCode has the single constant S, so only a null vanCode yields null.
		String name = null;
		
		if (vanCode == VanCode.S) {
			name = context.getString(R.string.vanCode_S);
		} 
		return name;
	}
	/**
	 * 
	 * 결제 수단 코드 명
	 * 
	 */
	public static String getPaymentCashTypeName(Context context, DomainType.PaymentCashTypeCode paymentCashTypeCode) {
		// Returns the display text for T, D or M. Any other value or null returns null.
		String result = null;
		if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.T) {
			result = context.getString(R.string.paymentCashTypeCode_T);
		} else if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.D) {
			result = context.getString(R.string.paymentCashTypeCode_D);
		} else if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.M) {
			result = context.getString(R.string.paymentCashTypeCode_M);
		}
		return result;
	}
	/**
	 * 수수료 타입 명
	 */
	public static String getFeeTypeName(Context context, DomainType.FeeTypeCode feeTypeCode) {
		// S, F and P are checked in turn, so a null feeTypeCode or any other FeeTypeCode value
		// returns null.
		String result = null;
		if (feeTypeCode == DomainType.FeeTypeCode.S) {
			result = context.getString(R.string.feeTypeCode_S);
		} else if (feeTypeCode == DomainType.FeeTypeCode.F) {
			result = context.getString(R.string.feeTypeCode_F);
		} else if (feeTypeCode == DomainType.FeeTypeCode.P) {
			result = context.getString(R.string.feeTypeCode_P);
		}
		return result;
	}
}
