/*
 * Callback packet with a CompanySettingDto body; header and body start null.
 */
package kr.co.galvazo.app.common.packet.callback;

import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanySettingEditCallback extends Packet<CompanySettingDto> {
}
