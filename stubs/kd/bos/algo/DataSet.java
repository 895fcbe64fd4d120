// Stand-in for the host platform's DataSet: rows read in advance.
package kd.bos.algo;

import java.util.*;

/**
 * 数据集
 */
public class DataSet implements AutoCloseable {

    private final Iterator<Row> rows;

    public DataSet(List<Row> rows) {
        this.rows = rows.iterator();
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return rows.next();
    }

    @Override
    public void close() {
    }
}
