/*
 * Request packet carrying card payment details for one item numbered by a long no. The empty
 * constructor leaves header and body null for setter-based filling; the two-argument one creates a
 * Header holding only the token.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class CardPaymentRequest extends Packet<CardPaymentRequest.Form> {

    public CardPaymentRequest() {
    }

    public CardPaymentRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * All values are stored exactly as given; nothing here parses the String fields or checks the
     * amount.
     */
    public static class Form implements Serializable {
        /**
         * cancelDt and provalDt are plain Strings, so this class imposes no format on them and
         * either may be null.
         */
        private String cancelDt;
        /**
         * no is a long, unlike the int keys in other forms, so an unset form reads 0L.
         */
        private long no;
        private String provalCompany;
        private String provalDt;
        private String provalNo;
        /**
         * provalPrice is a double; left unset it reads 0.0.
         */
        private double provalPrice;
        private String tranNo;

        public String getCancelDt() {
            return cancelDt;
        }

        public void setCancelDt(String cancelDt) {
            this.cancelDt = cancelDt;
        }

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public String getProvalCompany() {
            return provalCompany;
        }

        public void setProvalCompany(String provalCompany) {
            this.provalCompany = provalCompany;
        }

        public String getProvalDt() {
            return provalDt;
        }

        public void setProvalDt(String provalDt) {
            this.provalDt = provalDt;
        }

        public String getProvalNo() {
            return provalNo;
        }

        public void setProvalNo(String provalNo) {
            this.provalNo = provalNo;
        }

        public double getProvalPrice() {
            return provalPrice;
        }

        public void setProvalPrice(double provalPrice) {
            this.provalPrice = provalPrice;
        }

        public String getTranNo() {
            return tranNo;
        }

        public void setTranNo(String tranNo) {
            this.tranNo = tranNo;
        }
    }
}
