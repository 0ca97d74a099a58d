/*
 * Response packet whose Data holds a list of PartnerShopData rows, each row a flat record of seven
 * String fields with no nested types.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class PartnerShopSearchResponse extends Packet<PartnerShopSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setShops runs; the setter stores the caller's list reference.
         */
        private List<PartnerShopData> shops;

        public List<PartnerShopData> getShops() {
            return shops;
        }

        public void setShops(List<PartnerShopData> shops) {
            this.shops = shops;
        }

        /**
         * Static and nested inside Data, so it is built without an outer instance and is named
         * PartnerShopSearchResponse.Data.PartnerShopData elsewhere.
         */
        public static class PartnerShopData implements Serializable {
            /**
             * All seven fields are Strings with no format checks, so any of them may be null or
             * empty when read.
             */
            private String partnerShopCode;
            private String name;
            private String registrationNo;
            private String bossName;
            private String telNo;
            /**
             * address and addressBunji are kept as two separate strings; nothing here joins them.
             */
            private String address;
            private String addressBunji;

            public String getPartnerShopCode() {
                return partnerShopCode;
            }

            public void setPartnerShopCode(String partnerShopCode) {
                this.partnerShopCode = partnerShopCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRegistrationNo() {
                return registrationNo;
            }

            public void setRegistrationNo(String registrationNo) {
                this.registrationNo = registrationNo;
            }

            public String getBossName() {
                return bossName;
            }

            public void setBossName(String bossName) {
                this.bossName = bossName;
            }

            /**
             * telNo is a String, so leading zeros or separators survive exactly as given.
             */
            public String getTelNo() {
                return telNo;
            }

            public void setTelNo(String telNo) {
                this.telNo = telNo;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddressBunji() {
                return addressBunji;
            }

            public void setAddressBunji(String addressBunji) {
                this.addressBunji = addressBunji;
            }
        }
    }
}
