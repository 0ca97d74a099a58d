/*
 * Response packet whose payload is an OrderDetailDto, unwrapped.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.OrderDetailDto;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderInfoResponse extends Packet<OrderDetailDto> {
}
