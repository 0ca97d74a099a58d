/*
 * Pairs a long number with a name. It matches JusoCompanyGroupDto field for field, yet the two
 * types are unrelated.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 주문 그룹
 */
public class OrderGroupDto implements Serializable {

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
