/*
 * Exposes safe-link (short URL) conversion as a service. Every method forwards its arguments
 * unchanged to SafeUrlServiceHelper and returns the result, and the class holds no state of its
 * own. Long-to-short conversions take either a configuration number or an explicit expiry date.
 * The Arg variants also pass a map of business-defined parameters. shortToLong and
 * getLongUrlDetail read back an existing link.
 */
package kd.hr.hbss.mservice;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.hr.hbss.bussiness.servicehelper.SafeUrlServiceHelper;
import kd.hr.hbss.mservice.api.IHBSSSafeUrlService;

/**
 * 安全链接服务
 */
public class HBSSSafeUrlService implements IHBSSSafeUrlService {


    /**
     * 长地址转短地址(通过安全链接配置编码)
     * @param longUrl               待转换为短地址的长地址
     * @param safeUriConfigNumber   安全链接生成短地址配置编码
     * @param businessId            业务id
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO longToShortByConfig(String longUrl, String safeUriConfigNumber, String businessId) {
        // The helper's convertLongToShort is overloaded, and a String number in the second
        // position selects the configuration-based variant rather than the Date one.
        return SafeUrlServiceHelper.convertLongToShort(longUrl, safeUriConfigNumber, businessId);
    }

    /**
     * 批量长地址转短地址(通过安全链接配置编码)
     * @param longUrlSet             待转换为短地址的长地址
     * @param safeUriConfigNumber    安全链接生成短地址配置编码
     * @param businessId             业务id
     * @return Map<String, SafeUrlDTO>       安全链接信息Map长地址->安全链接信息
     */
    @Override
    public Map<String, SafeUrlDTO> batchLongToShortByConfig(Set<String> longUrlSet, String safeUriConfigNumber,String businessId) {
        // Returns the helper's map as it is, keyed by long URL; nothing here handles an empty set
        // or individual URLs.
        return SafeUrlServiceHelper.batchConvertLongToShort(longUrlSet, safeUriConfigNumber, businessId);
    }

    /**
     * 长地址转短地址(指定过期时间)
     * @param longUrl           待转换为短地址的长地址
     * @param expiryTime        安全链接过期时间
     * @param businessId        业务id
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO longToShort(String longUrl, Date expiryTime, String businessId) {
        // The Date argument selects the expiry-time overload, and the date is passed on without
        // any check in this class.
        return SafeUrlServiceHelper.convertLongToShort(longUrl, expiryTime, businessId);
    }


    /**
     * 长地址转短地址，且通过arg补充业务自定义参数值(通过安全链接配置编码)
     * @param longUrl                待转换为短地址的长地址
     * @param safeUriConfigNumber    安全链接生成短地址配置编码
     * @param businessId             业务id
     * @param arg                    安全链接业务自定义参数k-v
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO longToShortByConfigByArg(String longUrl, String safeUriConfigNumber, String businessId,Map<String, Object> arg) {
        // The arg map is handed straight to the helper, with no validation or defaulting here.
        return SafeUrlServiceHelper.convertLongToShortByArg(longUrl, safeUriConfigNumber, businessId, arg);
    }

    /**
     * 长地址转短地址，且通过arg补充业务自定义参数值
     * @param longUrl           待转换为短地址的长地址
     * @param expiryTime        安全链接过期时间
     * @param businessId        业务id
     * @param arg               安全链接业务自定义参数k-v
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO longToShortByArg(String longUrl, Date expiryTime, String businessId, Map<String, Object> arg) {
        return SafeUrlServiceHelper.convertLongToShortByArg(longUrl, expiryTime, businessId, arg);
    }

    /**
     * 短地址转长地址
     * @param shortUrl 待转换为长地址的短地址
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO shortToLong(String shortUrl) {
        // No null or format check on shortUrl happens at this level.
        return SafeUrlServiceHelper.convertShortToLong(shortUrl);
    }


    /**
     * 获取安全链接详情
     * @param longUrl 长地址
     * @return SafeUrlDTO       安全链接信息
     */
    @Override
    public SafeUrlDTO getLongUrlDetail(String longUrl) {
        return SafeUrlServiceHelper.getLongUrlDetail(longUrl);
    }
}
