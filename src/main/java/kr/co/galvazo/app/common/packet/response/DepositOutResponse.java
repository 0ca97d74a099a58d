/*
 * Response packet carrying one DepositDto directly as its payload.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.packet.Packet;

public class DepositOutResponse extends Packet<DepositDto> {
}
