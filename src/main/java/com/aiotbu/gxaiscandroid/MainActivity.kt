/*
 * Hosts the Flutter engine and, when it is configured, registers the four native plugins that
 * answer the Dart side's channels. The super call comes first, so the default setup runs before
 * these plugins are added.
 */
package com.aiotbu.gxaiscandroid

import app.plugins.AoaBeaconPlugin
import app.plugins.ForegroundServicePlugin
import app.plugins.SettingPowerPlugin
import app.plugins.WifiScanPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AoaBeaconPlugin())
        flutterEngine.plugins.add(ForegroundServicePlugin())
        flutterEngine.plugins.add(SettingPowerPlugin())
        flutterEngine.plugins.add(WifiScanPlugin())
    }
}
