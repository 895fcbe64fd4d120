// Stand-in for the host platform's DynamicObjectType.
package kd.bos.dataentity.metadata.dynamicobject;

/**
 * 实体类型
 */
public record DynamicObjectType(String name) {

    public String getName() {
        return name;
    }
}
