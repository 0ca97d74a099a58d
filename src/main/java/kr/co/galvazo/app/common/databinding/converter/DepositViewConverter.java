package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.databinding.view.DepositView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.DepositDto;

/**
 * DepositDto to DepositView.
 */
public class DepositViewConverter {

    /**
     * The view of deposit as seen by actorType, or null without a deposit.
     */
    public static DepositView getDepositView(DepositDto deposit, DomainType.ActorType actorType) {
        if (deposit == null) {
            return null;
        }

        DepositView depositView = new DepositView();
        depositView.setTotalPrice(CodeUtils.price(deposit.getTotalPrice()));
        return depositView;
    }
}
