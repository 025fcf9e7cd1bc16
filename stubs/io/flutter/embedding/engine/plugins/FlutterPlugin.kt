// Stand-in for the Flutter engine's FlutterPlugin: the engine attaches a plugin to its messenger.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {

    /**
     * Only the messenger; Flutter's binding also gives applicationContext.
     */
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)

    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}
