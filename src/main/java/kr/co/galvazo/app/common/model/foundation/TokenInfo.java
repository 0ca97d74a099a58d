/*
 * Holds a session's token string together with an actor type, a number, a company number and a
 * staff name, all set and read through getters and setters.
 */
package kr.co.galvazo.app.common.model.foundation;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 세션
 */
public class TokenInfo implements Serializable {

    private String token;
    private DomainType.ActorType actorType;
    /**
     * no and companyNo are ints that read 0 until set, while token, actorType and staffName stay
     * null until set.
     */
    private int no;
    private int companyNo;
    private String staffName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DomainType.ActorType getActorType() {
        return actorType;
    }

    public void setActorType(DomainType.ActorType actorType) {
        this.actorType = actorType;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
