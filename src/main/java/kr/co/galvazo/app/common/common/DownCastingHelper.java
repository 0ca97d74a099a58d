package kr.co.galvazo.app.common.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 상위 타입(요약) 객체의 필드 값을 하위 타입(상세) 객체에 옮겨 담는다.
 *
 * @param <S> 상위 타입
 * @param <D> 하위 타입
 */
public class DownCastingHelper<S, D extends S> {
    private final S source;
    private final D target;

    public DownCastingHelper(S source, D target) {
        this.source = source;
        this.target = target;
    }

    /**
     * source 의 클래스와 그 상위 클래스에 선언된 필드를 target 에 복사하고 target 을 돌려준다.
     */
    public D setDownCasting() {
        if (source == null || target == null) {
            return target;
        }
        Class<?> type = source.getClass();
        while (type != null && type != Object.class) {
            if (type.isInstance(target)) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(target, field.get(source));
                    } catch (IllegalAccessException e) {
                        // skip
                    }
                }
            }
            type = type.getSuperclass();
        }
        return target;
    }
}
