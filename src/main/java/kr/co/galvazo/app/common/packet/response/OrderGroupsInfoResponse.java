/*
 * Response packet whose Data holds OrderGroupDto entries, the same shape as
 * OrderGroupsEditResponse.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderGroupsInfoResponse extends Packet<OrderGroupsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until set; setGroups keeps the caller's list reference and accepts null.
         */
        private List<OrderGroupDto> groups;

        public List<OrderGroupDto> getGroups() {
            return groups;
        }

        public void setGroups(List<OrderGroupDto> groups) {
            this.groups = groups;
        }
    }
}
