/*
 * Carries a company number and a name for one order group, wrapped with a token in Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderGroupEditRequest extends Packet<OrderGroupEditRequest.Form> {

    public OrderGroupEditRequest() {
    }

    public OrderGroupEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * This is a primitive int, so a form with no company set sends 0.
         */
        private int companyNo;
        /**
         * The name is null until setName is called.
         */
        private String name;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
