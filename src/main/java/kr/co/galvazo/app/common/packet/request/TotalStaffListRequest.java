/*
 * Carries a token and a Form with company and staff numbers and a from/to search date pair,
 * wrapped in Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class TotalStaffListRequest extends Packet<TotalStaffListRequest.Form> {

    /**
     * Depends on an accessible no-argument constructor in Packet, which is called implicitly.
     */
    public TotalStaffListRequest() {
    }

    /**
     * Forwards token and form to Packet unchanged.
     */
    public TotalStaffListRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private int companyNo;
        /**
         * Plain Strings; neither is parsed or compared here, so empty or null values go through as
         * set.
         */
        private String searchFromDate;
        private String searchToDate;
        /**
         * An int that reads 0 when never set.
         */
        private int staffNo;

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

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
