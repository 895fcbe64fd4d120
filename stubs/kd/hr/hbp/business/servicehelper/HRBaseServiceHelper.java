// Stand-in for the HR platform's HRBaseServiceHelper: an in-memory entity store.
package kd.hr.hbp.business.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

/**
 * 实体数据服务
 */
public record HRBaseServiceHelper(String entityName) {

    private static final Map<String, Map<Object, DynamicObject>> ROWS = new HashMap<>();

    private static long lastId;

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(new DynamicObjectType(entityName));
    }

    public DynamicObject queryOne(String selectFields, QFilter[] filters) {
        DynamicObject[] rows = query(selectFields, filters);
        return rows.length == 0 ? null : rows[0];
    }

    /**
     * selectFields is ignored and whole rows come back, whereas the platform's helper loads only
     * the listed fields.
     */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return ROWS.getOrDefault(entityName, Map.of()).values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.match(row)))
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    public void saveOne(DynamicObject dy) {
        if (dy.getPkValue() == null) {
            dy.set("id", ++lastId);
        }
        ROWS.computeIfAbsent(entityName, name -> new LinkedHashMap<>()).put(dy.getPkValue(), dy.copy());
    }
}
