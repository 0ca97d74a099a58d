/*
 * Response packet whose body is a single StaffPartnerSettingDto as well.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.StaffPartnerSettingDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffPartnerSettingRemoveResponse extends Packet<StaffPartnerSettingDto> {
}
