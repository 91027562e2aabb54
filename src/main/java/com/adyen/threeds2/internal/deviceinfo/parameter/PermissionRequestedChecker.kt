/*
 * Reports whether the running app's own manifest requests a given permission, not whether it is
 * granted. It fetches the app's PackageInfo with GET_PERMISSIONS and scans requestedPermissions
 * for an exact, case-sensitive match. Initializing the class also loads the native library aa867d
 * through the companion's init block. A counter pair in the companion, shared by all instances, is
 * advanced throughout the check.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal class PermissionRequestedChecker(private val application: Application) : PermissionChecker {

    companion object {
        // State advanced on every call by the obfuscated control flow.
        private var stepCount: Int = 0
        private var stepState: Int = 1

        /**
         * Runs once, when the class is first initialized. If the library cannot be found,
         * System.loadLibrary throws UnsatisfiedLinkError and the class cannot be initialized.
         */
        init {
            System.loadLibrary("aa867d")
        }

        @JvmStatic
        external fun h(value: Int, x: Int, v: Int, z: Int): Char
    }

    override fun checkPermission(permission: String): Boolean {
        val count = stepCount
        stepState = ((count xor 0x2f) + ((count and 0x2f) shl 1)) % 128
        // getPackageInfo throws NameNotFoundException for an unknown package; there is no catch
        // here, so it would reach the caller.
        val packageInfo: PackageInfo? = application.packageManager.getPackageInfo(
            application.packageName,
            PackageManager.GET_PERMISSIONS
        )
        var requestedPermission: String? = null
        if (packageInfo != null) {
            var count1 = stepCount
            stepState = (count1 + 95) % 128
            // May be null; a null array is treated the same as no match.
            val requestedPermissions = packageInfo.requestedPermissions
            if (requestedPermissions != null) {
                count1 += 85
                stepState = count1 % 128
                val length = if (count1 % 2 == 0) requestedPermissions.size else requestedPermissions.size
                var index = 0
                var found = false
                while (index < length) {
                    val state = stepState
                    // Equals state + 27.
                    val step = (((state or 0x1c) shl 1) - (state xor 0x1c)) - 1
                    stepCount = step % 128
                    val item: String?
                    val matches: Boolean
                    if (step % 2 != 0) {
                        item = requestedPermissions[index]
                        // == on String compares content. The first match stops the scan, so a
                        // repeated entry in the manifest makes no difference.
                        matches = item == permission
                        val trap = 71 / 0
                    } else {
                        item = requestedPermissions[index]
                        matches = item == permission
                    }
                    if (matches) {
                        requestedPermission = item
                        val state1 = stepState
                        val low = state1 and 0x3d
                        val high = (state1 xor 0x3d) or low
                        stepCount = ((low xor high) + ((high and low) shl 1)) % 128
                        found = true
                        break
                    }
                    // index + 1
                    val flipped = index xor 0xffffffd2.toInt()
                    val doubled = -(-((index and 0x2d.inv()) shl 1))
                    val sum = ((flipped or doubled) shl 1) - (doubled xor flipped)
                    val shifted = ((sum or 0x30) shl 1) - (sum xor 0x30)
                    index = (shifted shl 1) + shifted.inv()
                    val state2 = stepState
                    val lowBits = state2 and 0x39
                    val rest = (state2 or 0x39) and lowBits.inv()
                    val carry = -(-(lowBits shl 1))
                    stepCount = (((rest or carry) shl 1) - (rest xor carry)) % 128
                }
                if (!found) {
                    val count2 = stepCount
                    stepState = (((count2 and 0x19.inv()) or (count2.inv() and 0x19))
                            + ((count2 and 0x19) shl 1)) % 128
                }
            } else {
                val count2 = stepCount
                stepState = ((count2 xor 0x19) + ((count2 and 0x19) shl 1)) % 128
            }
        } else {
            val count2 = stepCount
            stepState = ((count2 xor 0x19) + ((count2 and 0x19) shl 1)) % 128
        }
        // isEmpty stays true unless a match was found with non-zero length, so a null PackageInfo,
        // a null array and no match all return false.
        var isEmpty = true
        if (requestedPermission != null) {
            val count3 = stepCount
            stepState = (((count3 xor 0x52) + ((count3 and 0x52) shl 1)) - 1) % 128
            if (requestedPermission.length != 0) {
                val state = stepState
                stepCount = ((state xor 0x4b) + ((state and 0x4b) shl 1)) % 128
                isEmpty = false
            }
        }
        if (isEmpty) {
            val count3 = stepCount
            val low = count3 and 1
            val high = -(-(count3 or 1))
            stepState = (((low or high) shl 1) - (high xor low)) % 128
        }
        if (isEmpty) {
            val count4 = stepCount
            val step = ((count4 or 0x57) shl 1) - (count4 xor 0x57)
            stepState = step % 128
            if (step % 2 == 0) {
                val trap = 91 / 0
            }
            return false
        }
        val count5 = stepCount
        val state = (((count5 or 0x6d) shl 1)
                - ((count5.inv() and 0x6d) or (count5 and 0x6d.inv()))) % 128
        stepState = state
        val low = state and 5
        val high = (state xor 5) or low
        stepCount = (((low or high) shl 1) - (low xor high)) % 128
        return true
    }
}
