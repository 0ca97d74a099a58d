/*
 * Response packet whose Data holds a list of JusoCompanyGroupDto entries named groups.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.JusoCompanyGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class JusoCompanyGroupsInfoResponse extends Packet<JusoCompanyGroupsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setGroups runs; the setter keeps the given list itself rather than a copy.
         */
        private List<JusoCompanyGroupDto> groups;

        public List<JusoCompanyGroupDto> getGroups() {
            return groups;
        }

        public void setGroups(List<JusoCompanyGroupDto> groups) {
            this.groups = groups;
        }
    }
}
