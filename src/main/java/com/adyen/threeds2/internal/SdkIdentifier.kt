package com.adyen.threeds2.internal

import android.content.Context
import android.content.res.AssetManager
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName
import com.adyen.threeds2.internal.persistence.PersistenceManager
import com.adyen.threeds2.internal.util.StringObfuscator
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.UUID

/**
 * The PersistenceManager is held in a property named CipherOutputStream. Inside methods, that name
 * means this manager except where it is called with arguments, which selects the private stream
 * function.
 */
class SdkIdentifier(context: Context, private val CipherOutputStream: PersistenceManager) {

    /**
     * Keeps the application context for storage and asset access rather than the passed-in
     * context.
     */
    private val dispatchDisplayHint: Context = context.applicationContext

    /**
     * Builds a two-int key by xoring i with the high and low 32 bits of cancel, then passes it
     * with the companion's tables to atd.a.nextFloat and wraps the result with atd.a.getObbDir.
     * For example, i = 5 with high half 1 and low half 2 gives keys [4, 7].
     */
    private fun CipherOutputStream(stream: InputStream, i: Int, s: Short): InputStream {
        val keyInts = intArrayOf(i xor (cancel ushr 32).toInt(), i xor cancel.toInt())
        val keyedStream = atd.a.nextFloat(stream, keyInts, nextFloat, setSecurityManager, s, isCompatVectorFromResourcesEnabled)
        val wrapped = atd.a.getObbDir(keyedStream)
        dropLast = (getSavePassword + 21) % 128
        return wrapped
    }

    /**
     * Overwrites any stored identifier with a new random one and returns the encoded form, not the
     * plain UUID.
     */
    private fun nextFloat(): String {
        dropLast = (getSavePassword + 65) % 128
        val sdkAppId = StringObfuscator.obfuscate(UUID.randomUUID().toString())

        CipherOutputStream.setValue(
            dispatchDisplayHint,
            b(
                31 + (Process.myPid() shr 22),
                (if (ViewConfiguration.getZoomControlsTimeout() < 0L) -1 else if (ViewConfiguration.getZoomControlsTimeout() == 0L) 0 else 1) - 1,
                (ExpandableListView.getPackedPositionGroup(0L) + 11889).toInt().toChar()
            ).intern(),
            sdkAppId
        )

        getSavePassword = (dropLast + 125) % 128
        return sdkAppId
    }

    fun getSdkAppId(): String {
        getSavePassword = (dropLast + 3) % 128
        var sdkAppId: String? = CipherOutputStream.getValue(
            dispatchDisplayHint,
            b(
                32 + Process.getGidForName(""),
                TextUtils.getOffsetBefore("", 0),
                (11890 - (if (ViewConfiguration.getZoomControlsTimeout() < 0L) -1 else if (ViewConfiguration.getZoomControlsTimeout() == 0L) 0 else 1)).toChar()
            ).intern()
        )

        if (sdkAppId == null) {
            getSavePassword = (dropLast + 13) % 128
            sdkAppId = nextFloat()
        }

        return StringObfuscator.deobfuscate(sdkAppId)
    }

    fun getSdkReferenceNumber(): String {
        getSavePassword = (dropLast + 61) % 128
        val assetManager: AssetManager = dispatchDisplayHint.getAssets()
        val table = removeMslAltitude
        val invoke: InputStream
        try {
            // The class name, method name and asset name all come from a, using entries 10 and 33
            // of removeMslAltitude, so the table must be non-null and hold at least 34 bytes. The
            // method is looked up with a single String parameter and invoked on the AssetManager.
            invoke = Class.forName(
                a(
                    table!!.get(10),
                    (table.get(10).toInt() or 0x1f).toByte().toShort(),
                    table.get(10).toShort()
                )
            ).getMethod(
                a(
                    table.get(33),
                    table.get(10).toShort(),
                    (table.get(10).toInt() or 0x1c).toByte().toShort()
                ), String::class.java
            ).invoke(
                assetManager,
                a(
                    table.get(10),
                    (table.get(10).toInt() or 0x27).toByte().toShort(),
                    (getDrawableState or 0x15).toByte().toShort()
                )
            ) as InputStream
        } catch (th: Throwable) {
            // Rethrows the cause when there is one, so an exception thrown inside the invoked
            // method surfaces instead of its reflective wrapper.
            throw if (th.cause != null) th.cause!! else th
        }

        // The int argument is 2001799572 plus the sign of elapsedRealtimeNanos, and the short is
        // normalizeMetaState(0) plus 16. The wrapped stream is decoded as text through an
        // 8192-character buffer, and use closes the reader when reading ends.
        val text = CipherOutputStream(
            invoke,
            (if (SystemClock.elapsedRealtimeNanos() < 0L) -1 else if (SystemClock.elapsedRealtimeNanos() == 0L) 0 else 1) + 2001799572,
            (KeyEvent.normalizeMetaState(0) + 16).toShort()
        ).let { inputStream -> BufferedReader(InputStreamReader(inputStream, Charsets.b), 8192).use { reader -> reader.readText() }
        }
        dropLast = (getSavePassword + 1) % 128
        return text
    }

    /**
     * Writes a new identifier through nextFloat, replacing the stored one.
     */
    fun refreshSdkAppId() {
        val i = dropLast + 1
        getSavePassword = i % 128
        if (i % 2 != 0) {
            nextFloat()
            throw NullPointerException()
        }
        nextFloat()
        val i1 = dropLast + 107
        getSavePassword = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {

        private var `$10`: Int = 0
        private var `$11`: Int = 1
        private var ArrayList: CharArray? = null
        private var cancel: Long = 0
        private var getDrawableState: Int = 0
        private var getObbDir: Long = 0
        /**
         * getSavePassword and dropLast are updated from each other as (other + constant) % 128
         * throughout the class, so they stay in 0 to 127 while they are non-negative.
         */
        private var getSavePassword: Int = 0
        private var isCompatVectorFromResourcesEnabled: Int = 0
        private var nextFloat: Int = 0
        private var removeMslAltitude: ByteArray? = null
        private var setSecurityManager: ByteArray? = null
        private var dropLast: Int = 0

        /**
         * Fills the tables and keys in a fixed order: the byte table and getDrawableState first,
         * then getObbDir and the char table, then the stream keys. a and b read these values, so
         * the initializer must finish before either runs.
         */
        init {
            dropLast = 1
            getDrawableState = 0
            removeMslAltitude = null
            isCompatVectorFromResourcesEnabled()
            CipherOutputStream()
            dispatchDisplayHint()
            SystemClock.elapsedRealtimeNanos()
            ViewConfiguration.getLongPressTimeout()
            ViewConfiguration.getMinimumFlingVelocity()
            System.loadLibrary("")
            val s = getSavePassword + 121
            dropLast = s % 128
            if (s % 2 == 0) {
                val i = 68 / 0
            }
        }

        @JvmStatic
        fun CipherOutputStream() {
            getObbDir = -7420888623911490277L
            ArrayList = charArrayOf()
        }

        @JvmStatic
        fun dispatchDisplayHint() {
            val i = (dropLast + 5) % 128
            getSavePassword = i
            nextFloat = 0
            isCompatVectorFromResourcesEnabled = 2
            cancel = -4368967152073319864L
            dropLast = (i + 107) % 128
        }

        @JvmStatic
        fun isCompatVectorFromResourcesEnabled() {
            removeMslAltitude = byteArrayOf()
            getDrawableState = 2
        }

        /**
         * Returns 32 - s1 bytes as an ISO-8859-1 string. The first byte is b * 14 + 97, so b = 1
         * gives 111. Each later byte adds table[i] - 1 to the previous one, with i starting at 43
         * - s and advancing by one.
         */
        private fun a(b: Byte, s: Short, s1: Short): String {
            var i = 43 - s
            var i1 = b * 14 + 97
            val table = removeMslAltitude
            val bytes = ByteArray(32 - s1)
            val i2 = 31 - s1
            var i3: Int
            if (table == null) {
                val i4 = i
                i3 = -1
                i++
                i1 = i1 + i4 - 1
            } else {
                i3 = -1
            }
            while (true) {
                i3++
                bytes[i3] = i1.toByte()
                if (i3 == i2) {
                    return String(bytes, StandardCharsets.ISO_8859_1)
                }
                val b1 = table!![i]
                i++
                i1 = i1 + b1 - 1
            }
        }

        /**
         * Produces i characters, each taken from GetInstallerPackageName.Companion.n applied to
         * ArrayList[i1 + k], the index k, getObbDir and c, then truncated to a char. ArrayList
         * must hold at least i1 + i entries. The loop counter is a field of obtain, and only
         * CancelledChallengeInput.o touches it inside each loop.
         */
        private fun b(i: Int, i1: Int, c: Char): String {
            val obtain = atd.a.removeMslAltitude()
            val jArr = LongArray(i)
            obtain.isCompatVectorFromResourcesEnabled = 0
            `$11` = (`$10` + 125) % 128
            while (obtain.isCompatVectorFromResourcesEnabled < i) {
                jArr[obtain.isCompatVectorFromResourcesEnabled] =
                    GetInstallerPackageName.Companion.n(
                        NoEntryChallengeInput.k(ArrayList!![i1 + obtain.isCompatVectorFromResourcesEnabled]),
                        obtain.isCompatVectorFromResourcesEnabled,
                        getObbDir,
                        c
                    )
                CancelledChallengeInput.o(obtain, obtain)
                `$10` = (`$11` + 99) % 128
            }
            val ca: CharArray = CharArray(i)
            obtain.isCompatVectorFromResourcesEnabled = 0
            while (obtain.isCompatVectorFromResourcesEnabled < i) {
                `$10` = (`$11` + 111) % 128
                ca[obtain.isCompatVectorFromResourcesEnabled] =
                    jArr[obtain.isCompatVectorFromResourcesEnabled].toInt().toChar()
                CancelledChallengeInput.o(obtain, obtain)
            }
            return String(ca)
        }

        /**
         * Declared native, so its body comes from a loaded library rather than Kotlin.
         */
        @JvmStatic
        external fun q(
            first: Any?,
            second: Int,
            third: Int,
            fourth: Any?
        ): Any?
    }
}
