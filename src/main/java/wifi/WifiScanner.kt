/*
 * Asks the application's WifiManager for a scan and returns at once. startScan only queues the
 * scan, so the list comes from an earlier scan, and a null list becomes empty.
 */
package wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

object WifiScanner {

    /** Starts a scan, tells the listener whether it started, and returns the results the WifiManager holds, if any. */
    @Suppress("DEPRECATION")
    fun scan(context: Context, listener: WifiScanListener): List<ScanResult> {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        listener.onScanStatus(wifiManager.startScan())
        return wifiManager.scanResults.orEmpty()
    }
}
