/*
 * Builds one process-wide greenDAO session over the "zhongkao-db" database and hands it out
 * afterwards. init opens a writable database through MigrationOpenHelper, whose onUpgrade loads a
 * per-version migrator class by reflection for each step and then creates any tables still
 * missing. getDaoSession throws until init has run. The session sits in a volatile static, so
 * reads outside the synchronized init see the finished object.
 */
package com.ralrivel.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralrivel.db.migrate.AbstractMigratorHelper;
import com.ralrivel.zhongkao.dao.DaoMaster;
import com.ralrivel.zhongkao.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 提供全局的 DaoSession。在 Application 中 init 一次，升级时依次执行
 * com.ralrivel.db.migrate.DBMigrationHelper{旧版本..新版本-1}，再补建当前版本缺少的表。
 */
public class DaoSessionProvider {

    private static final String TAG = "DaoSessionProvider";

    private static final String DB_NAME = "zhongkao-db";

    private static final String MIGRATION_HELPER_PREFIX = "com.ralrivel.db.migrate.DBMigrationHelper";

    private static volatile DaoSession sDaoSession;

    /**
     * Being synchronized with a null check, later or concurrent calls return without opening a
     * second helper; the application context is passed so the helper keeps no shorter-lived
     * context.
     */
    public static synchronized void init(Context context) {
        if (sDaoSession != null) {
            return;
        }
        MigrationOpenHelper helper = new MigrationOpenHelper(context.getApplicationContext(), DB_NAME);
        // Opening the writable database is what triggers onUpgrade when the stored schema version
        // is lower than DaoMaster's version.
        Database db = helper.getWritableDb();
        sDaoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        if (sDaoSession == null) {
            throw new IllegalStateException("DaoSessionProvider.init(Context) has not been called");
        }
        return sDaoSession;
    }

    private static class MigrationOpenHelper extends DaoMaster.OpenHelper {

        MigrationOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Android runs this inside the upgrade transaction, so an exception escaping here rolls
         * the upgrade back and leaves the stored version at oldVersion for the next open to retry.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Step i moves version i to i+1: upgrading from 3 to 5 tries DBMigrationHelper3 and
            // then DBMigrationHelper4.
            for (int i = oldVersion; i < newVersion; i++) {
                AbstractMigratorHelper migrator;
                try {
                    // ClassNotFoundException is itself a ReflectiveOperationException, so it must
                    // be caught first to mean "no step for this version" rather than an error.
                    migrator = (AbstractMigratorHelper) Class.forName(MIGRATION_HELPER_PREFIX + i)
                            .getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    // 该版本没有升级步骤
                    continue;
                } catch (ReflectiveOperationException e) {
                    // Any other reflective failure, such as a missing or inaccessible no-argument
                    // constructor or a constructor that throws, aborts the whole upgrade.
                    throw new IllegalStateException("Cannot create " + MIGRATION_HELPER_PREFIX + i, e);
                }
                try {
                    // The cast expects the greenDAO Database to wrap Android's SQLiteDatabase.
                    migrator.onUpgrade((SQLiteDatabase) db.getRawDatabase());
                } catch (SQLException e) {
                    // A failing step is only logged and the loop goes on with the next version,
                    // leaving createAllTables below to add the tables that step did not create.
                    Log.e(TAG, "Migration " + i + " -> " + (i + 1) + " failed", e);
                }
            }
            // 升级步骤失败或缺失时，保证当前版本的表都存在
            DaoMaster.createAllTables(db, true);
        }
    }
}
