/*
 * Carries shop search filters with paging: page, size, a company number, a name string and a set
 * of shop status codes.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 매장 검색 조건
 */
public class ShopSearchParams implements Serializable {

    private int page;
    private int size;
    private int companyNo;
    private String name;
    /**
     * statusCodes keeps the caller's own Set rather than a copy, so later changes to that set show
     * through getStatusCodes; unset, it is null, while page, size and companyNo read 0.
     */
    private Set<DomainType.ShopStatus> statusCodes;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<DomainType.ShopStatus> getStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(Set<DomainType.ShopStatus> statusCodes) {
        this.statusCodes = statusCodes;
    }
}
