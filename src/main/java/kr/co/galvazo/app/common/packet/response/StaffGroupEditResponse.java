/*
 * Response packet whose body is a single StaffGroupDto.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.StaffGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffGroupEditResponse extends Packet<StaffGroupDto> {
}
