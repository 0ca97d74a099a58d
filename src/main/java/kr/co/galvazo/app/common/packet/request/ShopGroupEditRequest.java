/*
 * Sends a token and a three-field Form through Packet; the Form only stores and returns companyNo,
 * name and orderDelaySeconds.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopGroupEditRequest extends Packet<ShopGroupEditRequest.Form> {

    public ShopGroupEditRequest() {
    }

    public ShopGroupEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * An int, defaulting to 0 when unset.
         */
        private int companyNo;
        private String name;
        /**
         * A count of seconds held as an int; nothing here rejects a negative value, and an unset
         * field reads as 0.
         */
        private int orderDelaySeconds;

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

        public int getOrderDelaySeconds() {
            return orderDelaySeconds;
        }

        public void setOrderDelaySeconds(int orderDelaySeconds) {
            this.orderDelaySeconds = orderDelaySeconds;
        }
    }
}
