/*
 * Carries a token and a Form with company and shop numbers and a from/to search date pair, sent
 * through the generic Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class TotalShopListRequest extends Packet<TotalShopListRequest.Form> {

    /**
     * Needs an accessible no-argument constructor in Packet, which is invoked implicitly.
     */
    public TotalShopListRequest() {
    }

    /**
     * Forwards token and form to Packet as given.
     */
    public TotalShopListRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private int companyNo;
        /**
         * Kept as Strings with no format check here, so their format is whatever the caller
         * writes.
         */
        private String searchFromDate;
        private String searchToDate;
        /**
         * Reads 0 until set, like companyNo.
         */
        private int shopNo;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public String getSearchFromDate() {
            return searchFromDate;
        }

        public void setSearchFromDate(String searchFromDate) {
            this.searchFromDate = searchFromDate;
        }

        public String getSearchToDate() {
            return searchToDate;
        }

        public void setSearchToDate(String searchToDate) {
            this.searchToDate = searchToDate;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }
    }
}
