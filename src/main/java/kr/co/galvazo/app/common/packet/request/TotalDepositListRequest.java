/*
 * Carries a token and a Form holding a from/to search date pair plus shop, staff and tranCompany
 * numbers, all passed through Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class TotalDepositListRequest extends Packet<TotalDepositListRequest.Form> {

    /**
     * Relies on Packet keeping an accessible no-argument constructor, which Java calls implicitly
     * here.
     */
    public TotalDepositListRequest() {
    }

    /**
     * Passes token and form straight to Packet without checks.
     */
    public TotalDepositListRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Both dates are plain Strings; nothing here parses or orders them, so a from date later
         * than the to date passes through as is.
         */
        private String searchFromDate;
        private String searchToDate;
        /**
         * The three int numbers read 0 when never set.
         */
        private int shopNo;
        private int staffNo;
        private int tranCompanyNo;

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

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }

        public int getTranCompanyNo() {
            return tranCompanyNo;
        }

        public void setTranCompanyNo(int tranCompanyNo) {
            this.tranCompanyNo = tranCompanyNo;
        }
    }
}
