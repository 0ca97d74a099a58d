/*
 * Response packet whose body is a Data holder with one list of TotalCompanyPartnerDto. It is read
 * and written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.TotalCompanyPartnerDto;
import kr.co.galvazo.app.common.packet.Packet;

public class TotalCompanyPartnerListResponse extends Packet<TotalCompanyPartnerListResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<TotalCompanyPartnerDto> list;

        public List<TotalCompanyPartnerDto> getList() {
            return list;
        }

        public void setList(List<TotalCompanyPartnerDto> list) {
            this.list = list;
        }
    }
}
