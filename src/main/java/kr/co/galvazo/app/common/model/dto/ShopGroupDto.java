/*
 * Adds a group's shops, as a list of ShopAbbrDto, to the group summary. The list is kept by
 * reference and is null until set.
 */
package kr.co.galvazo.app.common.model.dto;

import java.util.List;

/**
 * 매장 그룹 (소속 매장 포함)
 */
public class ShopGroupDto extends ShopGroupSummaryDto {

    private List<ShopAbbrDto> shops;

    public List<ShopAbbrDto> getShops() {
        return shops;
    }

    public void setShops(List<ShopAbbrDto> shops) {
        this.shops = shops;
    }
}
