/*
 * Response packet whose Data wraps a list of CompanyRegionDto entries, the same DTO that
 * CompanyRegionEditResponse carries singly.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyRegionsInfoResponse extends Packet<CompanyRegionsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until set; setRegions keeps the passed list reference.
         */
        private List<CompanyRegionDto> regions;

        public List<CompanyRegionDto> getRegions() {
            return regions;
        }

        public void setRegions(List<CompanyRegionDto> regions) {
            this.regions = regions;
        }
    }
}
