/*
 * Gathers independent helpers: Compose code that scopes a screen's view models, lifecycle and
 * saved state to a navigation back stack entry and draws one product list row, plus small
 * utilities for packed float pairs, Json-only serializers, Gson parsing, a circular reveal
 * animation, repeat options and font metadata lookup. ProvideProductProviders must wrap
 * ProvideViewModelContent so that its viewModel call resolves against the entry's store.
 * buildMerkleTree reduces key chain values to one root by calling computeTreeNode on each adjacent
 * pair, level by level, with a tree address whose height and index track the position. packFloats
 * and cornerRadiusToString share one layout: first float in the high 32 bits, second in the low
 * 32.
 */
package app.productrow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewAnimationUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import app.R
import app.bytes.cloneArray
import app.cache.eviction.ViewModelStoreHolder
import app.common.Os
import app.crypto.HashFunctions
import app.crypto.HashTreeAddress
import app.crypto.HashTreeAddressBuilder
import app.crypto.LeafTreeAddress
import app.crypto.LeafTreeAddressBuilder
import app.crypto.OtsParameters
import app.crypto.OtsPublicKey
import app.crypto.TreeAddress
import app.crypto.TreeNode
import app.emoji.FontMetadata
import app.subscription9.ImageSource
import app.image.LoadIconImage
import app.menu.model.Product
import app.repeat.RepeatOption
import app.repeat.RepeatSettings
import app.repeat.RepeatType
import app.shared.VeganVegetarianIcon
import app.shared.clickableWithLabel
import app.shared.cloneByteArrays
import app.shared.cloneBytes
import app.shared.formatFloat
import app.task.WrappedDelegate
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.firebase.messaging.t_2
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Makes the back stack entry the owner for view models, lifecycle and saved state inside content,
 * so any viewModel() call there is scoped to that entry, then hands off to
 * ProvideViewModelContent.
 */
@Composable
fun ProvideProductProviders(
    currentEntry: NavBackStackEntry,
    viewState: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides currentEntry,
        LocalLifecycleOwner provides currentEntry,
        LocalSavedStateRegistryOwner provides currentEntry,
    ) {
        // Must run inside the providers above: ProvideViewModelContent looks up its holder through
        // LocalViewModelStoreOwner, so outside them it would bind to whatever owner encloses the
        // call.
        ProvideViewModelContent(viewState, content)
    }
}

/**
 * Draws one tappable product row: on the left, the name, diet icon, optional caption, price and a
 * sold-out tag; on the right, a 100 by 100 dp image with a bag-quantity badge. Screen readers get
 * one merged description instead of the individual texts.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductRow(
    product: Product,
    dynamicText: (StringResource) -> String,
    onClick: () -> Unit,
) {
    val quantityInBag = product.quantityInBag

    // The whole row is announced once with this merged description.
    val accessibilityDescription = buildAnnotatedString {
        append("${product.name}.")
        // Vegan wins over vegetarian because when takes the first true branch, so a product
        // flagged both is announced only as vegan. Example: name Soup, vegan, price 4.50 and a
        // null C1_2.g result give "Soup. <vegan label>. 4.50."
        when {
            product.suitableForVegans -> append(" ${dynamicText(StringResource.mobile_common_vegan_icon_accessibility)}.")
            product.suitableForVegetarians -> append(" ${dynamicText(StringResource.mobile_common_vegetarian_icon_accessibility)}.")
        }
        // A null result adds nothing; a non-null one is appended as its own sentence, matching the
        // caption shown in the row below.
        C1_2.g(product)?.let { append(" $it.") }
        append(" ${product.displayPrice}.")
    }

    // Merged semantics with this description stand in for the children's text, which is why the
    // child Texts are hidden with invisibleToUser and not read twice. The test tag embeds the
    // product name, so two products with the same name share a tag.
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
                contentDescription = accessibilityDescription.text
            }
            .testTag("product_row_${product.name}")
            .clickableWithLabel(label = "product row", onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
        ) {
            Text(
                modifier = Modifier.semantics { invisibleToUser() },
                text = product.name,
                style = LocalAppTypography.current.title,
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                VeganVegetarianIcon(product.suitableForVegetarians, product.suitableForVegans, dynamicText)
                C1_2.g(product)?.let {
                    Text(
                        modifier = Modifier.semantics { invisibleToUser() },
                        text = it,
                        style = LocalAppTypography.current.caption,
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166132)))

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.semantics { invisibleToUser() },
                    text = product.displayPrice,
                    style = LocalAppTypography.current.body,
                )

                // The sold-out tag appears only for unavailable products; its icon has a null
                // content description, so only the text carries meaning.
                if (!product.isAvailable) {
                    // A Spacer with padding(8.dp) gets 8 dp on every side, so it takes 16 dp in
                    // both directions.
                    Spacer(modifier = Modifier.padding(8.dp))
                    Row(
                        modifier = Modifier
                            .background(ColorPalette.unavailableBackground, RectangleShape)
                            .padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_sold_out_warning),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 2.dp),
                            tint = ColorPalette.unavailableIcon,
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        val interpolatedText = dynamicText(StringResource.mobile_shoppingbag_product_unavailable)
                        Text(
                            text = interpolatedText,
                            color = ColorPalette.unavailableText,
                            style = LocalAppTypography.current.caption,
                        )
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .height(100.dp)
                .width(100.dp)
                .clip(RoundedCornerShape(2.dp)),
        ) {
            LoadIconImage(
                modifier = Modifier.fillMaxSize(),
                image = ImageSource(product.imageUrl),
                contentScale = I0.j_2.d,
            )
            // The badge shows only for a positive quantity; zero hides it. align pins it to the
            // bottom-right corner of the image box.
            if (quantityInBag > 0) {
                Text(
                    modifier = Modifier
                        .size(24.dp)
                        .background(LocalAppColors.current.badgeBackground, RectangleShape)
                        .align(Alignment.BottomEnd)
                        .testTag("PRODUCT_LIST_QUANTITY_LABEL"),
                    text = quantityInBag.toString(),
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.label,
                )
            }
        }
    }
}

/**
 * Fetches a ViewModelStoreHolder from the current view model store owner, created by the factory
 * only on the first request for that owner, and sets its holderRef from the current
 * SaveableStateHolder on every recomposition.
 */
@Composable
fun ProvideViewModelContent(
    viewState: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    val viewModel =
        viewModel<ViewModelStoreHolder>(
            factory =
                viewModelFactory {
                    initializer { ViewModelStoreHolder() }
                },
        )
    viewModel.holderRef = WrappedDelegate(viewState)

    // Content's saveable state is stored in viewState under the holder's id and restored when
    // content is provided again with that id.
    viewState.SaveableStateProvider(viewModel.id, content)
}

// Packs two floats into one Long, the first in the high 32 bits.
fun packFloats(
    val1: Float,
    val2: Float,
): Long {
    // toRawBits keeps NaN payloads and the sign of zero exactly.
    val v1 = val1.toRawBits().toLong()
    val v2 = val2.toRawBits().toLong()
    // Masking v2 drops the sign extension from toLong: the raw bits of -1f, 0xBF800000, become
    // 0xFFFFFFFFBF800000 as a Long and would overwrite the high half without the mask. Example:
    // packFloats(1f, 2f) is 0x3F80000040000000.
    return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}

/**
 * Serializers that only work with Json call this to fail fast: any other encoder throws
 * IllegalStateException naming its class. It returns nothing, so callers cast afterwards.
 */
fun requireJsonEncoder(encoder: Encoder) {
    if (encoder !is JsonEncoder) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}",
        )
    }
}

/**
 * Same check for decoding, but it returns the decoder already cast, so callers can read
 * JsonElement trees directly.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder =
    decoder as? JsonDecoder
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}",
        )

/**
 * Builds an animator set that runs two animations together: one drives the widget's RevealInfo
 * toward a circle of endRadius centred at (x, y), the other is the platform circular reveal clip
 * from the widget's current radius to endRadius. Durations and interpolators are left to the
 * caller.
 */
fun createRevealAnimator(
    view: CircularRevealWidget,
    x: Float,
    y: Float,
    endRadius: Float,
): AnimatorSet {
    val revealAnimator: Animator =
        ObjectAnimator.ofObject(
            view,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            CircularRevealWidget.RevealInfo(x, y, endRadius),
        )

    // Precondition: the widget's reveal info must be set first, or this throws
    // IllegalStateException with this message. Only its radius is used as the start; its centre is
    // ignored.
    val startRadius: Float =
        checkNotNull(view.getRevealInfo()) {
            "Caller must set a non-null RevealInfo before calling this."
        }.radius
    // The widget must also be a View or the cast throws; the centre is truncated to whole pixels,
    // so x = 10.7 becomes 10.
    val circularRevealAnimator: Animator =
        ViewAnimationUtils.createCircularReveal(view as View, x.toInt(), y.toInt(), startRadius, endRadius)

    val revealAnimatorSet = AnimatorSet()
    revealAnimatorSet.playTogether(revealAnimator, circularRevealAnimator)
    return revealAnimatorSet
}

/**
 * Compares packed radii by raw bits: packed zeros of opposite sign are unequal, while identical
 * NaN bit patterns are equal, unlike float ==.
 */
fun cornerRadiusEquals(
    first: Long,
    second: Long,
): Boolean = first == second

/**
 * Builds an Os from a Gson object; a missing build, name or version key yields null for that
 * field.
 */
fun Os(jsonObject: JsonObject): Os {
    try {
        return Os(jsonObject["build"]?.asString, jsonObject["name"]?.asString, jsonObject["version"]?.asString)
    } catch (e: IllegalStateException) {
        // The three listed exception types are rewrapped as JsonParseException with the original
        // as cause; any other exception passes through unchanged.
        throw JsonParseException("Unable to parse json into type Os", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Os", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Os", e)
    }
}

/**
 * Combines the public key chains pairwise, level by level, until a single root node remains.
 */
fun buildMerkleTree(
    signatureContext: t_2,
    publicKey: OtsPublicKey,
    baseAddress: LeafTreeAddress,
): TreeNode? {
    // The level count comes from keyCount, not keyBytes.size, so keyCount must not exceed the
    // number of chains. If it is 1 or less, the loop never runs and the first leaf is returned as
    // is.
    var nodeCount = (signatureContext.a as OtsParameters).keyCount
    val keyBytes = cloneByteArrays(publicKey.keyBytes as Array<ByteArray>)
    val nodes = arrayOfNulls<TreeNode>(keyBytes.size)
    for (i in keyBytes.indices) {
        // Leaves start at height 0, each wrapping one chain value.
        nodes[i] = TreeNode(0, keyBytes[i])
    }
    // The starting address copies baseAddress but forces treeHeight to 0 for the leaf level.
    val initialBuilder = LeafTreeAddressBuilder(0)
    initialBuilder.layerAddress = baseAddress.layerAddress
    initialBuilder.treeAddress = baseAddress.treeAddress
    initialBuilder.leafTreeAddress = baseAddress.leafTreeAddress
    initialBuilder.treeHeight = 0
    initialBuilder.treeIndex = baseAddress.treeIndex
    initialBuilder.keyAndMask = baseAddress.keyAndMask
    var address = LeafTreeAddress(initialBuilder)

    // With 5 nodes, level 0 hashes pairs (0,1) and (2,3) into slots 0 and 1 and moves node 4 to
    // slot 2, leaving 3. The next level hashes (0,1) into slot 0 and moves slot 2 to slot 1,
    // leaving 2. The last level hashes them into slot 0. Overwriting in place works because slot i
    // is written only after slots 2i and 2i+1 are read.
    while (nodeCount > 1) {
        // nodeCount / 2 is already integer division, so floor changes nothing; for 5 the loop runs
        // i = 0 and 1.
        for (i in 0 until floor((nodeCount / 2).toDouble()).toInt()) {
            // tree index of the pair on this level
            val builder = LeafTreeAddressBuilder(0)
            builder.layerAddress = address.layerAddress
            builder.treeAddress = address.treeAddress
            builder.leafTreeAddress = address.leafTreeAddress
            builder.treeHeight = address.treeHeight
            // Only treeIndex changes per pair; the height stays that of the current level.
            builder.treeIndex = i
            builder.keyAndMask = address.keyAndMask
            address = LeafTreeAddress(builder)
            nodes[i] = computeTreeNode(signatureContext, nodes[i * 2], nodes[i * 2 + 1], address)
        }
        // an odd node is carried up unchanged
        if (nodeCount % 2 == 1) {
            // The target slot nodeCount / 2 is the one just past the hashed results, e.g. node 4
            // moves to slot 2 when nodeCount is 5.
            nodes[floor((nodeCount / 2).toDouble()).toInt()] = nodes[nodeCount - 1]
        }
        // ceil keeps room for the carried node: 5 becomes 3, 3 becomes 2 and 2 becomes 1.
        nodeCount = ceil(nodeCount / 2.0).toInt()
        // next level up
        val builder = LeafTreeAddressBuilder(0)
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.leafTreeAddress = address.leafTreeAddress
        // Each level raises treeHeight by one; treeIndex keeps the last pair's index until the
        // next level overwrites it.
        builder.treeHeight = address.treeHeight + 1
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = address.keyAndMask
        address = LeafTreeAddress(builder)
    }

    // With an empty keyBytes array, nodes has no slot 0 and this throws.
    return nodes[0]
}

/**
 * Builds options for a repeat picker; null settings give an empty list. Otherwise one-time comes
 * first, then revolving with value 1 if supported, then one regular option per interval in the
 * order intervals() returns. Example: revolving support with intervals [1, 2] gives four options.
 */
fun nextInRepeatList(currentRepeat: RepeatSettings?): List<RepeatOption> {
    return if (currentRepeat == null) {
        listOf()
    } else {
        val value = mutableListOf<RepeatOption>()
        value.add(RepeatOption(R.string.mobile_recipepage_repeat_row_label, null, RepeatType.ONE_TIME))
        if (currentRepeat.supportsRevolving()) {
            value.add(RepeatOption(R.string.mobile_recipepage_repeat_row_custom_label, 1, RepeatType.REVOLVING))
        }
        value.addAll(
            currentRepeat.intervals().map {
                RepeatOption(
                    2131951729,
                    it,
                    RepeatType.REGULAR,
                )
            },
        )
        value
    }
}

/**
 * Hashes two sibling nodes of equal height into their parent node, using masks derived from the address.
 */
fun computeTreeNode(
    signatureContext: t_2,
    left: TreeNode?,
    right: TreeNode?,
    addressBase: TreeAddress,
): TreeNode {
    var address = addressBase
    // Both children must be non-null and of equal height; null or mismatched input throws before
    // any hashing.
    if (left == null) {
        throw NullPointerException("left == null")
    }
    val nodeHeight = left.height
    if (right == null) {
        throw NullPointerException("right == null")
    }
    if (nodeHeight != right.height) {
        throw IllegalStateException("height of both nodes must be equal")
    }

    val seed = signatureContext.d as ByteArray
    val hashFunctions = signatureContext.b as HashFunctions
    // Three values are derived from the same seed with addresses that differ only in keyAndMask: 0
    // gives the key later passed to coreDigest, 1 the bytes XORed into the left child and 2 those
    // XORed into the right child. Each step rebuilds from the previous address, so all other
    // fields stay as given. An address of neither subtype is used unchanged for all three calls.
    val pkSeed = cloneArray(seed)
    // key
    if (address is LeafTreeAddress) {
        val builder = LeafTreeAddressBuilder(0)
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.leafTreeAddress = address.leafTreeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 0
        address = LeafTreeAddress(builder)
    } else if (address is HashTreeAddress) {
        val builder = HashTreeAddressBuilder()
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 0
        address = HashTreeAddress(builder)
    }
    val leftSecret = hashFunctions.prf(pkSeed, address.toByteArray())
    // mask for the left node
    if (address is LeafTreeAddress) {
        val builder = LeafTreeAddressBuilder(0)
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.leafTreeAddress = address.leafTreeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 1
        address = LeafTreeAddress(builder)
    } else if (address is HashTreeAddress) {
        val builder = HashTreeAddressBuilder()
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 1
        address = HashTreeAddress(builder)
    }
    val rightSecret = hashFunctions.prf(pkSeed, address.toByteArray())
    // mask for the right node
    if (address is LeafTreeAddress) {
        val builder = LeafTreeAddressBuilder(0)
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.leafTreeAddress = address.leafTreeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 2
        address = LeafTreeAddress(builder)
    } else if (address is HashTreeAddress) {
        val builder = HashTreeAddressBuilder()
        builder.layerAddress = address.layerAddress
        builder.treeAddress = address.treeAddress
        builder.treeHeight = address.treeHeight
        builder.treeIndex = address.treeIndex
        builder.keyAndMask = 2
        address = HashTreeAddress(builder)
    }
    val leaf = hashFunctions.prf(pkSeed, address.toByteArray())
    // concatenate the masked left and right nodes
    val hash = (signatureContext.a as OtsParameters).digestSize
    val concatenated = ByteArray(hash * 2)
    for (i in 0 until hash) {
        concatenated[i] = (cloneBytes(left.value)[i].toInt() xor rightSecret[i].toInt()).toByte()
    }
    for (i in 0 until hash) {
        concatenated[i + hash] = (cloneBytes(right.value)[i].toInt() xor leaf[i].toInt()).toByte()
    }
    val keyLength = hashFunctions.digestSize
    // These length checks run after masking: the key must match the hash functions' digest size,
    // and the parameters' digestSize must equal it as well.
    if (leftSecret.size != keyLength) {
        throw IllegalArgumentException("wrong key length")
    }
    if (hash * 2 != keyLength * 2) {
        throw IllegalArgumentException("wrong in length")
    }
    // The parent keeps the children's height rather than adding one, so a node carried up
    // unchanged in buildMerkleTree still matches the height of the node it is later paired with.
    val n = hashFunctions.coreDigest(1, leftSecret, concatenated)
    return TreeNode(nodeHeight, n)
}

/**
 * Finds emoji metadata in a font buffer and returns a FontMetadata pointing at its root. It reads
 * a duplicate, so the caller's position and byte order stay as they were, though the result keeps
 * the duplicate set to little-endian. It throws IOException when the entry count is too large or
 * no matching table or record exists.
 */
@Throws(IOException::class)
fun readMetadata(buffer: MappedByteBuffer): FontMetadata {
    val buf = buffer.duplicate()
    buf.order(ByteOrder.BIG_ENDIAN)
    (buf as Buffer).position(buf.position() + 4)
    // This 16-bit value, read after skipping 4 bytes, is used as the number of directory entries
    // to scan, and over 100 is rejected. The mask makes it unsigned, so 0xFFFF reads as 65535, not
    // -1.
    val version = 0xFFFF and buf.getShort().toInt()
    if (version > 100) {
        throw IOException("Cannot read metadata.")
    }

    (buf as Buffer).position(buf.position() + 6)
    var recordOffset = -1L
    // Each 16-byte entry is read as tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
    // skipped bytes; the first matching tag wins.
    for (i in 0 until version) {
        val tag = buf.getInt()
        (buf as Buffer).position(buf.position() + 4)
        val tableOffset = 0xFFFFFFFFL and buf.getInt().toLong()
        (buf as Buffer).position(buf.position() + 4)
        // 'meta' table
        if (1835365473 == tag) {
            recordOffset = tableOffset
            break
        }
    }
    // Jumps to the table's absolute offset, then skips 12 header bytes to reach the record count.
    if (-1L != recordOffset) {
        (buf as Buffer).position(buf.position() + (recordOffset - buf.position()).toInt())
        (buf as Buffer).position(buf.position() + 12)
        val numberOfRecords = 0xFFFFFFFFL and buf.getInt().toLong()
        // Each 12-byte record holds a tag, a data offset relative to the table start and an
        // ignored int; non-matching records are skipped and the first match returns.
        for (i in 0 until numberOfRecords) {
            val recordTag = buf.getInt()
            val recordDataOffset = 0xFFFFFFFFL and buf.getInt().toLong()
            buf.getInt()
            // only 'Emji' or 'emji' records
            if (1164798569 != recordTag && 1701669481 != recordTag) {
                continue
            }
            (buf as Buffer).position((recordOffset + recordDataOffset).toInt())
            val metadataOffset = FontMetadata()
            // From here reads are little-endian: the int at the record start is the root offset
            // relative to that position, so a record at 1000 holding 12 puts the root at 1012.
            buf.order(ByteOrder.LITTLE_ENDIAN)
            val rootPosition = buf.getInt(buf.position())
            val rootPositionInBuffer = buf.position() + rootPosition

            metadataOffset.buffer = buf
            metadataOffset.position = rootPositionInBuffer
            // The vtable starts at the root position minus the signed int stored at the root, and
            // the short found there is kept as vtableSize.
            val vtablePositionInBuffer = rootPositionInBuffer - buf.getInt(rootPositionInBuffer)
            metadataOffset.vtableStart = vtablePositionInBuffer
            metadataOffset.vtableSize = buf.getShort(vtablePositionInBuffer).toInt()

            return metadataOffset
        }
    }

    // Reached when no matching table or record was found.
    throw IOException("Cannot read metadata.")
}

/**
 * Reverses packFloats: the high half is x and the low half is y. Equal halves give the circular
 * form; unequal ones, or a NaN, give the elliptical form, since NaN never equals itself.
 */
fun cornerRadiusToString(packedValue: Long): String {
    val x = Float.fromBits((packedValue shr 32).toInt())
    val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    return if (x == y) {
        "CornerRadius.circular(${formatFloat(x)})"
    } else {
        "CornerRadius.elliptical(${formatFloat(x)}, ${formatFloat(y)})"
    }
}
