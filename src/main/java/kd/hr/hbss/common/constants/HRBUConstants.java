/*
 * Constants of the HR business units.
 */
package kd.hr.hbss.common.constants;

/**
 * HR业务单元常量
 */
public interface HRBUConstants {

    /**
     * HR组织视图id
     */
    Long HR_VIEW_ID = 2L;
}
