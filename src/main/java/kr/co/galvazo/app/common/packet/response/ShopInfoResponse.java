/*
 * Response packet whose body is a single ShopDetailDto.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopInfoResponse extends Packet<ShopDetailDto> {
}
