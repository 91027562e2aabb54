/*
 * Adapts one class to several callback interfaces and picks its behaviour from the integer kind
 * fixed at construction. toJsonString writes a view event for kind 6 and device event metadata for
 * every other kind. zza maps each kind from 7 to 20 to one value read and cast, and sends any
 * other kind to a single default branch. The companion keeps one prebuilt instance for each kind
 * from 7 to 21, so callers can share those. The Int constructor works out inverted powers of two
 * modulo n through modularPower, using an inverse found by Newton iteration.
 */
package app.config

import app.device.EventMetadata
import source.ConfigSource
import viewevent.ViewEventModel
import app.measurement.FlagListener
import app.measurement.FlagRegistry
import app.util.MiscUtils
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.gson.r_2
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.A_2
import viewmodel.creation.JsonSerializer

/**
 * Every instance carries one kind, and each interface method either branches on it or ignores it;
 * summaryFor and a behave the same for all kinds.
 */
@Suppress("DEPRECATION")
class ValueHandler : summary.SummaryFormatter, resolver.ValueResolver, FlagListener, JsonSerializer,
    A_2 {

    /**
     * Fixed per instance: toJsonString checks for 6 and zza checks 7 to 20. The Int constructor
     * sets 23 and the ConfigSource constructor sets 28, so those two fall into the default branch
     * of both methods.
     */
    val kind: Int

    /**
     * The marker byte is not read; only kind is kept.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    /**
     * Sets kind 23 and fills a map from exponent to modularPower's result, for exponents of at
     * least 64 that are powers of two or low-bit prefixes of n - 2.
     */
    constructor(n: Int) {
        this.kind = 23
        val map = HashMap<Int, Int>()
        var num = n - 2
        val bitLen = 32 - Integer.numberOfLeadingZeros(num)
        // Newton iteration for the inverse of -n modulo 2^32
        var r = -n
        // Starting from x = r works because any odd r has r*r ≡ 1 mod 8, giving 3 correct low
        // bits. Each step x*(2 - r*x) doubles them to 6, 12, 24 and 48, so four steps cover all 32
        // bits. n must be odd, since an even -n has no inverse modulo 2^32.
        var inv = r
        inv = inv * (2 - r * inv)
        inv = inv * (2 - r * inv)
        inv = inv * (2 - r * inv)
        var result = inv * (2 - r * inv)
        // For n = 1001, num = 999 (binary 1111100111) and bitLen = 10. The loop stores the shifted
        // keys 64, 128 and 256, and from set bits 7, 8 and 9 the prefixes 103, 231 and 487;
        // smaller keys such as 39 are held back by the 64 floor.
        for (i in 1 until bitLen) {
            val shifted = 1 shl (i - 1)
            // containsKey keeps a key from being computed twice, since a prefix can equal a power
            // of two already stored.
            if (shifted >= 64 && !map.containsKey(shifted)) {
                val a = modularPower(n, result, shifted)
                map[shifted] = a
            }
            // When bit i of num is set, the key is num's bits below i, kept by the mask (1 shl i)
            // - 1.
            if ((num and (1 shl i)) != 0) {
                val key = num and ((1 shl i) - 1)
                if (key >= 64 && !map.containsKey(key)) {
                    map[key] = modularPower(n, result, key)
                }
            }
        }
    }

    constructor(config: ConfigSource) {
        this.kind = 28
    }

    /**
     * Hands the context back unchanged for every kind.
     */
    override fun a(context: LDContext): LDContext = context

    /**
     * Any preference other than a ListPreference makes the cast throw ClassCastException.
     */
    override fun summaryFor(preference: Preference): CharSequence? {
        val listPref = preference as ListPreference
        // With no selected entry the string resource is returned, else the entry itself.
        val entry = listPref.entry
        // TextUtils.isEmpty is true for a null entry as well as an empty one, so both fall back to
        // the resource string.
        if (TextUtils.isEmpty(entry)) return listPref.a.getString(2131953077)
        return entry
    }

    /**
     * Only kind 6 serializes a ViewEventModel; every other kind, the flag handlers included, casts
     * obj to EventMetadata, so passing the other type or null throws.
     */
    override fun toJsonString(obj: Any?): String {
        return when (kind) {
            6 -> {
                val v = obj as ViewEventModel
                val builder = r_2()
                builder.w("type", "view")
                builder.w("viewId", v.viewId)
                builder.u(v.documentVersion, "documentVersion")
                builder.toString()
            }
            else -> {
                val e = obj as EventMetadata
                val builder = r_2()
                // connectivity is always written; each later field gets a call only when it is
                // non-null, so nothing is written for a missing carrier, speed or strength.
                builder.t("connectivity", e.connectivity.toJson())
                val carrier = e.carrierName
                if (carrier != null) builder.w("carrier_name", carrier)
                val carrierId = e.carrierId
                // Numeric fields go through MiscUtils.writeLong with the value first and the key
                // last.
                if (carrierId != null) MiscUtils.writeLong(carrierId, builder, "carrier_id")
                val up = e.upKbps
                if (up != null) MiscUtils.writeLong(up, builder, "up_kbps")
                val down = e.downKbps
                if (down != null) MiscUtils.writeLong(down, builder, "down_kbps")
                val strength = e.strength
                if (strength != null) MiscUtils.writeLong(strength, builder, "strength")
                val tech = e.cellularTechnology
                if (tech != null) builder.w("cellular_technology", tech)
                builder.m().toString()
            }
        }
    }

    /**
     * Each kind reads one value and casts it: 7, 8, 19, 20 and the default return a Boolean, 9, 17
     * and 18 narrow a Long to Int, and 10 to 16 return the Long as is. A value of any other type
     * makes the cast throw ClassCastException.
     */
    override fun zza(): Any? {
        return when (kind) {
            7 -> {
                val prov = h3_2.b.a.a as i3_2
                j3_2.a.b() as Boolean
            }
            8 -> {
                // FlagRegistry.flags is read first in every branch except 7 and the default.
                val flags = FlagRegistry.flags
                val prov = g4_2.b.a.a as h4_2
                i4_2.b.b() as Boolean
            }
            // Kinds 9, 17 and 18 narrow with toInt, which keeps only the low 32 bits: 4294967301
            // (2^32 + 5) comes back as 5.
            9 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.r.b() as Long).toInt()
            }
            10 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.J.b() as Long
            }
            11 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.I.b() as Long
            }
            12 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.y.b() as Long
            }
            13 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.m.b() as Long
            }
            14 -> {
                val flags = FlagRegistry.flags
                L3_2.b.get()
                N3_2.e.b() as Long
            }
            15 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.d0.b() as Long
            }
            16 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                d3_2.j.b() as Long
            }
            17 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.X.b() as Long).toInt()
            }
            18 -> {
                val flags = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.i0.b() as Long).toInt()
            }
            19 -> {
                val flags = FlagRegistry.flags
                val prov = X3_2.b.a.a as Y3_2
                Z3_2.a.b() as Boolean
            }
            20 -> {
                val flags = FlagRegistry.flags
                O3_2.b.get()
                Q3.e.b() as Boolean
            }
            else -> {
                val prov = C3_2.b.a.a as D3_2
                E3_2.a.b() as Boolean
            }
        }
    }

    companion object {
        // Repeated Montgomery-style reduction by 2^exp, 32 bits at a time
        @JvmStatic
        fun modularPower(modulus: Int, inv: Int, exp: Int): Int {
            // With inv the inverse of -modulus mod 2^32, as the Int constructor computes it,
            // inv*result*modulus ≡ -result. Each added multiple of modulus therefore makes the sum
            // divisible by the shift, and after exp bits in total result ≡ 2^-exp mod modulus.
            var result = 1
            var e = exp
            while (e >= 32) {
                // Masking to 32 unsigned bits and doing the multiply and add in Long keeps them
                // from overflowing Int.
                result = ((inv * result).toLong() and 0xFFFFFFFFL)
                    .times(modulus.toLong())
                    .plus(result)
                    .ushr(32)
                    .toInt()
                e -= 32
            }
            if (e > 0) {
                // A shift count of -e is taken mod 32, so -1 ushr -e is a mask of the low e bits
                // for e from 1 to 31. Example: modulus 3, exp 1 gives lower = inv & 1 = 1 since
                // inv is odd, then result = (3 + 1) >> 1 = 2, and 2*2 ≡ 1 mod 3.
                val lower = (inv * result) and (-1 ushr -e)
                result = ((lower.toLong() and 0xFFFFFFFFL))
                    .times(modulus.toLong())
                    .plus(result)
                    .ushr(e)
                    .toInt()
            }
            return result
        }

        @JvmField
        var defaultHandler: ValueHandler? = null

        @JvmField
        var cachedHandler: ValueHandler? = null

        @JvmField
        var pendingHandler: ValueHandler? = null

        /**
         * One shared handler per kind from 7 to 21; calling zza on one runs only that kind's
         * branch, and 21 has no branch of its own, so it takes the default.
         */
        @JvmField
        val booleanFlagA: ValueHandler = ValueHandler(0, 7)

        @JvmField
        val booleanFlagB: ValueHandler = ValueHandler(0, 8)

        @JvmField
        val intFlagA: ValueHandler = ValueHandler(0, 9)

        @JvmField
        val longFlagA: ValueHandler = ValueHandler(0, 10)

        @JvmField
        val longFlagB: ValueHandler = ValueHandler(0, 11)

        @JvmField
        val longFlagC: ValueHandler = ValueHandler(0, 12)

        @JvmField
        val longFlagD: ValueHandler = ValueHandler(0, 13)

        @JvmField
        val longFlagE: ValueHandler = ValueHandler(0, 14)

        @JvmField
        val longFlagF: ValueHandler = ValueHandler(0, 15)

        @JvmField
        val longFlagG: ValueHandler = ValueHandler(0, 16)

        @JvmField
        val intFlagB: ValueHandler = ValueHandler(0, 17)

        @JvmField
        val intFlagC: ValueHandler = ValueHandler(0, 18)

        @JvmField
        val booleanFlagC: ValueHandler = ValueHandler(0, 19)

        @JvmField
        val booleanFlagD: ValueHandler = ValueHandler(0, 20)

        @JvmField
        val booleanFlagE: ValueHandler = ValueHandler(0, 21)
    }
}
