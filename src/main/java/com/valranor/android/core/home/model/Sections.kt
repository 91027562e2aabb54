/*
 * Holds the optional content sections of a home screen model as nullable fields, serializable with
 * kotlinx.serialization and passable through Android Parcels. writeToParcel emits the nine
 * sections in constructor order, and CREATOR.createFromParcel reads them back in that same order.
 * The two sequences must stay aligned: adding, removing or reordering a section in only one of
 * them makes every later section read from the wrong position. Each present section delegates to
 * its own writeToParcel and CREATOR.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.core.account.model.market.DiscountBanner
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Sections(
    var nativeAppBannerImage: NativeAppBannerImage? = null,
    var nativeAppSectionBlock: NativeAppSectionBlock? = null,
    val nativeAppCsPlanSelector: NativeAppCsPlanSelector? = null,
    val nativeAppDiscountBanner: DiscountBanner? = null,
    val nativeAppMoreInfoLinks: NativeAppMoreInfoLinks? = null,
    val nativeAppIconFeatureList: NativeAppIconFeatureList? = null,
    val nativeAppProductList: NativeAppProductList? = null,
    val nativeAppImageTextBlock: NativeAppImageTextBlock? = null,
    val nativeAppCarousel: NativeAppCarousel? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each section is written as a presence flag (0/1) followed by its contents.
        nativeAppBannerImage.also {
            // A null section writes only the 0 flag and no payload, which is why the reader must
            // skip the CREATOR call when it sees 0.
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppSectionBlock.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppCsPlanSelector.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        // DiscountBanner comes from another package but follows the same flag-then-contents
        // layout. It is read back as the fourth constructor argument.
        nativeAppDiscountBanner.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppMoreInfoLinks.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppIconFeatureList.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppProductList.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        nativeAppImageTextBlock.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
        // This is the last section written, so it must also stay the last argument read in
        // createFromParcel.
        nativeAppCarousel.also {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1); it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0, reporting no special objects such as file descriptors for this class's own
     * contents.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sections> = object : Parcelable.Creator<Sections> {
            override fun createFromParcel(parcel: Parcel): Sections {
                // Arguments are positional, and each readInt consumes one flag. Any nonzero flag
                // counts as present. For example, flags 0 then 1 give a null banner image and a
                // parsed section block.
                return Sections(
                    if (parcel.readInt() == 0) null else NativeAppBannerImage.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppSectionBlock.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppCsPlanSelector.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else DiscountBanner.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppMoreInfoLinks.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppIconFeatureList.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppProductList.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppImageTextBlock.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else NativeAppCarousel.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            // Returns an array of the requested size with every slot null, as Parcelable array
            // support expects.
            override fun newArray(size: Int): Array<Sections?> {
                return arrayOfNulls(size)
            }
        }
    }
}
