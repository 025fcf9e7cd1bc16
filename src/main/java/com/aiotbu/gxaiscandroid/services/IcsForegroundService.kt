/*
 * Promotes the service to the foreground from onCreate, with an ongoing, low-importance
 * notification. This happens once per service instance, since later starts reach only
 * onStartCommand. onBind returns null, so the service can be started but not bound.
 */
package com.aiotbu.gxaiscandroid.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

/** Keeps the app running in the foreground, with its notification, from startService until stopService. */
class IcsForegroundService : Service() {

    companion object {
        const val CHANNEL_ID = "ics_foreground_service"
        const val NOTIFICATION_ID = 1
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // From API 26 a notification must name an existing channel, so the channel is made first.
        // Creating it again with the same id adds no second channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "定位服务", NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("定位服务")
            .setContentText("定位服务正在运行")
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
    }
}
