// Stand-in for the host platform's QFilter: "=" and "in", matched in memory.
package kd.bos.orm.query;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 查询条件
 */
public record QFilter(String property, String cp, Object value) {

    public boolean match(DynamicObject dy) {
        Object actual = dy;
        for (String name : property.split("\\.")) {
            actual = actual instanceof DynamicObject ? ((DynamicObject) actual).get(name) : null;
        }
        String text = String.valueOf(actual instanceof DynamicObject ? ((DynamicObject) actual).getPkValue() : actual);
        // Every operator except "in" means "=" here; the platform also handles ">" and "like".
        Collection<?> values = "in".equals(cp) ? (Collection<?>) value : Collections.singleton(value);
        return values.stream().anyMatch(one -> text.equals(String.valueOf(one)));
    }
}
