/*
 * Checks that CacheRequest finds a stored response in HTTP_CACHE by a key built from the path and
 * the parameters. It parses the response's data part into the requested class and yields null when
 * the entry is expired or the key is unknown. Before each test the static session is reset and
 * reopened, so rows inserted through dao are the ones CacheRequest reads.
 */
package com.ralrivel.http.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrivel.db.DaoSessionProvider;
import com.ralrivel.db.DaoSessionProviderTest;
import com.ralrivel.db.entities.HttpCache;
import com.ralrivel.zhongkao.dao.HttpCacheDao;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cached responses read through CacheRequest from the HTTP_CACHE table of the app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRequestTest {

    static class Info {
        String name;
        int age;
    }

    private static final String KEY = "http://www.school.example/schoolstudentapi/student/info?grade=9&id=7";

    private HttpCacheDao dao;

    @Before
    public void openThisAppsStore() throws Exception {
        DaoSessionProviderTest.resetSession();
        DaoSessionProvider.init(RuntimeEnvironment.getApplication());
        dao = DaoSessionProvider.getDaoSession().getHttpCacheDao();
    }

    private static Map<String, String> params(String id) {
        // A TreeMap iterates in key order, grade then id, the same order as the query in KEY.
        Map<String, String> params = new TreeMap<>();
        params.put("grade", "9");
        params.put("id", id);
        return params;
    }

    @Test
    public void validEntryGivesParsedData() {
        // The entry expires one minute from now, so it is still valid. The stored text is the
        // whole envelope, while the result is expected to hold only the parsed data object.
        dao.insert(new HttpCache(null, KEY, "{\"code\":0,\"data\":{\"name\":\"Li Lei\",\"age\":15}}",
                new Date(System.currentTimeMillis() + 60_000)));

        CacheRequest<Info>.Result result = new CacheRequest<Info>("student/info", params("7"), Info.class).request();

        assertEquals("cache_code_get_no_expire", result.getCode());
        assertEquals("Li Lei", result.getResult().name);
        assertEquals(15, result.getResult().age);
    }

    @Test
    public void expiredOrMissingEntryGivesNull() {
        // This entry expired one second ago, so even the matching key (id 7) yields null. Id 8 and
        // the empty map build keys that have no row at all.
        dao.insert(new HttpCache(null, KEY, "{\"data\":{\"name\":\"old\"}}",
                new Date(System.currentTimeMillis() - 1_000)));

        assertNull(new CacheRequest<Info>("student/info", params("7"), Info.class).request());
        assertNull(new CacheRequest<Info>("student/info", params("8"), Info.class).request());
        assertNull(new CacheRequest<Info>("student/info", Collections.<String, String>emptyMap(), Info.class).request());
    }
}
