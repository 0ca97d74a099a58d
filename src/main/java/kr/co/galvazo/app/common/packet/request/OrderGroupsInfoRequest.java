/*
 * Asks for order group information for one company number, sent with a token through Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderGroupsInfoRequest extends Packet<OrderGroupsInfoRequest.Form> {

    public OrderGroupsInfoRequest() {
    }

    public OrderGroupsInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * This is the only field, so an unset form sends company number 0.
         */
        private int companyNo;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }
    }
}
