/*
 * Models an edit to a batch of messages. The outer Form gives a company number, a staff number and
 * a DomainType.MessageCustomKindCode, and holds an array of MessageForm entries, each pairing a
 * text with a long number. Packet receives the token and the Form together.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class MessagesEditRequest extends Packet<MessagesEditRequest.Form> {

    public MessagesEditRequest() {
    }

    public MessagesEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * This is a primitive int, so when it is not set it reads as 0, which cannot be told apart
         * from an explicit 0.
         */
        private int companyNo;
        private DomainType.MessageCustomKindCode kindCode;
        /**
         * The array starts null, and getMessages hands back this same array, not a copy.
         */
        private MessageForm[] messages;
        private int staffNo;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public DomainType.MessageCustomKindCode getKindCode() {
            return kindCode;
        }

        public void setKindCode(DomainType.MessageCustomKindCode kindCode) {
            this.kindCode = kindCode;
        }

        public MessageForm[] getMessages() {
            return messages;
        }

        public void setMessages(MessageForm[] messages) {
            this.messages = messages;
        }

        public int getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(int staffNo) {
            this.staffNo = staffNo;
        }
    }

    public static class MessageForm implements Serializable {
        private String message;
        /**
         * Long number of the entry; it is 0L when not set.
         */
        private long no;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }
    }
}
