/*
 * Carries message search filters: a SearchKind chosen from the five combinations listed in the
 * enum, a size and lastNo, company, shop and staff numbers, and a date range. The class does not
 * tie which numbers are required to the chosen kind; it only holds what the caller sets, with no
 * checks.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Date;

/**
 * 메세지 검색 조건
 */
public class MessageSearchParams implements Serializable {

    /**
     * 검색 종류
     */
    public enum SearchKind {
        CS, // 회사 - 매장
        DS, // 매장 전체
        DC, // 회사 - 배달원
        FF, // 회사 전체
        MM  // 회사 - 관리자
    }

    /**
     * size is an int while lastNo is a long, so lastNo can exceed Integer.MAX_VALUE (2147483647).
     */
    private int size;
    private long lastNo;
    /**
     * searchKind is the only enum field and stays null until set.
     */
    private SearchKind searchKind;
    private int companyNo;
    /**
     * shopNo and staffNo read 0 when unset, just as companyNo does.
     */
    private int shopNo;
    private int staffNo;
    /**
     * The date bounds may be null and are stored by reference, and no order between them is
     * enforced here.
     */
    private Date searchFromDt;
    private Date searchToDt;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getLastNo() {
        return lastNo;
    }

    public void setLastNo(long lastNo) {
        this.lastNo = lastNo;
    }

    public SearchKind getSearchKind() {
        return searchKind;
    }

    public void setSearchKind(SearchKind searchKind) {
        this.searchKind = searchKind;
    }

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getShopNo() {
        return shopNo;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
    }

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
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
