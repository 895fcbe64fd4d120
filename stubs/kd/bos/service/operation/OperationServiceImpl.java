// Stand-in for the host platform's OperationServiceImpl: "save" only.
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 操作服务
 */
public class OperationServiceImpl {

    /**
     * Only "save" runs here; the platform also runs delete, submit and others.
     */
    public void localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        if (!"save".equals(operationKey)) {
            throw new UnsupportedOperationException("operation " + operationKey);
        }
        for (DynamicObject dy : dataEntities) {
            new HRBaseServiceHelper(dy.getDataEntityType().getName()).saveOne(dy);
        }
    }
}
