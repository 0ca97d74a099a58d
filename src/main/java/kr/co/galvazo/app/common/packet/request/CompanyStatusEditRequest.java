/*
 * Request packet that edits a company's status: flags such as deliverAssignYn, holidayYn, rainYn
 * and snowYn, the exposeOrderGroup block flag and delay, exposeShareYn, and the deliverNotice and
 * shopNotice texts, keyed by companyNo.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class CompanyStatusEditRequest extends Packet<CompanyStatusEditRequest.Form> {

    /**
     * Empty packet whose header stays null until setHeader.
     */
    public CompanyStatusEditRequest() {
    }

    /**
     * The form reference becomes the body as is, so edits made to it afterwards still appear in
     * the packet.
     */
    public CompanyStatusEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * All six flags are primitive booleans, so any flag left unset reads false; a partial update
     * therefore holds false for every flag not touched rather than leaving it out.
     */
    public static class Form implements Serializable {
        private int companyNo;
        private boolean deliverAssignYn;
        /**
         * The two notice Strings are the only fields that can be null; an empty string and null
         * stay distinct here.
         */
        private String deliverNotice;
        private boolean exposeOrderGroupBlockYn;
        /**
         * An int with no range check; unset it reads 0, and negative values are kept as given.
         */
        private int exposeOrderGroupDelaySeconds;
        private boolean exposeShareYn;
        private boolean holidayYn;
        private boolean rainYn;
        private String shopNotice;
        private boolean snowYn;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public boolean isDeliverAssignYn() {
            return deliverAssignYn;
        }

        public void setDeliverAssignYn(boolean deliverAssignYn) {
            this.deliverAssignYn = deliverAssignYn;
        }

        public String getDeliverNotice() {
            return deliverNotice;
        }

        public void setDeliverNotice(String deliverNotice) {
            this.deliverNotice = deliverNotice;
        }

        public boolean isExposeOrderGroupBlockYn() {
            return exposeOrderGroupBlockYn;
        }

        public void setExposeOrderGroupBlockYn(boolean exposeOrderGroupBlockYn) {
            this.exposeOrderGroupBlockYn = exposeOrderGroupBlockYn;
        }

        public int getExposeOrderGroupDelaySeconds() {
            return exposeOrderGroupDelaySeconds;
        }

        public void setExposeOrderGroupDelaySeconds(int exposeOrderGroupDelaySeconds) {
            this.exposeOrderGroupDelaySeconds = exposeOrderGroupDelaySeconds;
        }

        public boolean isExposeShareYn() {
            return exposeShareYn;
        }

        public void setExposeShareYn(boolean exposeShareYn) {
            this.exposeShareYn = exposeShareYn;
        }

        public boolean isHolidayYn() {
            return holidayYn;
        }

        public void setHolidayYn(boolean holidayYn) {
            this.holidayYn = holidayYn;
        }

        public boolean isRainYn() {
            return rainYn;
        }

        public void setRainYn(boolean rainYn) {
            this.rainYn = rainYn;
        }

        public String getShopNotice() {
            return shopNotice;
        }

        public void setShopNotice(String shopNotice) {
            this.shopNotice = shopNotice;
        }

        public boolean isSnowYn() {
            return snowYn;
        }

        public void setSnowYn(boolean snowYn) {
            this.snowYn = snowYn;
        }
    }
}
