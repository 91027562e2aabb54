/*
 * Converts a RewardSummary to and from a structure of seven integer counts with
 * kotlinx.serialization. Decoding loops over the element indices the decoder reports, stores each
 * int in its local and sets that element's bit in seen. It then passes the mask and all seven
 * values to a RewardSummary constructor. Encoding delegates to a static write method on
 * RewardSummary.
 */
package app.wallet.model

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import kotlinx.serialization.KSerializer
import app.serial.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object RewardSummarySerializer : GeneratedSerializer<RewardSummary> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary", this, 7).also {
      // All seven elements are required Ints. Their order sets indices 0 to 6, which
      // childSerializers and deserialize both follow.
      it.addElement("noOfRewards", false)
      it.addElement("noOfPendingRewards", false)
      it.addElement("totalNoOfRewards", false)
      it.addElement("noOfNormalStars", false)
      it.addElement("noOfBonusStars", false)
      it.addElement("totalNoOfStars", false)
      it.addElement("starsLeftToReward", false)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(IntSerializer, IntSerializer, IntSerializer, IntSerializer, IntSerializer, IntSerializer, IntSerializer)

  override fun deserialize(decoder: Decoder): RewardSummary {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var seen = 0
    // The locals start at 0, so a missing element looks like a real zero; only its bit in seen
    // shows whether it was decoded.
    var noOfRewards = 0
    var noOfPendingRewards = 0
    var totalNoOfRewards = 0
    var noOfNormalStars = 0
    var noOfBonusStars = 0
    var totalNoOfStars = 0
    var starsLeftToReward = 0
    while (true) {
      when (val i = dec.decodeElementIndex(descriptor)) {
        0 -> {
          noOfRewards = dec.decodeIntElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          noOfPendingRewards = dec.decodeIntElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          totalNoOfRewards = dec.decodeIntElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          noOfNormalStars = dec.decodeIntElement(descriptor, 3)
          seen = seen or 8
        }
        4 -> {
          noOfBonusStars = dec.decodeIntElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          totalNoOfStars = dec.decodeIntElement(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          starsLeftToReward = dec.decodeIntElement(descriptor, 6)
          // 0x40 is bit 6, the last one, so a payload with every element leaves seen at 0x7F
          // (127).
          seen = seen or 0x40
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // Nothing is computed here. totalNoOfRewards and totalNoOfStars are passed exactly as decoded
    // and are not derived from the other counts.
    return RewardSummary(
      seen,
      noOfRewards,
      noOfPendingRewards,
      totalNoOfRewards,
      noOfNormalStars,
      noOfBonusStars,
      totalNoOfStars,
      starsLeftToReward,
      null,
    )
  }

  override fun serialize(encoder: Encoder, value: RewardSummary) {
    val output = encoder.beginStructure(descriptor)
    RewardSummary.`write$Self$domain_prodRelease`(value, output, descriptor)
    output.endStructure(descriptor)
  }
}
