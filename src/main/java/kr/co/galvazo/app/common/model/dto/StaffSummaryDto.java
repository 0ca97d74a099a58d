/*
 * Carries one staff member's summary as mutable fields behind getter and setter pairs, with no
 * logic of its own. A caller fills it through the setters, and readers get the same values back.
 * The nested Data groups four activity figures, which the outer object holds by reference
 * alongside a company summary and a deposit object. No setter checks its argument or derives
 * another field, so nothing keeps the fields consistent with one another.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 직원
 */
public class StaffSummaryDto implements Serializable {

    /**
     * 직원 현황
     */
    public static class Data implements Serializable {

        /**
         * Data is a static nested class, so it holds no hidden reference to an enclosing
         * StaffSummaryDto. It implements Serializable itself so that the data field can be written
         * when the outer object is serialized. Both counts read 0 and both dates read null until
         * they are set.
         */
        private int processCount;
        private int dayCompleteCount;
        /**
         * lastAcceptDt and lastCompleteDt are mutable Date objects that are stored and returned by
         * reference, so changing one after a set or get also changes the value held here.
         */
        private Date lastAcceptDt;
        private Date lastCompleteDt;

        public int getProcessCount() {
            return processCount;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public int getDayCompleteCount() {
            return dayCompleteCount;
        }

        public void setDayCompleteCount(int dayCompleteCount) {
            this.dayCompleteCount = dayCompleteCount;
        }

        public Date getLastAcceptDt() {
            return lastAcceptDt;
        }

        public void setLastAcceptDt(Date lastAcceptDt) {
            this.lastAcceptDt = lastAcceptDt;
        }

        public Date getLastCompleteDt() {
            return lastCompleteDt;
        }

        public void setLastCompleteDt(Date lastCompleteDt) {
            this.lastCompleteDt = lastCompleteDt;
        }
    }

    /**
     * no is a primitive int, so an unset number reads as 0 rather than null.
     */
    private int no;
    private String id;
    private String name;
    private String cellNo;
    /**
     * setRoles keeps the caller's own Set rather than a copy, so later changes to that set show
     * through getRoles; left unset, it is null rather than empty.
     */
    private DomainType.StaffStatus statusCode;
    private Set<DomainType.Role> roles;
    private CompanySummaryDto company;
    /**
     * connectedYn is a primitive boolean that reads false until set, so it cannot hold the null
     * that StaffSearchParams' Boolean can.
     */
    private boolean connectedYn;
    private boolean pwdChange; // the login answer: the password is due for change
    /**
     * lat and lng default to 0.0, so an unset position cannot be told apart from a real 0.0
     * coordinate.
     */
    private double lat;
    private double lng;
    private Data data;
    private DepositDto deposit;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public DomainType.StaffStatus getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(DomainType.StaffStatus statusCode) {
        this.statusCode = statusCode;
    }

    public Set<DomainType.Role> getRoles() {
        return roles;
    }

    public void setRoles(Set<DomainType.Role> roles) {
        this.roles = roles;
    }

    public CompanySummaryDto getCompany() {
        return company;
    }

    public void setCompany(CompanySummaryDto company) {
        this.company = company;
    }

    public boolean isConnectedYn() {
        return connectedYn;
    }

    public void setConnectedYn(boolean connectedYn) {
        this.connectedYn = connectedYn;
    }

    public boolean isPwdChange() {
        return pwdChange;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public DepositDto getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositDto deposit) {
        this.deposit = deposit;
    }
}
