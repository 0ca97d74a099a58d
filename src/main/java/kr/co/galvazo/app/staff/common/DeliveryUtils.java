/*
 * Computes the delivery fee text for an order.
 */
package kr.co.galvazo.app.staff.common;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;

public class DeliveryUtils {

    public static String getDisplayDeliveryFee(OrderSummaryDto order) {
        double fee = order.getDeliveryFee();
        DomainType.FeeTypeCode feeTypeCode = order.getFeeTypeCode();
        // Only fee type F adds the count fee: a delivery fee of 3000 and a count fee of 500 give
        // 3500 before formatting.
        if(feeTypeCode == DomainType.FeeTypeCode.F) {
            fee += order.getCountFee();
        }
        String ret = CodeUtils.price(fee);
        return ret;
    }
}
