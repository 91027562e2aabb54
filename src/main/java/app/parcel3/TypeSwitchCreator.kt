/*
 * Turns parcels back into objects of one type chosen by the integer given at construction, and
 * builds typed arrays for that same choice. Some types get the parcel straight in their own
 * constructor, a few are read as plain values in a fixed order, and many are read as a sized block
 * of tagged fields. In a tagged block, a header gives the end position, each field starts with an
 * int whose low 16 bits pick the target variable, unknown fields are skipped, and the block is
 * checked once the loop ends, before the object is built. Fields missing from the parcel keep the
 * defaults set before the loop. The companion writes a ToggleItemUpdateScope as a tagged block: it
 * opens a size header, writes each field behind its own header, then closes the size header.
 */
package app.parcel3

import app.state.SubscriptionStateMachine
import app.state.ToggleItemUpdateScope

// Creates the parcelable selected by [type].
class TypeSwitchCreator(val type: Int) : android.os.Parcelable.Creator<Any?> {
  /**
   * Reads from the parcel's current position and returns Any?, so callers must cast the result to
   * the type that matches this creator's type.
   */
  override fun createFromParcel(parcel: android.os.Parcel): Any? =
    when (type) {
      0 -> DiscountResult(parcel)
      1 -> app.items.ParcelableItem(parcel)
      2 -> {
        // The returned value is used as the block's end position: the loop below keeps reading
        // field headers until dataPosition reaches it.
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: Int = 0
        var f3: android.app.PendingIntent? = null
        var f4: String? = null

        while (parcel.dataPosition() < parcelSize) {
          // Each field starts with a header int that is passed on to the reader; toChar keeps only
          // its low 16 bits, so a header whose low 16 bits equal 3 selects the PendingIntent
          // branch, whatever its high bits hold.
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readParcelable(parcel, readInt, android.app.PendingIntent.CREATOR)
            '\u0004' -> f4 = app.common.ParcelUtils.readString(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        // Runs after the loop has stopped at or past parcelSize, with the same end position the
        // loop used.
        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Fields 1 to 4 are passed to the constructor in id order.
        com.google.android.gms.common.ConnectionResult(f1, f2, f3, f4)
      }
      3 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        // Stays -1 when field 3 is missing from the block.
        var f1: Long = -1L
        var f2: Int = 0
        var f3: String? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f3 = app.common.ParcelUtils.readString(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0003' -> f1 = app.common.ParcelUtils.readLongValue(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Constructor order differs from the ids: field 2 goes first, field 1 (the string) second
        // and field 3 (the long) last.
        app.core.ErrorDetail(f2, f3, f1)
      }
      4 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Boolean = false
        var f2: String? = null
        var f3: Int = 0
        var f4: Int = 0

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readString(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // The string from field 2 goes first, and the boolean from field 1 goes last.
        app.core.AccountRepository(f2, f3, f4, f1)
      }
      // Nothing is read from the parcel for this type, and neither for type 7.
      5 -> app.config.EmptyConfig()

      6 -> {
        // The list is read with String's class loader and cast without a check, so wrong element
        // types are not caught here.
        val f1: List<String> = parcel.readArrayList(String::class.java.classLoader) as List<String>
        app.config.ListConfig(f1)
      }
      7 -> app.config.NoopConfig()

      8 -> {
        val f1: String? = parcel.readString()
        val f2: List<String> = parcel.readArrayList(String::class.java.classLoader) as List<String>
        app.config.NamedConfig(f1, f2)
      }
      // Returns the existing DefaultConfig object and reads nothing.
      9 -> app.config.DefaultConfig

      10 -> {
        // The !! throws a NullPointerException if the parcel holds null at this position.
        val f1: app.config.ConfigItem = parcel.readParcelable(app.config.ConfigItem::class.java.classLoader)!!
        app.config.JsonSerializerFactory(f1)
      }
      11 -> app.config.CardConfiguration(parcel)
      12 -> app.config.UpdateRewardsLambda(parcel)
      13 -> app.config.HomeViewModel(parcel)
      14 -> app.config.ConsentViewModel(parcel)
      15 -> app.records.ParcelableRecord(parcel)
      16 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: String? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readString(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Field 1 (int) and field 2 (string) map straight to the Scope arguments.
        com.google.android.gms.common.api.Scope(f1, f2)
      }
      17 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: String? = null
        var f2: Int = 0
        var f3: android.app.PendingIntent? = null
        var f4: com.google.android.gms.common.ConnectionResult? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f2 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f1 = app.common.ParcelUtils.readString(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readParcelable(parcel, readInt, android.app.PendingIntent.CREATOR)
            '\u0004' -> f4 = app.common.ParcelUtils.readParcelable(parcel, readInt, com.google.android.gms.common.ConnectionResult.CREATOR)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Field 1, the int, becomes the first argument, and field 2, the string, the second, so
        // argument order is not variable order.
        com.google.android.gms.common.api.Status(f2, f1, f3, f4)
      }
      18 -> {
        val f1: com.adyen.checkout.components.model.payments.request.PaymentComponentData = parcel.readParcelable(com.adyen.checkout.components.model.payments.request.PaymentComponentData::class.java.classLoader)!!
        // These values carry no tags, so their order must match the writer's exactly; a boolean is
        // true only for the int 1, so 0 or any other value gives false.
        val f2: Boolean = parcel.readInt() == 1
        val f3: Boolean = parcel.readInt() == 1
        val f4: String? = parcel.readString()
        app.form.ActionRequest(f1, f2, f3, f4)
      }
      19 -> app.form.LocaleState(parcel)
      20 -> {
        // The holder reads from the parcel first, and its value is read after that from the same
        // stream, so these two steps can't swap.
        val f1: app.holder.NullableIntHolder = app.holder.NullableIntHolder(parcel)
        f1.value = parcel.readValue(app.holder.NullableIntHolder::class.java.classLoader) as Int?
        f1
      }
      21 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: String? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readString(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Same layout as type 16: int in field 1, string in field 2.
        app.state.StatusMessage(f1, f2)
      }
      22 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: java.util.ArrayList<app.state.SubscriptionStateMachine>? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readTypedList(parcel, readInt, app.state.SubscriptionStateMachine.CREATOR)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // f2 stays null when field 2 is missing, and RefreshItem gets that null.
        app.state.RefreshItem(f1, f2)
      }
      23 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        // Filled only by field 9, so it stays -1 when that field is missing.
        var f1: Int = -1
        var f2: Int = 0
        var f3: Int = 0
        var f4: Long = 0L
        var f5: Long = 0L
        var f6: String? = null
        var f7: String? = null
        var f8: Int = 0
        var f9: Int = 0

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f2 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f3 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0003' -> f8 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readLongValue(parcel, readInt)
            '\u0005' -> f5 = app.common.ParcelUtils.readLongValue(parcel, readInt)
            '\u0006' -> f6 = app.common.ParcelUtils.readString(parcel, readInt)
            '\u0007' -> f7 = app.common.ParcelUtils.readString(parcel, readInt)
            '\b' -> f9 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\t' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Arguments follow field ids: field 1 first, field 3 third, field 8 eighth and field 9
        // last. A block with only fields 1 and 2 gives 0 for the ints and longs, null for the
        // strings and -1 for the last argument.
        SubscriptionStateMachine(f2, f3, f8, f4, f5, f6, f7, f9, f1)
      }
      24 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: android.accounts.Account? = null
        var f3: Int = 0
        var f4: com.google.android.gms.auth.api.signin.GoogleSignInAccount? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readParcelable(parcel, readInt, android.accounts.Account.CREATOR)
            '\u0003' -> f3 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readParcelable(parcel, readInt, com.google.android.gms.auth.api.signin.GoogleSignInAccount.CREATOR)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // The Account and GoogleSignInAccount stay null unless fields 2 and 4 are present.
        app.state.FilterViewModel(f1, f2, f3, f4)
      }
      25 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: android.os.IBinder? = null
        var f3: com.google.android.gms.common.ConnectionResult? = null
        var f4: Boolean = false
        var f5: Boolean = false

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readBinder(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readParcelable(parcel, readInt, com.google.android.gms.common.ConnectionResult.CREATOR)
            '\u0004' -> f4 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0005' -> f5 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // The binder and the nested ConnectionResult come from fields 2 and 3; the two booleans
        // stay false unless fields 4 and 5 are present.
        app.state.BillingHistoryItem(f1, f2, f3, f4, f5)
      }
      26 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: Boolean = false
        var f3: Boolean = false
        var f4: Int = 0
        var f5: Int = 0

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0005' -> f5 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // Fields 1 to 5 are passed in id order.
        app.state.ToggleOption(f1, f2, f3, f4, f5)
      }
      27 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: android.os.Bundle? = null
        var f2: Array<app.core.ErrorDetail>? = null
        var f3: Int = 0
        var f4: app.state.CardSettings? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readBundle(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readTypedArray(parcel, readInt, app.core.ErrorDetail.CREATOR)
            '\u0003' -> f3 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readParcelable(parcel, readInt, app.state.CardSettings.CREATOR)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // PagerState is built empty and then filled through its properties, not its constructor.
        val answer: app.state.PagerState = app.state.PagerState()
        answer.bundle = f1
        answer.errorDetails = f2
        answer.code = f3
        answer.cardSettings = f4
        answer
      }
      28 -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: app.state.ToggleOption? = null
        var f2: Boolean = false
        var f3: Boolean = false
        var f4: IntArray? = null
        var f5: Int = 0
        var f6: IntArray? = null

        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readParcelable(parcel, readInt, app.state.ToggleOption.CREATOR)
            '\u0002' -> f2 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readIntArray(parcel, readInt)
            '\u0005' -> f5 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0006' -> f6 = app.common.ParcelUtils.readIntArray(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // The ToggleOption in field 1 is read through its own CREATOR, so it is parsed as a nested
        // tagged block.
        app.state.CardSettings(f1, f2, f3, f4, f5, f6)
      }
      else -> {
        val parcelSize = app.common.ParcelUtils.readObjectHeader(parcel)
        var f1: Int = 0
        var f2: Int = 0
        var f3: Int = 0
        var f4: String? = null
        var f5: android.os.IBinder? = null
        // These defaults come from ToggleItemUpdateScope, and f7 gets a new empty Bundle on each
        // call, so a missing field 7 still gives a non-null bundle.
        var f6: Array<com.google.android.gms.common.api.Scope?>? = ToggleItemUpdateScope.DEFAULT_SCOPES
        var f7: android.os.Bundle? = android.os.Bundle()
        var f8: android.accounts.Account? = null
        var f9: Array<app.core.ErrorDetail?>? = ToggleItemUpdateScope.DEFAULT_ERROR_DETAILS
        // fields 10 and 11 start from the same default array
        var f10: Array<app.core.ErrorDetail?>? = f9
        var f11: Boolean = false
        var f12: Int = 0
        var f13: Boolean = false
        var f14: String? = null

        // Field 9 has no branch, so it is skipped like any unknown id; the two ErrorDetail arrays
        // come from fields 10 and 11.
        while (parcel.dataPosition() < parcelSize) {
          val readInt = parcel.readInt()
          when (readInt.toChar()) {
            '\u0001' -> f1 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0002' -> f2 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0003' -> f3 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u0004' -> f4 = app.common.ParcelUtils.readString(parcel, readInt)
            '\u0005' -> f5 = app.common.ParcelUtils.readBinder(parcel, readInt)
            '\u0006' -> f6 = app.common.ParcelUtils.readTypedArray(parcel, readInt, com.google.android.gms.common.api.Scope.CREATOR)
            '\u0007' -> f7 = app.common.ParcelUtils.readBundle(parcel, readInt)
            '\b' -> f8 = app.common.ParcelUtils.readParcelable(parcel, readInt, android.accounts.Account.CREATOR)
            '\n' -> f9 = app.common.ParcelUtils.readTypedArray(parcel, readInt, app.core.ErrorDetail.CREATOR)
            '\u000b' -> f10 = app.common.ParcelUtils.readTypedArray(parcel, readInt, app.core.ErrorDetail.CREATOR)
            '\u000C' -> f11 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\r' -> f12 = app.common.ParcelUtils.readIntValue(parcel, readInt)
            '\u000e' -> f13 = app.common.ParcelUtils.readBoolean(parcel, readInt)
            '\u000f' -> f14 = app.common.ParcelUtils.readString(parcel, readInt)
            else -> app.common.ParcelUtils.skipField(parcel, readInt)
          }
        }

        app.common.ParcelUtils.assertFullyRead(parcel, parcelSize)
        // All fourteen values are passed in variable order, defaults included, for any field that
        // was missing.
        app.state.ToggleItemUpdateScope(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14)
      }
    }

  /**
   * Uses the same type mapping as createFromParcel. It returns a null-filled array of `size` with
   * the concrete element type, cast to Array<Any?> to fit the generic creator.
   */
  override fun newArray(size: Int): Array<Any?> =
    when (type) {
      0 -> arrayOfNulls<DiscountResult>(size)
      1 -> arrayOfNulls<app.items.ParcelableItem>(size)
      2 -> arrayOfNulls<com.google.android.gms.common.ConnectionResult>(size)
      3 -> arrayOfNulls<app.core.ErrorDetail>(size)
      4 -> arrayOfNulls<app.core.AccountRepository>(size)
      5 -> arrayOfNulls<app.config.EmptyConfig>(size)
      6 -> arrayOfNulls<app.config.ListConfig>(size)
      7 -> arrayOfNulls<app.config.NoopConfig>(size)
      8 -> arrayOfNulls<app.config.NamedConfig>(size)
      9 -> arrayOfNulls<app.config.DefaultConfig>(size)
      10 -> arrayOfNulls<app.config.JsonSerializerFactory>(size)
      11 -> arrayOfNulls<app.config.CardConfiguration>(size)
      12 -> arrayOfNulls<app.config.UpdateRewardsLambda>(size)
      13 -> arrayOfNulls<app.config.HomeViewModel>(size)
      14 -> arrayOfNulls<app.config.ConsentViewModel>(size)
      15 -> arrayOfNulls<app.records.ParcelableRecord>(size)
      16 -> arrayOfNulls<com.google.android.gms.common.api.Scope>(size)
      17 -> arrayOfNulls<com.google.android.gms.common.api.Status>(size)
      18 -> arrayOfNulls<app.form.ActionRequest>(size)
      19 -> kotlin.arrayOfNulls<app.form.LocaleState>(size)
      20 -> arrayOfNulls<app.holder.NullableIntHolder>(size)
      21 -> arrayOfNulls<app.state.StatusMessage>(size)
      22 -> arrayOfNulls<app.state.RefreshItem>(size)
      23 -> arrayOfNulls<app.state.SubscriptionStateMachine>(size)
      24 -> arrayOfNulls<app.state.FilterViewModel>(size)
      25 -> arrayOfNulls<app.state.BillingHistoryItem>(size)
      26 -> arrayOfNulls<app.state.ToggleOption>(size)
      27 -> arrayOfNulls<app.state.PagerState>(size)
      28 -> arrayOfNulls<app.state.CardSettings>(size)
      else -> arrayOfNulls<app.state.ToggleItemUpdateScope>(size)
    } as Array<Any?>

  companion object {
    // @JvmStatic exposes this extension as a static method on the enclosing class for Java
    // callers, and they pass the ToggleItemUpdateScope as the first argument.
    @JvmStatic
    fun ToggleItemUpdateScope.writeToParcel(dest: android.os.Parcel, flags: Int) {
      // The returned value is kept and passed to endObjectHeader after the last field, so the two
      // calls must stay paired around all field writes; 20293 is passed unchanged.
      val parcelSize = app.common.ParcelWriter.beginObjectHeader(dest, 20293)
      val f = this.version
      // Int fields are written by hand: a header with the field id and 4, then the raw int.
      app.common.ParcelWriter.writeHeader(dest, 1, 4)
      dest.writeInt(f)
      val f2 = this.tag
      app.common.ParcelWriter.writeHeader(dest, 2, 4)
      dest.writeInt(f2)
      val f3 = this.status
      app.common.ParcelWriter.writeHeader(dest, 3, 4)
      dest.writeInt(f3)
      val f4 = this.enabled
      app.common.ParcelWriter.writeBoolean(dest, 4, f4)
      val f5 = this.label
      app.common.ParcelWriter.writeString(dest, 5, f5)
      val f6 = this.config
      // The config parcelable is written with the caller's flags; fields 8, 10 and 11 pass them on
      // the same way.
      app.common.ParcelWriter.writeParcelable(dest, 6, f6, flags)
      val f7 = this.names
      app.common.ParcelWriter.writeStringList(dest, 7, f7)
      val f8 = this.entries
      app.common.ParcelWriter.writeTypedList(dest, 8, f8, flags)
      val f9 = this.primary
      // Ids jump from 8 to 10, so no field 9 is written.
      app.common.ParcelWriter.writeParcelable(dest, 10, f9, flags)
      val f10 = this.secondary
      app.common.ParcelWriter.writeParcelable(dest, 11, f10, flags)
      // checked is turned into 1 or 0 by hand and written as an int behind a size-4 header, while
      // enabled and expanded go through writeBoolean.
      val f11 = if (this.checked) 1 else 0
      app.common.ParcelWriter.writeHeader(dest, 12, 4)
      dest.writeInt(f11)
      val f12 = this.level
      app.common.ParcelWriter.writeHeader(dest, 13, 4)
      dest.writeInt(f12)
      // active is written by the same by-hand int scheme as checked, under id 14.
      val f13 = if (this.active) 1 else 0
      app.common.ParcelWriter.writeHeader(dest, 14, 4)
      dest.writeInt(f13)
      val active = this.expanded
      app.common.ParcelWriter.writeBoolean(dest, 15, active)
      // Closes the block opened at the start, using the value beginObjectHeader returned.
      app.common.ParcelWriter.endObjectHeader(dest, parcelSize)
    }
  }
}
