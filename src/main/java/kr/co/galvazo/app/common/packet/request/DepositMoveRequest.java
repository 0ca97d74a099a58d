/*
 * Request packet that moves an amount of deposit from one side to another, each side named by
 * company, shop and staff numbers, together with a depositPwd.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class DepositMoveRequest extends Packet<DepositMoveRequest.Form> {

    public DepositMoveRequest() {
    }

    /**
     * Header holds only the token; the form is stored by reference.
     */
    public DepositMoveRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Company and shop numbers are ints but staff numbers are longs, so each side is built from
     * three separate setters.
     */
    public static class Form implements Serializable {
        private String depositPwd;
        private int fromCompanyNo;
        private int fromShopNo;
        private long fromStaffNo;
        /**
         * price is a double with no sign or range check here; unset it reads 0.0.
         */
        private double price;
        private int toCompanyNo;
        private int toShopNo;
        /**
         * An unset side reads 0 for all three numbers, and nothing here stops from and to naming
         * the same side.
         */
        private long toStaffNo;

        public String getDepositPwd() {
            return depositPwd;
        }

        public void setDepositPwd(String depositPwd) {
            this.depositPwd = depositPwd;
        }

        public int getFromCompanyNo() {
            return fromCompanyNo;
        }

        public void setFromCompanyNo(int fromCompanyNo) {
            this.fromCompanyNo = fromCompanyNo;
        }

        public int getFromShopNo() {
            return fromShopNo;
        }

        public void setFromShopNo(int fromShopNo) {
            this.fromShopNo = fromShopNo;
        }

        public long getFromStaffNo() {
            return fromStaffNo;
        }

        public void setFromStaffNo(long fromStaffNo) {
            this.fromStaffNo = fromStaffNo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getToCompanyNo() {
            return toCompanyNo;
        }

        public void setToCompanyNo(int toCompanyNo) {
            this.toCompanyNo = toCompanyNo;
        }

        public int getToShopNo() {
            return toShopNo;
        }

        public void setToShopNo(int toShopNo) {
            this.toShopNo = toShopNo;
        }

        public long getToStaffNo() {
            return toStaffNo;
        }

        public void setToStaffNo(long toStaffNo) {
            this.toStaffNo = toStaffNo;
        }
    }
}
