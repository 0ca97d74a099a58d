/*
 * Carries one partner setting for a staff number: a Packet whose Form names the staff number and a
 * partner code and gives a fee amount with its FeeUnit.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffPartnerSettingEditRequest extends Packet<StaffPartnerSettingEditRequest.Form> {

    public StaffPartnerSettingEditRequest() {
    }

    public StaffPartnerSettingEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The amount is a primitive double and its unit a separate enum, so the two have to be
         * read together; an unset amount is 0.0 while an unset unit is null.
         */
        private double orderDeliverCompanyFee;
        private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
        private String partnerCode;
        /**
         * staffNo is an int, so it holds values up to Integer.MAX_VALUE, and reads 0 when unset.
         */
        private int staffNo;

        public double getOrderDeliverCompanyFee() {
            return orderDeliverCompanyFee;
        }

        public void setOrderDeliverCompanyFee(double orderDeliverCompanyFee) {
            this.orderDeliverCompanyFee = orderDeliverCompanyFee;
        }

        public DomainType.FeeUnit getOrderDeliverCompanyFeeUnit() {
            return orderDeliverCompanyFeeUnit;
        }

        public void setOrderDeliverCompanyFeeUnit(DomainType.FeeUnit orderDeliverCompanyFeeUnit) {
            this.orderDeliverCompanyFeeUnit = orderDeliverCompanyFeeUnit;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }
}
