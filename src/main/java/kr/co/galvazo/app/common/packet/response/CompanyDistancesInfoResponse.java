/*
 * Response packet whose Data holds a list of CompanyDistanceDto entries under the name distances.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyDistanceDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyDistancesInfoResponse extends Packet<CompanyDistancesInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null unless set; setDistances keeps the exact list it receives, without copying, so both
         * sides share it.
         */
        private List<CompanyDistanceDto> distances;

        public List<CompanyDistanceDto> getDistances() {
            return distances;
        }

        public void setDistances(List<CompanyDistanceDto> distances) {
            this.distances = distances;
        }
    }
}
