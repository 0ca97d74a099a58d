/*
 * Copies a shop's identity, contact and location into display fields, and nests its converted
 * deposit.
 */
package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.databinding.view.ShopSummaryView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;

/**
 * ShopSummaryDto to ShopSummaryView.
 */
public class ShopSummaryViewConverter {

    /**
     * The view of shop as seen by actorType, with its deposit, or null without a shop.
     */
    public static ShopSummaryView getShopSummaryView(ShopSummaryDto shop, DomainType.ActorType actorType) {
        if (shop == null) {
            return null;
        }

        ShopSummaryView shopSummaryView = new ShopSummaryView();
        shopSummaryView.setNo(shop.getNo());
        shopSummaryView.setId(shop.getId());
        shopSummaryView.setName(shop.getName());
        shopSummaryView.setTelNo(shop.getTelNo());
        shopSummaryView.setCellNo(shop.getCellNo());
        // The address shown is built by CodeUtils.getShortAddress from the base address, the bunji
        // and the detail parts.
        shopSummaryView.setAddress(CodeUtils.getShortAddress(shop.getAddress(), shop.getAddressBunji(), shop.getAddressDetail()));
        shopSummaryView.setLat(shop.getLat());
        shopSummaryView.setLng(shop.getLng());
        // actorType is passed on to the deposit converter, and a shop without a deposit gets a
        // null depositView.
        shopSummaryView.setDepositView(DepositViewConverter.getDepositView(shop.getDeposit(), actorType));
        return shopSummaryView;
    }
}
