/*
 * Serializable company region with a number, name, fee, reject flag, company delivery fee and its
 * unit, and a list of PointDto points.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 회사 지역
 */
public class CompanyRegionDto implements Serializable {

    private long no;
    private String name;
    private double fee;
    /**
     * A primitive flag, so it reads false until set.
     */
    private boolean reject;
    /**
     * Sets how orderDeliverCompanyFee reads: with FeeUnit F it is an amount in won, with P a
     * percentage, so 3 means 3 won or 3%; it is null until set.
     */
    private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
    private double orderDeliverCompanyFee;
    /**
     * The setter keeps the caller's list itself, and it is null until set.
     */
    private List<PointDto> points;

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

    public DomainType.FeeUnit getOrderDeliverCompanyFeeUnit() {
        return orderDeliverCompanyFeeUnit;
    }

    public void setOrderDeliverCompanyFeeUnit(DomainType.FeeUnit orderDeliverCompanyFeeUnit) {
        this.orderDeliverCompanyFeeUnit = orderDeliverCompanyFeeUnit;
    }

    public double getOrderDeliverCompanyFee() {
        return orderDeliverCompanyFee;
    }

    public void setOrderDeliverCompanyFee(double orderDeliverCompanyFee) {
        this.orderDeliverCompanyFee = orderDeliverCompanyFee;
    }

    public List<PointDto> getPoints() {
        return points;
    }

    public void setPoints(List<PointDto> points) {
        this.points = points;
    }
}
