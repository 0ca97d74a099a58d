/*
 * Holds a shop group's long number, name, delay in seconds and color string, with no logic;
 * ShopGroupDto extends it and ShopDetailDto embeds it.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장 그룹
 */
public class ShopGroupSummaryDto implements Serializable {

    private long no;
    private String name;
    /**
     * An int count of seconds that is 0 until set; nothing bounds it, so a negative value is
     * stored as given.
     */
    private int orderDelaySeconds;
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

    public int getOrderDelaySeconds() {
        return orderDelaySeconds;
    }

    public void setOrderDelaySeconds(int orderDelaySeconds) {
        this.orderDelaySeconds = orderDelaySeconds;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
