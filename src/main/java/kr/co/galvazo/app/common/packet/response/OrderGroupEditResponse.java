/*
 * Response packet carrying a single OrderGroupDto as its payload.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderGroupEditResponse extends Packet<OrderGroupDto> {
}
