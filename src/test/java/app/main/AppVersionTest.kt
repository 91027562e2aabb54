/*
 * Checks AppVersion.compareTo, which returns -1, 0 or 1 after comparing the dot-separated parts as
 * numbers.
 */
package app.main

import org.junit.Assert.assertEquals
import org.junit.Test

class AppVersionTest {

    @Test
    fun comparesPartByPartAsNumbers() {
        assertEquals(-1, AppVersion("1.17.1").compareTo(AppVersion("1.18.0")))
        // As numbers, 9 is less than 17, although the text "9" sorts after "17".
        assertEquals(-1, AppVersion("1.9.0").compareTo(AppVersion("1.17.1")))
        assertEquals(1, AppVersion("2.0").compareTo(AppVersion("1.17.1")))
        assertEquals(0, AppVersion("1.17").compareTo(AppVersion("1.17.0")))
        // Without remote config the minimum is 0.0.0, which never forces an update.
        assertEquals(1, AppVersion("1.17.1").compareTo(AppVersion("0.0.0")))
    }
}
