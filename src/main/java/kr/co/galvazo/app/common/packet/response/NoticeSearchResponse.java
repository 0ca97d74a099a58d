/*
 * Response packet whose Data holds a list of NoticeList rows, each with a long number, a title, a
 * memo and a confirmYn string.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class NoticeSearchResponse extends Packet<NoticeSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the setter keeps the caller's list reference.
         */
        private List<NoticeList> list;

        public List<NoticeList> getList() {
            return list;
        }

        public void setList(List<NoticeList> list) {
            this.list = list;
        }
    }

    /**
     * Nested directly in NoticeSearchResponse, beside Data rather than inside it, so other code
     * refers to it as NoticeSearchResponse.NoticeList.
     */
    public static class NoticeList implements Serializable {
        private long no;
        private String title;
        private String memo;
        /**
         * Held as a String; nothing here restricts which values it takes.
         */
        private String confirmYn;

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getConfirmYn() {
            return confirmYn;
        }

        public void setConfirmYn(String confirmYn) {
            this.confirmYn = confirmYn;
        }
    }
}
