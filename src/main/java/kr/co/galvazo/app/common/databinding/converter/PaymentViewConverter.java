/*
 * Turns a payment into display strings, blanking the fields that would otherwise show null.
 */
package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.databinding.view.PaymentView;
import kr.co.galvazo.app.common.model.dto.PaymentDto;

/**
 * PaymentDto to PaymentView.
 */
public class PaymentViewConverter {

    /**
     * The view of payment, or null without a payment. An unpaid payment has empty paid fields.
     */
    public static PaymentView getPaymentView(PaymentDto payment) {
        if (payment == null) {
            return null;
        }

        PaymentView paymentView = new PaymentView();
        // A missing pay code shows as an empty string rather than null.
        paymentView.setPayCode(payment.getPayCode() == null ? "" : payment.getPayCode().toString());
        // The price is formatted whether or not the payment succeeded.
        paymentView.setPrice(CodeUtils.price(payment.getPrice()));
        // Both paid fields depend on successDt: without a success date, the success price is blank
        // even when it is set.
        paymentView.setSuccessPrice(payment.getSuccessDt() == null ? "" : CodeUtils.price(payment.getSuccessPrice()));
        paymentView.setSuccessDt(payment.getSuccessDt() == null ? "" : DateUtils.formatDatetime(payment.getSuccessDt()));
        return paymentView;
    }
}
