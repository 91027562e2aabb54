/*
 * One class implements many unrelated callback interfaces: flag supply, profile-installer
 * reporting, database helper creation, digests, cache keys, batch-file writing, corruption
 * handling and context changes. Only get() reads kind, and every other method behaves the same for
 * all instances. The companion holds one shared instance per kind from 7 to 20, so callers pick a
 * value by picking the instance and calling get(). getSharedRequester keeps a single a_2 in the
 * static a_2.c field and creates it on first use.
 */
package app.bag4

import android.content.Context
import android.util.Log
import androidx.profileinstaller.ProfileInstaller
import app.cache.ModelKeyMapper
import app.crypto.DigestFactory
import app.data.ViewModelStoreHelper
import app.datastore.CorruptionException
import app.datastore.CorruptionHandler
import app.db.OpenHelper
import app.db.OpenHelperCallback
import app.db.OpenHelperConfiguration
import app.db.OpenHelperFactory
import app.db.framework.FrameworkOpenHelper
import app.files.MetadataFileProvider
import app.hashing.DigestHasher
import app.intake.ClosedBatchMetadata
import app.intake.FileBatchWriter
import app.measurement.FlagRegistry
import app.measurement.FlagSupplier
import app.profile.DiagnosticsCallback
import app.sdk.SdkComponent
import app.storage.Orchestrator
import com.auth0.android.request.internal.DefaultThreadSwitcher
import com.auth0.android.request.internal.a_2
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.z3_2
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.IContextModifier
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class SdkAdapter(
    val kind: Int,

    ) : DiagnosticsCallback, ModelKeyMapper, MetadataFileProvider, OpenHelperFactory, FlagSupplier,
    FileBatchWriter, Orchestrator, DigestFactory, CorruptionHandler, IContextModifier, SdkComponent {

    /**
     * Double-checked creation: the unsynchronized read returns quickly once a_2.c is set. The
     * re-check inside the lock stops a thread that waited on the lock from replacing the instance
     * another thread already stored.
     */
    fun getSharedRequester(): a_2 {
        // Return the existing instance if it's already created.
        if (a_2.c != null) {
            return a_2.c!!
        }
        // Otherwise, enter a synchronized block to create the instance safely.
        synchronized(this) {
            if (a_2.c == null) {
                a_2.c = a_2(
                    DefaultThreadSwitcher()
                )
            }
            return a_2.c!!
        }
    }


    /**
     * Returns the context unchanged, null included.
     */
    override fun modifyContext(context: LDContext?): LDContext? {
        return context
    }

    override fun writeMetadata(batchFile: File, metadata: ClosedBatchMetadata?) {
        // Stub implementation — do nothing
    }

    /**
     * Both file lookups return null for every instance, so callers get no root directory and no
     * metadata file.
     */
    override fun getRootDir(): File? {
        return null
    }

    override fun getMetadataFile(): File? {
        return null
    }

    /**
     * Each branch evaluates its leading expressions only for their side effects and discards their
     * results. The last expression becomes the return value, cast to Boolean, Int, Long or String?
     * as that branch states, and a type mismatch throws ClassCastException. Long values passed
     * through toInt keep only the low 32 bits, so 4294967297 becomes 1.
     */
    override fun get(): Any? = when (kind) {
        7 -> {
            // Kind 7 is the only branch that does not read FlagRegistry.allFlags first.
            z3_2.b.a.a as A3_2
            B3_2.a.b() as Boolean
        }

        8 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            (d3_2.l0.b() as Long).toInt()
        }

        9 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.N.b() as String?
        }

        10 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            (d3_2.O.b() as Long).toInt()
        }

        11 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.h0.b() as Long
        }

        12 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.h.b() as String?
        }

        13 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.H.b() as Long
        }

        14 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            (d3_2.s.b() as Long).toInt()
        }

        15 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            (d3_2.p.b() as Long).toInt()
        }

        16 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.b0.b() as String?
        }

        17 -> {
            FlagRegistry.allFlags
            b3_2.b.get()
            d3_2.C.b() as Boolean
        }

        // Kinds 18, 19 and the fallback read through other holders than kinds 8 to 17, which all
        // go through b3_2 and d3_2.
        18 -> {
            FlagRegistry.allFlags
            m4_2.b.a.a as n4_2
            o4_2.a.b() as Boolean
        }

        19 -> {
            FlagRegistry.allFlags
            O3_2.b.get()
            Q3.a.b() as Boolean
        }

        else -> {
            // Kind 20 lands here, as does any kind outside 7 to 19.
            FlagRegistry.allFlags
            O3_2.b.get()
            Q3.d.b() as Boolean
        }
    }




    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Rethrowing hands the corruption to the caller instead of returning replacement data.
     */
    override fun handleCorruption(exception: CorruptionException): Any? {
        throw exception
    }

    override fun onResultReceived(
        code: Int,
        data: Any?
    ) {
        // Translates the known ProfileInstaller result codes to their names for logging. Any other
        // code logs an empty message.
        val codeString = when (code) {
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }

            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }

            ProfileInstaller.RESULT_PARSE_EXCEPTION -> {
                "RESULT_PARSE_EXCEPTION"
            }

            ProfileInstaller.RESULT_IO_EXCEPTION -> {
                "RESULT_IO_EXCEPTION"
            }

            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }

            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }

            ProfileInstaller.RESULT_NOT_WRITABLE -> {
                "RESULT_NOT_WRITABLE"
            }

            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }

            ProfileInstaller.RESULT_ALREADY_INSTALLED -> {
                "RESULT_ALREADY_INSTALLED"
            }

            ProfileInstaller.RESULT_INSTALL_SUCCESS -> {
                "RESULT_INSTALL_SUCCESS"
            }

            else -> ""
        }


        when (code) {
            // Only these three failures log at error level with data attached as the throwable, so
            // for them data must be a Throwable or null or the cast throws. Every other code,
            // successes and skips included, logs at debug level.
            ProfileInstaller.RESULT_PARSE_EXCEPTION, ProfileInstaller.RESULT_IO_EXCEPTION, ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> {
                Log.e("ProfileInstaller", codeString, data as Throwable?)
            }


            else -> {

                Log.d("ProfileInstaller", codeString)
            }

        }
    }

    /**
     * Each call returns a new DigestHasher around its own SHA-256 MessageDigest. The checked
     * NoSuchAlgorithmException is wrapped so callers need not declare it.
     */
    override fun newDigest(): Any {
        return try {
            DigestHasher(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Passes the configuration straight through. Context, name and callback are cast to nullable
     * types, so a value of any other type throws.
     */
    override fun create(params: OpenHelperConfiguration): OpenHelper {
        return FrameworkOpenHelper(
            params.context as Context?,
            params.name as String?,
            params.callback as OpenHelperCallback?,
            params.useNoBackupDirectory,
            params.allowDataLossOnRecovery
        )
    }

    /**
     * The model must be a UUID, and any other value, null included, fails the cast. The key is the
     * UUID's standard string form.
     */
    override fun key(model: Any?): String {
        return (model as UUID).toString()
    }

    override fun writeEvents(
        batchFile: File,
        eventMaps: ViewModelStoreHelper?,
        length: Int
    ) {
        // Stub implementation — do nothing
    }

    companion object {
        @JvmField
        val booleanFlag = SdkAdapter(7)
        @JvmField
        val intFlag = SdkAdapter(8)
        @JvmField
        val stringFlag = SdkAdapter(9)
        @JvmField
        val intLimitFlag = SdkAdapter(10)
        @JvmField
        val longFlag = SdkAdapter(11)
        @JvmField
        val stringValueFlag = SdkAdapter(12)
        @JvmField
        val longValueFlag = SdkAdapter(13)
        @JvmField
        val intValueFlag = SdkAdapter(14)
        @JvmField
        val intCountFlag = SdkAdapter(15)
        @JvmField
        val textFlag = SdkAdapter(16)
        @JvmField
        val boolFlag = SdkAdapter(17)
        @JvmField
        val boolSwitchFlag = SdkAdapter(18)
        @JvmField
        val boolSwitchFlag2 = SdkAdapter(19)
        @JvmField
        val boolDefaultFlag = SdkAdapter(20)


    }


}
