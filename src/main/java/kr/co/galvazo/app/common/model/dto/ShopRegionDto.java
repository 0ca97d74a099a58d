/*
 * Pairs a shop region's own fee and reject flag with a nested company region that has a fee and
 * reject flag of its own. The four values are separate fields and nothing here picks or merges
 * between them, so callers must read the level they need.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장 지역
 */
public class ShopRegionDto implements Serializable {

    /**
     * 매장 지역의 회사 지역
     */
    public static class CompanyRegionDto implements Serializable {

        private long no;
        private String name;
        /**
         * Held apart from the outer fee, so a region with fee 500.0 over a company region with fee
         * 300.0 keeps both numbers unchanged.
         */
        private double fee;
        private boolean reject;

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public boolean isReject() {
            return reject;
        }

        public void setReject(boolean reject) {
            this.reject = reject;
        }
    }

    private long no;
    /**
     * Null until set; because CompanyRegionDto is a static nested class, it can be built and
     * filled on its own before being attached here.
     */
    private CompanyRegionDto companyRegion;
    private double fee;
    private boolean reject;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public CompanyRegionDto getCompanyRegion() {
        return companyRegion;
    }

    public void setCompanyRegion(CompanyRegionDto companyRegion) {
        this.companyRegion = companyRegion;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }
}
