/*
 * Response packet whose body is a Data holder wrapping a list of StaffGroupDto. The list is
 * reached only through the plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffGroupDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffGroupsInfoResponse extends Packet<StaffGroupsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until the setter runs; the setter keeps the given list itself, so later changes to
         * it show through.
         */
        private List<StaffGroupDto> groups;

        public List<StaffGroupDto> getGroups() {
            return groups;
        }

        public void setGroups(List<StaffGroupDto> groups) {
            this.groups = groups;
        }
    }
}
