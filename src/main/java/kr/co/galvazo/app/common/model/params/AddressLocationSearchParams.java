/*
 * Carries the inputs for an address-to-coordinate lookup: a company number and an address split
 * into address and addressBunji strings.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;

/**
 * 주소 좌표 검색 조건
 */
public class AddressLocationSearchParams implements Serializable {

    /**
     * companyNo reads 0 and both strings read null until set; nothing here checks whether either
     * string is empty.
     */
    private int companyNo;
    private String address;
    private String addressBunji;

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressBunji() {
        return addressBunji;
    }

    public void setAddressBunji(String addressBunji) {
        this.addressBunji = addressBunji;
    }
}
