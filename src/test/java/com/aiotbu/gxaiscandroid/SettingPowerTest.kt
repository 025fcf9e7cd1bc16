/*
 * Checks the setting_power channel against Robolectric's shadow PowerManager and activity. The
 * battery-optimization answer follows the shadow's state for the app's package and is false until
 * the test sets it. The settings call replies with a fixed string while it starts the system
 * screen that asks to exempt the package.
 */
package com.aiotbu.gxaiscandroid

import android.os.PowerManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingPowerTest : DartSide() {

    @Test
    fun isIgnorePowerRepliesPowerManagersAnswer() {
        assertEquals(false, call("setting_power", "methodIsIgnorePower"))
        shadowOf(activity.getSystemService(PowerManager::class.java))
            .setIgnoringBatteryOptimizations("com.aiotbu.gxaiscandroid", true)
        assertEquals(true, call("setting_power", "methodIsIgnorePower"))
    }

    @Test
    fun settingPowerOpensTheSystemRequest() {
        assertEquals("原生返回到flutter的数据", call("setting_power", "methodSettingPower"))
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:com.aiotbu.gxaiscandroid", request.dataString)
    }
}
