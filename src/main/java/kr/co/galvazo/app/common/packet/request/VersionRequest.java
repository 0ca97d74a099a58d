/*
 * Carries a Form with one versionKind string inside Packet, built without any token.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class VersionRequest extends Packet<VersionRequest.Form> {

    public VersionRequest() {
    }

    /**
     * Passes null as the token, so this is the only request shown that carries none.
     */
    public VersionRequest(Form form) {
        super(null, form);
    }

    public static class Form implements Serializable {
        private String versionKind;

        public String getVersionKind() {
            return versionKind;
        }

        public void setVersionKind(String versionKind) {
            this.versionKind = versionKind;
        }
    }
}
