package com.ralrivel.db.migrate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

public class DBMigrationHelper1 extends com.ralrivel.db.migrate.AbstractMigratorHelper {

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase) {
        String tag = "DBMigrationHelper1";
        Log.i(tag, "DBMigrationHelper1DBMigrationHelper1DBMigrationHelper1DBMigrationHelper1");
        // SQLite's ALTER TABLE ADD COLUMN fails on a column that already exists, so this check
        // lets the step run on databases that already have AVATAR_URL.
        if(!isColumnExist(sqLiteDatabase, "CHAT_SINGLE_BEAN", "AVATAR_URL")){
            Log.i(tag, "DBMigrationHelper1DBMigrationHelper1DBMigrationHelper1DBMigrationHelper1");
            sqLiteDatabase.execSQL("ALTER TABLE CHAT_SINGLE_BEAN ADD COLUMN AVATAR_URL TEXT");
        }

        // The unique index that follows makes SQLite reject an insert whose AD_ID matches an
        // existing row.
        sqLiteDatabase.execSQL("CREATE TABLE \"AD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"USER_ID\" TEXT NOT NULL ,\"AD_ID\" TEXT NOT NULL ,\"INTERVAL\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,\"MAX_SHOW_COUNT\" INTEGER NOT NULL ,\"HAS_SHOW_COUNT\" INTEGER NOT NULL ,\"LAST_SHOW_TIME\" INTEGER NOT NULL ,\"IS_FIRST_SHOW\" INTEGER NOT NULL );");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IDX_AD_AD_ID ON \"AD\" (\"AD_ID\" ASC);");
    }

    /**
     * 方法描述：判断某表某列是否存在（通过建表语句查找字段名）
     */
    private boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        // Starts as true and flips to false when sqlite_master has no CREATE TABLE text for the
        // table, or when that text does not contain fieldName. The test is a plain substring
        // match, so "URL" counts as present in a table that has only AVATAR_URL.
        boolean result = true;
        String createTableSql = null;
        String queryStr = "select sql from sqlite_master where type = 'table' and name = '%s'";
        queryStr = String.format(queryStr, tableName);

        Cursor cursor = db.rawQuery(queryStr, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    createTableSql = cursor.getString(cursor
                            .getColumnIndex("sql"));
                }
            }
        } finally{
            if(cursor != null){
                cursor.close();
            }
        }
        if (createTableSql == null || !createTableSql.contains(fieldName)) {
            result = false;
        }
        return result;
    }

    /**
     * 方法描述：判断指定表是否存在某字段，（此方法不用来判断表是否存在）
     */
    private boolean isColumnExist(SQLiteDatabase db, String tableName,
                                  String fieldName) {
        boolean result = false;

        String queryStr = "PRAGMA table_info(\"%1$s\")";
        queryStr = String.format(queryStr, tableName);

        String tag = "DBMigrationHelper1";
        Cursor cursor = db.rawQuery(queryStr, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // 遍历所有的列名
                    String columnNameTemp = cursor.getString(cursor.getColumnIndex("name"));
                    Log.i(tag, "columnNameTemp =" + columnNameTemp);

                    if (!TextUtils.isEmpty(columnNameTemp) && fieldName.equals(columnNameTemp)) {
                        Log.i(tag, "columnNameTemp =" + columnNameTemp);
                        Log.i(tag, "return true");
                        return true;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block also closes the cursor when the loop returns true early.
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }
}
