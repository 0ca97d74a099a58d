/*
 * Response packet whose Data holds a list of CompanyManageCallDto entries named manageCalls.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyManageCallDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyManageCallsInfoResponse extends Packet<CompanyManageCallsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setManageCalls runs; the setter stores the caller's list itself and accepts
         * null without a check.
         */
        private List<CompanyManageCallDto> manageCalls;

        public List<CompanyManageCallDto> getManageCalls() {
            return manageCalls;
        }

        public void setManageCalls(List<CompanyManageCallDto> manageCalls) {
            this.manageCalls = manageCalls;
        }
    }
}
