/*
 * Read-only holder for one page of query results: where the page starts, how many records a page
 * holds, how many records match in all, and the records themselves.
 */
package ins.framework.dao.database.support;

import java.util.List;

/**
 * 查询结果的一页
 */
public class Page<T> {

    private int start;

    private int pageSize;

    private long totalCount;

    private List<T> result;

    /**
     * @param start 本页第一条记录在全部记录中的位置, 从 0 开始
     * @param pageSize 每页记录数
     * @param totalCount 全部记录数
     * @param result 本页的记录
     */
    public Page(int start, int pageSize, long totalCount, List<T> result) {
        this.start = start;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.result = result;
    }

    public int getStart() {
        return start;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * ResponseUtils reports this as both recordsTotal and recordsFiltered. For example, Page(10,
     * 2, 12, rows) gives 12 for both while data holds only 2 rows.
     */
    public long getTotalCount() {
        return totalCount;
    }

    public List<T> getResult() {
        return result;
    }
}
