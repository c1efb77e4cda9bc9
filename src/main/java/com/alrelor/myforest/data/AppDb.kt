package com.alrelor.myforest.data

import androidx.room.RoomDatabase
import app.location.dao.CategoryDao
import app.location.dao.LocationDao

/** The app's Room database; AppDb_Impl is its hand-written implementation. */
abstract class AppDb : RoomDatabase() {
    abstract fun categoryDao(): CategoryDao

    abstract fun locationDao(): LocationDao
}
