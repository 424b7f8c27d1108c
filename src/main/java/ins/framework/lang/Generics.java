package ins.framework.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class Generics {

    /**
     * 获取 clazz 的父类声明的第 index 个泛型参数的 Class
     * 没有时返回 Object.class
     * 
     * @param clazz
     * @param index 从 0 开始
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenricType(Class<?> clazz, int index) {
        // Only the direct superclass is read. A non-generic superclass, an index past the end, or
        // a type variable argument all give Object.class; a negative index throws. For
        // UserService, index 0 gives UserPO.
        Type genType = clazz.getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            if (index < params.length && params[index] instanceof Class) {
                return (Class<T>) params[index];
            }
        }
        return (Class<T>) Object.class;
    }
}
