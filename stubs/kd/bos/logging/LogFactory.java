// Stand-in for the host platform's LogFactory, over java.util.logging.
package kd.bos.logging;

import java.util.logging.Logger;

/**
 * 日志工厂
 */
public class LogFactory {

    public static Log getLog(Class<?> cls) {
        return Logger.getLogger(cls.getName())::info;
    }
}
