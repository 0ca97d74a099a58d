/*
 * Generic envelope pairing a Header (token, type, code, message) with a typed body; the request
 * and callback classes here extend it with a concrete body type. Within Packet, only the token
 * constructor creates a Header, so a packet built empty has a null header until setHeader runs.
 */
package kr.co.galvazo.app.common.packet;

import java.io.Serializable;

/**
 * One packet on the wire: {"header": {...}, "body": ...}.
 */
public class Packet<T> implements Serializable {

    /**
     * Code value meaning success; a fresh Header holds code 0, so code must be set before it can
     * match 200.
     */
    public static final int SUCCESS = 200;

    private Header header;
    private T body;

    public Packet() {
    }

    /**
     * Sets only the token on the new Header: type and message stay null and code stays 0.
     */
    public Packet(String token, T body) {
        this.header = new Header();
        this.header.setToken(token);
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public static class Header implements Serializable {
        private String type;
        private String token;
        private int code;
        private String message;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
