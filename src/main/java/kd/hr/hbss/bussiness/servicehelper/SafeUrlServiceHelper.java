/*
 * Safe links (hbss_safeurl), one per long URL, expiring at a date or by a configuration.
 */
package kd.hr.hbss.bussiness.servicehelper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 安全链接业务帮助类
 */
public class SafeUrlServiceHelper {

    /**
     * One shared generator supplies the random characters of every new short URL.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static SafeUrlDTO convertLongToShort(String longUrl, String safeUriConfigNumber, String businessId) {
        return convertLongToShortByArg(longUrl, safeUriConfigNumber, businessId, null);
    }

    public static SafeUrlDTO convertLongToShort(String longUrl, Date expiryTime, String businessId) {
        return convertLongToShortByArg(longUrl, expiryTime, businessId, null);
    }

    /**
     * Works out the expiry once, so every URL in the set gets the same expiry time, then converts
     * each URL separately. If the configuration number is unknown the expiry is null, so every
     * value in the map is null.
     */
    public static Map<String, SafeUrlDTO> batchConvertLongToShort(Set<String> longUrlSet, String safeUriConfigNumber, String businessId) {
        Date expiryTime = expiryTime(safeUriConfigNumber);
        Map<String, SafeUrlDTO> result = Maps.newHashMapWithExpectedSize(longUrlSet.size());
        longUrlSet.forEach(longUrl -> result.put(longUrl, convertLongToShort(longUrl, expiryTime, businessId)));
        return result;
    }

    public static SafeUrlDTO convertLongToShortByArg(String longUrl, String safeUriConfigNumber, String businessId, Map<String, Object> arg) {
        return convertLongToShortByArg(longUrl, expiryTime(safeUriConfigNumber), businessId, arg);
    }

    /**
     * The expiry is now plus validhours hours, for example validhours 24 gives now + 86,400,000
     * ms. An unknown configuration number gives null, which later makes the conversion return
     * null.
     */
    private static Date expiryTime(String safeUriConfigNumber) {
        DynamicObject config = queryOne("hbss_safeurlconfig", "number", safeUriConfigNumber);
        return config == null ? null : new Date(System.currentTimeMillis() + config.getLong("validhours") * 3600_000L);
    }

    /**
     * 长地址已有链接时沿用其短地址
     */
    public static SafeUrlDTO convertLongToShortByArg(String longUrl, Date expiryTime, String businessId, Map<String, Object> arg) {
        // An expiry that is null, equal to now or in the past gives no link, and nothing is saved.
        if (expiryTime == null || !expiryTime.after(new Date())) {
            return null;
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("hbss_safeurl");
        // Reuses the row already stored for this long URL and keeps its short URL. Converting the
        // same URL again only refreshes its expiry, business id and arg.
        DynamicObject link = queryOne("hbss_safeurl", "longurl", longUrl);
        if (link == null) {
            // A new short URL is "/hbss/s/" followed by eight random base-36 characters from 0-9
            // and a-z, which gives 36 to the 8th power, about 2.8 trillion, possible codes.
            StringBuilder shortUrl = new StringBuilder("/hbss/s/");
            for (int i = 0; i < 8; i++) {
                shortUrl.append(Character.forDigit(RANDOM.nextInt(36), 36));
            }
            link = helper.generateEmptyDynamicObject();
            link.set("longurl", longUrl);
            link.set("shorturl", shortUrl.toString());
        }
        link.set("expirytime", expiryTime);
        link.set("businessid", businessId);
        // A null arg is stored as empty text; any other arg is stored as JSON text, which toDTO
        // parses back into a map.
        link.set("arg", arg == null ? "" : JSON.toJSONString(arg));
        helper.saveOne(link);
        return toDTO(link);
    }

    /**
     * Returns a link only while its stored expiry is strictly after now. An empty or null short
     * URL, an unknown short URL or an expired link gives null.
     */
    public static SafeUrlDTO convertShortToLong(String shortUrl) {
        DynamicObject link = HRStringUtils.isEmpty(shortUrl) ? null : queryOne("hbss_safeurl", "shorturl", shortUrl);
        return link == null || !((Date) link.get("expirytime")).after(new Date()) ? null : toDTO(link);
    }

    /**
     * Unlike convertShortToLong, this does not check expiry, so an expired row is still returned.
     * It gives null only when no row exists for the long URL.
     */
    public static SafeUrlDTO getLongUrlDetail(String longUrl) {
        return toDTO(queryOne("hbss_safeurl", "longurl", longUrl));
    }

    /**
     * Selects all fields of the first row whose property equals the value.
     */
    private static DynamicObject queryOne(String entityName, String property, String value) {
        return new HRBaseServiceHelper(entityName).queryOne("*", new QFilter[]{new QFilter(property, "=", value)});
    }

    /**
     * A null row gives a null DTO, so callers can pass a lookup result straight through.
     */
    private static SafeUrlDTO toDTO(DynamicObject link) {
        return link == null ? null : new SafeUrlDTO((String) link.get("longurl"), (String) link.get("shorturl"),
                (Date) link.get("expirytime"), (String) link.get("businessid"), JSON.parseObject((String) link.get("arg")));
    }
}
