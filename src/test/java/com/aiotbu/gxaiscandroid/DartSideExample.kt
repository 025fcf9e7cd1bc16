/*
 * Makes one call on each channel and prints the reply. It asserts nothing, so it fails only if a
 * call throws.
 */
package com.aiotbu.gxaiscandroid

import org.junit.Test

/** The README's example: starts the app and makes one call on each channel, printing each reply. */
class DartSideExample : DartSide() {

    @Test
    fun callEachChannel() {
        println("wifi_scan startWifiScan: " + call("wifi_scan", "startWifiScan"))
        println("aoa_beacon startAdvertising: " + call("aoa_beacon", "startAdvertising"))
        println("foreground_service startForegroundService: " + call("foreground_service", "startForegroundService"))
        println("setting_power methodIsIgnorePower: " + call("setting_power", "methodIsIgnorePower"))
    }
}
