/*
 * Checks the decoding rules for bag lines, prices and drink options. It also checks which feature
 * flags and inputs switch on the busy shop message and decide where subscription payments go. A
 * local FeatureFlagStore reports a flag as on only when it is in the given set, and it counts its
 * reads, so a test can prove whether a flag was read.
 */
package app.bag

import app.bag.model.Attributes
import app.barista.CupSize
import app.bag.model.LineItemSubSet
import app.bag.model.LineItemSubSetSerializer
import app.payment.PaymentRepository
import app.pricing.PriceSerializer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import eligibility.EligibilityCheck
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the bag, time slot and payment jobs rest on. */
class BagRulesTest {

    /**
     * Ignores defaultValue, so a flag outside the set reads as off whatever default the caller
     * passes.
     */
    private class Flags(private val on: Set<FeatureFlag>) : FeatureFlagStore {
        var reads = 0
        override suspend fun setOverrideFlag(enabled: Boolean) = Unit
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean): Boolean {
            reads++
            return flag in on
        }
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(flag in on)
        override suspend fun refreshFlags(): Any? = null
    }

    /**
     * Extra keys are skipped, but a missing required field still throws MissingFieldException, as
     * the checks below show.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun bagLineDecodingNeedsEveryFieldAndPriceNeedsItsCurrency() {
        val line = json.decodeFromString(
            LineItemSubSetSerializer,
            """{"id":"1","sku":"SKU1","name":"Latte","isAvailable":true}""",
        )
        assertEquals(LineItemSubSet("1", "SKU1", "Latte", true), line)
        // A line without its availability is refused rather than read as unavailable.
        assertThrowsMissing { json.decodeFromString(LineItemSubSetSerializer, """{"id":"1","sku":"SKU1","name":"Latte"}""") }
        // The price type is optional; the currency is not.
        val price = json.decodeFromString(
            PriceSerializer,
            """{"centAmount":350,"currencyCode":"GBP","fractionDigits":2,"localisedPrice":"£3.50"}""",
        )
        assertEquals(350, price.centAmount)
        // The price JSON has no type key, so type decodes to null.
        assertNull(price.type)
        assertThrowsMissing {
            json.decodeFromString(PriceSerializer, """{"centAmount":350,"fractionDigits":2,"localisedPrice":"£3.50"}""")
        }
    }

    @Test
    fun drinkOptionsLeftOutReadAsNotChosen() {
        val options = json.decodeFromString(Attributes.serializer(), """{"cupSize":"SIZE_12OZ"}""")
        // Only cupSize is given, so the other two options decode to null.
        assertEquals(Attributes(CupSize.SIZE_12OZ, null, null), options)
    }

    @Test
    fun busyShopMessageOnlyWithBusyModeFlag() {
        // The check is true only when the busy mode flag is on and the argument is true; each of
        // the next two lines takes away one of those conditions.
        assertTrue(EligibilityCheck(Flags(setOf(FeatureFlag.MOBILE_ANDROID_BUSY_MODE))).check(true))
        assertFalse(EligibilityCheck(Flags(emptySet())).check(true))
        assertFalse(EligibilityCheck(Flags(setOf(FeatureFlag.MOBILE_ANDROID_BUSY_MODE))).check(false))
    }

    @Test
    fun subscriptionPaymentsGoToTheCsApiOnlyWithCtRemovalFlag() {
        // The first three lazies throw if evaluated, so the checks below also prove that
        // isCtRemovalEnabled reads nothing but the flag store.
        fun repository(flags: Flags) = PaymentRepository(
            lazy { error("no session needed") },
            lazy { error("no API call") },
            lazy { error("no API call") },
            lazy { flags },
        )
        val off = Flags(emptySet())
        assertFalse(repository(off).isCtRemovalEnabled(true))
        val on = Flags(setOf(FeatureFlag.MOBILE_ANDROID_CT_REMOVAL))
        assertTrue(repository(on).isCtRemovalEnabled(true))
        // A customer without a coffee subscription never reads the flag.
        assertFalse(repository(on).isCtRemovalEnabled(false))
        // Only the call with true read the flag on this store; the call with false returned before
        // reading it.
        assertEquals(1, on.reads)
    }

    /**
     * Passes only on MissingFieldException. Any other exception propagates, and if nothing is
     * thrown the helper fails with an AssertionError.
     */
    private fun assertThrowsMissing(block: () -> Unit) {
        try {
            block()
        } catch (e: MissingFieldException) {
            return
        }
        throw AssertionError("expected a missing field")
    }
}
