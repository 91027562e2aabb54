/*
 * Groups nine optional home-screen section models, any of which may be null, and flattens them
 * into an Android Parcel and back. Both directions walk the nine fields in constructor order. Each
 * field is an int presence flag, followed by that model's own parcel data only when the flag is 1.
 * Reader and writer share nothing but the Parcel's position, so adding, removing or reordering a
 * field means changing both sides together, or every later field is read from the wrong offset.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Sections(

    var nativeAppBannerImage: NativeAppBannerImage? = null,
    var nativeAppSectionBlock: NativeAppSectionBlock? = null,
    val nativeAppCsPlanSelector: NativeAppCsPlanSelector? = null,
    val nativeAppDiscountBanner: ApiDiscountBanner? = null,
    val nativeAppMoreInfoLinks: NativeAppMoreInfoLinks? = null,
    val nativeAppIconFeatureList: NativeAppIconFeatureList? = null,
    val nativeAppProductList: NativeAppProductList? = null,
    val nativeAppImageTextBlock: NativeAppImageTextBlock? = null,
    val nativeAppCarousel: NativeAppCarousel? = null

) : Parcelable {

    companion object {
        // Shared creator; the number selects which model it builds
        @JvmField
        val CREATOR: Parcelable.Creator<Sections> = object : Parcelable.Creator<Sections> {
            // Each argument consumes one flag and, if it is nonzero, one nested model, and Kotlin
            // evaluates arguments left to right, which keeps reads aligned with writes. For
            // example, a Sections with only nativeAppCarousel set is read as eight zero flags,
            // then a 1 and the carousel data.
            override fun createFromParcel(parcel: Parcel): Sections = Sections(
                if (parcel.readInt() != 0) parcelableCreator<NativeAppBannerImage>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) NativeAppSectionBlock.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<NativeAppCsPlanSelector>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<ApiDiscountBanner>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) NativeAppMoreInfoLinks.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<NativeAppIconFeatureList>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) NativeAppProductList.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<NativeAppImageTextBlock>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<NativeAppCarousel>().createFromParcel(parcel) else null
            )
            override fun newArray(size: Int): Array<Sections?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, so this object reports no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes fields in declaration order. A null field costs just one int, so an all-null Sections
     * becomes nine zeros.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (nativeAppBannerImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppBannerImage?.writeToParcel(dest, flags)
        }
        if (nativeAppSectionBlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppSectionBlock?.writeToParcel(dest, flags)
        }
        if (nativeAppCsPlanSelector == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This property is a val, so smart casting treats it as non-null after the check and
            // no safe call is needed, unlike the two var fields above.
            nativeAppCsPlanSelector.writeToParcel(dest, flags)
        }
        if (nativeAppDiscountBanner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppDiscountBanner.writeToParcel(dest, flags)
        }
        if (nativeAppMoreInfoLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppMoreInfoLinks.writeToParcel(dest, flags)
        }
        if (nativeAppIconFeatureList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppIconFeatureList.writeToParcel(dest, flags)
        }
        if (nativeAppProductList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppProductList.writeToParcel(dest, flags)
        }
        if (nativeAppImageTextBlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppImageTextBlock.writeToParcel(dest, flags)
        }
        if (nativeAppCarousel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nativeAppCarousel.writeToParcel(dest, flags)
        }
    }
}
