/*
 * Carries staff search filters with paging: page, size, a company number, a name, a connection
 * flag, and sets of roles and status codes.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 직원 검색 조건
 */
public class StaffSearchParams implements Serializable {

    private int page;
    private int size;
    private int companyNo;
    private String name;
    /**
     * connectedYn is a boxed Boolean, so besides true and false it can be null, unlike the
     * primitive connectedYn in StaffSummaryDto, which always reads true or false.
     */
    private Boolean connectedYn;
    /**
     * roles and statusCodes keep the caller's Set references rather than copies and stay null
     * until set.
     */
    private Set<DomainType.Role> roles;
    private Set<DomainType.StaffStatus> statusCodes;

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

    public Boolean getConnectedYn() {
        return connectedYn;
    }

    public void setConnectedYn(Boolean connectedYn) {
        this.connectedYn = connectedYn;
    }

    public Set<DomainType.Role> getRoles() {
        return roles;
    }

    public void setRoles(Set<DomainType.Role> roles) {
        this.roles = roles;
    }

    public Set<DomainType.StaffStatus> getStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(Set<DomainType.StaffStatus> statusCodes) {
        this.statusCodes = statusCodes;
    }
}
