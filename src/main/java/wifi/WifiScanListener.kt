/*
 * Callback through which WifiScanner reports whether WifiManager accepted a scan request.
 */
package wifi

interface WifiScanListener {
    fun onScanStatus(success: Boolean)
}
