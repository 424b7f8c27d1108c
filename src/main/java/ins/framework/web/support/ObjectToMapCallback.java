/*
 * Lets callers add extra entries to each DataTables row; dotted keys become nested maps.
 */
package ins.framework.web.support;

import java.util.Map;

public interface ObjectToMapCallback {

    /**
     * Object 转换成 Map的回调函数
     */
    Map<String,Object> toMap(Object bean);

}
