// Stand-in for the host platform's UpgradeResult.
package kd.bos.service.upgrade;

/**
 * 升级结果
 */
public class UpgradeResult {

    private String el;

    private String log;

    private boolean success;

    public void setEl(String el) {
        this.el = el;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
