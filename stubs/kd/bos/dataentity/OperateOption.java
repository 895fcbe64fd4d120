// Stand-in for the host platform's OperateOption.
package kd.bos.dataentity;

import java.util.HashMap;

/**
 * 操作选项
 */
public class OperateOption extends HashMap<String, String> {

    public static OperateOption create() {
        return new OperateOption();
    }

    public void setVariableValue(String name, String value) {
        put(name, value);
    }
}
