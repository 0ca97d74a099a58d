/*
 * Response packet whose payload type is CompanyDetailDto directly, with no wrapper.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyInfoResponse extends Packet<CompanyDetailDto> {
}
