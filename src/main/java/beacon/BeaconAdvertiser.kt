/*
 * Advertises a non-connectable BLE beacon whose manufacturer data under COMPANY_ID holds a flag
 * byte and, when the sensor is enabled and a reading is set, a three-axis reading. The setters
 * only change what payload() builds, and payload() runs only inside startAdvertising. So a new
 * reading goes out only after a stop and a fresh start. The callback is kept so stopAdvertising
 * can hand that same object back. The advertising flag turns true only once the stack reports
 * success.
 */
package beacon

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import java.nio.ByteBuffer
import java.nio.ByteOrder

@SuppressLint("MissingPermission")
class BeaconAdvertiser(context: Context) {

    companion object {
        const val COMPANY_ID = 0xFFFF
    }

    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private var callback: AdvertiseCallback? = null

    private var advertising = false

    private var threeAxisEnabled = false

    private var threeAxisData: ThreeAxisData? = null

    fun isAdvertising(): Boolean = advertising

    fun setThreeAxisEnabled(enabled: Boolean) {
        threeAxisEnabled = enabled
    }

    fun setThreeAxisData(data: ThreeAxisData?) {
        threeAxisData = data
    }

    @SuppressLint("HardwareIds")
    fun getMacAddress(): String? = adapter?.address

    /** With no adapter or Bluetooth off, onFailure is called at once. */
    fun startAdvertising(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val advertiser = adapter?.takeIf { it.isEnabled }?.bluetoothLeAdvertiser ?: return onFailure()
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(false)
            .build()
        val data = AdvertiseData.Builder().addManufacturerData(COMPANY_ID, payload()).build()
        val started = object : AdvertiseCallback() {
            override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                advertising = true
                onSuccess()
            }

            // A failed start leaves advertising false, so isAdvertising keeps answering false.
            override fun onStartFailure(errorCode: Int) {
                onFailure()
            }
        }
        callback = started
        advertiser.startAdvertising(settings, data, started)
    }

    fun stopAdvertising() {
        callback?.let { adapter?.bluetoothLeAdvertiser?.stopAdvertising(it) }
        callback = null
        advertising = false
    }

    /** The three-axis flag, then x, y and z as little-endian floats when enabled and set. */
    private fun payload(): ByteArray {
        // Enabled with no reading sends flag 1 alone. A reading set while disabled is dropped and
        // only flag 0 is sent.
        val data = threeAxisData.takeIf { threeAxisEnabled }
        // 1 byte for the flag alone, or 1 + 3 × 4 = 13 bytes with the three floats.
        val buffer = ByteBuffer.allocate(if (data == null) 1 else 13).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(if (threeAxisEnabled) 1 else 0)
        // Each Double narrows to a 4-byte float, so values beyond float precision are rounded.
        data?.let { buffer.putFloat(it.x.toFloat()).putFloat(it.y.toFloat()).putFloat(it.z.toFloat()) }
        return buffer.array()
    }
}
