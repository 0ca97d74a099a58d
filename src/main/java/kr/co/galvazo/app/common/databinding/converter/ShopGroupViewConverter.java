package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.databinding.view.ShopGroupView;
import kr.co.galvazo.app.common.model.dto.ShopGroupDto;

/**
 * ShopGroupDto to ShopGroupView.
 */
public class ShopGroupViewConverter {

    /**
     * The view of group, or null without a group. The order delay is shown in minutes.
     */
    public static ShopGroupView getShopGroupView(ShopGroupDto group) {
        if (group == null) {
            return null;
        }

        ShopGroupView shopGroupView = new ShopGroupView();
        shopGroupView.setNo(group.getNo());
        shopGroupView.setName(group.getName());
        shopGroupView.setOrderDelaySeconds(String.valueOf(group.getOrderDelaySeconds() / 60));
        shopGroupView.setColor(group.getColor());
        return shopGroupView;
    }
}
