/*
 * Response packet whose body is a Data holder with two version codes, an upgrade message and an
 * upgrade URL. Each field is read and set through a plain getter and setter, with no checks or
 * derived values.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class VersionResponse extends Packet<VersionResponse.Data> {

    public static class Data implements Serializable {
        /**
         * The two codes are primitives and read 0 until set; nothing here checks that the minimum
         * is at most the maximum.
         */
        private int maxVersionCode;
        private int minVersionCode;
        /**
         * Message and URL stay null until set.
         */
        private String upgradeMessage;
        private String upgradeUrl;

        public int getMaxVersionCode() {
            return maxVersionCode;
        }

        public void setMaxVersionCode(int maxVersionCode) {
            this.maxVersionCode = maxVersionCode;
        }

        public int getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(int minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getUpgradeMessage() {
            return upgradeMessage;
        }

        public void setUpgradeMessage(String upgradeMessage) {
            this.upgradeMessage = upgradeMessage;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public void setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }
    }
}
