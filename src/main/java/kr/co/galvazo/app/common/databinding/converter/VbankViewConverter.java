/*
 * Builds the bindable VbankView for a virtual-account DTO, resolving the bank code to a display
 * name via CodeUtils and copying the account number unchanged.
 */
package kr.co.galvazo.app.common.databinding.converter;

import android.content.Context;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.databinding.view.VbankView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.VbankDto;

/**
 * VbankDto to VbankView.
 */
public class VbankViewConverter {

    /**
     * The view of vbank as seen by actorType, or null without a virtual account.
     */
    public static VbankView getVbankView(Context context, VbankDto vbank, DomainType.ActorType actorType) {
        // A null DTO yields null, not an empty view.
        if (vbank == null) {
            return null;
        }

        CharSequence vbankName = CodeUtils.getVbankName(context, vbank.getVbankCode());

        VbankView vbankView = new VbankView();
        // A null name from CodeUtils becomes an empty string, so the view's name is never null.
        vbankView.setVbankName(vbankName == null ? "" : vbankName.toString());
        vbankView.setVbankAccountNo(vbank.getVbankAccountNo());
        return vbankView;
    }
}
