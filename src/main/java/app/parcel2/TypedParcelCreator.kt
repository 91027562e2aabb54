/*
 * Rebuilds objects from an Android Parcel, with the concrete class picked once by the
 * constructor's type code: codes 0 through 28 each map to one class, and any other code falls back
 * to a g0_2. The cases read their data in one of three ways. Most walk a sequence of tagged fields
 * up to an end position with ParcelFields. A few read plain values in a fixed order. The rest hand
 * the parcel to a class constructor that takes it directly. The only state the methods share is
 * the immutable type code and the parcel's read position, and newArray mirrors the same
 * code-to-class table so arrays match the objects produced.
 */
package app.parcel2

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.g0_2
import androidx.versionedparcelable.ParcelImpl
import ui.card.UiCard
import common.ParcelFields
import market.CardDetail
import app.market2.WebLink
import saved.SavedParcel
import threeds.ThreeDsData
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.wobs.CommonWalletObject
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.core.account.model.market.CardDetailAction
import com.valranor.android.shared.core.account.model.market.CardDetailActionType
import com.valranor.android.shared.core.account.model.market.CardDetailBodySection
import com.valranor.android.shared.core.account.model.market.UsersMarketingPreference
import util.Checks
import walletinfo.WalletInfo
import walletobjects.WalletLabelRow
import walletobjects.WalletLabelValue
import walletobjects.WalletMessage
import walletobjects.WalletPoints
import walletobjects.WalletPointsBalance
import walletobjects.WalletTextModule
import walletobjects.WalletTimeRange
import walletobjects.WalletUri

/**
 * Creates one of several parcelable types, chosen by [type].
 * In the field-based formats the low 16 bits of each field header hold the field id.
 */
class TypedParcelCreator(val type:Int):Parcelable.Creator<Any> {

    /**
     * Returns a new instance for the configured type code, consuming bytes from the parcel's
     * current position onward. The caller must position the parcel at the start of this object's
     * data, and on return the position sits just past it, so nested readers and the caller can
     * continue from there. The declared return type allows null, but every branch shown ends by
     * constructing an object.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        // The type code is fixed per creator instance, so each creator always yields the same
        // class. That lets one class serve as the CREATOR for many unrelated parcelable types.
        return when(type){
            // Tagged-field layout: readObjectHeader yields the absolute position where this
            // object's data ends. Each field then starts with an int header whose low 16 bits pick
            // the target variable below. Field ids 2 to 12 fill properties a through k in order,
            // and an id of 1 or anything above 12 goes to skipField.
            0->{
                //com.google.android.gms.wallet.FullWallet
                val objectEnd = ParcelFields.readObjectHeader(parcel)
                // Every slot starts as null, so a field the writer left out stays null on the
                // built object rather than failing the read.
                var _a: String? = null
                var _b: String? = null
                var _c: FilterViewModel? = null
                var _d: String? = null
                var _e: BagRepository? = null
                var _f: BagRepository? = null
                var _g: Array<String?>? = null
                var _h: UserAddress? = null
                var _i: UserAddress? = null
                var _j: Array<ActiveStatus?>? = null
                var _k: WalletToken? = null

                // The loop is bounded by the object's end position, not by a field count. Fields
                // may therefore arrive in any order, and if an id repeats, the later value
                // overwrites the earlier one.
                while (parcel.dataPosition() < objectEnd) {
                    // The whole header int, not just the masked id, is passed to every reader and
                    // to skipField, so they can use its remaining bits to know how much to
                    // consume.
                    val param = parcel.readInt()
                    // Masking with 0xFFFF keeps only the field id. For example, a header of
                    // 0x00080005 gives id 5, which here fills _d as a string.
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        4 -> _c = ParcelFields.readParcelable(parcel, param, FilterViewModel.CREATOR)
                        5 -> _d = ParcelFields.readString(parcel, param)
                        6 -> _e = ParcelFields.readParcelable(parcel, param, BagRepository.CREATOR)
                        7 -> _f = ParcelFields.readParcelable(parcel, param, BagRepository.CREATOR)
                        8 -> _g = ParcelFields.readStringArray(parcel, param)
                        9 -> _h = ParcelFields.readParcelable(parcel, param, UserAddress.CREATOR)
                        10 -> _i = ParcelFields.readParcelable(parcel, param, UserAddress.CREATOR)
                        11 -> _j = ParcelFields.readTypedArray(parcel, param, ActiveStatus.CREATOR)
                        12 -> _k = ParcelFields.readParcelable(parcel, param, WalletToken.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                // After the loop the position is checked against objectEnd. A reader that consumed
                // more than its field would leave the position past the end, and this is the point
                // where that mismatch is examined before any object is built.
                ParcelFields.assertFullyRead(parcel, objectEnd)
                // Assignment happens only after the whole object has been read, so a partly parsed
                // object is never exposed to the caller.
                FullWallet().apply {
                    a = _a
                    b = _b
                    c = _c
                    d = _d
                    e = _e
                    f = _f
                    g = _g
                    h = _h
                    i = _i
                    j = _j
                    k = _k
                }
            }
            // Three fields: ids 2 and 3 are strings and id 4 is an int. If id 4 is missing, value
            // stays 0, so a zero from an absent field cannot be told apart from a written zero.
            1->{
                // wallet.ActiveStatus
                val objectEnd = ParcelFields.readObjectHeader(parcel)
                var _a: String? = null
                var _b: String? = null
                var _c: Int = 0

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        4 -> _c = ParcelFields.readIntValue(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                ActiveStatus().apply {
                    label=_a
                    description= _b
                    value = _c
                }
            }
            // Field ids do not follow property order here: id 4 becomes title, 5 subtitle, 6 tags,
            // 7 enabled and 8 message. Id 3 has no case and is skipped. The local names _a.._f
            // only hold values until the apply block copies them across.
            2 -> {
                //wallet.ApplyPromoContinuation
                val objectEnd = ParcelFields.readObjectHeader(parcel)
                // The two integer lists start as null and stay null unless ids 2 and 6 are
                // present. This differs from the wallet object cases below, where list slots start
                // as empty lists.
                var _a: ArrayList<Int>? = null
                var _b: String? = null
                var _c: ArrayList<Int>? = null
                var _d: String? = null
                var _e: Boolean = false
                var _f: String? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readIntList(parcel, param)
                        4 -> _f = ParcelFields.readString(parcel, param)
                        5 -> _b = ParcelFields.readString(parcel, param)
                        6 -> _c = ParcelFields.readIntList(parcel, param)
                        7 -> _e = ParcelFields.readBoolean(parcel, param)
                        8 -> _d = ParcelFields.readString(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                ApplyPromoContinuation().apply {
                    ids = _a
                    title = _f
                    subtitle = _b
                    tags = _c
                    enabled=_e
                    message=_d
                }
            }
            // Twenty-two fields with ids 2 through 23 map one-to-one, in order, onto the
            // constructor's 22 positional arguments. Adding or reordering a field means changing
            // both the case list and the argument order below.
            3 ->{
                //wallet.ApplyDiscountContinuation
                val objectEnd = ParcelFields.readObjectHeader(parcel)
                var _a: String? = null
                var _b: String? = null
                var _c: String? = null
                var _d: String? = null
                var _e: String? = null
                var _f: String? = null
                var _g: String? = null
                var _h: String? = null
                var _i: String? = null
                var _j: String? = null
                // An absent id 12 leaves this int at 0, and an absent id 19 leaves the boolean
                // below at false.
                var _k: Int = 0
                // List slots default to empty lists rather than null. An object written without id
                // 13, 15, 18, 20, 21 or 22 therefore comes back with empty collections, and the
                // value becomes whatever readTypedList returns only when the field is present.
                var _l: ArrayList<WalletMessage>? = ArrayList()
                var _m: WalletTimeRange? = null
                var _n: ArrayList<LatLng>? = ArrayList()
                var _o: String? = null
                var _p: String? = null
                var _q: ArrayList<WalletLabelRow>? = ArrayList()
                var _r: Boolean = false
                var _s: ArrayList<WalletUri>? = ArrayList()
                var _t: ArrayList<WalletTextModule>? = ArrayList()
                var _u: ArrayList<WalletUri>? = ArrayList()
                var _v: WalletPoints? = null

                while (parcel.dataPosition() < objectEnd) {
                    // This case names its header the_param. The handling is the same as param in
                    // the other cases.
                    val the_param = parcel.readInt()
                    when (the_param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, the_param)
                        3 -> _b = ParcelFields.readString(parcel, the_param)
                        4 -> _c = ParcelFields.readString(parcel, the_param)
                        5 -> _d = ParcelFields.readString(parcel, the_param)
                        6 -> _e = ParcelFields.readString(parcel, the_param)
                        7 -> _f = ParcelFields.readString(parcel, the_param)
                        8 -> _g = ParcelFields.readString(parcel, the_param)
                        9 -> _h = ParcelFields.readString(parcel, the_param)
                        10 -> _i = ParcelFields.readString(parcel, the_param)
                        11 -> _j =ParcelFields.readString(parcel, the_param)
                        12 -> _k = ParcelFields.readIntValue(parcel, the_param)
                        13 -> _l = ParcelFields.readTypedList(parcel, the_param, WalletMessage.CREATOR)
                        14 -> _m = ParcelFields.readParcelable(parcel, the_param, WalletTimeRange.CREATOR)
                        15 -> _n = ParcelFields.readTypedList(parcel, the_param, LatLng.CREATOR)
                        16 -> _o = ParcelFields.readString(parcel, the_param)
                        17 -> _p = ParcelFields.readString(parcel, the_param)
                        18 -> _q = ParcelFields.readTypedList(parcel, the_param, WalletLabelRow.CREATOR)
                        19 -> _r = ParcelFields.readBoolean(parcel, the_param)
                        20 -> _s = ParcelFields.readTypedList(parcel, the_param, WalletUri.CREATOR)
                        21 -> _t = ParcelFields.readTypedList(parcel, the_param, WalletTextModule.CREATOR)
                        // Ids 20 and 22 both read WalletUri lists into separate slots, so the id
                        // alone, not the element type, decides which constructor argument receives
                        // the list.
                        22 -> _u = ParcelFields.readTypedList(parcel, the_param, WalletUri.CREATOR)
                        23 -> _v = ParcelFields.readParcelable(parcel, the_param, WalletPoints.CREATOR)

                        else -> ParcelFields.skipField(parcel, the_param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                // Arguments are passed in field-id order, _a for id 2 through _v for id 23. The
                // constructor's parameter order must match this sequence exactly, because all ten
                // leading string values share a type and a swap would compile silently.
                ApplyDiscountContinuation(
                    _a,
                    _b,
                    _c,
                    _d,
                    _e,
                    _f,
                    _g,
                    _h,
                    _i,
                    _j,
                    _k,
                    _l,
                    _m,
                    _n,
                    _o,
                    _p,
                    _q,
                    _r,
                    _s,
                    _t,
                    _u,
                    _v


                )
            }
            // Same layout as case 0, but ids 2 to 12 fill a through k with a different mix of
            // types. Id 4 is a string array here, and ids 8 and 9 are arrays read through the
            // ApplyDiscountContinuation and JsonSerializerFactory creators.
            4->{
                // com.google.android.gms.wallet.MaskedWallet
                val objectEnd = ParcelFields.readObjectHeader(parcel)
                var _a: String? = null
                var _b: String? = null
                var _c: Array<String?>? = null
                var _d: String? = null
                var _e: BagRepository? = null
                var _f: BagRepository? = null
                // Typed arrays are nullable in both the array and its elements, matching what
                // readTypedArray is declared to return.
                var _g: Array<ApplyDiscountContinuation?>? = null
                var _h: Array<JsonSerializerFactory?>? = null
                var _i: UserAddress? = null
                var _j: UserAddress? = null
                var _k: Array<ActiveStatus?>? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        4 -> _c = ParcelFields.readStringArray(parcel, param)
                        5 -> _d = ParcelFields.readString(parcel, param)
                        6 -> _e = ParcelFields.readParcelable(parcel, param, BagRepository.CREATOR)
                        7 -> _f = ParcelFields.readParcelable(parcel, param, BagRepository.CREATOR)
                        8 -> _g = ParcelFields.readTypedArray(parcel, param, ApplyDiscountContinuation.CREATOR)
                        9 -> _h = ParcelFields.readTypedArray(parcel, param, JsonSerializerFactory.CREATOR)
                        10 -> _i = ParcelFields.readParcelable(parcel, param, UserAddress.CREATOR)
                        11 -> _j = ParcelFields.readParcelable(parcel, param, UserAddress.CREATOR)
                        12 -> _k = ParcelFields.readTypedArray(parcel, param, ActiveStatus.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                MaskedWallet().apply {
                    a=_a
                    b=_b
                    c=_c
                    d=_d
                    e=_e
                    f=_f
                    g=_g
                    h= _h
                    i=_i
                    j=_j
                    k=_k
                }
            }
            // Unlike most cases, this layout starts at field id 1, an int, so id 1 is meaningful
            // here rather than skipped.
            5->{
                //wallet.JsonSerializerFactory
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: Int = 0
                var _b: String? = null
                var _c: String? = null
                var _d: CommonWalletObject? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        1 -> _a = ParcelFields.readIntValue(parcel, param)
                        2 -> _b = ParcelFields.readString(parcel, param)
                        3 -> _c = ParcelFields.readString(parcel, param)
                        4 -> _d = ParcelFields.readParcelable(parcel, param, CommonWalletObject.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                // Built through the constructor in field-id order 1 to 4. An absent id 1 passes 0
                // and absent others pass null.
                JsonSerializerFactory(
                        _a,
                        _b,
                        _c,
                        _d
                )
            }
            // Only field id 1, read with the platform PendingIntent.CREATOR, is kept; any other id
            // is skipped.
            6->{
                //wallet.ToggleItemUpdateScope
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: PendingIntent? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        1 -> _a = ParcelFields.readParcelable(parcel, param, PendingIntent.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                ToggleItemUpdateScope().apply {
                    intent = _a
                }
            }

            // Codes 7, 8, 16, 27 and 28 hand the parcel to a constructor that reads it itself. The
            // creator does no framing for these, so the constructor's read order defines the
            // layout.
            7->{
                SavedParcel(parcel)
            }
            8->{
                ThreeDsData(parcel)

            }
            // Ids 1 to 3 are ints and id 4 is a string, copied onto the built ButtonOptions after
            // the loop.
            9->{
                //com.google.android.gms.wallet.button.ButtonOptions
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: Int = 0
                var _b: Int = 0
                var _c: Int = 0
                var _d: String? =null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        1 -> _a = ParcelFields.readIntValue(parcel, param)
                        2 -> _b = ParcelFields.readIntValue(parcel, param)
                        3 -> _c = ParcelFields.readIntValue(parcel, param)
                        4 -> _d = ParcelFields.readString(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                // The object is created with 0 and e is then forced to false before the parsed
                // values are set. Whatever the constructor put in a, b, c and e is replaced,
                // whether or not the parcel carried those fields.
                val buttonOptions = ButtonOptions(0)
                buttonOptions.e = false
                buttonOptions.a = _a
                buttonOptions.b = _b
                buttonOptions.c = _c
                // Field 4 is the only value in this creator passed through Checks.checkNotNull
                // before use, so a parcel missing id 4 is treated differently here than in every
                // other case, where absence just leaves null.
                Checks.checkNotNull(_d)
                buttonOptions.d = _d
                buttonOptions
            }
            // Nine fields with ids 1 to 9: id 1 is a string, id 2 an int, id 3 a boolean and ids 4
            // to 9 strings. They are copied in id order onto the properties from name to note.
            10->{
                //walletinfo.WalletInfo
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: String? = null
                var _b: Int = 0
                var _c: Boolean = false
                var _d: String? = null
                var _e: String? = null
                var _f: String? = null
                var _g: String? = null
                var _h: String? = null
                var _i: String? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        1 -> _a = ParcelFields.readString(parcel, param)
                        2 -> _b = ParcelFields.readIntValue(parcel, param)
                        3 -> _c = ParcelFields.readBoolean(parcel, param)
                        4 -> _d = ParcelFields.readString(parcel, param)
                        5->_e=ParcelFields.readString(parcel, param)
                        6->_f=ParcelFields.readString(parcel, param)
                        7->_g=ParcelFields.readString(parcel, param)
                        8->_h=ParcelFields.readString(parcel, param)
                        9->_i=ParcelFields.readString(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)

                WalletInfo().apply {
                    name = _a
                    status = _b
                    active = _c
                    value = _d
                    title = _e
                    subtitle = _f
                    description = _g
                    label = _h
                    note = _i
                }
            }
            // Plain sequential layout with no headers or end position: three strings, a nested
            // CardDetailAction, an int count and then count sections. Fields cannot be skipped or
            // reordered, so this must match the writer step by step.
            11-> {
                val _a = parcel.readString()
                val _b = parcel.readString()
                val _c = parcel.readString()
                // The nested action is read inline with its own creator, so it consumes exactly
                // its share of bytes before the count is read.
                val action = CardDetailAction.CREATOR.createFromParcel(parcel)
                // The count sizes the list and drives the loop. A count of 0 gives an empty
                // section list and reads nothing further; a count of 3 reads three sections back
                // to back.
                val count = parcel.readInt()
                val sections = ArrayList<CardDetailBodySection>(count)
                for (i in 0 until count) {
                    sections.add(CardDetailBodySection.CREATOR.createFromParcel(parcel))
                }
                // Sections are kept in the order they were read.
                CardDetail(_a, _b, _c, action, sections)
            }

            // A single nested parcelable read with the class loader of CardDetailAction, which is
            // needed to resolve the CardDetailActionType class by name.
            12-> {
                val actionType = parcel.readParcelable<CardDetailActionType>(CardDetailAction::class.java.classLoader)
                CardDetailAction(actionType)
            }
            // Two strings in order; a null written by writeString reads back as null.
            13-> {
                val _a = parcel.readString()
                val _b = parcel.readString()
                WebLink(_a, _b)
            }

            // Same two-string sequential layout as case 13, building a CardDetailBodySection.
            14-> {
                val _a = parcel.readString()
                val _b = parcel.readString()
                CardDetailBodySection(_a, _b)
            }
            // The whole object is one string list. createStringArrayList reads a length followed
            // by that many strings.
            15-> UsersMarketingPreference(parcel.createStringArrayList())

            16->{
                //androidx.versionedparcelable.ParcelImpl
                ParcelImpl(parcel)
            }

            // Nineteen tagged fields with ids 2 to 20 map in order onto the constructor's
            // arguments. Ids 2 to 9 are strings, 10 is an int, 17 is a boolean, and the rest are
            // nested objects or lists.
            17->{
                //com.google.android.gms.wallet.wobs.CommonWalletObject
                    val objectEnd = ParcelFields.readObjectHeader(parcel)

                    var _a: String? = null
                    var _b: String? = null
                    var _c: String? = null
                    var _d: String? = null
                    var _e: String? = null
                    var _f: String? = null
                    var _g: String? = null
                    var _h: String? = null
                    var _i: Int = 0
                    // As in case 3, list slots begin empty rather than null, so absent ids 11, 13,
                    // 16, 18, 19 and 20 yield empty lists.
                    var _j: ArrayList<WalletMessage>? = ArrayList()
                    var _k: WalletTimeRange? = null
                    var _l: ArrayList<LatLng>? = ArrayList()
                    var _m: String? = null
                    var _n: String? = null
                    var _o: ArrayList<WalletLabelRow>? = ArrayList()
                    var _p: Boolean = false
                    var _q: ArrayList<WalletUri>? = ArrayList()
                    var _r: ArrayList<WalletTextModule>? = ArrayList()
                    var _s: ArrayList<WalletUri>? = ArrayList()

                    while (parcel.dataPosition() < objectEnd) {
                        val param = parcel.readInt()
                        when (param and 0xFFFF) {
                            2 -> _a = ParcelFields.readString(parcel, param)
                            3 -> _b = ParcelFields.readString(parcel, param)
                            4 -> _c = ParcelFields.readString(parcel, param)
                            5->_d=ParcelFields.readString(parcel, param)
                            6->_e=ParcelFields.readString(parcel, param)
                            7->_f=ParcelFields.readString(parcel, param)
                            8->_g=ParcelFields.readString(parcel, param)
                            9->_h=ParcelFields.readString(parcel, param)
                            10->_i=ParcelFields.readIntValue(parcel, param)
                            11->_j=ParcelFields.readTypedList(parcel, param, WalletMessage.CREATOR)
                            12->_k=ParcelFields.readParcelable(parcel, param, WalletTimeRange.CREATOR)
                            13->_l=ParcelFields.readTypedList(parcel, param, LatLng.CREATOR)
                            14->_m=ParcelFields.readString(parcel, param)
                            15->_n=ParcelFields.readString(parcel, param)
                            16->_o=ParcelFields.readTypedList(parcel, param, WalletLabelRow.CREATOR)
                            17->_p=ParcelFields.readBoolean(parcel, param)
                            18->_q=ParcelFields.readTypedList(parcel, param, WalletUri.CREATOR)
                            19->_r=ParcelFields.readTypedList(parcel, param, WalletTextModule.CREATOR)
                            20->_s=ParcelFields.readTypedList(parcel, param, WalletUri.CREATOR)
                            else -> ParcelFields.skipField(parcel, param)
                        }
                    }
                    ParcelFields.assertFullyRead(parcel, objectEnd)
                    // The argument order _a to _s follows field ids 2 to 20. Changing one side
                    // without the other would shift values between same-typed parameters.
                    CommonWalletObject(_a,_b,_c,_d,_e,_f,_g,_h,_i,_j,_k,_l,_m,_n, _o, _p, _q, _r, _s)
            }
            // Two string fields: id 2 becomes label and id 3 becomes value. Id 1 and any others
            // are skipped.
            18->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: String? = null
                var _b: String? = null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                WalletLabelValue().apply {
                    label = _a
                    value = _b
                }
            }
            // Ids 2 and 3 are strings, and id 4 is a list of WalletLabelValue, the layout of case
            // 18, read element by element through its creator.
            19->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: String? = null
                var _b: String? = null
                // Starts as an empty list, so a row without id 4 gets no values rather than null.
                var _c: ArrayList<WalletLabelValue>?= ArrayList()

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        4->_c=ParcelFields.readTypedList(parcel,param,WalletLabelValue.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                    WalletLabelRow(_a,_b,_c)
            }
            // A balance read from six optional fields: an int, a string, a double, a unit string,
            // a long and a value-type int. The defaults used when a field is absent are 0, null,
            // 0.0, null, 0 and -1.
            20->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: Int = 0
                var _b: String? = null
                var _c: Double = 0.0
                var _d: String? = null
                var _e: Long = 0
                // The value type defaults to -1 rather than 0, so a parcel without id 7 gives -1
                // on the built object instead of 0.
                var _f: Int = -1

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readIntValue(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        // No ParcelFields helper is called for doubles. The size is checked
                        // against 8 bytes, the width of a double, and then the value is read
                        // directly from the parcel.
                        4 -> {
                            ParcelFields.checkFieldSize(parcel, param, 8)
                            _c = parcel.readDouble()
                        }
                        5->_d=ParcelFields.readString(parcel, param)
                        // Id 6 is read as a long and id 7 as an int, so each id must keep its
                        // width for the reader to stay aligned.
                        6->_e=ParcelFields.readLongValue(parcel, param)
                        7->_f=ParcelFields.readIntValue(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }

                ParcelFields.assertFullyRead(parcel, objectEnd)
                WalletPointsBalance().apply {
                    intValue = _a
                    stringValue = _b
                    doubleValue = _c
                    unit = _d
                    longValue = _e
                    valueType = _f
                }
            }
            // Ids 2, 3 and 5 are read; id 4 has no case and is passed to skipField like any
            // unknown id. The balance and validity range are nested objects read through their
            // creators.
            21->{
                        val objectEnd = ParcelFields.readObjectHeader(parcel)

                        var _a: String? = null
                        var _b: WalletPointsBalance?=null
                        var _c: WalletTimeRange?=null

                        while (parcel.dataPosition() < objectEnd) {
                            val param = parcel.readInt()
                            when (param and 0xFFFF) {
                                2 -> _a = ParcelFields.readString(parcel, param)
                                3 -> _b = ParcelFields.readParcelable(parcel, param, WalletPointsBalance.CREATOR)
                                5->_c=ParcelFields.readParcelable(parcel,param,WalletTimeRange.CREATOR)
                                else -> ParcelFields.skipField(parcel, param)
                            }
                        }
                        ParcelFields.assertFullyRead(parcel, objectEnd)
                        WalletPoints().apply {
                            label = _a
                            balance = _b
                            validTime = _c
                        }
            }

            // Header and body strings from ids 2 and 3.
            22->{
                        val objectEnd = ParcelFields.readObjectHeader(parcel)

                        var _a: String? = null
                        var _b: String?=null

                        while (parcel.dataPosition() < objectEnd) {
                            val param = parcel.readInt()
                            when (param and 0xFFFF) {
                                2 -> _a = ParcelFields.readString(parcel, param)
                                3 -> _b = ParcelFields.readString(parcel, param)
                                else -> ParcelFields.skipField(parcel, param)
                            }
                        }
                        ParcelFields.assertFullyRead(parcel, objectEnd)
                        WalletTextModule().apply {
                            header = _a
                            body = _b
                        }
            }

            // Two longs, start from id 2 and end from id 3, each defaulting to 0 when absent.
            23->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: Long = 0
                var _b: Long=0

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readLongValue(parcel, param)
                        3 -> _b = ParcelFields.readLongValue(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }
                ParcelFields.assertFullyRead(parcel, objectEnd)
                WalletTimeRange().apply {
                    start = _a
                    end = _b
                }
            }
            // Two strings: id 2 goes to uri and id 3 to description.
            24->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: String? = null
                var _b: String?= null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }
                ParcelFields.assertFullyRead(parcel, objectEnd)
                WalletUri().apply {
                    uri = _a
                    description = _b
                }
            }

            // Ids 2 and 3 are strings, id 4 is a time range, and ids 5 and 6 are both WalletUri.
            // Only the id decides whether a URI becomes actionUri or imageUri.
            25->{
                val objectEnd = ParcelFields.readObjectHeader(parcel)

                var _a: String? = null
                var _b: String?= null
                var _c: WalletTimeRange? =null
                var _d: WalletUri? =null
                var _e: WalletUri? =null

                while (parcel.dataPosition() < objectEnd) {
                    val param = parcel.readInt()
                    when (param and 0xFFFF) {
                        2 -> _a = ParcelFields.readString(parcel, param)
                        3 -> _b = ParcelFields.readString(parcel, param)
                        4->_c=ParcelFields.readParcelable(parcel,param,WalletTimeRange.CREATOR)
                        5->_d=ParcelFields.readParcelable(parcel,param,WalletUri.CREATOR)
                        6->_e= ParcelFields.readParcelable(parcel,param,WalletUri.CREATOR)
                        else -> ParcelFields.skipField(parcel, param)
                    }
                }
                ParcelFields.assertFullyRead(parcel, objectEnd)
                WalletMessage().apply {
                    header = _a
                    body = _b
                    displayInterval = _c
                    actionUri = _d
                    imageUri = _e
                }
            }
            // Sequential layout read in this exact order: a string, an int, five strings, a
            // CardDetailsDto, a string list, three strings, an int flag and a
            // NativeAppBannerImage. The constructor below takes these in a different order, so
            // wire order and argument order have to be kept apart when changing either.
            26->{
                val _a = parcel.readString()
                // The int sits second on the wire, between the first and second strings, and is
                // also the constructor's second argument.
                val number = parcel.readInt()
                val _b = parcel.readString()
                val _c = parcel.readString()
                val _d = parcel.readString()
                val _e = parcel.readString()
                val _f = parcel.readString()
                // Both nested parcelables use the UiCard class loader so their classes can be
                // resolved by name during the read.
                val dto = parcel.readParcelable<CardDetailsDto>(UiCard::class.java.classLoader)
                val list = parcel.createStringArrayList()
                val _g = parcel.readString()
                val _h = parcel.readString()
                val _i = parcel.readString()
                // The flag travels as an int: any nonzero value reads as true, so a written 1 and
                // a written 2 both become true.
                val flag = parcel.readInt() != 0
                // The banner image is the last field read but is passed eighth to the constructor,
                // ahead of dto and list.
                val image = parcel.readParcelable<NativeAppBannerImage>(UiCard::class.java.classLoader)
                // Argument order here: three strings follow the string list, and the boolean flag
                // is last.
                UiCard(_a, number, _b, _c, _d, _e, _f, image, dto, list, _g, _h, _i, flag)
            }

            // Both codes delegate to constructors that take the parcel, so the framing is defined
            // by those classes.
            27->androidx.fragment.app.b_2(parcel)
            28->androidx.fragment.app.c_2(parcel)

            else -> {
                 // Any code outside 0 to 28, including a negative one, lands here. It reads one
                 // string into a and one int into b, in that order.
                 g0_2().also {
                    it.a=parcel.readString()
                    it.b=parcel.readInt()
                }
            }

        }
    }

    /**
     * Each branch builds an array whose runtime element type is the concrete class, and the
     * unchecked cast only changes how it is seen at compile time. Storing an object of another
     * class into such an array fails at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
       // The type codes here must stay in step with createFromParcel, so that code N yields arrays
       // of the class that case N produces. That includes the same fallback for unlisted codes.
       return  when(type){
            0->arrayOfNulls<FullWallet>(size)
            1->arrayOfNulls<ActiveStatus>(size)
            2->arrayOfNulls<ApplyPromoContinuation>(size)
            3->arrayOfNulls<ApplyDiscountContinuation>(size)
            4->arrayOfNulls<MaskedWallet>(size)
            5->arrayOfNulls<JsonSerializerFactory>(size)
            6->arrayOfNulls<ToggleItemUpdateScope>(size)
            7->arrayOfNulls<SavedParcel>(size)
            8->arrayOfNulls<ThreeDsData>(size)
            9->arrayOfNulls<ButtonOptions>(size)
            10->arrayOfNulls<WalletInfo>(size)
            // Nullable type arguments make no difference to the JVM array created, so these
            // branches behave the same as the non-null ones above.
            11->arrayOfNulls<CardDetail?>(size)
            12->arrayOfNulls<CardDetailAction?>(size)
            13->arrayOfNulls<WebLink?>(size)
            14->arrayOfNulls<CardDetailBodySection?>(size)
            15->arrayOfNulls<UsersMarketingPreference?>(size)
            16->arrayOfNulls<ParcelImpl?>(size)
            17->arrayOfNulls<CommonWalletObject?>(size)
            18->arrayOfNulls<WalletLabelValue?>(size)
            19->arrayOfNulls<WalletLabelRow?>(size)
            20->arrayOfNulls<WalletPointsBalance?>(size)
            21->arrayOfNulls<WalletPoints?>(size)
            22->arrayOfNulls<WalletTextModule?>(size)
            23->arrayOfNulls<WalletTimeRange?>(size)
            24->arrayOfNulls<WalletUri?>(size)
            25->arrayOfNulls<WalletMessage?>(size)
            26->arrayOfNulls<UiCard?>(size)
            27->arrayOfNulls<androidx.fragment.app.b_2?>(size)
            28->arrayOfNulls<androidx.fragment.app.c_2?>(size)
            else->arrayOfNulls<g0_2>(size)
        } as Array<Any?>
    }
}
