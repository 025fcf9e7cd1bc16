/*
 * Saves the application context at app start for shared.get(). A call to get() before onCreate
 * throws, because the lateinit is still unset.
 */
package com.aiotbu.gxaiscandroid

import android.app.Application
import android.content.Context

class GsIcsAPP : Application() {

    /** Hands the plugins the application context, so they work without an activity. */
    companion object shared {
        private lateinit var context: Context

        fun get(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
