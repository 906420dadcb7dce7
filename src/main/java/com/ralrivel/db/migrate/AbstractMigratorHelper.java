package com.ralrivel.db.migrate;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级步骤：DBMigrationHelper{N} 把数据库从版本 N 升到 N+1，
 * 由 DaoSessionProvider 按类名反射创建（需要无参构造）。
 */
public abstract class AbstractMigratorHelper {

    public abstract void onUpgrade(SQLiteDatabase db);
}
