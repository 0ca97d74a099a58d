/*
 * Response packet whose Data carries one boolean flag named duplicated.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopIdDuplicatedResponse extends Packet<ShopIdDuplicatedResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Reads false until set, since boolean fields default to false; the getter uses the is
         * prefix.
         */
        private boolean duplicated;

        public boolean isDuplicated() {
            return duplicated;
        }

        public void setDuplicated(boolean duplicated) {
            this.duplicated = duplicated;
        }
    }
}
