/*
 * Fluent wrapper over Spring's BeanUtils.copyProperties: from() captures the source object, and
 * to() copies it onto a target.
 */
package ins.framework.utils;

import org.springframework.beans.BeanUtils;

/**
 * Bean 属性拷贝: Beans.from(source).to(target)
 */
public class Beans {

    private final Object source;

    private Beans(Object source) {
        this.source = source;
    }

    public static Beans from(Object source) {
        return new Beans(source);
    }

    /**
     * 把 source 的属性拷贝到 target
     * 
     * @param target
     */
    public void to(Object target) {
        // Properties are matched by name and assignable type. Target properties with no readable
        // counterpart in the source keep their values.
        BeanUtils.copyProperties(source, target);
    }
}
