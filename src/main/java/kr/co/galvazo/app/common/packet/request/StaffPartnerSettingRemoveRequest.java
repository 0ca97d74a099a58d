/*
 * Carries the removal of a partner setting, given by a staff number and a partner code in the
 * Form, inside a Packet with a token.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffPartnerSettingRemoveRequest extends Packet<StaffPartnerSettingRemoveRequest.Form> {

    public StaffPartnerSettingRemoveRequest() {
    }

    public StaffPartnerSettingRemoveRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Both fields pass through unchecked: a null partnerCode or a 0 staffNo is not rejected
         * here.
         */
        private String partnerCode;
        private int staffNo;

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
