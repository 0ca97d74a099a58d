/*
 * Packages a change to one order with a token through Packet. The Form holds a long order number,
 * a staff number, a DomainType.ProcessStatusCode, a DomainType.ReservedCode, a cash price and a
 * coupon flag.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderChangeRequest extends Packet<OrderChangeRequest.Form> {

    public OrderChangeRequest() {
    }

    public OrderChangeRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The price is stored as a binary double, so a value such as 0.1 is held only
         * approximately.
         */
        private double cashPrice;
        /**
         * A primitive boolean read through isCouponYn; it is false when unset.
         */
        private boolean couponYn;
        /**
         * Long order number; it is 0L when not set.
         */
        private long no;
        /**
         * These object references default to null, unlike the numeric fields beside them, which
         * default to zero.
         */
        private DomainType.ProcessStatusCode processStatusCode;
        private DomainType.ReservedCode reserved;
        private int staffNo;

        public double getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(double cashPrice) {
            this.cashPrice = cashPrice;
        }

        public boolean isCouponYn() {
            return couponYn;
        }

        public void setCouponYn(boolean couponYn) {
            this.couponYn = couponYn;
        }

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public DomainType.ProcessStatusCode getProcessStatusCode() {
            return processStatusCode;
        }

        public void setProcessStatusCode(DomainType.ProcessStatusCode processStatusCode) {
            this.processStatusCode = processStatusCode;
        }

        public DomainType.ReservedCode getReserved() {
            return reserved;
        }

        public void setReserved(DomainType.ReservedCode reserved) {
            this.reserved = reserved;
        }

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
