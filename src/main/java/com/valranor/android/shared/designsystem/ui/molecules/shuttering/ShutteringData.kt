/*
 * Describes the content of a shuttering message as one of five parcelable variants, each pairing
 * drawable and string resource ids with server-supplied text and an optional image string. Every
 * variant gives defaults for its three resource ids, so callers usually pass only the dynamic
 * fields by name. Each writeToParcel puts the six fields in a fixed order, and the matching
 * CREATOR, built by shutteringCreator, reads them back in that order. ShutteringOrderData lists
 * strings before ints in both its constructor and its parcel layout, unlike the other four.
 */
package com.valranor.android.shared.designsystem.ui.molecules.shuttering

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.valranor.android.shared.designsystem.R

@Keep
sealed interface ShutteringData {
  /**
   * The get: target puts the annotation on the getter, so lint checks reads of iconRes as a
   * drawable id.
   */
  @get:DrawableRes
  val iconRes: Int

  @get:StringRes
  val title: Int

  @get:StringRes
  val body: Int

  /**
   * Non-null: every CREATOR reads this back with !!, so a parcel holding null here throws
   * NullPointerException on restore.
   */
  val dynamicContentTitle: String
  val dynamicContentBody: String
  /**
   * Nullable, so it is written and read without !! and may round-trip as null.
   */
  val dynamicShutterImage: String?

  @Keep
  data class ShutteringCoffeeSubsData(
    @DrawableRes override val iconRes: Int = R.drawable.ic_shuttering_sub_plus,
    @StringRes override val title: Int = R.string.activity_title_do_you_have_a_coffee_subscription,
    @StringRes override val body: Int = R.string.activity_body_do_you_have_a_coffee_subscription,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String,
    override val dynamicShutterImage: String?
  ) : ShutteringData, Parcelable {

    // Order matters: CREATOR reads three ints then three strings positionally, so reordering these
    // writes without changing the reads would shift every field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(iconRes)
      dest.writeInt(title)
      dest.writeInt(body)
      dest.writeString(dynamicContentTitle)
      dest.writeString(dynamicContentBody)
      dest.writeString(dynamicShutterImage)
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ShutteringCoffeeSubsData> = shutteringCreator { it -> ShutteringCoffeeSubsData(it.readInt(), it.readInt(), it.readInt(), it.readString()!!, it.readString()!!, it.readString()) }
    }
  }

  @Keep
  data class ShutteringClickAndCollectClosed(
    @DrawableRes override val iconRes: Int = R.drawable.ic_shuttering_sub_plus,
    @StringRes override val title: Int = R.string.activity_title_click_n_collect_closed,
    @StringRes override val body: Int = R.string.activity_body_click_n_collect_closed,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String,
    override val dynamicShutterImage: String?
  ) : ShutteringData, Parcelable {
    /**
     * Same layout as ShutteringCoffeeSubsData: ints for iconRes, title, body, then the three
     * strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(iconRes)
      dest.writeInt(title)
      dest.writeInt(body)
      dest.writeString(dynamicContentTitle)
      dest.writeString(dynamicContentBody)
      dest.writeString(dynamicShutterImage)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ShutteringClickAndCollectClosed> = shutteringCreator { it -> ShutteringClickAndCollectClosed(it.readInt(), it.readInt(), it.readInt(), it.readString()!!, it.readString()!!, it.readString()) }
    }
  }

  /**
   * The dynamic fields come first, so positional calls, including its CREATOR, pass the strings
   * before the resource ids.
   */
  @Keep
  data class ShutteringOrderData(
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String,
    override val dynamicShutterImage: String?,
    @DrawableRes override val iconRes: Int = R.drawable.ic_shuttering_sub_plus,
    @StringRes override val title: Int = R.string.activity_title_why_can_i_order_a_sub_now_not_longer,
    @StringRes override val body: Int = R.string.activity_body_why_can_i_order_a_sub_now_not_longer
  ) : ShutteringData, Parcelable {

    /**
     * Strings first, then ints, matching the read order in this variant's CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(dynamicContentTitle)
      dest.writeString(dynamicContentBody)
      dest.writeString(dynamicShutterImage)
      dest.writeInt(iconRes)
      dest.writeInt(title)
      dest.writeInt(body)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ShutteringOrderData> = shutteringCreator { it -> ShutteringOrderData(it.readString()!!, it.readString()!!, it.readString(), it.readInt(), it.readInt(), it.readInt()) }
    }
  }

  @Keep
  data class ShutteringReactivateSubsData(
    @DrawableRes override val iconRes: Int = R.drawable.ic_shuttering_sub_plus,
    @StringRes override val title: Int = R.string.activity_title_do_you_have_a_coffee_subscription,
    @StringRes override val body: Int = R.string.activity_body_do_you_have_a_coffee_subscription,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String,
    override val dynamicShutterImage: String?
  ) : ShutteringData, Parcelable {

    /**
     * Layout matches the other int-first variants, and its CREATOR reads it back in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(iconRes)
      dest.writeInt(title)
      dest.writeInt(body)
      dest.writeString(dynamicContentTitle)
      dest.writeString(dynamicContentBody)
      dest.writeString(dynamicShutterImage)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ShutteringReactivateSubsData> = shutteringCreator { it -> ShutteringReactivateSubsData(it.readInt(), it.readInt(), it.readInt(), it.readString()!!, it.readString()!!, it.readString()) }
    }
  }

  @Keep
  data class ShutteringAccountData(
    @DrawableRes override val iconRes: Int = R.drawable.ic_shuttering_sub_plus,
    @StringRes override val title: Int = R.string.activity_title_why_can_not_log_in_on_app,
    @StringRes override val body: Int = R.string.activity_body_do_you_have_a_coffee_subscription,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String,
    override val dynamicShutterImage: String?
  ) : ShutteringData, Parcelable {

    /**
     * Ints then strings, consumed positionally by the CREATOR below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(iconRes)
      dest.writeInt(title)
      dest.writeInt(body)
      dest.writeString(dynamicContentTitle)
      dest.writeString(dynamicContentBody)
      dest.writeString(dynamicShutterImage)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ShutteringAccountData> = shutteringCreator { it -> ShutteringAccountData(it.readInt(), it.readInt(), it.readInt(), it.readString()!!, it.readString()!!, it.readString()) }
    }
  }
}

/** A variant's CREATOR: [read] rebuilds it from the parcel in the order its writeToParcel wrote. */
private inline fun <reified T> shutteringCreator(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
  object : Parcelable.Creator<T> {
    // Delegates to the variant's read lambda, which does all field decoding.
    override fun createFromParcel(source: Parcel): T = read(source)
    // The reified T lets arrayOfNulls build a real Array<T?> at runtime, which is why
    // shutteringCreator is inline.
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
  }
