/*
 * Request packet that edits one region entry for a company: a name, a fee, a second fee with its
 * FeeUnit, a list of PointDto points and a reject flag.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.PointDto;
import kr.co.galvazo.app.common.packet.Packet;

public class CompanyRegionEditRequest extends Packet<CompanyRegionEditRequest.Form> {

    public CompanyRegionEditRequest() {
    }

    /**
     * Header carries only the token; the form becomes the body.
     */
    public CompanyRegionEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * no is a long while companyNo is an int, so moving one into the other needs a cast.
     */
    public static class Form implements Serializable {
        private int companyNo;
        private double fee;
        private String name;
        private long no;
        private double orderDeliverCompanyFee;
        /**
         * The unit is an object reference and reads null when unset, unlike the primitive fees
         * beside it, which read 0.0.
         */
        private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
        /**
         * Held by reference: getPoints returns the very list given to setPoints, so later changes
         * to that list show through.
         */
        private List<PointDto> points;
        /**
         * Primitive boolean, so an unset reject reads false.
         */
        private boolean reject;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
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

        public List<PointDto> getPoints() {
            return points;
        }

        public void setPoints(List<PointDto> points) {
            this.points = points;
        }

        public boolean isReject() {
            return reject;
        }

        public void setReject(boolean reject) {
            this.reject = reject;
        }
    }
}
