/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package kr.co.galvazo.app.common.exception;

/**
 * 잘못된 접근
 */
public class BadAccessException extends RuntimeException {

    public BadAccessException(String message) {
        super(message);
    }
}
