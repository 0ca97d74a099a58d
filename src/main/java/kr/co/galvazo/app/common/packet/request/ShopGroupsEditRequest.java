/*
 * Sends several group entries at once: the Form holds a companyNo and a list of GroupForm items,
 * each with color, name, no and orderDelaySeconds, and travels with a token through Packet. The
 * list is stored and returned by reference, so changes to the caller's list after setGroups remain
 * visible through getGroups.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopGroupsEditRequest extends Packet<ShopGroupsEditRequest.Form> {

    public ShopGroupsEditRequest() {
    }

    public ShopGroupsEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private int companyNo;
        /**
         * Null until setGroups runs; for Java serialization, the list implementation must itself
         * be Serializable, as GroupForm is.
         */
        private List<GroupForm> groups;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public List<GroupForm> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupForm> groups) {
            this.groups = groups;
        }

        /**
         * One group entry; the primitive no and orderDelaySeconds read as 0 when unset, and color
         * is a free-form String with no format check here.
         */
        public static class GroupForm implements Serializable {
            private String color;
            private String name;
            private long no;
            private int orderDelaySeconds;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getNo() {
                return no;
            }

            public void setNo(long no) {
                this.no = no;
            }

            public int getOrderDelaySeconds() {
                return orderDelaySeconds;
            }

            public void setOrderDelaySeconds(int orderDelaySeconds) {
                this.orderDelaySeconds = orderDelaySeconds;
            }
        }
    }
}
