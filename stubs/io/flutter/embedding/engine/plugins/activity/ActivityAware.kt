// Stand-in for the Flutter engine's ActivityAware: a plugin that the engine hands the activity to.
package io.flutter.embedding.engine.plugins.activity

interface ActivityAware {

    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}
