package app.diagnostic.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.diagnostic.result.ApiResult;

import org.junit.Test;

public class ErrorCodesTest {

    @Test
    public void lookupsByCodeAndName() {
        assertSame(ErrorCodes.NOT_FOUND, ErrorCodes.byCode(1000404));
        assertSame(ErrorCodes.NOT_FOUND, ErrorCodes.codeIndex.get("NOT_FOUND"));
        assertSame(ErrorCodes.CERTIFICATE_EXPIRED_ERROR, ErrorCodes.byCode(1000756));
        // a bare construction is not indexed
        assertNull(ErrorCodes.byCode(1000402));
        ApiResult fallback = new ApiResult(1, "X", "x");
        assertSame(fallback, ErrorCodes.codeOrDefault(1000999, fallback));
        assertSame(ErrorCodes.INTERNAL_SERVER_ERROR, ErrorCodes.codeOrDefault(1000500, fallback));
    }

    @Test
    public void jsonBodies() {
        assertEquals("{\"code\":\"1000404\",\"message\":\"Not Found\"}", ErrorCodes.buildErrorJsonFor(ErrorCodes.NOT_FOUND, null));
        assertEquals("{\"code\":\"7\",\"message\":\"a\\\"b\",\"detail\":\"l1\\nl2\\u0001\"}",
                ErrorCodes.buildErrorJson(7, "a\"b", "l1\nl2\u0001"));
        // detail-less bodies are cached per code: the first message stays
        ErrorCodes.buildErrorJson(8, "first", "");
        assertEquals("{\"code\":\"8\",\"message\":\"first\"}", ErrorCodes.buildErrorJson(8, "second", null));
    }

    @Test
    public void returnCodesAreGradedIntoTheirGroups() {
        assertEquals(0, HttpReturnCodeCategory.getCategory(ErrorCodes.OK.getCode()));
        assertEquals(1, HttpReturnCodeCategory.getCategory(1000504));
        assertEquals(2, HttpReturnCodeCategory.getCategory(1000401));
        assertEquals(2, HttpReturnCodeCategory.getCategory(ErrorCodes.NEED_TO_LOGIN_ERROR.getCode()));
        assertEquals(3, HttpReturnCodeCategory.getCategory(1000673));
        assertEquals(4, HttpReturnCodeCategory.getCategory(1000999));
        assertTrue(HttpReturnCodeCategory.isCategoryOne(ErrorCodes.NETWORK_ERROR.getCode()));
        assertFalse(HttpReturnCodeCategory.isCategoryOne(404));
    }

    @Test
    public void requestMapsAndUrlKinds() {
        java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
        map.put("serviceCode", java.util.Arrays.asList("S1", "S2"));
        map.put("bizCode", "B");
        assertEquals("S1", RequestMapUtil.getServiceCode(map));
        assertEquals("B", RequestMapUtil.getBizCode(map));
        assertNull(RequestMapUtil.getServiceVersion(map));
        assertTrue(RequestMapUtil.isZipResponseUrl("http://h/online//kiswb/zipResponse/a"));
        assertFalse(RequestMapUtil.isZipResponseUrl("http://h/online/kiswb/xmlRequest/a"));
        assertTrue(RequestMapUtil.isXmlRequestUrl("http://h/online/kiswb/xmlRequest/a?x=1"));
    }
}
