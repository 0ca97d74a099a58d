/*
 * Builds two public arrays of bank code strings from the StaffDomainType BankCode and VBankCode
 * enums once, when the class is first loaded.
 */
package kr.co.galvazo.app.common.domain;

import kr.co.galvazo.app.staff.common.domain.StaffDomainType;

/**
 * 은행 코드 목록 (코드는 StaffDomainType 의 은행 코드)
 */
public class BankType {

    public static final String[] BANK_CODES;
    public static final String[] VBANK_CODES;

    static {
        // Each array follows enum declaration order: index i holds the value() of the i-th
        // constant.
        StaffDomainType.BankCode[] bankCodes = StaffDomainType.BankCode.values();
        BANK_CODES = new String[bankCodes.length];
        for (int i = 0; i < bankCodes.length; i++) {
            BANK_CODES[i] = bankCodes[i].value();
        }
        StaffDomainType.VBankCode[] vbankCodes = StaffDomainType.VBankCode.values();
        VBANK_CODES = new String[vbankCodes.length];
        for (int i = 0; i < vbankCodes.length; i++) {
            VBANK_CODES[i] = vbankCodes[i].value();
        }
    }
}
