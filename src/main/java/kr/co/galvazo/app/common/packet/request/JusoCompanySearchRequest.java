/*
 * Wraps a JusoCompanySearchParams form together with a token in the shared Packet envelope, adding
 * no fields or logic of its own.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.JusoCompanySearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class JusoCompanySearchRequest extends Packet<JusoCompanySearchParams> {

    public JusoCompanySearchRequest() {
    }

    public JusoCompanySearchRequest(String token, JusoCompanySearchParams form) {
        super(token, form);
    }
}
