/*
 * Holds only a shop's int number and name; ShopGroupDto and StaffSettingDto keep lists of this
 * short form.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장 요약
 */
public class ShopAbbrDto implements Serializable {

    private int no;
    private String name;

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
}
