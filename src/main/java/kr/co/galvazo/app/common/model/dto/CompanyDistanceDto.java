/*
 * Serializable number-and-name pair for one company distance fee entry; it carries no fee amounts
 * itself.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사 거리 요금
 */
public class CompanyDistanceDto implements Serializable {

    private long no;
    private String name;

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
}
