// Tests of the safe-link jobs through HBSSSafeUrlService.
package kd.hr.hbss.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class HBSSSafeUrlServiceTest {

    private final HBSSSafeUrlService service = new HBSSSafeUrlService();

    private final Date tomorrow = new Date(System.currentTimeMillis() + 86_400_000L);

    @Test
    void byConfig() {
        DynamicObject config = new HRBaseServiceHelper("hbss_safeurlconfig").generateEmptyDynamicObject();
        config.set("number", "cfg");
        config.set("validhours", 24);
        new HRBaseServiceHelper("hbss_safeurlconfig").saveOne(config);
        SafeUrlDTO link = service.longToShortByConfigByArg("http://a/1", "cfg", "b1", Map.of("k", "v"));
        assertEquals("v", link.arg().get("k"));
        assertEquals(tomorrow.getTime(), link.expiryTime().getTime(), 1000);
        assertEquals(link.shortUrl(), service.batchLongToShortByConfig(Set.of("http://a/1"), "cfg", "b2").get("http://a/1").shortUrl());
        assertNull(service.longToShortByConfig("http://a/2", "missing", "b3"));
    }

    @Test
    void byDate() {
        assertTrue(service.longToShortByArg("http://b/1", tomorrow, "b", null).shortUrl().matches("/hbss/s/[a-z0-9]{8}"));
        assertNull(service.longToShort("http://b/2", new Date(), "b"));
    }

    @Test
    void readBack() {
        String shortUrl = service.longToShort("http://c/1", tomorrow, "b").shortUrl();
        assertEquals("http://c/1", service.shortToLong(shortUrl).longUrl());
        DynamicObject link = new HRBaseServiceHelper("hbss_safeurl").queryOne("*", new QFilter[]{new QFilter("shorturl", "=", shortUrl)});
        link.set("expirytime", new Date(0));
        new HRBaseServiceHelper("hbss_safeurl").saveOne(link);
        assertNull(service.shortToLong(shortUrl));
        assertEquals(shortUrl, service.getLongUrlDetail("http://c/1").shortUrl());
        assertNull(service.shortToLong(""));
    }
}
