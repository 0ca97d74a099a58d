/*
 * Pairs a token with a small serializable form holding name and partnerCode, and passes both to
 * Packet as its payload.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class PartnerShopSearchRequest extends Packet<PartnerShopSearchRequest.Form> {

    public PartnerShopSearchRequest() {
    }

    public PartnerShopSearchRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Search criteria; both fields are Strings, so either may be null when the caller leaves it
     * unset.
     */
    public static class Form implements Serializable {
        private String name;
        private String partnerCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }
    }
}
