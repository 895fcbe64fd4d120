// Stand-in for the host platform's Row: columns named without regard to case.
package kd.bos.algo;

import java.util.TreeMap;

/**
 * 数据行
 */
public class Row extends TreeMap<String, Object> {

    public Row() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public Long getLong(String name) {
        return get(name) == null ? null : ((Number) get(name)).longValue();
    }

    public String getString(String name) {
        return get(name) == null ? null : get(name).toString();
    }
}
