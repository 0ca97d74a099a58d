/*
 * Carries login data as a Packet whose Form holds an id, pwd, deviceId, memo and a deliver flag.
 * Unlike the other request packets in this package, its data constructor takes no token parameter.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffLoginRequest extends Packet<StaffLoginRequest.Form> {

    public StaffLoginRequest() {
    }

    /**
     * Passes null as the token to Packet, so a login request is built from the form alone.
     */
    public StaffLoginRequest(Form form) {
        super(null, form);
    }

    public static class Form implements Serializable {
        /**
         * deliver is a primitive boolean and reads false when not set.
         */
        private boolean deliver;
        private String deviceId;
        private String id;
        private String memo;
        private String pwd;

        public boolean isDeliver() {
            return deliver;
        }

        public void setDeliver(boolean deliver) {
            this.deliver = deliver;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
