// Stand-in for the Flutter engine: its messenger and its plugins, attached to the engine and, when they
// are ActivityAware, to the activity that made it. No Dart runs here.
package io.flutter.embedding.engine

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(activity: Activity) {

    val binaryMessenger = BinaryMessenger()

    val plugins = Plugins(ActivityPluginBinding(activity))

    inner class Plugins(private val activityBinding: ActivityPluginBinding) {

        private val added = ArrayList<FlutterPlugin>()

        private val engineBinding = FlutterPlugin.FlutterPluginBinding(binaryMessenger)

        // Adds a plugin class twice if asked, whereas Flutter's registry logs a warning and skips
        // the repeat.
        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
            plugin.onAttachedToEngine(engineBinding)
            (plugin as? ActivityAware)?.onAttachedToActivity(activityBinding)
        }

        fun removeAll() {
            added.forEach { plugin ->
                (plugin as? ActivityAware)?.onDetachedFromActivity()
                plugin.onDetachedFromEngine(engineBinding)
            }
            added.clear()
        }
    }
}
