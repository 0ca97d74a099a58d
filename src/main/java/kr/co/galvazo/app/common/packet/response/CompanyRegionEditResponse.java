/*
 * Response packet carrying a single CompanyRegionDto as its payload, with no wrapper.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyRegionEditResponse extends Packet<CompanyRegionDto> {
}
