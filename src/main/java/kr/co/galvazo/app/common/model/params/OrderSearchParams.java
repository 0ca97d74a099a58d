/*
 * Carries order search filters and paging: page, size, a Sort.Direction and an order string,
 * company and staff numbers, a shop name, sets of process and complete status codes, and a date
 * range. Every setter stores its argument as given, so the Sets and Dates are shared with the
 * caller rather than copied. The class checks nothing itself.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.form.base.Sort;

/**
 * 주문 검색 조건
 */
public class OrderSearchParams implements Serializable {

    private int page;
    private int size;
    /**
     * direction is typed as Sort.Direction, so it holds ASC, DESC, or null when unset.
     */
    private Sort.Direction direction;
    /**
     * order is a free String that nothing here restricts to any list of field names.
     */
    private String order;
    private int companyNo;
    /**
     * staffNo and assignStaffNo are separate numbers, and both read 0 when unset.
     */
    private int staffNo;
    private int assignStaffNo;
    private String shopName;
    /**
     * The two status sets stay null until set, which differs from an empty set for any code that
     * tests for null.
     */
    private Set<DomainType.ProcessStatusCode> processStatusCodes;
    private Set<DomainType.CompleteStatusCode> completeStatusCodes;
    /**
     * searchFromDt and searchToDt may each be null, and no order between them is enforced.
     */
    private Date searchFromDt;
    private Date searchToDt;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Sort.Direction getDirection() {
        return direction;
    }

    public void setDirection(Sort.Direction direction) {
        this.direction = direction;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
    }

    public int getAssignStaffNo() {
        return assignStaffNo;
    }

    public void setAssignStaffNo(int assignStaffNo) {
        this.assignStaffNo = assignStaffNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Set<DomainType.ProcessStatusCode> getProcessStatusCodes() {
        return processStatusCodes;
    }

    public void setProcessStatusCodes(Set<DomainType.ProcessStatusCode> processStatusCodes) {
        this.processStatusCodes = processStatusCodes;
    }

    public Set<DomainType.CompleteStatusCode> getCompleteStatusCodes() {
        return completeStatusCodes;
    }

    public void setCompleteStatusCodes(Set<DomainType.CompleteStatusCode> completeStatusCodes) {
        this.completeStatusCodes = completeStatusCodes;
    }

    public Date getSearchFromDt() {
        return searchFromDt;
    }

    public void setSearchFromDt(Date searchFromDt) {
        this.searchFromDt = searchFromDt;
    }

    public Date getSearchToDt() {
        return searchToDt;
    }

    public void setSearchToDt(Date searchToDt) {
        this.searchToDt = searchToDt;
    }
}
