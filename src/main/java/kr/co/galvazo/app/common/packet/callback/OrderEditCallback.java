package kr.co.galvazo.app.common.packet.callback;

import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.packet.Packet;

/**
 * Callback packet with an OrderSummaryDto body; header and body start null.
 */
public class OrderEditCallback extends Packet<OrderSummaryDto> {
}
