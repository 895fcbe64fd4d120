// Stand-in for the host platform's Log.
package kd.bos.logging;

/**
 * 日志
 */
public interface Log {

    void info(String msg);
}
