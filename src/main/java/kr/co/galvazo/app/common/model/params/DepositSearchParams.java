/*
 * Carries filters for paging through deposit records: page and size, two company numbers, a date
 * range and two name strings, each held as given. Nothing here checks that searchFromDt comes
 * before searchToDt, that page or size is positive, or that the two company numbers differ.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Date;

/**
 * 예치금 내역 검색 조건
 */
public class DepositSearchParams implements Serializable {

    /**
     * page and size are primitives, so a caller that never sets them passes 0 for both.
     */
    private int page;
    private int size;
    private int companyNo;
    private int tranCompanyNo;
    /**
     * The Date bounds are stored by reference and may be null, and this class makes neither end
     * inclusive or exclusive.
     */
    private Date searchFromDt;
    private Date searchToDt;
    private String fromName;
    private String toName;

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

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getTranCompanyNo() {
        return tranCompanyNo;
    }

    public void setTranCompanyNo(int tranCompanyNo) {
        this.tranCompanyNo = tranCompanyNo;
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

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
