/*
 * Checks ResponseUtils.toDataTableJson, which turns a list or a Page of beans into DataTables JSON
 * with recordsTotal, recordsFiltered and data. Each field spec is a property path that may end in
 * #datePattern, $numberPattern or :codeType, and :codeType adds a translated <name>Name field.
 * Dotted paths become nested objects, strings are HTML-escaped, and an optional callback adds
 * extra entries. A failure comes back as JSON with an error message. The test first starts a
 * context holding Springs and a bean named codeTranService.
 */
package ins.framework.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ins.framework.dao.database.support.Page;
import ins.framework.lang.Springs;
import ins.framework.service.CodeTranService;
import ins.framework.web.support.ObjectToMapCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResponseUtilsTest {

    /**
     * Row has only getters; the test sets its fields directly, while ResponseUtils reads it
     * through properties.
     */
    public static class Row {
        private String name;
        private String sex;
        private Date birthday;
        private Double salary;
        private Row parent;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public Date getBirthday() {
            return birthday;
        }

        public Double getSalary() {
            return salary;
        }

        public Row getParent() {
            return parent;
        }
    }

    private static Row row(String name, String sex) {
        Row row = new Row();
        row.name = name;
        row.sex = sex;
        // Year 100 means 1900 + 100 and month 0 means January, so this is 2 January 2000 in local
        // time, which is written as 2000-01-02.
        row.birthday = new Date(100, 0, 2);
        // The pattern #,##0.00 turns 12345.6 into 12,345.60.
        row.salary = 12345.6;
        return row;
    }

    @BeforeClass
    public static void startContext() {
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(Springs.class);
        context.registerBean("codeTranService", CodeTranService.class, () -> new CodeTranService() {
            public String transCode(String codeType, String code) {
                // This stub makes translation predictable: code type SEX and code M give SEX-M.
                return codeType + "-" + code;
            }

            public Map<String, String> findCodeNameMap(String codeType) {
                return null;
            }
        });
        // refresh creates the beans and hands the context to Springs.
        context.refresh();
    }

    @Test
    public void listWithFieldSpecsAndCallback() {
        // The name contains spaces, & and angle brackets to test escaping, and it is 13 characters
        // long.
        Row row = row("Tom & <Jerry>", "M");
        row.parent = row("Ann", "F");
        // The callback's dotted key extra.len becomes a nested extra object holding len, in the
        // same way as a dotted field spec.
        ObjectToMapCallback callback = bean -> Collections.singletonMap("extra.len", ((Row) bean).name.length());
        JSONObject json = JSON.parseObject(ResponseUtils.toDataTableJson(Arrays.asList(row), callback, "name",
                "birthday#yyyy-MM-dd", "salary$#,##0.00", "sex:SEX", "parent.name", "parent.sex:SEX"));
        // For a plain list, both totals equal the list size, which is 1 here.
        assertEquals(1, json.getIntValue("recordsTotal"));
        assertEquals(1, json.getIntValue("recordsFiltered"));
        JSONObject data = json.getJSONArray("data").getJSONObject(0);
        // Spaces become &nbsp;, and &, < and > become their HTML entities.
        assertEquals("Tom&nbsp;&amp;&nbsp;&lt;Jerry&gt;", data.getString("name"));
        assertEquals("2000-01-02", data.getString("birthday"));
        assertEquals("12,345.60", data.getString("salary"));
        // sex:SEX adds sexName, taken from transCode("SEX", "M").
        assertEquals("SEX-M", data.getString("sexName"));
        assertEquals("Ann", data.getJSONObject("parent").getString("name"));
        // parent.sex:SEX is translated inside the nested parent object as well.
        assertEquals("SEX-F", data.getJSONObject("parent").getString("sexName"));
        assertEquals(13, data.getJSONObject("extra").getIntValue("len"));
    }

    @Test
    public void pageGivesTotalCount() {
        List<Row> rows = Arrays.asList(row("a", "M"), row("b", "F"));
        // This page starts at record 10 with a page size of 2, out of 12 records in all.
        JSONObject json = JSON.parseObject(ResponseUtils.toDataTableJson(new Page<Row>(10, 2, 12, rows), "name"));
        // For a Page the totals come from totalCount, 12, not from the 2 rows it holds.
        assertEquals(12, json.getIntValue("recordsTotal"));
        assertEquals(12, json.getIntValue("recordsFiltered"));
        assertEquals("b", json.getJSONArray("data").getJSONObject(1).getString("name"));
    }

    @Test
    public void nullInNestedPathIsSkipped() {
        // row("a", "M") has no parent, so the path reaches null at its first step.
        JSONObject json = JSON.parseObject(ResponseUtils.toDataTableJson(Arrays.asList(row("a", "M")), "parent.parent.name"));
        // A null in the middle of the path leaves an empty parent object instead of failing.
        assertEquals("{\"parent\":{}}", json.getJSONArray("data").getJSONObject(0).getJSONObject("parent").toJSONString());
    }

    @Test
    public void errorGivesMessageAsJson() {
        List<Row> rows = Arrays.asList(row("a", "M"));
        // An unknown property gives JSON whose error field starts with the exception message, and
        // this holds for a list and for a Page alike.
        String result = JSON.parseObject(ResponseUtils.toDataTableJson(rows, "nothing")).getString("error");
        assertTrue(result, result.startsWith("Unknown property 'nothing'"));
        result = JSON.parseObject(ResponseUtils.toDataTableJson(new Page<Row>(0, 1, 1, rows), "nothing")).getString("error");
        assertTrue(result, result.startsWith("Unknown property 'nothing'"));
    }
}
