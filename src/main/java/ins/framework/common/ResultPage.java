/*
 * Holds one page of query results: the position of its first record, the page size, the total
 * number of matching records, and the records of this page. Only the total and the records can be
 * read back.
 */
package ins.framework.common;

import java.util.List;

/**
 * 自定义分页对象
 */
public class ResultPage<T> {

    private int start;

    private int pageSize;

    private long totalCount;

    private List<T> data;

    public ResultPage(int start, int pageSize, long totalCount, List<T> data) {
        this.start = start;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.data = data;
    }

    /**
     * Counts every matching record, not only the records held in data.
     */
    public long getTotalCount() {
        return totalCount;
    }

    public List<T> getData() {
        return data;
    }
}
