/*
 * Base for the Robolectric tests. The activity is built lazily on first use, and call() looks
 * synchronous to the test. It sends a MethodCall through the engine's messenger under the
 * channel's prefixed name. It then drains the main looper so that replies posted there arrive, and
 * returns whatever the Result last received.
 */
package com.aiotbu.gxaiscandroid

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app at MainActivity and does the Dart side's part: a call on a channel, and its reply. */
@RunWith(RobolectricTestRunner::class)
abstract class DartSide {

    /**
     * Marks a notImplemented reply, so it differs from a null success.
     */
    object NotImplemented

    protected val activity: MainActivity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Returns null when no reply arrived, the same as success(null).
     */
    protected fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var reply: Any? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun notImplemented() {
                reply = NotImplemented
            }
        }
        activity.flutterEngine.binaryMessenger.send("com.aiotbu.gxaiscandroid/$channel", MethodCall(method, arguments), result)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }
}
