// Stand-in for the host platform's SafeUrlDTO.
package kd.bos.ext.hr.web.dto;

import java.util.*;

/**
 * 安全链接信息
 */
public record SafeUrlDTO(String longUrl, String shortUrl, Date expiryTime, String businessId, Map<String, Object> arg) {
}
