/*
 * Response packet whose body is a single VbankDto.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.VbankDto;
import kr.co.galvazo.app.common.packet.Packet;

public class VbankCreateResponse extends Packet<VbankDto> {
}
