/*
 * Requests message information scoped by a company number, a staff number and a
 * DomainType.MessageCustomKindCode, all wrapped with a token in Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class MessagesInfoRequest extends Packet<MessagesInfoRequest.Form> {

    public MessagesInfoRequest() {
    }

    public MessagesInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Both numbers are primitive ints, so an unset value arrives as 0 rather than null.
         */
        private int companyNo;
        /**
         * Unlike the ints, kindCode stays null until setKindCode is called.
         */
        private DomainType.MessageCustomKindCode kindCode;
        private int staffNo;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public DomainType.MessageCustomKindCode getKindCode() {
            return kindCode;
        }

        public void setKindCode(DomainType.MessageCustomKindCode kindCode) {
            this.kindCode = kindCode;
        }

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
