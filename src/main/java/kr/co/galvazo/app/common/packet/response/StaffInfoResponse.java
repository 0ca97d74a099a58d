/*
 * Response packet whose body is a single StaffDetailDto.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffInfoResponse extends Packet<StaffDetailDto> {
}
