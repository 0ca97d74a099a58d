/*
 * Asks for the partner settings of one staff number: a Packet whose Form holds only an int staffNo
 * that reads 0 until set.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffPartnerSettingsInfoRequest extends Packet<StaffPartnerSettingsInfoRequest.Form> {

    public StaffPartnerSettingsInfoRequest() {
    }

    public StaffPartnerSettingsInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private int staffNo;

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
