// Stand-in for the HR platform's HRStringUtils.
package kd.hr.hbp.common.util;

/**
 * 字符串工具
 */
public class HRStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
