/*
 * Serializable number-and-name pair naming one accumulating management fee entry; it holds no
 * amounts.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사 관리비(적립)
 */
public class CompanyManageAccDto implements Serializable {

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
