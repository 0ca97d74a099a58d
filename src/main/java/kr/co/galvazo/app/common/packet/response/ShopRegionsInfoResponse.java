/*
 * Response packet whose body is a Data holder wrapping a list of ShopRegionDto. The list is
 * reached only through the plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopRegionsInfoResponse extends Packet<ShopRegionsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until the setter runs; the setter stores the given list itself, so later changes to
         * it show through.
         */
        private List<ShopRegionDto> regions;

        public List<ShopRegionDto> getRegions() {
            return regions;
        }

        public void setRegions(List<ShopRegionDto> regions) {
            this.regions = regions;
        }
    }
}
