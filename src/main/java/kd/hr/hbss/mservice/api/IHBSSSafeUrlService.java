/*
 * The safe-link service that the host platform calls.
 */
package kd.hr.hbss.mservice.api;

import java.util.*;

import kd.bos.ext.hr.web.dto.SafeUrlDTO;

/**
 * 安全链接服务接口
 */
public interface IHBSSSafeUrlService {

    SafeUrlDTO longToShortByConfig(String longUrl, String safeUriConfigNumber, String businessId);

    /**
     * The result is keyed by each long URL of the set, and the test reads it back that way.
     */
    Map<String, SafeUrlDTO> batchLongToShortByConfig(Set<String> longUrlSet, String safeUriConfigNumber, String businessId);

    SafeUrlDTO longToShort(String longUrl, Date expiryTime, String businessId);

    SafeUrlDTO longToShortByConfigByArg(String longUrl, String safeUriConfigNumber, String businessId, Map<String, Object> arg);

    SafeUrlDTO longToShortByArg(String longUrl, Date expiryTime, String businessId, Map<String, Object> arg);

    /**
     * The tests expect null for an empty short URL and for an expired link.
     */
    SafeUrlDTO shortToLong(String shortUrl);

    /**
     * The tests expect a link to be returned even after it has expired.
     */
    SafeUrlDTO getLongUrlDetail(String longUrl);
}
