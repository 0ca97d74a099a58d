/*
 * Response packet whose body is a Data holder with one list of ShopSearchDto. It is read and
 * written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopSearchResponse extends Packet<ShopSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<ShopSearchDto> list;

        public List<ShopSearchDto> getList() {
            return list;
        }

        public void setList(List<ShopSearchDto> list) {
            this.list = list;
        }
    }
}
