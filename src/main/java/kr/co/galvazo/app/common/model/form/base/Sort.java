/*
 * Defines the two sort directions, ASC and DESC, which OrderSearchParams uses for its direction
 * field.
 */
package kr.co.galvazo.app.common.model.form.base;

import java.io.Serializable;

/**
 * 정렬
 */
public class Sort implements Serializable {

    public enum Direction {
        ASC, DESC
    }
}
