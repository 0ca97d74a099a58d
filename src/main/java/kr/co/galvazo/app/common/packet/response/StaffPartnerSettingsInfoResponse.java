/*
 * Response packet whose body is a Data holder wrapping a list of StaffPartnerSettingDto. The list
 * is reached only through a plain getter and setter pair.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffPartnerSettingDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffPartnerSettingsInfoResponse extends Packet<StaffPartnerSettingsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<StaffPartnerSettingDto> list;

        public List<StaffPartnerSettingDto> getList() {
            return list;
        }

        public void setList(List<StaffPartnerSettingDto> list) {
            this.list = list;
        }
    }
}
