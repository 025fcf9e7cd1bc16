/*
 * Checks that startWifiScan replies with a JSON object that maps each BSSID to its signal level.
 * Gson reads JSON numbers into a Map as Double, which is why -70 is compared as -70.0. An empty
 * result list gives {}.
 */
package com.aiotbu.gxaiscandroid

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WifiScanTest : DartSide() {

    private fun accessPoint(bssid: String, level: Int) = ScanResult().apply {
        BSSID = bssid
        this.level = level
    }

    @Test
    fun fingerprintMapsEachBssidToItsLevel() {
        val wifi = shadowOf(activity.getSystemService(WifiManager::class.java))
        wifi.setScanResults(listOf(accessPoint("aa:aa:aa:aa:aa:01", -70), accessPoint("aa:aa:aa:aa:aa:02", -40)))
        assertEquals(
            mapOf("aa:aa:aa:aa:aa:01" to -70.0, "aa:aa:aa:aa:aa:02" to -40.0),
            com.google.gson.Gson().fromJson(call("wifi_scan", "startWifiScan") as String, Map::class.java)
        )

        wifi.setScanResults(emptyList())
        assertEquals("{}", call("wifi_scan", "startWifiScan"))
    }
}
