/*
 * Request packet whose body is a DepositSearchParams object.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.DepositSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class DepositSearchRequest extends Packet<DepositSearchParams> {

    public DepositSearchRequest() {
    }

    /**
     * Header holds only the token; the params become the body.
     */
    public DepositSearchRequest(String token, DepositSearchParams form) {
        super(token, form);
    }
}
