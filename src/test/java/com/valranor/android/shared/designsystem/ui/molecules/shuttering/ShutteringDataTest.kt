/*
 * Writes each ShutteringData variant to a Parcel and reads it back through its CREATOR, then
 * checks the result equals the original. The test runs under Robolectric so that a real Parcel is
 * available.
 */
package com.valranor.android.shared.designsystem.ui.molecules.shuttering

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShutteringDataTest {

    /**
     * The parcel's position has to be reset to 0 after writing, or the read would start at the
     * end. The parcel is recycled only after the object has been read.
     */
    private fun <T> roundTrip(data: android.os.Parcelable, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun eachVariantReadsBackWhatItWrote() {
        // The null third argument checks that a missing field survives the round trip.
        val order = ShutteringData.ShutteringOrderData("Closed", "Back soon", null)
        assertEquals(order, roundTrip(order, ShutteringData.ShutteringOrderData.CREATOR))
        val subs = ShutteringData.ShutteringCoffeeSubsData(
            dynamicContentTitle = "Subs", dynamicContentBody = "Later", dynamicShutterImage = "https://img/x.png"
        )
        assertEquals(subs, roundTrip(subs, ShutteringData.ShutteringCoffeeSubsData.CREATOR))
    }
}
