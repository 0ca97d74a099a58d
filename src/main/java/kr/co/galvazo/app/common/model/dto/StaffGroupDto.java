/*
 * Holds a staff group's long number, name, delay in seconds and color. It has the same four-field
 * shape as ShopGroupSummaryDto but is a separate type.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 직원 그룹
 */
public class StaffGroupDto implements Serializable {

    private long no;
    private String name;
    /**
     * An int count of seconds, 0 until set, stored without bounds.
     */
    private int exposeDelaySeconds;
    private String color;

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

    public int getExposeDelaySeconds() {
        return exposeDelaySeconds;
    }

    public void setExposeDelaySeconds(int exposeDelaySeconds) {
        this.exposeDelaySeconds = exposeDelaySeconds;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
