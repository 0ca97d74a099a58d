/*
 * Response packet whose Data holds a list of CompanyManageAccDto entries named manageAccs.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyManageAccDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyManageAccsInfoResponse extends Packet<CompanyManageAccsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setManageAccs runs; the setter shares the caller's list instead of copying it
         * and accepts null.
         */
        private List<CompanyManageAccDto> manageAccs;

        public List<CompanyManageAccDto> getManageAccs() {
            return manageAccs;
        }

        public void setManageAccs(List<CompanyManageAccDto> manageAccs) {
            this.manageAccs = manageAccs;
        }
    }
}
