/*
 * Reads and writes Parcel data for many model types through one Parcelable.Creator, where the kind
 * number passed to the constructor picks the type that createFromParcel builds and the element
 * type that newArray allocates. Kinds 0 to 6, kind 28 and every unmatched number use a tagged
 * format. An object header gives the end position, then a loop reads one int header per field,
 * dispatches on its low 16 bits as a tag and passes unknown tags to skipField. Kinds 7 to 26 read
 * values in a fixed order with no tags, using an int flag before each nullable nested object, an
 * int count before each list, and the nested type's own CREATOR for nested objects. The two
 * companion writers produce the tagged form that kinds 0 and 5 read back, so tag numbers and value
 * widths on both sides must match.
 */
package app.measurement

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import app.common.ParcelUtils
import app.common.ParcelWriter
import app.holder.ParcelHolder
import app.parcel.Part
import app.parcel.PartsBundle
import app.parcel.Slot
import app.parcel.SlotsBundle

import com.valranor.android.shared.api.domain.home.data.model.ApiDiscountBanner
import com.valranor.android.shared.api.domain.home.data.model.CallToAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.CarouselItem
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.home.data.model.ImageDimension
import com.valranor.android.shared.api.domain.home.data.model.Item
import com.valranor.android.shared.api.domain.home.data.model.Link
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCarousel
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.home.data.model.NativeAppIconFeatureList
import com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks
import com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList
import com.valranor.android.shared.api.domain.home.data.model.NativeAppSectionBlock
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.home.data.model.ProductImage
import com.valranor.android.shared.api.domain.home.data.model.Sections

/**
 * Shared creator for several parcelable types; [kind] selects which type is built.
 */
class SubscriptionViewModel(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Each writer opens an object header, writes fields under numeric tags and closes the header
     * with the start position that opening returned.
     */
    companion object {
        /**
         * Writes item in the form kind 0 reads back: name under tag 2, filter under tag 3, note
         * under tag 4 and timestamp under tag 5. The flags argument is used only for the nested
         * filter write.
         */
        @JvmStatic
        fun writeTimedEntry(
            item: BillingHistoryItem,
            dest: Parcel,
            flags: Int,
        ) {
            val name = item.name
            // start must be kept and passed to finishObjectHeader after the last field, and every
            // field write must happen between those two calls.
            val start = ParcelWriter.beginObjectHeader(dest, 20293)
            ParcelWriter.writeString(dest, 2, name)
            val filter = item.filter
            ParcelWriter.writeParcelable(dest, 3, filter, flags)
            val note = item.note
            ParcelWriter.writeString(dest, 4, note)
            val timestamp = item.timestamp
            // The timestamp is written by hand as a tag 5 header carrying 8, followed by the raw
            // 8-byte long. Kind 0 reads it back with readLongValue.
            ParcelWriter.writeHeader(dest, 5, 8)
            dest.writeLong(timestamp)
            ParcelWriter.finishObjectHeader(dest, start)
        }

        /**
         * Writes offer in the form kind 5 reads back. No tag 5 is ever written here, so an offer
         * that goes through this method and then kind 5 always comes back with fraction null.
         */
        @JvmStatic
        fun writeMeasuredOffer(
            offer: MeasuredOffer,
            dest: Parcel,
        ) {
            val code = offer.code
            val start = ParcelWriter.beginObjectHeader(dest, 20293)
            // A fixed-width field is written as a header whose last argument pairs with the byte
            // width of the value that follows it: 4 for the int code here, and 8 for the longs and
            // the double below.
            ParcelWriter.writeHeader(dest, 1, 4)
            dest.writeInt(code)
            val label = offer.label
            ParcelWriter.writeString(dest, 2, label)
            val amount = offer.amount
            ParcelWriter.writeHeader(dest, 3, 8)
            dest.writeLong(amount)
            val bonus = offer.bonus
            // A null bonus writes nothing for tag 4, and kind 5 then leaves bonus at its null
            // start value. A bonus of 250 goes out as a tag 4 header followed by the long 250.
            if (bonus != null) {
                ParcelWriter.writeHeader(dest, 4, 8)
                dest.writeLong(bonus)
            }
            // Tags jump from 4 to 6 here, and first and second are both strings, so swapping tags
            // 6 and 7 would swap them on read with no error.
            val first = offer.first
            ParcelWriter.writeString(dest, 6, first)
            val second = offer.second
            ParcelWriter.writeString(dest, 7, second)
            val ratio = offer.ratio
            // ratio follows the same rule as bonus: when it is null, tag 8 is left out entirely.
            if (ratio != null) {
                ParcelWriter.writeHeader(dest, 8, 8)
                dest.writeDouble(ratio)
            }
            ParcelWriter.finishObjectHeader(dest, start)
        }
    }

    /**
     * Reads one object of the type chosen by kind. For tagged kinds the parcel must be at an
     * object header. For kinds 7 to 26 it must be at the first value of the sequence, because
     * nothing marks where such an object starts or ends.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> {
            // end is where this object's data stops, and the loop below reads headers until
            // dataPosition reaches it.
            val end = ParcelUtils.readObjectHeader(parcel)
            var name: String? = null
            var filter: FilterViewModel? = null
            var note: String? = null
            // A field whose tag never appears keeps its start value, so a parcel with no tag 5
            // gives timestamp 0, and missing string or filter tags give null.
            var timestamp: Long = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> name = ParcelUtils.readString(parcel, header)
                    '\u0003' -> filter =
                            ParcelUtils.readParcelable(parcel, header, FilterViewModel.CREATOR)
                    '\u0004' -> note = ParcelUtils.readString(parcel, header)
                    '\u0005' -> timestamp = ParcelUtils.readLongValue(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            // This runs after the loop, with the same end position that readObjectHeader returned.
            ParcelUtils.assertFullyRead(parcel, end)
            // The arguments are positional, and name and note are both String?, so swapping them
            // here would swap the two values silently.
            BillingHistoryItem(name, filter, note, timestamp)
        }

        // Tag 1 is the label, tag 2 is a long and tag 3 is an int. The constructor takes count
        // first, so argument order differs from tag order.
        1 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var label: String? = null
            var count: Int = 0
            var time: Long = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> label = ParcelUtils.readString(parcel, header)
                    '\u0002' -> time = ParcelUtils.readLongValue(parcel, header)
                    '\u0003' -> count = ParcelUtils.readIntValue(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            CountedLabel(count, label, time)
        }

        // Tags 1 and 6 are both longs, and tags 3 and 7 are both strings. A wrong tag number would
        // put a value into another field of the same type with no error.
        2 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var bytes: ByteArray? = null
            var text: String? = null
            var bundle: Bundle? = null
            var extraText: String? = null
            var time: Long = 0
            var secondTime: Long = 0
            var number: Int = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> time = ParcelUtils.readLongValue(parcel, header)
                    '\u0002' -> bytes = ParcelUtils.readByteArray(parcel, header)
                    '\u0003' -> text = ParcelUtils.readString(parcel, header)
                    '\u0004' -> bundle = ParcelUtils.readBundle(parcel, header)
                    '\u0005' -> number = ParcelUtils.readIntValue(parcel, header)
                    '\u0006' -> secondTime = ParcelUtils.readLongValue(parcel, header)
                    '\u0007' -> extraText = ParcelUtils.readString(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            BlobBundle(time, bytes, text, bundle, number, secondTime, extraText)
        }

        // Only tag 1 is kept. If that tag is absent, values stays null instead of becoming an
        // empty list.
        3 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var values: ArrayList<Int>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> values = ParcelUtils.readIntList(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            ListHolder(values)
        }

        // Each list element is built by BlobBundle.CREATOR, and items stays null when tag 1 is
        // absent.
        4 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var items: ArrayList<BlobBundle>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> items = ParcelUtils.readTypedList(
                        parcel,
                        header,
                        BlobBundle.CREATOR,
                    )

                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            ItemListHolder(items)
        }

        // This is the reading side of writeMeasuredOffer. bonus and ratio decode their own size
        // below, while fraction uses readNullableFloat and stays null when tag 5 is absent.
        5 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var code: Int = 0
            var label: String? = null
            var amount: Long = 0
            var fraction: Float? = null
            var first: String? = null
            var second: String? = null
            var ratio: Double? = null
            var bonus: Long? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> code = ParcelUtils.readIntValue(parcel, header)
                    '\u0002' -> label = ParcelUtils.readString(parcel, header)
                    '\u0003' -> amount = ParcelUtils.readLongValue(parcel, header)
                    '\u0004' -> {
                        // A size of 0 means the field was stored as null, so bonus becomes null.
                        // Any other size is checked against 8 before the long is read. A missing
                        // tag 4 also leaves bonus null, which is what writeMeasuredOffer produces
                        // for a null bonus.
                        val size = ParcelUtils.readFieldSize(parcel, header)
                        bonus = if (size == 0) null else {
                            ParcelUtils.assertSize(parcel, size, 8)
                            parcel.readLong()
                        }
                    }

                    '\u0005' -> fraction = ParcelUtils.readNullableFloat(parcel, header)
                    '\u0006' -> first = ParcelUtils.readString(parcel, header)
                    '\u0007' -> second = ParcelUtils.readString(parcel, header)
                    '\b' -> {
                        // Same pattern as tag 4, with an 8-byte double.
                        val size = ParcelUtils.readFieldSize(parcel, header)
                        ratio = if (size == 0) null else {
                            ParcelUtils.assertSize(parcel, size, 8)
                            parcel.readDouble()
                        }
                    }

                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            MeasuredOffer(code, label, amount, bonus, fraction, first, second, ratio)
        }

        // Reads up to 31 tagged fields. Tags 1, 13, 17, 19, 20, 24 and 33 have no case and are
        // skipped. The start values below are what the object gets for every tag the parcel lacks.
        6 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var id: String? = null
            var sku: String? = null
            var field4: String? = null
            var title: String? = null
            var `new`: Long = 0
            var alsoStarred: Long = 0
            var field8: String? = null
            // Some start values are not zero or null. field9 and field16 start true, field11
            // starts at -2147483648, field30 starts at 100, and field25, field26, developerId and
            // field36 start non-null. Changing any of these changes the result for parcels that
            // omit those tags.
            var field9: Boolean = true
            var field10: Boolean = false
            var field11: Long = -2147483648L
            var symbol: String? = null
            var field14: Long = 0
            var recentView: Int = 0
            var field16: Boolean = true
            var field18: Boolean = false
            // field21 is the only three-state field: null when tag 21 is absent or has size 0,
            // otherwise true or false.
            var field21: Boolean? = null
            var field22: Long = 0
            var field23: MutableList<String>? = null
            var field25: String? = ""
            var field26: String? = ""
            var field27: String? = null
            var field28: Boolean = false
            var field29: Long = 0
            var field30: Int = 100
            var developerId: String? = ""
            var field32: Int = 0
            var field34: Long = 0
            var productVersion: String? = null
            var field36: String? = ""
            var xdaDeveloperId: Long = 0
            var scpub: Int = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                // The punctuation cases are ordinary tag numbers: ' ' is 32, '"' is 34, '#' is 35,
                // '$' is 36, '%' is 37 and '&' is 38.
                when (header.toChar()) {
                    '\u0002' -> id = ParcelUtils.readString(parcel, header)
                    '\u0003' -> sku = ParcelUtils.readString(parcel, header)
                    '\u0004' -> field4 = ParcelUtils.readString(parcel, header)
                    '\u0005' -> title = ParcelUtils.readString(parcel, header)
                    '\u0006' -> `new` = ParcelUtils.readLongValue(parcel, header)
                    '\u0007' -> alsoStarred = ParcelUtils.readLongValue(parcel, header)
                    '\b' -> field8 = ParcelUtils.readString(parcel, header)
                    '\t' -> field9 = ParcelUtils.readBoolean(parcel, header)
                    '\n' -> field10 = ParcelUtils.readBoolean(parcel, header)
                    '\u000b' -> field11 = ParcelUtils.readLongValue(parcel, header)
                    '\u000c' -> symbol = ParcelUtils.readString(parcel, header)
                    '\u000e' -> field14 = ParcelUtils.readLongValue(parcel, header)
                    '\u000f' -> recentView = ParcelUtils.readIntValue(parcel, header)
                    '\u0010' -> field16 = ParcelUtils.readBoolean(parcel, header)
                    '\u0012' -> field18 = ParcelUtils.readBoolean(parcel, header)
                    '\u0015' -> {
                        // Size 0 gives null. Otherwise the size must be 4, and any nonzero int
                        // reads as true, so a stored 2 also becomes true.
                        val size = ParcelUtils.readFieldSize(parcel, header)
                        field21 = if (size == 0) null else {
                            ParcelUtils.assertSize(parcel, size, 4)
                            parcel.readInt() != 0
                        }
                    }
                    '\u0016' -> field22 = ParcelUtils.readLongValue(parcel, header)
                    '\u0017' -> field23 = ParcelUtils.readStringList(parcel, header)
                    '\u0019' -> field25 = ParcelUtils.readString(parcel, header)
                    '\u001a' -> field26 = ParcelUtils.readString(parcel, header)
                    '\u001b' -> field27 = ParcelUtils.readString(parcel, header)
                    '\u001c' -> field28 = ParcelUtils.readBoolean(parcel, header)
                    '\u001d' -> field29 = ParcelUtils.readLongValue(parcel, header)
                    '\u001e' -> field30 = ParcelUtils.readIntValue(parcel, header)
                    '\u001f' -> developerId = ParcelUtils.readString(parcel, header)
                    ' ' -> field32 = ParcelUtils.readIntValue(parcel, header)
                    '"' -> field34 = ParcelUtils.readLongValue(parcel, header)
                    '#' -> productVersion = ParcelUtils.readString(parcel, header)
                    '$' -> field36 = ParcelUtils.readString(parcel, header)
                    '%' -> xdaDeveloperId = ParcelUtils.readLongValue(parcel, header)
                    '&' -> scpub = ParcelUtils.readIntValue(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            // All 31 values are passed positionally in declaration order, which must match the
            // ExtendedRecord constructor. Neighbours such as `new` and alsoStarred share a type,
            // so a swap would still compile.
            ExtendedRecord(
                id,
                sku,
                field4,
                title,
                `new`,
                alsoStarred,
                field8,
                field9,
                field10,
                field11,
                symbol,
                field14,
                recentView,
                field16,
                field18,
                field21,
                field22,
                field23,
                field25,
                field26,
                field27,
                field28,
                field29,
                field30,
                developerId,
                field32,
                field34,
                productVersion,
                field36,
                xdaDeveloperId,
                scpub,
            )
        }

        // From here on, reads happen inside the argument list and rely on Kotlin evaluating
        // arguments left to right. Each read must match the written order exactly, because one
        // missing or extra read shifts every value after it.
        7 -> ApiDiscountBanner(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Same five-string sequence as kind 7.
        8 -> CallToAction(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        9 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val third = parcel.readString()
            val fourth = parcel.readString()
            // An int flag comes before the nested action. A 0 means null and no object follows;
            // any other value means a CallToAction is read from the next position.
            val action = if (parcel.readInt() != 0) CallToAction.CREATOR.createFromParcel(parcel) else null
            // The sections list has no null flag, so it is never null. A count of 0 gives an empty
            // list, and a negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            val count = parcel.readInt()
            val sections: MutableList<Sections> = ArrayList(count)
            for (i in 0..<count) {
                sections.add(Sections.CREATOR.createFromParcel(parcel))
            }
            CardDetailsDto(first, second, third, fourth, action, sections)
        }

        // Fourteen values in fixed order: an int in second place, two flagged nested objects, a
        // string list, and a final int read as a boolean that is true for any nonzero value.
        10 -> CardObj(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) CardDetailsDto.CREATOR.createFromParcel(parcel) else null,
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        // The banner image sits between the two strings, so its flag is read after the first
        // string.
        11 -> CarouselItem(
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()
        )

        // Like the sections of kind 9, this list has a bare count with no null flag.
        12 -> {
            val count = parcel.readInt()
            val cards: MutableList<CardObj> = ArrayList(count)
            for (i in 0..<count) {
                cards.add(CardObj.CREATOR.createFromParcel(parcel))
            }
            HomeCard(cards)
        }

        // The two ints are read in order, so swapping the arguments would swap the two values.
        13 -> ImageDimension(parcel.readInt(), parcel.readInt())
        14 -> Item(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null
        )

        // Link and Item share the same layout: three strings, then a flagged banner image.
        15 -> Link(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null
        )

        // The nested ImageDimension is read only when the int flag before it is nonzero.
        16 -> NativeAppBannerImage(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ImageDimension.CREATOR.createFromParcel(parcel) else null
        )

        // Unlike kinds 9, 12, 19 and 22, this list has its own null flag. A 0 makes items null
        // with no count read; otherwise a count and that many items follow. The last string is
        // read only after the whole list has been read.
        17 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val items: MutableList<CarouselItem>?
            if (parcel.readInt() == 0) {
                items = null
            } else {
                val count = parcel.readInt()
                val list: MutableList<CarouselItem> = ArrayList(count)
                for (i in 0..<count) {
                    list.add(CarouselItem.CREATOR.createFromParcel(parcel))
                }
                items = list
            }
            NativeAppCarousel(
                first,
                second,
                items,
                parcel.readString()
            )
        }

        // The enabled int comes before the plan list's null flag, so these two ints must stay in
        // this order.
        18 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val third = parcel.readString()
            val enabled = parcel.readInt() != 0
            val plans: MutableList<PlanApi>?
            if (parcel.readInt() == 0) {
                plans = null
            } else {
                val count = parcel.readInt()
                val list: MutableList<PlanApi> = ArrayList(count)
                for (i in 0..<count) {
                    list.add(PlanApi.CREATOR.createFromParcel(parcel))
                }
                plans = list
            }
            NativeAppCsPlanSelector(first, second, third, enabled, plans)
        }

        // This list has a bare count, so items is never null.
        19 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val count = parcel.readInt()
            val items: MutableList<Item> = ArrayList(count)
            for (i in 0..<count) {
                items.add(Item.CREATOR.createFromParcel(parcel))
            }
            NativeAppIconFeatureList(first, second, items)
        }

        // The flagged banner image is read second, between the first string and the last two.
        20 -> NativeAppImageTextBlock(
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString()
        )

        // Same null-flagged list layout as kind 17, with Link elements and no string after the
        // list.
        21 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val links: MutableList<Link>?
            if (parcel.readInt() == 0) {
                links = null
            } else {
                val count = parcel.readInt()
                val list: MutableList<Link> = ArrayList(count)
                for (i in 0..<count) {
                    list.add(Link.CREATOR.createFromParcel(parcel))
                }
                links = list
            }
            NativeAppMoreInfoLinks(first, second, links)
        }

        // This list has a bare count, so images is never null.
        22 -> {
            val first = parcel.readString()
            val second = parcel.readString()
            val count = parcel.readInt()
            val images: MutableList<ProductImage> = ArrayList(count)
            for (i in 0..<count) {
                images.add(ProductImage.CREATOR.createFromParcel(parcel))
            }
            NativeAppProductList(first, second, images)
        }

        // The boolean is read fourth, between the third string and the fifth.
        23 -> NativeAppSectionBlock(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
        )

        // Fifteen values: a string, two string lists from createStringArrayList, a flagged banner
        // image and eleven more strings.
        24 -> PlanApi(
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Two strings, then a flagged banner image.
        25 -> ProductImage(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null
        )

        // Nine optional nested objects, each with its own int flag, read in this fixed order. A
        // Sections with nothing present is stored as nine zero ints and has every field null.
        26 -> {
            val banner = if (parcel.readInt() != 0) NativeAppBannerImage.CREATOR.createFromParcel(parcel) else null
            val sectionBlock = if (parcel.readInt() != 0) NativeAppSectionBlock.CREATOR.createFromParcel(parcel) else null
            val planSelector = if (parcel.readInt() != 0) NativeAppCsPlanSelector.CREATOR.createFromParcel(parcel) else null
            val discountBanner = if (parcel.readInt() != 0) ApiDiscountBanner.CREATOR.createFromParcel(parcel) else null
            val moreInfoLinks = if (parcel.readInt() != 0) NativeAppMoreInfoLinks.CREATOR.createFromParcel(parcel) else null
            val iconFeatureList = if (parcel.readInt() != 0) NativeAppIconFeatureList.CREATOR.createFromParcel(parcel) else null
            val productList = if (parcel.readInt() != 0) NativeAppProductList.CREATOR.createFromParcel(parcel) else null
            val imageTextBlock = if (parcel.readInt() != 0) NativeAppImageTextBlock.CREATOR.createFromParcel(parcel) else null
            val carousel = if (parcel.readInt() != 0) NativeAppCarousel.CREATOR.createFromParcel(parcel) else null
            Sections(
                banner, sectionBlock, planSelector, discountBanner,
                moreInfoLinks, iconFeatureList, productList, imageTextBlock, carousel
            )
        }

        // All reading is left to the ParcelHolder constructor, which gets the parcel at its
        // current position.
        27 -> ParcelHolder(parcel)
        // Only tag 2 is kept: an array built by Part.CREATOR, whose type allows null entries. It
        // stays null when the tag is absent.
        28 -> {
            val end = ParcelUtils.readObjectHeader(parcel)
            var parts: Array<Part?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> parts = ParcelUtils.readTypedArray(
                        parcel,
                        header,
                        Part.CREATOR
                    )

                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            // PartsBundle is created empty, and the array is assigned afterwards through its part
            // property.
            PartsBundle().apply { part = parts }
        }

        else -> {
            // Every kind not matched above, including negative numbers and anything above 28, ends
            // up here and builds a SlotsBundle from tag 1 (the slot array) and tag 2 (count).
            val end = ParcelUtils.readObjectHeader(parcel)
            var count: Int = 0
            var slotArray: Array<Slot?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> slotArray = ParcelUtils.readTypedArray(
                        parcel,
                        header,
                        Slot.CREATOR
                    )

                    '\u0002' -> count = ParcelUtils.readIntValue(parcel, header)
                    else -> ParcelUtils.skipField(parcel, header)
                }
            }
            ParcelUtils.assertFullyRead(parcel, end)
            // count stays 0 when tag 2 is absent. this.count is needed because the local count
            // shadows the property.
            SlotsBundle().apply {
                slots = slotArray
                this.count = count
            }
        }
    }

    /**
     * Allocates an array of nulls with the element type for kind, using the same kind-to-type
     * mapping as createFromParcel, including SlotsBundle for every unmatched kind. A size of 0
     * gives an empty array.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BillingHistoryItem>(size)
        1 -> arrayOfNulls<CountedLabel>(size)
        2 -> arrayOfNulls<BlobBundle>(size)
        3 -> arrayOfNulls<ListHolder>(size)
        4 -> arrayOfNulls<ItemListHolder>(size)
        5 -> arrayOfNulls<MeasuredOffer>(size)
        6 -> arrayOfNulls<ExtendedRecord>(size)
        7 -> arrayOfNulls<ApiDiscountBanner>(size)
        8 -> arrayOfNulls<CallToAction>(size)
        9 -> arrayOfNulls<CardDetailsDto>(size)
        10 -> arrayOfNulls<CardObj>(size)
        11 -> arrayOfNulls<CarouselItem>(size)
        12 -> arrayOfNulls<HomeCard>(size)
        13 -> arrayOfNulls<ImageDimension>(size)
        14 -> arrayOfNulls<Item>(size)
        15 -> arrayOfNulls<Link>(size)
        16 -> arrayOfNulls<NativeAppBannerImage>(size)
        17 -> arrayOfNulls<NativeAppCarousel>(size)
        18 -> arrayOfNulls<NativeAppCsPlanSelector>(size)
        19 -> arrayOfNulls<NativeAppIconFeatureList>(size)
        20 -> arrayOfNulls<NativeAppImageTextBlock>(size)
        21 -> arrayOfNulls<NativeAppMoreInfoLinks>(size)
        22 -> arrayOfNulls<NativeAppProductList>(size)
        23 -> arrayOfNulls<NativeAppSectionBlock>(size)
        24 -> arrayOfNulls<PlanApi>(size)
        25 -> arrayOfNulls<ProductImage>(size)
        26 -> arrayOfNulls<Sections>(size)
        27 -> arrayOfNulls<ParcelHolder>(size)
        28 -> arrayOfNulls<PartsBundle>(size)
        else -> arrayOfNulls<SlotsBundle>(size)
    }
}
