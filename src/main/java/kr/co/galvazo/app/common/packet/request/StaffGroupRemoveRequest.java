/*
 * Carries the removal of one staff group as a Packet whose Form holds only a long number.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffGroupRemoveRequest extends Packet<StaffGroupRemoveRequest.Form> {

    public StaffGroupRemoveRequest() {
    }

    public StaffGroupRemoveRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Left unset, no reads 0.
         */
        private long no;

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }
    }
}
