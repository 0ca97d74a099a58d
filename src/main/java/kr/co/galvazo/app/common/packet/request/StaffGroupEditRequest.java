/*
 * Carries one staff-group edit as a Packet whose Form holds a company number, a delay in seconds
 * and a name; the Form has no group number field.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffGroupEditRequest extends Packet<StaffGroupEditRequest.Form> {

    public StaffGroupEditRequest() {
    }

    public StaffGroupEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private int companyNo;
        /**
         * exposeDelaySeconds is an unbounded int: it reads 0 when unset, and a negative value is
         * not rejected here.
         */
        private int exposeDelaySeconds;
        private String name;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public int getExposeDelaySeconds() {
            return exposeDelaySeconds;
        }

        public void setExposeDelaySeconds(int exposeDelaySeconds) {
            this.exposeDelaySeconds = exposeDelaySeconds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
