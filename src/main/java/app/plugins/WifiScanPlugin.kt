/*
 * Answers a single Flutter call with a Wi-Fi fingerprint: a JSON object that maps each access
 * point's BSSID to its signal level. WifiScanner.scan returns the ScanResult list directly, and
 * the reported scan status is only logged. Any exception is returned through success as its
 * string.
 */
package app.plugins

import android.net.wifi.ScanResult
import android.util.Log
import com.aiotbu.gxaiscandroid.GsIcsAPP
import com.google.gson.Gson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import wifi.WifiScanListener
import wifi.WifiScanner

class WifiScanPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("WifiScanPlugin", "onAttachedToEngine")
        channel = MethodChannel(binding.binaryMessenger, "com.aiotbu.gxaiscandroid/wifi_scan")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("WifiScanPlugin", "onDetachedFromEngine")
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.i("WifiScanPlugin", "onMethodCall ${call.method}")
        when (call.method) {
            "startWifiScan" -> {
                    // Both outcomes arrive as strings. A fingerprint is a Gson object starting
                    // with "{", while a failure is the exception's toString text.
                    try {
                        result.success(scanFingerprint())
                    } catch (e: Exception) {
                        result.success(e.toString())
                    }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * The comparator b.level - a.level orders levels from highest to lowest. For example, a = -45
     * and b = -70 gives -25, so the -45 entry comes first.
     */
    private fun scanFingerprint(): String {
        val sortedWifiScanList = WifiScanner
            .scan(GsIcsAPP.shared.get(), object : WifiScanListener {
                override fun onScanStatus(success: Boolean) {
                    Log.i("WifiScanPlugin", "wifiScanStatus $success")
                }
            })
            // strongest signal first
            .sortedWith { a, b -> b.level - a.level }

        return toFingerprintJson(sortedWifiScanList)
    }


    private fun toFingerprintJson(list: List<ScanResult>): String {
        val wifiFingerMap = HashMap<String, Any>()

        // A repeated BSSID overwrites the earlier entry, and because the list runs from strongest
        // to weakest, the weaker reading is the one kept. Levels are Ints, so they serialize as
        // JSON numbers, as in {"<bssid>": -45}.
        list.forEach { scanResult ->
            wifiFingerMap.put(scanResult.BSSID, scanResult.level)
        }

        return Gson().toJson(wifiFingerMap)
    }

}
