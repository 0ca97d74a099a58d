/*
 * Response packet whose Data holds a list of JusoCompanyRegionDto entries named regions.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.common.packet.Packet;

public class JusoCompanyRegionsInfoResponse extends Packet<JusoCompanyRegionsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setRegions runs; the setter stores the caller's list reference and accepts
         * null.
         */
        private List<JusoCompanyRegionDto> regions;

        public List<JusoCompanyRegionDto> getRegions() {
            return regions;
        }

        public void setRegions(List<JusoCompanyRegionDto> regions) {
            this.regions = regions;
        }
    }
}
