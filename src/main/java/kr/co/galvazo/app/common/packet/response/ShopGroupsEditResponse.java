/*
 * Response packet whose Data holds a list of ShopGroupDto entries named groups.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopGroupsEditResponse extends Packet<ShopGroupsEditResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setGroups runs; the setter keeps the given list itself, not a copy.
         */
        private List<ShopGroupDto> groups;

        public List<ShopGroupDto> getGroups() {
            return groups;
        }

        public void setGroups(List<ShopGroupDto> groups) {
            this.groups = groups;
        }
    }
}
