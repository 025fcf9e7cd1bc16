/*
 * Checks that each of the four channels answers an unknown method with notImplemented, which
 * DartSide returns as its NotImplemented marker.
 */
package com.aiotbu.gxaiscandroid

import org.junit.Assert.assertSame
import org.junit.Test

class ChannelsTest : DartSide() {

    @Test
    fun unknownMethodIsNotImplementedOnEachChannel() {
        for (channel in listOf("wifi_scan", "aoa_beacon", "foreground_service", "setting_power")) {
            assertSame(channel, NotImplemented, call(channel, "noSuchMethod"))
        }
    }
}
