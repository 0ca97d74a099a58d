/*
 * Request packet whose body is an AddressLocationSearchParams object rather than a nested Form.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.AddressLocationSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class AddressLocationSearchRequest extends Packet<AddressLocationSearchParams> {

    public AddressLocationSearchRequest() {
    }

    /**
     * Builds a Header holding only the token and stores the params as the body.
     */
    public AddressLocationSearchRequest(String token, AddressLocationSearchParams form) {
        super(token, form);
    }
}
