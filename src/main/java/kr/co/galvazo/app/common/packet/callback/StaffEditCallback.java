package kr.co.galvazo.app.common.packet.callback;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.packet.Packet;

/**
 * Callback packet with a StaffSummaryDto body; header and body start null.
 */
public class StaffEditCallback extends Packet<StaffSummaryDto> {
}
