/*
 * Schema version numbers; raising DB_VERSION makes DbOpenHelper run onUpgrade on existing
 * databases.
 */
package com.bilibili.upos.database;

public class DbVersionConstant {

    public static final int DB_VERSION_DEFAULT = 1;

    public static final int DB_VERSION_V2 = 2;

    /**
     * 数据库版本
     */
    public static final int DB_VERSION = DB_VERSION_V2;

}
