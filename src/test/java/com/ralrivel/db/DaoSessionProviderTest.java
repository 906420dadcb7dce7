/*
 * Checks the database that DaoSessionProvider opens as "zhongkao-db", both for a fresh install and
 * for a file left at schema version 1. Before each test the static session is closed and cleared
 * by reflection and the file is deleted, so init works on the current test's Application. Other
 * test classes reuse resetSession for the same reason. Each test then calls init, takes the raw
 * SQLiteDatabase and checks version 2 and the expected tables and indexes through has.
 */
package com.ralrivel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's store as ZhongKaoApp opens it: a new database, and one of schema version 1 upgraded by DBMigrationHelper1.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionProviderTest {

    private Application app;

    /**
     * The session is static: it outlives the Application of an earlier test in this class loader, so close it and
     * forget it, and remove this test's database, as a new process on a new install would find it.
     */
    @Before
    public void forgetSession() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSession();
        // The file is deleted only after the reset has closed the old connection, so each test
        // starts with no database at all.
        app.deleteDatabase("zhongkao-db");
    }

    /** Closes the static session and clears it, so the next init opens the current Application's database. */
    public static void resetSession() throws Exception {
        // The close comes first, so the old connection to the file is released before the field is
        // cleared.
        try {
            DaoSessionProvider.getDaoSession().getDatabase().close();
        } catch (IllegalStateException notOpened) {
            // nothing to close
        }
        // f.set(null, null) clears the static field: the first null is the instance, which a
        // static field ignores, and the second is the new value.
        Field f = DaoSessionProvider.class.getDeclaredField("sDaoSession");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void newDatabaseGetsAllTables() {
        DaoSessionProvider.init(app);
        SQLiteDatabase db = (SQLiteDatabase) DaoSessionProvider.getDaoSession().getDatabase().getRawDatabase();
        assertEquals(app.getDatabasePath("zhongkao-db").getPath(), db.getPath());
        // A new file must come out at version 2 and hold all three tables checked on the next
        // line.
        assertEquals(2, db.getVersion());
        assertTrue(has(db, "table", "AD") && has(db, "table", "HTTP_CACHE") && has(db, "table", "USER"));
    }

    @Test
    public void versionOneIsUpgraded() {
        // openV1 writes the file by hand at version 1, so init finds an older schema and has to
        // upgrade it instead of creating one.
        SQLiteDatabase v1 = openV1();
        // A chat table with one row shows that the upgrade keeps existing data and adds
        // AVATAR_URL, which stays null for old rows.
        v1.execSQL("CREATE TABLE CHAT_SINGLE_BEAN (_id INTEGER PRIMARY KEY, CONTENT TEXT)");
        v1.execSQL("INSERT INTO CHAT_SINGLE_BEAN (CONTENT) VALUES ('hello')");
        v1.close();

        DaoSessionProvider.init(app);
        SQLiteDatabase db = (SQLiteDatabase) DaoSessionProvider.getDaoSession().getDatabase().getRawDatabase();
        assertEquals(2, db.getVersion());
        Cursor c = db.rawQuery("SELECT CONTENT, AVATAR_URL FROM CHAT_SINGLE_BEAN", null);
        assertTrue(c.moveToFirst());
        assertEquals("hello", c.getString(0));
        assertTrue(c.isNull(1));
        c.close();
        assertTrue(has(db, "table", "AD") && has(db, "table", "HTTP_CACHE") && has(db, "table", "USER"));
        assertTrue(has(db, "index", "IDX_AD_AD_ID"));
        // This insert must succeed. The next one reuses AD_ID 'a1' under another USER_ID, so it
        // must fail on the unique index; reaching the AssertionError means the index is missing.
        db.execSQL("INSERT INTO AD (USER_ID, AD_ID, INTERVAL, TYPE, MAX_SHOW_COUNT, HAS_SHOW_COUNT, LAST_SHOW_TIME,"
                + " IS_FIRST_SHOW) VALUES ('u', 'a1', 0, 0, 1, 0, 0, 1)");
        try {
            db.execSQL("INSERT INTO AD (USER_ID, AD_ID, INTERVAL, TYPE, MAX_SHOW_COUNT, HAS_SHOW_COUNT,"
                    + " LAST_SHOW_TIME, IS_FIRST_SHOW) VALUES ('v', 'a1', 0, 0, 1, 0, 0, 1)");
            throw new AssertionError("AD_ID is not unique");
        } catch (android.database.SQLException expected) {
            // unique index on AD_ID
        }
    }

    @Test
    public void versionOneWithoutChatTableStillOpensWithAllTables() {
        // An empty version-1 file: the upgrade must still succeed without the chat table, and must
        // not create that table.
        openV1().close();

        DaoSessionProvider.init(app);
        SQLiteDatabase db = (SQLiteDatabase) DaoSessionProvider.getDaoSession().getDatabase().getRawDatabase();
        assertEquals(2, db.getVersion());
        assertFalse(has(db, "table", "CHAT_SINGLE_BEAN"));
        assertTrue(has(db, "table", "AD") && has(db, "table", "HTTP_CACHE") && has(db, "table", "USER"));
    }

    private SQLiteDatabase openV1() {
        // openOrCreateDatabase does not make missing parent directories, so the databases folder
        // is created first.
        app.getDatabasePath("zhongkao-db").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("zhongkao-db"), null);
        // setVersion stores the schema number in the file itself. The handle is returned still
        // open, and callers close it before init.
        v1.setVersion(1);
        return v1;
    }

    private static boolean has(SQLiteDatabase db, String type, String name) {
        // sqlite_master lists every table and index by type and name, so a row here means the
        // object exists. The cursor is closed in finally even if moveToFirst throws.
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", new String[]{type, name});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
