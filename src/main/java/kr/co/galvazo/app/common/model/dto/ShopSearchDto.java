/*
 * Extends the shop summary with one nested shop setting, which is null until set and kept by
 * reference.
 */
package kr.co.galvazo.app.common.model.dto;

/**
 * 매장 검색 결과
 */
public class ShopSearchDto extends ShopSummaryDto {

    private ShopSettingDto setting;

    public ShopSettingDto getSetting() {
        return setting;
    }

    public void setSetting(ShopSettingDto setting) {
        this.setting = setting;
    }
}
