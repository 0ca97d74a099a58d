/*
 * Response packet carrying a CompanySettingDto directly as its payload, unwrapped.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanySettingInfoResponse extends Packet<CompanySettingDto> {
}
