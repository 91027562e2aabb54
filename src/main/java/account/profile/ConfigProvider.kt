/*
 * Acts as one multi-interface implementation whose behaviour is picked by the integer type given
 * at construction. Most interface methods ignore their arguments and either do nothing or return a
 * newly built object, such as a store, a client bound to this provider or a single-thread
 * executor. Only zza depends on type: it reads one measurement flag value and returns it as a
 * Boolean, String, Long or Int. The companion object holds one shared instance per type, so
 * callers pick a flag by choosing an instance rather than by passing a type.
 */
package account.profile

import android.content.Context
import A7.EventMetadata
import C8.ConfigStore
import C8.OutcomeMetadata
import L7.ReportContext
import Q9.ConfigSource
import Qa.FlagListener
import Qa.FlagRegistry
import R7.ComponentSource
import T7.ConfigReporter
import Z0.ConfigLoader
import core.tasks.TaskProvider
import x7.ExecutorProvider
import Bd.ClientFactory
import Bd.LdClient
import d8.SettingsProvider
import O9.MainExecutor
import c7.Store
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3
import com.google.android.gms.internal.measurement.v3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.launchdarkly.sdk.android.C_2
import java.util.concurrent.Executors

/**
 * Set once at construction, and zza is the only member that reads it.
 */
class ConfigProvider(@JvmField val type: Int) : ConfigStore, ConfigSource, FlagListener, ConfigReporter, ConfigLoader, TaskProvider, ExecutorProvider, ClientFactory, SettingsProvider {
	override fun initialize(context: Context?) {
	}

	/**
	 * Builds a fresh Store on every call, and nothing is cached.
	 */
	override fun createStore(): Any {
		return Store()
	}

	/**
	 * Passes container straight to the registrar, null included.
	 */
	override fun getComponents(container: ComponentSource?): Any {
		return AnalyticsConnectorRegistrar.zza(container)
	}

	// Each instance reads the measurement flag selected by its type.
	override fun zza(): Any? {
		// Types without their own branch, such as 21 and 25 from the companion, fall to else and
		// read a Boolean. A flag value of a different runtime type makes the cast throw
		// ClassCastException.
		return when (type) {
			7 -> {
				// Only the block's last expression is returned, but this cast is still evaluated
				// and throws if the object is not an i3_2.
				h3_2.b.a.a as i3_2
				j3_2.b.b() as Boolean
			}

			8 -> {
				// Its value is discarded, and the read happens before the flag lookup below.
				FlagRegistry.flags
				U3_2.b.a.a as V3_2
				W3_2.a.b() as Boolean
			}

			9 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.u0.b() as String?
			}

			10 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.L.b() as Long
			}

			11 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.f.b() as Long
			}

			12 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.V.b() as Long
			}

			// toInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1; case 17
			// converts the same way.
			13 -> {
				FlagRegistry.flags
				b3_2.b.get()
				(d3_2.o.b() as Long).toInt()
			}

			14 -> {
				FlagRegistry.flags
				// Unlike the neighbouring Long cases, this branch goes through L3_2 and N3_2
				// rather than b3_2 and d3_2.
				L3_2.b.get()
				N3_2.b.b() as Long
			}

			15 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.e0.b() as Long
			}

			16 -> {
				FlagRegistry.flags
				b3_2.b.get()
				d3_2.D.b() as String?
			}

			17 -> {
				FlagRegistry.flags
				b3_2.b.get()
				(d3_2.w.b() as Long).toInt()
			}

			18 -> {
				FlagRegistry.flags
				t3_2.b.a.a as u3
				v3_2.c.b() as Boolean
			}

			19 -> {
				FlagRegistry.flags
				d4_2.b.a.a as e4
				f4_2.a.b() as Boolean
			}

			20 -> {
				FlagRegistry.flags
				k3_2.b.a.a as l3_2
				m3_2.b.b() as Boolean
			}

			else -> {
				F3_2.b.a.a as G3_2
				H3_2.a.b() as Boolean
			}
		}
	}

	override fun getTag(): String {
		return ""
	}

	override fun report(
		context: ReportContext?,
		reportTarget: OutcomeMetadata
	) {
	}

	/**
	 * Each call makes a new client that holds this provider and the given key.
	 */
	override fun createClient(key: String?): LdClient {
		return C_2(this, key)
	}

	override fun createDefaultSettings(): EventMetadata {
		return EventMetadata()
	}

	override fun onUserIdChanged(contextString: String?) {
	}

	/**
	 * Each call creates a new single-thread executor, so executors from separate calls never share
	 * a thread.
	 */
	override fun get(): Any = MainExecutor(Executors.newSingleThreadExecutor(), 0)

	/**
	 * Each name gives the type zza returns for that instance, and booleanFlag6 (type 21) and
	 * instance (type 25) both reach the else branch.
	 */
	companion object {
		@JvmField
		val booleanFlag1 = ConfigProvider(7)

		@JvmField
		val booleanFlag2 = ConfigProvider(8)

		@JvmField
		val stringFlag1 = ConfigProvider(9)

		@JvmField
		val longFlag1 = ConfigProvider(10)

		@JvmField
		val longFlag2 = ConfigProvider(11)

		@JvmField
		val longFlag3 = ConfigProvider(12)

		@JvmField
		val intFlag1 = ConfigProvider(13)

		@JvmField
		val longFlag4 = ConfigProvider(14)

		@JvmField
		val longFlag5 = ConfigProvider(15)

		@JvmField
		val stringFlag2 = ConfigProvider(16)

		@JvmField
		val intFlag2 = ConfigProvider(17)

		@JvmField
		val booleanFlag3 = ConfigProvider(18)

		@JvmField
		val booleanFlag4 = ConfigProvider(19)

		@JvmField
		val booleanFlag5 = ConfigProvider(20)

		@JvmField
		val booleanFlag6 = ConfigProvider(21)

		@JvmField
		val instance = ConfigProvider(25)
	}
}
