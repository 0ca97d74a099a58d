package kr.co.galvazo.app.common.packet.callback;

import kr.co.galvazo.app.common.model.dto.StaffSettingDto;
import kr.co.galvazo.app.common.packet.Packet;

/**
 * Callback packet with a StaffSettingDto body; header and body start null.
 */
public class StaffSettingEditCallback extends Packet<StaffSettingDto> {
}
