/*
 * Wraps a StaffSearchParams object in a Packet with a token, adding no Form or fields of its own.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffSearchRequest extends Packet<StaffSearchParams> {

    public StaffSearchRequest() {
    }

    public StaffSearchRequest(String token, StaffSearchParams form) {
        super(token, form);
    }
}
