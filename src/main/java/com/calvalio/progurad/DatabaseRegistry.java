package com.calvalio.progurad;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/** One open database per name, shared by every SqlDatabase built on it. */
public class DatabaseRegistry {
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    public static synchronized void register(String name, SQLiteDatabase database) {
        SQLiteDatabase open = DATABASES.get(name);
        if (open == null || !open.isOpen()) DATABASES.put(name, database);
    }

    public static synchronized SQLiteDatabase get(String name) {
        return DATABASES.get(name);
    }
}
