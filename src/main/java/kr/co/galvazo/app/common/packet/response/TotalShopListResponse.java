/*
 * Response packet whose body is a Data holder with one list of TotalShopDto. It is read and
 * written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.common.packet.Packet;

public class TotalShopListResponse extends Packet<TotalShopListResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<TotalShopDto> list;

        public List<TotalShopDto> getList() {
            return list;
        }

        public void setList(List<TotalShopDto> list) {
            this.list = list;
        }
    }
}
