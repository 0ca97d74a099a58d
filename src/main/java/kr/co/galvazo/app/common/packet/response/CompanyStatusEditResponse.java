/*
 * Response packet whose payload is a CompanySettingDto, the same type that
 * CompanySettingInfoResponse carries.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyStatusEditResponse extends Packet<CompanySettingDto> {
}
