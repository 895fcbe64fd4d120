// Stand-in for the host platform's DynamicObjectCollection.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * 动态实体集合
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
