/*
 * Implements the HBSS service interface mostly by handing each call to a business helper and
 * returning its result. The helpers cover message center actions, HR business unit mappings,
 * employee groups, configuration parameters and legal entity linking. Two methods have their own
 * logic. integrationIData saves a collection through the platform operation service. syncDuty
 * guards a full HR business unit sync with an org lookup and a short-lived local cache. No
 * instance state is kept; the only shared state is that cache, reached through LocalCacheUtils.
 */
package kd.hr.hbss.mservice;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.cache.LocalMemoryCache;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationServiceImpl;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbss.bussiness.config.HRConfigServiceHelper;
import kd.hr.hbss.bussiness.servicehelper.EmpGroupServiceHelper;
import kd.hr.hbss.bussiness.servicehelper.HRBUCAServiceHelper;
import kd.hr.hbss.bussiness.servicehelper.LawEntityServiceHelper;
import kd.hr.hbss.bussiness.servicehelper.MsgCenterServiceHelper;
import kd.hr.hbss.bussiness.task.HRBuSync;
import kd.hr.hbss.common.constants.HRBUConstants;
import kd.hr.hbss.common.util.LocalCacheUtils;
import kd.hr.hbss.mservice.api.IHBSSService;

/**
 * HBSS微服务实现类
 */

public class HBSSService implements IHBSSService {

    /**
     * Class-wide logger, used only by syncDuty to trace each exit path.
     */
    private static final Log LOGGER = LogFactory.getLog(HBSSService.class);


    /**
     * Forwards the action type object to the message center helper with no checks of its own.
     */
    public void saveActionType(DynamicObject dy) {

        //action类型对象

        MsgCenterServiceHelper.saveActionType(dy);

    }

    public void saveAction(DynamicObject dy) {

        //action对象
        MsgCenterServiceHelper.saveAction(dy);
    }

    /**
     * 根据应用编码获取人力云HR业务单元与工商单位和人员信息类映射关系
     *
     * @param appNumber application.number
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> getHrBuCaDyByAppNumber(String appNumber) {
        return HRBUCAServiceHelper.getHrBuCaDyByAppNumber(appNumber);
    }

    /**
     * 根据应用编码获取已启用的BosOrg数据
     *
     * @param appNumber application.number
     * @return DynamicObject[]
     */
    @Override
    public DynamicObject[] getEnableBosOrgStructureByAppNumber(String appNumber) {
        return HRBUCAServiceHelper.getEnableBosOrgStructureByAppNumber(appNumber);
    }

    /**
     * 根据appNumber查询用户组
     *
     * @param appNumber 插件应用appNumber
     * @return List<Long>
     */
    @Override
    public List<Long> getEmpgroupByAppNumber(String appNumber) {
        return EmpGroupServiceHelper.getEmpgroupByAppNumber(appNumber);
    }

    /**
     * 集成人事云到Idata
     *
     * @param iDataCollection idata实体
     */
    @Override
    public void integrationIData(DynamicObjectCollection iDataCollection) {
        // A fresh operation service is created per call, and the collection is turned into an
        // array because localInvokeOperation takes DynamicObject[]; an empty collection gives an
        // empty array.
        OperationServiceImpl operationService = new OperationServiceImpl();
        OperateOption operateOption = OperateOption.create();
        // The option carries the PERM_IGNORE_CHECKAPP variable into the save operation, and the
        // value returned by localInvokeOperation is not read.
        operateOption.setVariableValue("PERM_IGNORE_CHECKAPP", "true");
        operationService.localInvokeOperation("save", iDataCollection.toArray(new DynamicObject[0]), operateOption);
    }

    /**
     * 根据实体标识获得人力云参数
     *
     * @param number entityNumber
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> getParamByEntity(String number) {
        return HRConfigServiceHelper.getParamByEntity(number);
    }


    /**
     * 人力云单据自动关法人
     *
     * @param entityName 实体标识
     * @param opKey      操作标识
     * @param dataEntities dataEntities
     */
    @Override
    public void relLawEntity(String entityName, String opKey, DynamicObject[] dataEntities) {
        LawEntityServiceHelper.relLawEntity(entityName, opKey, dataEntities);
    }

    /**
     * 同步bosorg部门兼岗
     * 仅当组织在HR视图中且短时缓存中不存在时触发同步
     *
     * @param orgNumber bosorg部门number
     */
    @Override
    public void syncDuty(String orgNumber) {
        LOGGER.info("HBSSService.syncDuty start");
        HRBaseServiceHelper orgHelper = new HRBaseServiceHelper("bos_org_structure");
        // Only the enable field is selected because the row serves as an existence test: an org
        // with this number in the HR view must exist, otherwise the method returns before touching
        // the cache.
        DynamicObject orgDy = orgHelper.queryOne("enable", new QFilter[]{
                new QFilter("org.number", "=", orgNumber),
                new QFilter("view", "=", HRBUConstants.HR_VIEW_ID)});

        if (Objects.isNull(orgDy)) {
            LOGGER.info("HBSSService.syncDuty not hrbu,return");
            return;
        }

        LocalCacheUtils instance = LocalCacheUtils.getInstance();
        LocalMemoryCache localCache = instance.getShortTimeLocalCache();
        String cacheKey = instance.getSyncDutyCacheKey(orgNumber);
        // Any non-null value counts as a hit, since the stored value is just the org number
        // itself.
        Object cache = localCache.get(cacheKey);
        if (Objects.nonNull(cache)) {
            LOGGER.info("HBSSService.syncDuty has cached");
            return;
        }

        // The key is written before the sync runs, so a second call for the same org during the
        // sync, or later within the cache lifetime, returns early instead of starting another
        // sync.
        localCache.put(cacheKey, orgNumber);

        // The sync takes no org argument, so a request for one org resyncs all business units; the
        // cache only limits how often this happens per org number.
        HRBuSync.syncHrBu();

        LOGGER.info("HBSSService.syncDuty end");

    }

}
