/*
 * Checks the foreground_service channel end to end: starting asks Android for
 * IcsForegroundService, and stopping asks it to stop. Robolectric records a start request without
 * running the service. So the test builds the service from the recorded intent and runs onCreate
 * itself, to see its notification attached to the foreground.
 */
package com.aiotbu.gxaiscandroid

import com.aiotbu.gxaiscandroid.services.IcsForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ForegroundServiceTest : DartSide() {

    @Test
    fun startsInTheForegroundAndStops() {
        val app = shadowOf(activity.application)
        assertEquals(true, call("foreground_service", "startForegroundService"))
        val started = app.nextStartedService
        assertEquals(IcsForegroundService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(IcsForegroundService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached)

        assertEquals(true, call("foreground_service", "stopForegroundService"))
        assertEquals(IcsForegroundService::class.java.name, app.nextStoppedService.component!!.className)
    }
}
