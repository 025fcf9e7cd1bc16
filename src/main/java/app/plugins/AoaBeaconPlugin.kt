/*
 * Lets Dart code start and stop advertising on one BeaconAdvertiser, ask whether it is
 * advertising, read its MAC address and push three-axis values into it over a method channel. The
 * handler is registered when the engine attaches and removed when it detaches. The advertiser is
 * built with the plugin object, not on attach, so it outlives any one channel. Each call gets
 * exactly one reply; for a start request that reply may come later, from the advertiser's
 * callbacks.
 */
package app.plugins

import android.util.Log
import beacon.BeaconAdvertiser
import beacon.ThreeAxisData
import com.aiotbu.gxaiscandroid.GsIcsAPP
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AoaBeaconPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private var channel: MethodChannel? = null

    /**
     * Built during construction from GsIcsAPP.shared.get(), so that value must already be
     * available when the plugin object is created, before onAttachedToEngine runs.
     */
    private val beacon = BeaconAdvertiser(GsIcsAPP.shared.get())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("AoaBeaconPlugin", "onAttachedToEngine")
        channel = MethodChannel(binding.binaryMessenger, "com.aiotbu.gxaiscandroid/aoa_beacon")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("AoaBeaconPlugin", "onDetachedFromEngine")
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.i("AoaBeaconPlugin", "onMethodCall ${call.method}")

        when (call.method) {
            "startAdvertising" -> {
                // If advertising is already on, the reply is true at once and nothing restarts, so
                // repeated start calls from Dart are harmless.
                if (beacon.isAdvertising()) {
                    result.success(true)
                    Log.i("AoaBeaconPlugin", "广播处于打开状态")
                } else {
                    // The reply is sent inside the callbacks, so the Dart future completes only
                    // when the advertiser reports an outcome; a failure comes back as false rather
                    // than as an error.
                    beacon.startAdvertising({
                        result.success(true)
                        Log.i("AoaBeaconPlugin", "开启广播成功")
                    }, {
                        result.success(false)
                        Log.i("AoaBeaconPlugin", "开启广播失败")
                    })
                }
            }

            "stopAdvertising" -> {
                beacon.stopAdvertising()
                result.success(true)
            }

            "setThreeAxisSensor" -> {
                // The arguments must be a map with a Boolean "isOpen"; if that value is missing or
                // of another type, the cast throws before any reply is sent.
                val arguments = call.arguments as Map<*, *>

                withThreeAxisSensor(
                    arguments["isOpen"] as Boolean,
                    arguments["data"]
                )

                result.success(true)
            }

            "isStarted" -> {
                result.success(beacon.isAdvertising())
            }

            "getMacAddress" -> {
                result.success(readMacAddress())
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    private fun readMacAddress(): String? {
        return beacon.getMacAddress()
    }

    /**
     * Sets the enabled flag first and then the data; null data clears earlier values. For example,
     * isOpen true with x 0.1, y 0.0 and z 9.8 enables the feature with ThreeAxisData(0.1, 0.0,
     * 9.8). Each axis must arrive as a floating-point value for the Double casts to pass.
     */
    private fun withThreeAxisSensor(isOpen: Boolean, data: Any?) {
        Log.v("BLE", "withThreeAxisSensor $isOpen, data $data")

        beacon.setThreeAxisEnabled(isOpen)

        if (data != null) {
            val arguments = data as Map<*, *>

            beacon.setThreeAxisData(
                ThreeAxisData(
                    arguments["x"] as Double,
                    arguments["y"] as Double,
                    arguments["z"] as Double
                )
            )
        } else {
            beacon.setThreeAxisData(null)
        }
    }
}
