/*
 * Builds the JSON string a DataTables grid expects from a List, Page or ResultPage of beans. Every
 * overload funnels into the List or ResultPage form with a callback, which asks
 * toDataTableJsonObject for one map per element under "data", adds recordsTotal and
 * recordsFiltered, and serializes through jsonToString. Each spec string names a bean property,
 * optionally dotted for nested beans, with at most one suffix: '$' for a DecimalFormat pattern,
 * '#' for a SimpleDateFormat pattern or ':' for a code type translated by the "codeTranService"
 * Spring bean. Any exception is caught and returned as an {"error": message} object instead of
 * being thrown.
 */
package ins.framework.web.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import ins.framework.common.ResultPage;
import ins.framework.dao.database.support.Page;
import ins.framework.lang.Springs;
import ins.framework.service.CodeTranService;
import ins.framework.web.support.ObjectToMapCallback;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class ResponseUtils {

    private static Logger logger = LoggerFactory.getLogger(ResponseUtils.class);

    /**
     * List 直接生成 DataTables所需的JSON String
     * <p>
     * 例toDataTableJson(list,"code","name","indDate");
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     */
    public static String toDataTableJson(final List<?> list, final String... args) {
        // A null callback means rows hold only the listed properties.
        return toDataTableJson(list, null, args);

    }

    /**
     * Page 自动生成 DataTables所需的JSON String
     * <p>
     * 例如toDataTableJson(page,"code","name","indDate");
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     */
    public static <T> String toDataTableJson(final Page<T> page, final String... args) {
        // Wraps the Page's start, size, total and rows into a ResultPage so the ResultPage
        // overload does the work.
        ResultPage<T> resultPage = new ResultPage<T>(page.getStart(), page.getPageSize(), page.getTotalCount(), page.getResult());
        return toDataTableJson(resultPage, args);
    }

    /**
     * Page 自动生成 DataTables所需的JSON String(指定回调)
     * <p>
     * 例如toDataTableJson(page,callback,"code","name","indDate");
     * <p>
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * <p>
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * <p>
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * <p>
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     * <p>
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     */
    public static <T> String toDataTableJson(final Page<T> page, final ObjectToMapCallback callback, final String... args) {
        // Same wrapping as the Page overload without a callback, but the callback is passed on.
        ResultPage<T> resultPage = new ResultPage<T>(page.getStart(), page.getPageSize(), page.getTotalCount(), page.getResult());
        return toDataTableJson(resultPage, callback, args);
    }

    /**
     * 自定义 分页对象 生成 DataTables所需的JSON String
     * <p>
     * 例如toDataTableJson(page,callback,"code","name","indDate");
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     */
    public static String toDataTableJson(final ResultPage<?> page, final ObjectToMapCallback callback, final String... args) {

        String result = "";
        try {
            JSONObject jsonObject = toDataTableJsonObject(page.getData(), callback, args);
            // recordsFiltered equals recordsTotal since no separate filter count exists; both
            // report getTotalCount() while "data" holds only this page's rows.
            jsonObject.put("recordsTotal", page.getTotalCount());
            jsonObject.put("recordsFiltered", page.getTotalCount());
            result = jsonToString(jsonObject);
        } catch (Exception e) {
            // Failures such as empty args, a missing getter or a bad format pattern are logged at
            // info level and turned into error JSON instead of being thrown.
            logger.info(e.getMessage(), e);
            result = jsonToString(new JSONObject().fluentPut("error", e.getMessage()));
        }

        return result;

    }

    /**
     * 自定义 分页对象 生成 DataTables所需的JSON String
     * <p>
     * 例如toDataTableJson(page,"code","name","indDate");
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     */
    public static String toDataTableJson(final ResultPage<?> page, final String... args) {

        return toDataTableJson(page, null, args);

    }

    /**
     * List 直接生成 DataTables所需的JSON String(指定回调).
     * <p>
     * 例如toDataTableJson(list,callback,"code","name","indDate");
     * 例如也可指定日期转换的格式具体格式请参加类 java.text.SimpleDateFormat {"code","name","indDate#yyyy-MM-dd"};
     * 例如也可指定字段根据它的类型(I99,S999..)系统可自动转成对应的name的编码 {"code","name","indDate","cUserId:I","cDeptId:S"};
     * 例如也可指定数字字段,具体格式请参加类 java.text.DecimalFormat {"code","name","indDate","cent$#,###.##"};
     * 有指定转换类型的时候(I99,S999..),当指定的字段不是Java String类型时候,就不会作转换(比如code field 是int 型)
     * 例如支持复杂的对象的方式,下面是取lable的对象的name属性 {"code","name","indDate:I","eventType.name"};
     */
    public static String toDataTableJson(final List<?> list, final ObjectToMapCallback callback, final String... args) {

        String result = "";
        try {
            JSONObject jsonObject = toDataTableJsonObject(list, callback, args);
            // Here both totals are the list size, since the whole list is treated as one unpaged
            // result.
            jsonObject.put("recordsTotal", list.size());
            jsonObject.put("recordsFiltered", list.size());
            result = jsonToString(jsonObject);
        } catch (Exception e) {
            logger.info(e.getMessage(), e);
            result = jsonToString(new JSONObject().fluentPut("error", e.getMessage()));
        }

        return result;
    }

    /**
     * 将 list 重新组在Map("data",XXXList) 中, 并转成JSONObject
     */
    private static JSONObject toDataTableJsonObject(final List<?> list, final ObjectToMapCallback callback, final String... args) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Null or empty args throw IllegalArgumentException here, which the public callers turn
        // into error JSON.
        Assert.notEmpty(args);
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        // The translation bean is looked up once per call, even when no spec uses ':'.
        CodeTranService codeTranService = (CodeTranService) Springs.getBean("codeTranService");
        int size = args.length;
        Iterator<?> iter = list.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();
            // One HashMap per element, so key order in the output JSON does not follow args order.
            Map<String, Object> dataMap = new HashMap<String, Object>(size);
            String property;
            for (int i = 0; i < size; i++) {
                property = args[i];
                Object value = null;
                String transType = null;
                String dateFormat = null;
                String numberFormat = null;
                // Only one suffix is honoured per spec, checked in the order $, #, :; e.g.
                // "cent$#,###.##" splits on '$' into property "cent" and pattern "#,###.##", so
                // the '#' inside the pattern is never read as a date marker. A spec with nothing
                // after the marker, such as "cent$", splits into one element and the [1] access
                // throws.
                if (property.indexOf('$') > -1) {
                    String[] propertyArr = StringUtils.split(property, '$');
                    property = propertyArr[0];
                    numberFormat = propertyArr[1];
                } else if (property.indexOf('#') > -1) {
                    // "indDate#yyyy-MM-dd" gives property indDate and date pattern yyyy-MM-dd.
                    String[] propertyArr = StringUtils.split(property, '#');
                    property = propertyArr[0];
                    dateFormat = propertyArr[1];
                } else if (property.indexOf(':') > -1) {
                    // "cUserId:I" gives property cUserId and code type I, later passed to
                    // transCode.
                    String[] propertyArr = StringUtils.split(property, ':');
                    property = propertyArr[0];
                    transType = propertyArr[1];
                }
                // Dotted paths walk the bean graph and mirror it as nested maps: "eventType.name"
                // gives the row eventType -> {name: value}.
                if (property.indexOf('.') > -1) {
                    String[] arrArg = StringUtils.split(property, '.');
                    value = element;
                    Map<String, Object> upperMap = dataMap;
                    Map<String, Object> currentMap = null;
                    // Each segment before the last creates or reuses the nested map under that key
                    // and moves value one property deeper; once value is null it stays null.
                    for (int j = 0; j < arrArg.length - 1; j++) {
                        String mapKey = arrArg[j];
                        // If a plain spec already stored a non-map value under this key, e.g. args
                        // "eventType" then "eventType.name", this cast throws ClassCastException
                        // and the call returns error JSON.
                        currentMap = (Map<String, Object>) upperMap.get(mapKey);
                        if (currentMap == null) {
                            currentMap = new HashMap<String, Object>();
                            upperMap.put(mapKey, currentMap);
                        }
                        value = value == null ? null : PropertyUtils.getProperty(value, arrArg[j]);
                        upperMap = currentMap;
                    }
                    // A null along the path leaves the nested maps in place but drops the leaf
                    // key, unlike the flat branch which stores null; currentMap is null only when
                    // splitting leaves a single segment, e.g. "a.", and then nothing is stored.
                    if (currentMap != null && value != null) {
                        String name = arrArg[arrArg.length - 1];
                        value = PropertyUtils.getProperty(value, name);
                        // A translated code is stored under the name plus "Name", e.g. cUserId
                        // becomes cUserIdName, and the raw code is not stored unless listed as its
                        // own spec; non-String values skip translation.
                        if (transType != null && value instanceof String) {
                            value = codeTranService.transCode(transType, (String) value);
                            name += "Name";
                        } else if (dateFormat != null && value instanceof Date) {
                            DateFormat df = new SimpleDateFormat(dateFormat);
                            value = df.format((Date) value);
                        } else if (numberFormat != null && value instanceof Number) {
                            DecimalFormat nf = new DecimalFormat(numberFormat);
                            value = nf.format(value);
                        } else {
                            // With no suffix, or when the value's type does not match the suffix,
                            // strings are HTML-escaped and other values kept; formatted or
                            // translated strings are not escaped.
                            value = fixValue(value);
                        }
                        // Dates left unformatted become Timestamps, which jsonToString writes as
                        // formatted strings.
                        if (value instanceof Date) { // Date 统一转为 Timestamp
                            value = new Timestamp(((Date) value).getTime());
                        }
                        currentMap.put(name, value);
                    }
                } else {
                    // A missing getter throws NoSuchMethodException; a null value is stored and
                    // still appears in the JSON because of WriteMapNullValue.
                    value = PropertyUtils.getProperty(element, property);
                    String name = property;
                    if (transType != null && value instanceof String) {
                        value = codeTranService.transCode(transType, (String) value);
                        name += "Name";
                    } else if (dateFormat != null && value instanceof Date) {
                        DateFormat df = new SimpleDateFormat(dateFormat);
                        value = df.format((Date) value);
                    } else if (numberFormat != null && value instanceof Number) {
                        DecimalFormat nf = new DecimalFormat(numberFormat);
                        value = nf.format(value);
                    } else {
                        value = fixValue(value);
                    }
                    if (value instanceof Date) { // Date 统一转为 Timestamp
                        value = new Timestamp(((Date) value).getTime());
                    }
                    dataMap.put(name, value);
                }
            }
            // Callback entries are merged after the listed properties, so they overwrite keys of
            // the same name.
            if (callback != null) {
                addToMapWithLevel(dataMap, callback.toMap(element));
            }
            dataList.add(dataMap);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", dataList);
        return jsonObject;
    }

    /**
     * Copies callback entries into the row, nesting dotted keys as dotted specs do; e.g. key
     * "dept.name" with value "HR" yields dept -> {name: HR}. Values are stored as given, with no
     * escaping or formatting, and a non-map already under a path key makes the cast throw.
     */
    private static void addToMapWithLevel(Map<String, Object> dataMap, Map<String, Object> levelMap) {
        Iterator<String> iter = levelMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = levelMap.get(key);
            if (key.indexOf('.') > -1) {
                String[] arrArg = StringUtils.split(key, '.');
                Map<String, Object> upperMap = dataMap;
                Map<String, Object> currentMap = null;
                for (int j = 0; j < arrArg.length - 1; j++) {
                    String mapKey = arrArg[j];
                    currentMap = (Map<String, Object>) upperMap.get(mapKey);
                    if (currentMap == null) {
                        currentMap = new HashMap<String, Object>();
                        upperMap.put(mapKey, currentMap);
                    }
                    upperMap = currentMap;
                }
                if (currentMap != null) {
                    String name = arrArg[arrArg.length - 1];
                    currentMap.put(name, value);
                }
            } else {
                dataMap.put(key, value);
            }
        }
    }

    /**
     * 修正数据(字符串做 HTML 转义)
     */
    public static Object fixValue(final Object obj) {
        Object value = obj;
        if (value instanceof String) {
            // '&' is replaced first so the ampersands added by later replacements are not escaped
            // again; e.g. "a<b" becomes "a&lt;b", not "a&amp;lt;b".
            value = ((String) value).replace("&", "&amp;");
            value = ((String) value).replace("<", "&lt;");
            value = ((String) value).replace(">", "&gt;");
            // Spaces become &nbsp; and single quotes are left unchanged.
            value = ((String) value).replace(" ", "&nbsp;");
            value = ((String) value).replace("\"", "&quot;");
        }
        return value;
    }

    /**
     * Keeps keys whose value is null and writes dates as formatted strings instead of epoch
     * milliseconds.
     */
    public static String jsonToString(JSONObject jsonObject) {
        return JSONObject.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue, //输出空值字段
                SerializerFeature.WriteDateUseDateFormat); //日期类型转成 "yyyy-MM-dd HH:mm:ss"
    }

}
