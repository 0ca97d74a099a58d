/*
 * Carries one id string to be checked for duplicates, wrapped in a Packet with a token; the Form
 * holds just that id and leaves it null until set.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffIdDuplicatedRequest extends Packet<StaffIdDuplicatedRequest.Form> {

    public StaffIdDuplicatedRequest() {
    }

    public StaffIdDuplicatedRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
