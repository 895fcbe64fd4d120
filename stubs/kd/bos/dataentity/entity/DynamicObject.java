// Stand-in for the host platform's DynamicObject: a map of fields.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * 动态实体对象
 */
public class DynamicObject extends LinkedHashMap<String, Object> {

    private final DynamicObjectType dataEntityType;

    public DynamicObject(DynamicObjectType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(dataEntityType);
        copy.putAll(this);
        return copy;
    }

    public DynamicObjectType getDataEntityType() {
        return dataEntityType;
    }

    /**
     * Any name is stored here, whereas the platform's set rejects names that its type lacks.
     */
    public void set(String name, Object value) {
        put(name, value);
    }

    public long getLong(String name) {
        return get(name) == null ? 0L : ((Number) get(name)).longValue();
    }

    public Object getPkValue() {
        return get("id");
    }
}
