// Stand-in for the Flutter engine's MethodCall: a call from the Dart side, its method and arguments.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
