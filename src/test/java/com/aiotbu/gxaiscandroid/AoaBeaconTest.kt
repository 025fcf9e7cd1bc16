/*
 * Drives the aoa_beacon channel as the Dart side would and reads back the bytes captured by
 * Robolectric's shadow advertiser. The @Before step switches the shadow adapter on, so each test
 * starts with Bluetooth enabled unless it turns it off.
 */
package com.aiotbu.gxaiscandroid

import android.bluetooth.BluetoothManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AoaBeaconTest : DartSide() {

    private val adapter by lazy { activity.getSystemService(BluetoothManager::class.java)!!.adapter }

    @Before
    fun bluetoothOn() = shadowOf(adapter).setEnabled(true)

    private fun advertised(): ByteArray =
        shadowOf(adapter.bluetoothLeAdvertiser).lastAdvertisingData.manufacturerSpecificData[0xFFFF]

    @Test
    fun advertisesThreeAxisDataUntilStopped() {
        // A known address, so getMacAddress has a fixed value to compare.
        shadowOf(adapter).setAddress("00:11:22:33:44:55")
        val data = mapOf("x" to 1.5, "y" to -2.0, "z" to 9.75)
        assertEquals(true, call("aoa_beacon", "setThreeAxisSensor", mapOf("isOpen" to true, "data" to data)))
        assertEquals(true, call("aoa_beacon", "startAdvertising"))
        assertEquals(true, call("aoa_beacon", "isStarted"))
        val bytes = ByteBuffer.wrap(advertised()).order(ByteOrder.LITTLE_ENDIAN)
        // 13 = the flag byte plus three 4-byte floats.
        assertEquals(13, bytes.capacity())
        assertEquals(1.toByte(), bytes.get())
        // 1.5, -2.0 and 9.75 are exact in float, so narrowing from Double loses nothing and an
        // exact comparison holds.
        assertEquals(listOf(1.5f, -2.0f, 9.75f), listOf(bytes.float, bytes.float, bytes.float))
        assertEquals("00:11:22:33:44:55", call("aoa_beacon", "getMacAddress"))

        assertEquals(true, call("aoa_beacon", "stopAdvertising"))
        assertEquals(false, call("aoa_beacon", "isStarted"))
    }

    @Test
    fun closedSensorSendsTheFlagAlone() {
        val data = mapOf("x" to 1.5, "y" to -2.0, "z" to 9.75)
        call("aoa_beacon", "setThreeAxisSensor", mapOf("isOpen" to false, "data" to data))
        assertEquals(true, call("aoa_beacon", "startAdvertising"))
        // With isOpen false the given reading is dropped, and the payload is the single flag byte
        // 0.
        assertArrayEquals(byteArrayOf(0), advertised())
    }

    @Test
    fun bluetoothOffFailsToStart() {
        shadowOf(adapter).setEnabled(false)
        // With the adapter off the start fails at once, and the channel replies false.
        assertEquals(false, call("aoa_beacon", "startAdvertising"))
        assertEquals(false, call("aoa_beacon", "isStarted"))
    }
}
