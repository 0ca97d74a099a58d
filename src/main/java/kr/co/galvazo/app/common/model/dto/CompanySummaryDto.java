/*
 * Groups a company's int number, name and kind code with one nested DepositDto, all read and
 * written through plain getters and setters.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사
 */
public class CompanySummaryDto implements Serializable {

    private int no;
    private String name;
    private String kindCode;
    /**
     * Holds the DepositDto by reference. Later changes made through the object passed to
     * setDeposit show up here, and the field stays null until set.
     */
    private DepositDto deposit;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKindCode() {
        return kindCode;
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public DepositDto getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositDto deposit) {
        this.deposit = deposit;
    }
}
