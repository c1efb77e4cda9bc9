package com.alrelor.myforest

import android.content.Context
import app.di.AppBase

/**
 * The application named in the manifest. Keeps its context for code that has no other
 * (AnimationUtils).
 */
class BaseApplication : AppBase() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        lateinit var context: Context
    }
}
