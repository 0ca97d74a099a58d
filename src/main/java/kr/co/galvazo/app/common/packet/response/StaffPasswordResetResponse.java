/*
 * Response packet whose body is a single StaffSummaryDto.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffPasswordResetResponse extends Packet<StaffSummaryDto> {
}
