/*
 * Reads length-prefixed fields from an Android Parcel. Each field starts with an int header whose
 * upper 16 bits hold the payload size, unless those bits are all ones, in which case the size
 * follows as a separate int. The value readers all go through readFieldSize, return null for a
 * zero size, and then jump to start plus size so the next header is read from the right place.
 * readObjectHeader returns the object's end offset, which callers later pass to assertFullyRead.
 * The same companion also emits two composer-driven screens and holds JSON, descriptor and
 * address-option helpers, while subclasses implement the abstract future hooks.
 */
package app.common

import address.AddressOption
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.F0_2
import androidx.compose.foundation.layout.FillElement
import animation.AnimationSpecs
import animation.Easings
import animation.FloatAnimations
import cardflip.CardFace
import cardflip.FlippableCardRecomposer
import clicks.ClickableFactory
import com.adyen.checkout.card.api.model.AddressItem
import composable.ContentBlock
import descriptorinternals.NullableTypeDescriptor
import descriptors.ContextualTypeDescriptor
import descriptors.TypeDescriptor
import dimens.DimenResources
import futures.FutureListener
import futures.FutureWaiter
import futures.PendingFuture
import geometry.FloatRect
import ingredients.IngredientDetails
import ingredientscreen.IngredientContentRestart
import app.comparisons.ComparisonsKt
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java16SealedRecordLoader.Cache
import lambdas.ClickBlock
import lambdas.MeasureBlock
import lambdas.StateBlock
import layers.LayerBlock
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.RowWeights
import layouts.Spacers
import models.Dd
import navigation.NavigationController
import node.NodeSetters
import parcelio.ParcelReadException
import resources.StringResources
import runtime.ComposerSentinels
import runtime.GroupComposer
import runtime.MutableValueState
import runtime.StateHelpers
import runtime.ValueState
import support.ComposeHelpers
import app.translations.StringResource as DynamicTextKey
import topbar.Separators
import topbar.TopBars
import app.pagecache.Alignments
import app.pagecache.BaseModifier
import app.pagecache.BoxAlignment
import app.pagecache.ModifierFactory
import app.pagecache.UiModifier
import uilocals.UiLocals
import unit.DpValue
import unit.IntBounds
import unit.ScreenDensity

/** Static helpers for reading [Parcel] fields, plus other shared functions. */
abstract class ParcelUtils {
  public companion object {
    @JvmField
    var sealedRecordLoaderCache: Cache? = null

    /** Skip over the field described by the header. */
    @JvmStatic
    public fun skipField(parcel: Parcel, header: Int) {
      // readFieldSize consumes the escape int when there is one, so the position is then at the
      // payload start. Example: header 0x000C0002 gives size 12, so a payload starting at 40 is
      // skipped to 52.
      val size = readFieldSize(parcel, header)
      val position = parcel.dataPosition()
      parcel.setDataPosition(position + size)
    }

    /** Read just the object header and ensure it matches the expected value. */
    @JvmStatic
    public fun readObjectHeader(parcel: Parcel): Int {
      // The size is read before the marker check, so an escaped size consumes one extra int even
      // when the marker then turns out to be wrong.
      val header = parcel.readInt()
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()

      // The object header should always be OBJECT_OPEN
      if (header.toChar() != OBJECT_OPEN) {
        throw ParcelReadException(parcel, "Expected object header. Got 0x" + Integer.toHexString(header))
      }

      // Calculate the expected end position of this field
      val end = start + size

      // If the size read is bad
      if (end < start || end > parcel.dataSize()) {
        // An end below start happens when the size is negative or start plus size overflows Int.
        // An end beyond dataSize means the object would run past the parcel's data. In either case
        // nothing after this header can be relied on.
        throw ParcelReadException(parcel, "Size read is invalid start=" + start + " end=" + end)
      }
      // The returned end is the offset that assertFullyRead later expects dataPosition to equal,
      // once the caller has read or skipped every field of the object.
      return end
    }

    /** Assert that a size matches the actual amount of data. */
    @JvmStatic
    public fun assertSize(parcel: Parcel, read: Int, size: Int) {
      // readNullableFloat and readNullableInt pass the header size as read and the fixed width as
      // size. So a 4-byte value declared with size 8 fails here before anything is read.
      if (read != size) {
        throw ParcelReadException(
          parcel, "Expected size " + size + " got " + read + " (0x" + Integer.toHexString(read) + ")")
      }
    }

    /** Assert that the current position is the expected end position. */
    @JvmStatic
    public fun assertFullyRead(parcel: Parcel, end: Int) {
      // Any difference throws, whether the fields stopped short of end or went past it.
      if (parcel.dataPosition() != end) {
        throw ParcelReadException(parcel, "Overread allowed size end=$end")
      }
    }

    /** Read the field size and assert that it matches the expected size. */
    @JvmStatic
    public fun assertHeaderSize(parcel: Parcel, header: Int, size: Int) {
      // readFieldSize may consume an escape int here, so on success the position sits exactly at
      // the value's first byte.
      val readSize = readFieldSize(parcel, header)
      if (readSize != size) {
        throw ParcelReadException(
          parcel, "Expected size " + size + " got " + readSize + " (0x" + Integer.toHexString(readSize) + ")")
      }
    }

    /** Read a boolean out of the header. */
    @JvmStatic
    public fun readBoolean(parcel: Parcel, header: Int): Boolean {
      // Booleans take a full 4-byte int, and any non-zero value, not just 1, reads as true.
      assertHeaderSize(parcel, header, 4)
      return parcel.readInt() != 0
    }

    /** Read a byte out of the header. */
    @JvmStatic
    public fun readByte(parcel: Parcel, header: Int): Byte {
      // The value is stored as 4 bytes and toByte keeps only the low 8 bits, so an int of 0x1FF
      // reads back as -1.
      assertHeaderSize(parcel, header, 4)
      return parcel.readInt().toByte()
    }

    /** Read a float out of the header. */
    @JvmStatic
    public fun readFloat(parcel: Parcel, header: Int): Float {
      // Unlike readNullableFloat, a zero-size header throws here instead of yielding null.
      assertHeaderSize(parcel, header, 4)
      return parcel.readFloat()
    }

    /** Read an int out of the header. */
    @JvmStatic
    public fun readIntValue(parcel: Parcel, header: Int): Int {
      // A size other than exactly 4 throws before the int is consumed, leaving the position just
      // after the header.
      assertHeaderSize(parcel, header, 4)
      return parcel.readInt()
    }

    /** Read a long out of the header. */
    @JvmStatic
    public fun readLongValue(parcel: Parcel, header: Int): Long {
      // This is the only fixed-width reader that requires 8 bytes rather than 4.
      assertHeaderSize(parcel, header, 8)
      return parcel.readLong()
    }

    /** Read the field size from the header, or from the following int when the header marks it as too large. */
    @JvmStatic
    public fun readFieldSize(parcel: Parcel, header: Int): Int {
      // The mask clears the low 16 bits. Only when the upper half is 0xFFFF is the real size
      // stored in the next int, which this call then consumes. Example: 0x00100003 gives 16 with
      // no extra read, while 0xFFFF0003 reads the following int as the size.
      return if (header and 0xffff.inv() != -0x10000) {
        header ushr 16
      } else parcel.readInt()
    }

    /** Read an IBinder object out of the field. */
    @JvmStatic
    public fun readBinder(parcel: Parcel, header: Int): IBinder? {
      // Each reader from here to readTypedList follows one shape: read the size, remember the
      // payload start, return null for size 0, let the platform reader consume the payload, then
      // set the position to start plus size.
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      // A zero size encodes an absent value. The header is then the field's whole extent and has
      // already been consumed, so no repositioning is needed.
      if (size == 0) {
        return null
      }
      val binder = parcel.readStrongBinder()
      // Jumping to start plus size, rather than keeping wherever readStrongBinder stopped, keeps
      // the parcel aligned with the declared field length, including any trailing bytes.
      parcel.setDataPosition(start + size)
      return binder
    }

        /** Read a Bundle object out of the field. */
    @JvmStatic
    public fun readBundle(parcel: Parcel, header: Int): Bundle? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // This is the no-argument Parcel.readBundle; the jump afterwards discards any part of the
      // declared size it did not consume.
      val bundle = parcel.readBundle()
      parcel.setDataPosition(start + size)
      return bundle
    }

    /** Read a string out of the field. */
    @JvmStatic
    public fun readString(parcel: Parcel, header: Int): String? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // Example: a string field declared as 24 bytes starting at 100 leaves the position at 124,
      // however many bytes readString itself consumed.
      val string = parcel.readString()
      parcel.setDataPosition(start + size)
      return string
    }

    /** Read a string array out of the field. */
    @JvmStatic
    public fun readStringArray(parcel: Parcel, header: Int): Array<String>? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // createStringArray reads its own element count, so the field size in bytes and the array
      // length are independent numbers.
      val stringArray = parcel.createStringArray()
      parcel.setDataPosition(start + size)
      return stringArray
    }

    /** Read a byte array out of the field. */
    @JvmStatic
    public fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      val bytes = parcel.createByteArray()
      parcel.setDataPosition(start + size)
      return bytes
    }

    /** Read an array of byte arrays out of the field. */
    @JvmStatic
    public fun readByteArrays(parcel: Parcel, header: Int): Array<ByteArray?>? {
      val size = readFieldSize(parcel, header)
      val position = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // The payload starts with an element count, followed by one length-prefixed byte array per
      // element. A count of 3 yields a 3-entry array, and createByteArray can store null in an
      // entry whose length is negative.
      val stringCount = parcel.readInt()
      val bytes = arrayOfNulls<ByteArray>(stringCount)
      for (i in 0 until stringCount) {
        bytes[i] = parcel.createByteArray()
      }
      // This uses the position saved before the count was read, so the jump lands at the field end
      // even though the loop consumed a variable number of bytes.
      parcel.setDataPosition(position + size)
      return bytes
    }

    /** Read an int array out of the field. */
    @JvmStatic
    public fun readIntArray(parcel: Parcel, header: Int): IntArray? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      val intArray = parcel.createIntArray()
      parcel.setDataPosition(start + size)
      return intArray
    }

    /** Read a ArrayList with Integer objects out of the field. */
    @JvmStatic
    public fun readIntList(parcel: Parcel, header: Int): ArrayList<Int>? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      val list = ArrayList<Int>()
      // Unlike readIntArray, the count is read here explicitly and each int is boxed into the
      // list. A count of 0 gives an empty list, which is distinct from the null returned for a
      // zero field size.
      val count = parcel.readInt()

      // Add each integer back to the list
      for (i in 0 until count) {
        list.add(parcel.readInt())
      }
      parcel.setDataPosition(start + size)
      return list
    }

    /** Read a ArrayList of String objects out of the Parcel. */
    @JvmStatic
    public fun readStringList(parcel: Parcel, header: Int): ArrayList<String>? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }

      // createStringArrayList reads its own element count before the strings.
      val list = parcel.createStringArrayList()
      parcel.setDataPosition(start + size)
      return list
    }

    /** Read a parcelable object out of the field. */
    @JvmStatic
    public fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // The creator reads the object's own layout. The non-null cast throws if the creator returns
      // null or something that is not a Parcelable.
      val parcelable = creator.createFromParcel(parcel) as Parcelable
      parcel.setDataPosition(start + size)
      return parcelable
    }

    /** Read a typed array of parcelable objects out of the field. */
    @JvmStatic
    public fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // createTypedArray reads a count and then, for each entry, a presence flag before calling
      // the creator, so absent entries come back as null inside the array.
      val array = parcel.createTypedArray(creator)
      parcel.setDataPosition(start + size)
      return array
    }

    /** Read a list of typed parcelable objects out of the field. */
    @JvmStatic
    public fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
      val size = readFieldSize(parcel, header)
      val start = parcel.dataPosition()
      if (size == 0) {
        return null
      }
      // This uses the same per-entry layout as readTypedArray, collected into an ArrayList
      // instead.
      val list = parcel.createTypedArrayList(creator)
      parcel.setDataPosition(start + size)
      return list
    }

    /** Read a float value if it exists */
    @JvmStatic
    public fun readNullableFloat(parcel: Parcel, header: Int): Float? {
      val size = readFieldSize(parcel, header)
      // Size 0 means the value is absent; any other size except 4 throws in assertSize.
      if (size == 0) return null
      // No start position is saved: with a size of exactly 4, readFloat itself consumes the whole
      // declared payload.
      assertSize(parcel, size, 4)
      return parcel.readFloat()
    }

    /** Read an int value it it exists */
    @JvmStatic
    public fun readNullableInt(parcel: Parcel, header: Int): Int? {
      val size = readFieldSize(parcel, header)
      if (size == 0) return null
      // This matches readNullableFloat, with the same 4-byte check before the int is consumed.
      assertSize(parcel, size, 4)
      return parcel.readInt()
    }

    /**
     * Round a float rectangle to an integer rectangle using math.round for the values.
     */
    @JvmStatic
    public fun roundToIntRect(rectF: FloatRect): IntBounds {
      // Math.round on a Float rounds to the nearest Int with halves going up, so 1.5 becomes 2 and
      // -1.5 becomes -1. Each edge is rounded separately, so the width can differ by one from the
      // rounded float width: left 0.4 and right 2.6 give 0 and 3.
      return IntBounds(
        Math.round(rectF.left),
        Math.round(rectF.top),
        Math.round(rectF.right),
        Math.round(rectF.bottom),
      )
    }

    /**
     * Box that flips between [frontContent] and [backContent] following the animated rotation of
     * [cardFace]; clicking it reports the current face to [onViewClick].
     */
    @JvmStatic
    fun FlippableCardFace(
      modifier: UiModifier,
      cardFace: CardFace,
      alignment: BoxAlignment?,
      durationMillis: Int,
      onViewClick: (CardFace) -> Unit,
      frontContent: ContentBlock,
      backContent: ContentBlock,
      composer: GroupComposer,
      changed: Int,
      changed1: Int,
    ) {
      // The parameters are copied into vars because the body may replace alignment with its
      // default and overwrite durationMillis before both are captured by the restart block at the
      // end.
      var durationMillis = durationMillis
      var alignment = alignment
      // The restart group key must stay constant so the composer can match this call's slots
      // between compositions. The matching endRestartGroup follows both the body and the skip
      // path.
      composer.startRestart(1787752941)
      // The change mask combines the caller's changed bits with fresh checks. modifier adds 4 when
      // changed and 2 otherwise, and cardFace's ordinal adds 32 or 16, so each parameter has its
      // own bit group.
      var dirty =
        (if (composer.changed(modifier)) 4 else 2) or changed or
          (if (composer.changedInt(cardFace.ordinal)) 32 else 16)
      // The 4 bit of changed1 marks alignment as omitted by the caller. Its bits in the mask are
      // then forced on, and Alignments.center is substituted inside the body.
      val alignmentDefault = changed1 and 4
      if (alignmentDefault != 0) {
        dirty = dirty or 0x180
      } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(alignment)) 256 else 128)
      }
      dirty = dirty or 0xc00
      // shouldExecute decides from the mask whether the body must run. When it returns false,
      // skipToGroupEnd keeps the previous output untouched.
      if (composer.shouldExecute((dirty and 0x92493) != 599186, dirty and 1)) {
        if (alignmentDefault != 0) {
          alignment = Alignments.center
        }
        // The face's rotation() is the animation target, so changing cardFace moves the state
        // toward a new angle over a 400 ms tween. The state's value is read further down to choose
        // which side to show.
        val rotation =
          FloatAnimations.animateFloat(
            cardFace.rotation(),
            AnimationSpecs.tween(400, 0, Easings.standard, 2),
            composer,
            3072,
            20)
        // The density is read from the composition locals so the measure block can be rebuilt when
        // it changes.
        val density = composer.consume(UiLocals.localDensity) as ScreenDensity
        val empty = ComposerSentinels.empty
        // Remembered slots are positional. This slot, then the layer, click and measure blocks,
        // must be read in the same order on every pass, or the composer hands back the wrong
        // stored object.
        var remembered = composer.rememberedValue()
        if (remembered === empty) {
          // The size state starts at 0 dp. The same object is handed to MeasureBlock and read by
          // the back side, so both work with one shared value.
          remembered = StateHelpers.newMutableState(DpValue(0f))
          composer.updateRememberedValue(remembered)
        }
        val size: ValueState = remembered as MutableValueState
        val rotationChanged = composer.changed(rotation)
        var layerBlock = composer.rememberedValue()
        // The layer block captures the rotation state, so it is rebuilt only when that state
        // object changes; every other pass reuses the stored block.
        if (rotationChanged || layerBlock === empty) {
          layerBlock = StateBlock(rotation, 12)
          composer.updateRememberedValue(layerBlock)
        }
        // The remembered layer block is cast to a one-argument function before being applied to
        // the caller's modifier.
        val layered = androidx.compose.ui.graphics.a_2.a(modifier, layerBlock as (Any?) -> Unit)
        // 32 is the value set above when cardFace's ordinal changed. In that case the click block
        // is rebuilt so it reports the new face; otherwise the stored block, holding the same
        // face, is reused.
        val faceChanged = (dirty and 0x70) == 32
        var clickBlock = composer.rememberedValue()
        if (faceChanged || clickBlock === empty) {
          clickBlock = ClickBlock(20, onViewClick, cardFace)
          composer.updateRememberedValue(clickBlock)
        }
        val onClick = clickBlock as () -> Unit
        // The chain is built as layer, then click, then measure. materialize below turns the final
        // chain into the outer node's modifier.
        val clickable = ModifierFactory.composed(layered, ClickableFactory(onClick, 3))
        val densityChanged = composer.changed(density)
        var measureBlock = composer.rememberedValue()
        // The measure block holds the density and the shared size state. It is rebuilt only when
        // the density changes, because the state object is the same on every pass.
        if (densityChanged || measureBlock === empty) {
          measureBlock = MeasureBlock(7, density, size, false)
          composer.updateRememberedValue(measureBlock)
        }
        val measured = androidx.compose.ui.layout.a_2.d(clickable, measureBlock as (Any?) -> Unit)
        // All three boxes use boxPolicy with the same alignment, which is Alignments.center when
        // the caller omitted it.
        val outerPolicy = BoxPolicies.boxPolicy(alignment, false)
        val outerKeyHash = composer.compoundKeyHash
        val outerLocals = composer.localMap()
        val outerModifier = ModifierFactory.materialize(composer, measured)
        val nodeFactory = NodeSetters.factory
        // Emitting a node always follows this sequence: start it, create it on first insertion or
        // reuse it otherwise, set the policy, locals, key hash and modifier, emit children, and
        // close it with end(true).
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        StateHelpers.setNodeProperty(composer, outerPolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.setLocalMap
        StateHelpers.setNodeProperty(composer, outerLocals, setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is written only on first insertion or when the stored value differs, which
        // avoids a node update on stable passes.
        if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
          ComposeHelpers.updateKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        StateHelpers.setNodeProperty(composer, outerModifier, setModifier)
        // Up to 90 degrees the front is still facing the viewer
        if ((rotation.value as Number).toFloat() <= 90.0f) {
          // Front and back use different replace-group keys, so crossing 90 degrees discards one
          // side's subtree and builds the other rather than reusing slots. Example: a rotation of
          // 90 still shows the front, while 90.1 switches to the back.
          composer.startReplaceGroup(-510334400)
          val frontPolicy = BoxPolicies.boxPolicy(alignment, false)
          val frontKeyHash = composer.compoundKeyHash
          val frontLocals = composer.localMap()
          // The front's inner box materializes the caller's modifier again, without the layer,
          // click or measure additions.
          val frontModifier = ModifierFactory.materialize(composer, modifier)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          StateHelpers.setNodeProperty(composer, frontPolicy, setMeasurePolicy)
          StateHelpers.setNodeProperty(composer, frontLocals, setLocalMap)
          if (composer.inserting || composer.rememberedValue() != frontKeyHash) {
            ComposeHelpers.updateKeyHash(frontKeyHash, composer, frontKeyHash, setKeyHash)
          }
          StateHelpers.setNodeProperty(composer, frontModifier, setModifier)
          frontContent.invoke(composer, 6)
          // end(true) closes the inner node and end(false) closes the replace group; this order
          // mirrors how they were opened and keeps the composer's group stack balanced.
          composer.end(true)
          composer.end(false)
        } else {
          composer.startReplaceGroup(-510150136)
          // The back's layer block has no keys, so it is created once and kept for as long as the
          // back group stays in the composition.
          var backLayerBlock = composer.rememberedValue()
          if (backLayerBlock === empty) {
            backLayerBlock = LayerBlock(1)
            composer.updateRememberedValue(backLayerBlock)
          }
          // The back box applies its own layer block to the caller's modifier, then passes the dp
          // value from the shared size state, which is 0 dp until that state is changed.
          val backLayered =
            androidx.compose.foundation.layout.c_2.f(
              androidx.compose.ui.graphics.a_2.a(modifier, backLayerBlock as (Any?) -> Unit),
              (size.value as DpValue).value)
          val backPolicy = BoxPolicies.boxPolicy(alignment, false)
          val backKeyHash = composer.compoundKeyHash
          val backLocals = composer.localMap()
          val backModifier = ModifierFactory.materialize(composer, backLayered)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          StateHelpers.setNodeProperty(composer, backPolicy, setMeasurePolicy)
          StateHelpers.setNodeProperty(composer, backLocals, setLocalMap)
          if (composer.inserting || composer.rememberedValue() != backKeyHash) {
            ComposeHelpers.updateKeyHash(backKeyHash, composer, backKeyHash, setKeyHash)
          }
          StateHelpers.setNodeProperty(composer, backModifier, setModifier)
          backContent.invoke(composer, 6)
          composer.end(true)
          composer.end(false)
        }
        // This closes the outer node that was created before the side was chosen.
        composer.end(true)
        // After a full run, durationMillis is set to 400, the same length as the tween, and the
        // restart block captures that value.
        durationMillis = 400
      } else {
        // On this path durationMillis and alignment keep the caller's values for the restart
        // block.
        composer.skipToGroupEnd()
      }
      // When a scope comes back, its restart block is set to re-invoke this function with the
      // captured arguments, so a recomposition can rerun just this call.
      val scope = composer.endRestartGroup()
      scope?.let {
        it.restartBlock =
          FlippableCardRecomposer(
            modifier,
            cardFace,
            alignment,
            durationMillis,
            onViewClick,
            frontContent,
            backContent,
            changed,
            changed1,
          )
      }
    }

    /**
     * Ingredient screen: a top bar over the ingredient column and the calorie info, shown side by
     * side with their own scroll states on wide layouts and stacked otherwise.
     */
    @JvmStatic
    fun IngredientScreenContent(
      modifier: UiModifier,
      navController: NavigationController,
      scrollState: F0_2,
      product: IngredientDetails,
      dynamicText: (DynamicTextKey) -> String,
      onCalculateCalories: () -> Unit,
      composer: GroupComposer,
      changed: Int,
    ) {
      // ingredients and description are read once, before the restart group starts, and both
      // layout branches use them.
      val ingredients = product.ingredients
      val description = product.description
      composer.startRestart(709637428)
      var changed1 = changed
      // When a parameter's caller bits are zero, the composer is asked whether it changed;
      // otherwise the caller's bits are kept. scrollState, product, dynamicText and
      // onCalculateCalories are always checked.
      if ((changed and 6) == 0) {
        changed1 = changed1 or (if (composer.changed(modifier)) 4 else 2)
      }
      if ((changed and 0x30) == 0) {
        changed1 = changed1 or (if (composer.changedInstance(navController)) 32 else 16)
      }
      changed1 = changed1 or (if (composer.changed(scrollState)) 256 else 128) or
        (if (composer.changedInstance(product)) 2048 else 1024) or
        (if (composer.changedInstance(dynamicText)) 16384 else 8192) or
        (if (composer.changedInstance(onCalculateCalories)) 131072 else 65536)
      // If the mask says nothing relevant changed, the body is skipped and the previous output
      // kept.
      if (composer.shouldExecute((changed1 and 0x12493) != 74898, changed1 and 1)) {
        composer.startDefaults()
        // With the 1 bit set and valid defaults the defaults section is skipped. No default
        // expressions lie between startDefaults and endDefaults here, so both paths reach the same
        // body.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
          composer.skipToGroupEnd()
        }
        composer.endDefaults()
        // Only the Boolean result of ComparisonsKt.U is used: true selects the side-by-side branch
        // and false the stacked one. Each branch opens its own replace group, so switching between
        // them rebuilds the screen.
        val wideLayout = ComparisonsKt.U(composer)
        val emptyModifier = BaseModifier.instance
        val startAlignment = Alignments.start
        if (wideLayout) {
          composer.startReplaceGroup(979946796)
          // The halves get two separate values from q_2.i as their scroll states, so they scroll
          // independently; the scrollState argument is used only in the stacked branch.
          val ingredientsScrollState = androidx.compose.foundation.q_2.i(composer)
          val calorieScrollState = androidx.compose.foundation.q_2.i(composer)
          // Both branches tag the root with the same string and chain c_2.c after it, so the root
          // modifier is the same in either layout.
          val rootModifier =
            androidx.compose.ui.platform.a_2.a(modifier, "ingredient_screen_content")
              .then(androidx.compose.foundation.layout.c_2.c)
          val verticalTop = Arrangements.verticalTop
          val rootPolicy = ColumnPolicies.columnPolicy(verticalTop, startAlignment, composer, 0)
          val rootKeyHash = composer.compoundKeyHash
          val rootLocals = composer.localMap()
          val rootMaterialized = ModifierFactory.materialize(composer, rootModifier)
          val nodeFactory = NodeSetters.factory
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = NodeSetters.setMeasurePolicy
          StateHelpers.setNodeProperty(composer, rootPolicy, setMeasurePolicy)
          val setLocalMap = NodeSetters.setLocalMap
          StateHelpers.setNodeProperty(composer, rootLocals, setLocalMap)
          val setKeyHash = NodeSetters.setKeyHash
          if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
            ComposeHelpers.updateKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash)
          }
          val setModifier = NodeSetters.setModifier
          StateHelpers.setNodeProperty(composer, rootMaterialized, setModifier)
          // The top bar gets a resource title and navController's change bits from this function's
          // mask, shifted down by 3 and combined with 0x180.
          TopBars.topBar(
            navController,
            StringResources.text(2131952378, composer),
            true,
            null,
            0.0f,
            null,
            null,
            null,
            composer,
            ((changed1 shr 3) and 0xe) or 0x180,
            248)

          // Row holding both halves of the screen
          val rowPolicy = RowPolicies.rowPolicy(Arrangements.horizontalStart, Alignments.top, composer, 0)
          val rowKeyHash = composer.compoundKeyHash
          val rowLocals = composer.localMap()
          val rowMaterialized = ModifierFactory.materialize(composer, emptyModifier)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          StateHelpers.setNodeProperty(composer, rowPolicy, setMeasurePolicy)
          StateHelpers.setNodeProperty(composer, rowLocals, setLocalMap)
          if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            ComposeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
          }
          StateHelpers.setNodeProperty(composer, rowMaterialized, setModifier)
          // rowScope is required by the weight calls, which give each half 0.5 of the row.
          val rowScope = RowWeights.instance

          // Ingredients column
          val ingredientColumnModifier =
            androidx.compose.foundation.q_2.j(
              androidx.compose.foundation.layout.a_2.p(
                RowWeights.weight(rowScope, emptyModifier, 0.5f),
                DimenResources.dimen(2131166133, composer),
                0.0f,
                DimenResources.dimen(2131166132, composer),
                0.0f,
                10),
              ingredientsScrollState,
              true)
          val columnPolicy = ColumnPolicies.columnPolicy(verticalTop, startAlignment, composer, 0)
          val columnKeyHash = composer.compoundKeyHash
          val columnLocals = composer.localMap()
          // The ingredient column's padding uses the two dimension resources in one order, and the
          // calorie column below uses them swapped, so the halves mirror each other.
          val columnMaterialized = ModifierFactory.materialize(composer, ingredientColumnModifier)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          StateHelpers.setNodeProperty(composer, columnPolicy, setMeasurePolicy)
          StateHelpers.setNodeProperty(composer, columnLocals, setLocalMap)
          if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
          }
          StateHelpers.setNodeProperty(composer, columnMaterialized, setModifier)
          // A null description still opens and closes an empty replace group with its own key, so
          // the slot layout stays consistent when the description appears or disappears.
          if (description == null) {
            composer.startReplaceGroup(596489750)
            composer.end(false)
          } else {
            composer.startReplaceGroup(596489751)
            IngredientDescription.show(null, description, composer, 0)
            composer.end(false)
          }
          // The last argument is true only when ingredients is non-empty. The first argument
          // forwards onCalculateCalories' change bits shifted down by 9.
          CalorieButton.show((changed1 shr 9) and 0x380, composer, onCalculateCalories, null, !ingredients.isEmpty())
          Separators.separator(0, composer)
          // This closes the ingredient column node and leaves the row open for the calorie half.
          composer.end(true)

          // Calorie info column
          CalorieInfo.show(
            androidx.compose.foundation.q_2.j(
              androidx.compose.foundation.layout.a_2.p(
                RowWeights.weight(rowScope, emptyModifier, 0.5f),
                DimenResources.dimen(2131166132, composer),
                0.0f,
                DimenResources.dimen(2131166133, composer),
                0.0f,
                10),
              calorieScrollState,
              true),
            product,
            dynamicText.invoke(DynamicTextKey.mobile_ingredients_calorie_info),
            composer,
            (changed1 shr 6) and 0x70,
            0)
          // Three closings follow in order: the row node, the root column node, then the
          // wide-layout replace group.
          composer.end(true)
          composer.end(true)
          composer.end(false)
        } else {
          composer.startReplaceGroup(981871028)
          // The root is built as in the wide branch, but the content column below scrolls with the
          // caller's scrollState and stacks every section vertically.
          val taggedModifier = androidx.compose.ui.platform.a_2.a(modifier, "ingredient_screen_content")
          val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
          val rootModifier = taggedModifier.then(fillMaxSize)
          val verticalTop = Arrangements.verticalTop
          val rootPolicy = ColumnPolicies.columnPolicy(verticalTop, startAlignment, composer, 0)
          val rootKeyHash = composer.compoundKeyHash
          val rootLocals = composer.localMap()
          val rootMaterialized = ModifierFactory.materialize(composer, rootModifier)
          val nodeFactory = NodeSetters.factory
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = NodeSetters.setMeasurePolicy
          StateHelpers.setNodeProperty(composer, rootPolicy, setMeasurePolicy)
          val setLocalMap = NodeSetters.setLocalMap
          StateHelpers.setNodeProperty(composer, rootLocals, setLocalMap)
          val setKeyHash = NodeSetters.setKeyHash
          if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
            ComposeHelpers.updateKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash)
          }
          val setModifier = NodeSetters.setModifier
          StateHelpers.setNodeProperty(composer, rootMaterialized, setModifier)
          TopBars.topBar(
            navController,
            StringResources.text(2131952378, composer),
            true,
            null,
            0.0f,
            null,
            null,
            null,
            composer,
            ((changed1 shr 3) and 0xe) or 0x180,
            248)

          // Scrolling content column
          val contentModifier =
            androidx.compose.foundation.q_2.j(
              androidx.compose.foundation.layout.a_2.l(fillMaxSize, DimenResources.dimen(2131166132, composer)),
              scrollState,
              true)
          val columnPolicy = ColumnPolicies.columnPolicy(verticalTop, startAlignment, composer, 0)
          val columnKeyHash = composer.compoundKeyHash
          val columnLocals = composer.localMap()
          val columnMaterialized = ModifierFactory.materialize(composer, contentModifier)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          StateHelpers.setNodeProperty(composer, columnPolicy, setMeasurePolicy)
          StateHelpers.setNodeProperty(composer, columnLocals, setLocalMap)
          if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
          }
          StateHelpers.setNodeProperty(composer, columnMaterialized, setModifier)
          // Spacers of 8 before the description and 32 between the button and the calorie info
          // separate the stacked sections.
          Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, 8f))
          if (description == null) {
            composer.startReplaceGroup(577332385)
            composer.end(false)
          } else {
            composer.startReplaceGroup(577332386)
            IngredientDescription.show(null, description, composer, 0)
            composer.end(false)
          }
          CalorieButton.show((changed1 shr 9) and 0x380, composer, onCalculateCalories, null, !ingredients.isEmpty())
          Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, 32f))
          // Here CalorieInfo gets a null modifier and 1 as its last argument. In the wide branch
          // it gets a weighted scrolling modifier and 0.
          CalorieInfo.show(
            null,
            product,
            dynamicText.invoke(DynamicTextKey.mobile_ingredients_calorie_info),
            composer,
            (changed1 shr 6) and 0x70,
            1)
          // These mirror the wide branch, closing the content column, the root column and the
          // stacked replace group.
          composer.end(true)
          composer.end(true)
          composer.end(false)
        }
      } else {
        composer.skipToGroupEnd()
      }
      // The restart block captures the original changed mask, not changed1, together with the same
      // arguments.
      val scope = composer.endRestartGroup()
      scope?.let {
        it.restartBlock =
          IngredientContentRestart(
            modifier,
            navController,
            scrollState,
            product,
            dynamicText,
            onCalculateCalories,
            changed,
          )
      }
    }

    /**
     * Parses the given JSON object into a [Dd] object
     */
    @JvmStatic
    @Throws(com.google.gson.s::class)
    fun parseConfig(json: com.google.gson.r_2): Dd {
      // Only the format_version entry is inspected, and its chained result must equal 2L. Any
      // other value throws IllegalStateException, which the first catch wraps; nothing else in
      // json is read.
      return try {
        if (json.x("format_version").p() != 2L) {
          throw IllegalStateException("Check failed.")
        }
        Dd(1)
      } catch (e: IllegalStateException) {
        throw com.google.gson.s("Unable to parse json into type Dd", e)
      } catch (e: NumberFormatException) {
        throw com.google.gson.s("Unable to parse json into type Dd", e)
      } catch (e: NullPointerException) {
        throw com.google.gson.s("Unable to parse json into type Dd", e)
      }
    }

    /** Returns the class behind a contextual descriptor, looking through nullable wrappers. */
    @JvmStatic
    fun unwrapKClass(type: TypeDescriptor): KClass<*>? = when (type) {
      is ContextualTypeDescriptor -> type.kClass
      is NullableTypeDescriptor -> unwrapKClass(type.original)

      else -> null
    }

    /**
     * Maps each [AddressItem] to an unselected [AddressOption], using empty strings for a missing
     * name or id.
     */
    @JvmStatic
    fun List<AddressItem>.toAddressOptions(): ArrayList<AddressOption> {
      // The result is an ArrayList pre-sized to the input. Every option starts unselected, and a
      // null name or id becomes an empty string, so two items that both lack an id end up with
      // equal values.
      return mapTo(ArrayList(size)) { item ->
        AddressOption(item.name ?: "", item.id ?: "", false)
      }
    }

    /**
     * Selects the option whose value equals [addressId]; when there is no such option or no id,
     * the first option is selected instead.
     */
    @JvmStatic
    fun selectAddressById(
      addressId: String?,
      list: List<AddressOption>,
    ): ArrayList<AddressOption> {
      // This is true when at least one option's value equals addressId.
      val hasExistingActiveId = list.isNotEmpty() && list.any { it.value == addressId }
      // An empty or null id falls back to the first option, even when some option has an empty
      // value. Example: with values a and b, addressId b selects only b, while c or null selects
      // a. An empty list gives an empty result, and duplicate matching values are all selected.
      return if (hasExistingActiveId && addressId != null && addressId.isNotEmpty()) {
        list.mapTo(ArrayList(list.size)) { address ->
          AddressOption.withSelection(address, address.value == addressId)
        }
      } else {
        list.mapIndexedTo(ArrayList(list.size)) { index, address ->
          AddressOption.withSelection(address, index == 0)
        }
      }
    }

    /** Marker that every object header must carry. */
    private const val OBJECT_OPEN = '\u4f45'
  }

  /**
   * These are abstract hooks with no body in this class. A concrete subclass must implement all
   * five before it can be created, while the companion helpers need no instance. This one takes a
   * future plus an expected and a new listener, and returns a Boolean to its caller.
   */
  abstract fun casListeners(future: PendingFuture, expect: FutureListener?, update: FutureListener?): Boolean

  /**
   * This has the same shape for the future's value, where both expect and update may be null.
   */
  abstract fun casValue(future: PendingFuture, expect: Any?, update: Any?): Boolean

  /**
   * This has the same shape for the future's waiters, again returning a Boolean.
   */
  abstract fun casWaiters(future: PendingFuture, expect: FutureWaiter?, update: FutureWaiter?): Boolean

  /**
   * This stores next for a waiter, where null is accepted. Unlike the three hooks above, it
   * returns nothing.
   */
  abstract fun putNext(waiter: FutureWaiter, next: FutureWaiter?)

  /**
   * This stores a thread for a waiter, where null is accepted, and returns nothing.
   */
  abstract fun putThread(waiter: FutureWaiter, thread: Thread?)
}
