/*
 * Lets Dart start and stop IcsForegroundService through a method channel. Both actions build an
 * explicit Intent against the context returned by GsIcsAPP.shared.get(). A thrown exception is
 * caught and sent back through success as its string, so Dart receives either true or a message
 * and never an error result.
 */
package app.plugins

import android.content.Intent
import android.util.Log
import com.aiotbu.gxaiscandroid.GsIcsAPP
import com.aiotbu.gxaiscandroid.services.IcsForegroundService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ForegroundServicePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private var channel: MethodChannel? = null

    /**
     * The Intent names the service class, so only that one component is targeted.
     */
    private fun startService() {
        val intent = Intent(GsIcsAPP.shared.get(), IcsForegroundService::class.java)
        GsIcsAPP.shared.get().startService(intent)
    }

    /**
     * An Intent equal to the start Intent identifies the same service. If the service is not
     * running, stopService changes nothing, and its return value is ignored here.
     */
    private fun stopService() {
        val intent = Intent(GsIcsAPP.shared.get(), IcsForegroundService::class.java)
        GsIcsAPP.shared.get().stopService(intent)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("ForegroundService", "onAttachedToEngine")
        channel = MethodChannel(binding.binaryMessenger, "com.aiotbu.gxaiscandroid/foreground_service")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("ForegroundService", "onDetachedFromEngine")
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.i("ForegroundService", "onMethodCall ${call.method}")

        when (call.method) {
            "startForegroundService" -> {
                // The reply is true when the call returns normally and a string otherwise, so Dart
                // must check the type of the value rather than expect a Boolean.
                try {
                    startService()
                    result.success(true)
                } catch (e: Exception) {
                    result.success(e.toString())
                }
            }

            "stopForegroundService" -> {
                try {
                    stopService()
                    result.success(true)
                } catch (e: Exception) {
                    result.success(e.toString())
                }
            }

            else -> {
                result.notImplemented()
            }
        }
    }

}
