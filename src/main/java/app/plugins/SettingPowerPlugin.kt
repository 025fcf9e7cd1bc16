/*
 * Exposes two battery-optimization actions to Flutter: one opens the system request to exempt this
 * app, the other reports whether the app is already exempt. Both depend on the Activity tracked
 * through the ActivityAware callbacks. That activity is set on attach and reattach and cleared on
 * every detach, including configuration changes, so calls that arrive in those gaps see null.
 * Channel registration follows the engine lifecycle, separately from the activity.
 */
package app.plugins

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SettingPowerPlugin: FlutterPlugin, MethodChannel.MethodCallHandler , ActivityAware {

    private var channel:MethodChannel? = null

    /**
     * Null between any onDetachedFromActivity callback and the next attach; both private helpers
     * read it.
     */
    private var activity: Activity? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("setting_power", "onAttachedToEngine")
        channel = MethodChannel(binding.binaryMessenger, "com.aiotbu.gxaiscandroid/setting_power")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * Cleared here too; onReattachedToActivityForConfigChanges then stores the new instance.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("setting_power", "onDetachedFromEngine")
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.i("setting_power", "onMethodCall setting-power : -> ${call.method}")

        when (call.method) {
            "methodSettingPower" -> {
                // The reply is a fixed string sent as soon as the request is launched, not the
                // user's choice. Dart has to call methodIsIgnorePower afterwards to learn the
                // outcome.
                requestIgnoreBatteryOptimization()
                try {
                    result.success("原生返回到flutter的数据")
                } catch (e: Exception) {
                    result.success(e.toString())
                }
            }

            "methodIsIgnorePower" -> {
                try {
                    result.success(isIgnoringBatteryOptimization())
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
     * The annotation silences the lint warning for this settings action. With a null activity, the
     * URI becomes "package:null", and the safe call skips startActivity.
     */
    @SuppressLint("BatteryLife")
    private fun requestIgnoreBatteryOptimization() {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.setData(Uri.parse("package:" + activity?.packageName))
        activity?.startActivity(intent)
    }

    /**
     * Starts at true so that below API 23 (M) the app counts as exempt. With a null activity,
     * casting null to PowerManager throws, and the caller's catch returns that as a string.
     */
    private fun isIgnoringBatteryOptimization(): Boolean {
        var isIgnore = true

        val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, PowerManager reports the status for this package name.
            isIgnore = powerManager.isIgnoringBatteryOptimizations(activity?.packageName)

            Log.i("setting_power", "ignoreBatteryOptimization 当前耗电优化" + isIgnore)
        }

        return isIgnore
    }

}
