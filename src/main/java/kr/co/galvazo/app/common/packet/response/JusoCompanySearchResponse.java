/*
 * Response packet whose Data wraps a list of JusoCompanyDto search results.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.common.packet.Packet;

public class JusoCompanySearchResponse extends Packet<JusoCompanySearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until set; setList shares the caller's list rather than copying it.
         */
        private List<JusoCompanyDto> list;

        public List<JusoCompanyDto> getList() {
            return list;
        }

        public void setList(List<JusoCompanyDto> list) {
            this.list = list;
        }
    }
}
