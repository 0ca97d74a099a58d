/*
 * Pairs a long number with one message string. The setter stores the text as given, including null
 * or empty text.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 자주 쓰는 메세지
 */
public class MessageCustomDto implements Serializable {

    private long no;
    private String message;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
