/*
 * One x, y, z reading, which BeaconAdvertiser sends as three floats.
 */
package beacon

data class ThreeAxisData(val x: Double, val y: Double, val z: Double)
