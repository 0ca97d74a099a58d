/*
 * Bindable row for a staff list with a name, a cell number and the person's roles.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

import java.util.Collection;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * Staff list row as shown on screen.
 */
public class StaffSummaryView extends BaseObservable {
    private String name;
    private String cellNo;
    /**
     * The setter keeps the caller's collection itself, so later changes to it show through this
     * view.
     */
    private Collection<DomainType.Role> roles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public Collection<DomainType.Role> getRoles() {
        return roles;
    }

    public void setRoles(Collection<DomainType.Role> roles) {
        this.roles = roles;
    }
}
