/*
 * OrmLite open helper for the sgtrain.db SQLite file at version 1. init makes the one shared
 * instance and get returns it, null until init has run; onCreate builds the Station table the
 * first time the file is opened. The favourite-station DAO is made on first request and reused
 * afterwards.
 */
package com.evtaren.app.sgtrain.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtaren.app.sgtrain.entity.Station;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: the favourite stations, in the table of Station.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "sgtrain.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Null until init; a second init replaces it with a new helper.
     */
    public static DatabaseHelper instance;
    public Dao<Station, Integer> favStationDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static void init(Context context) {
        instance = new DatabaseHelper(context);
    }

    public static DatabaseHelper get() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Station.class);
        } catch (SQLException e) {
            // createTable throws a checked SQLException, which onCreate can't declare, so it is
            // rethrown unchecked and opening the database fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Version 1 is the only version, so there is nothing to upgrade from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Station, Integer> getFavStationDao() throws SQLException {
        if (favStationDao == null) {
            // A failing getDao throws SQLException to the caller and leaves the field null, so the
            // next call tries again.
            favStationDao = getDao(Station.class);
        }
        return favStationDao;
    }
}
