/*
 * Response packet carrying a single ShopGroupDto as its payload.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopGroupEditResponse extends Packet<ShopGroupDto> {
}
