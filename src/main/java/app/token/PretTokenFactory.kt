/*
 * Builds two fixed sets of QR rendering options once at construction, then hands out requests and
 * tokens for a public id. createRequest pairs the id with one of those option sets, chosen by the
 * private-mode flag. buildToken either returns the id unchanged or wraps it in a signed string
 * stamped with the time from the injected clock. Both option sets are read-only properties set in
 * init, so every request from one factory reuses the same two PretOptions instances.
 */
package app.token

import auth.AuthStore
import androidx.compose.ui.graphics.Color
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import qrcode.ApplyMode
import qrcode.ApplyState
import qrcode.PretIdentity
import qroptions.OptionsBuilder
import qroptions.PretOptions
import qroptions.PretRequest
import qrscope.FirstConfig
import qrscope.OptionsHolder
import qrscope.SecondConfig
import qrshape.Alignment
import qrshape.Blank
import qrshape.Corners
import qrshape.Decoration
import qrshape.Frame
import qrshape.Inset
import qrshape.Padding
import qrshape.Sizing
import qrshape.Tint
import app.neighbors.Choice
import app.neighbors.QrOffset
import app.session2.SessionClock
import app.subscription.manage.SwitchLambda

class PretTokenFactory(val owner: AuthStore, val clock: SessionClock) {
    val defaultOptions: PretOptions
    val secureOptions: PretOptions

    init {
        // Both option sets start from the same defaults and are then customised by config steps.
        val builder = OptionsBuilder()
        builder.offset = QrOffset()
        builder.padding = Padding(Inset.ZERO, Inset.ZERO, Inset.SMALL, Inset.MEDIUM, true)
        builder.choice = Choice.SECOND
        builder.decoration = Decoration(Tint(Color(4278190080L)), Blank, Blank, Blank)
        builder.sizing = Sizing(0.2f, Alignment, Inset.LARGE, Choice.FIRST, Blank)
        builder.frame = Frame(null, Choice.FIRST, Corners)
        builder.applyMode = ApplyMode.Auto
        builder.applyState = ApplyState()
        val holder = OptionsHolder(builder)
        SwitchLambda(20).invoke(FirstConfig(holder.builder))
        SwitchLambda(21).invoke(SecondConfig(holder.builder))
        // Each builder field is cast back to its concrete type. A config step that leaves a field
        // null, or sets it to another type, makes the cast throw, and construction fails.
        defaultOptions = PretOptions(
            builder.offset as QrOffset,
            builder.padding as Padding,
            builder.choice as Choice,
            builder.decoration as Decoration,
            builder.sizing as Sizing,
            builder.frame as Frame,
            builder.applyMode as ApplyMode,
            builder.applyState as ApplyState
        )

        // The secure set is built on its own builder, so the config step applied to it never
        // touches builder or defaultOptions.
        val secureBuilder = OptionsBuilder()
        secureBuilder.offset = QrOffset()
        secureBuilder.padding = Padding(Inset.ZERO, Inset.ZERO, Inset.SMALL, Inset.MEDIUM, true)
        secureBuilder.choice = Choice.SECOND
        secureBuilder.decoration = Decoration(Tint(Color(4278190080L)), Blank, Blank, Blank)
        secureBuilder.sizing = Sizing(0.2f, Alignment, Inset.LARGE, Choice.FIRST, Blank)
        secureBuilder.frame = Frame(null, Choice.FIRST, Corners)
        secureBuilder.applyMode = ApplyMode.Auto
        secureBuilder.applyState = ApplyState()
        // Here one config step runs on a fresh holder, unlike the two steps applied to the default
        // set above.
        SwitchLambda(19).invoke(OptionsHolder(secureBuilder))
        secureOptions = PretOptions(
            secureBuilder.offset as QrOffset,
            secureBuilder.padding as Padding,
            secureBuilder.choice as Choice,
            secureBuilder.decoration as Decoration,
            secureBuilder.sizing as Sizing,
            secureBuilder.frame as Frame,
            secureBuilder.applyMode as ApplyMode,
            secureBuilder.applyState as ApplyState
        )
    }

    fun createRequest(pretPublicId: String, isPrivateMode: Boolean): PretRequest {
        val options = if (isPrivateMode) {
            secureOptions
        } else {
            defaultOptions
        }
        return PretRequest(PretIdentity(pretPublicId), options)
    }

    // Private-mode token: "PR_" + Base64("id:timestamp:signature"), signed with HMAC-SHA256.
    fun buildToken(pretPublicId: String, isPrivateMode: Boolean): String {
        return if (isPrivateMode) {
            // The timestamp has one-second resolution, and the MAC is deterministic. Two calls for
            // the same id within the same second therefore return identical tokens.
            val timestamp = clock.currentTimeSeconds()
            val payload = pretPublicId + ":" + timestamp
            // The key depends on both the id and the timestamp, so a new key is derived on every
            // call.
            val signingKey = pretPublicId + ":" + timestamp + ":YOUR_HMAC_SECRET"
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(signingKey.toByteArray(), "HmacSHA256"))
            // Kotlin's toByteArray uses UTF-8. The 32-byte HMAC becomes a 44-character Base64
            // signature. For example, id abc at timestamp 100 gives payload abc:100, and the outer
            // string becomes abc:100: followed by those 44 characters.
            val signature = Base64.getEncoder().encodeToString(mac.doFinal(payload.toByteArray()))
            val encodedPayload = pretPublicId + ":" + timestamp + ":" + signature
            "PR_" + Base64.getEncoder().encodeToString(encodedPayload.toByteArray())
        } else {
            // Outside private mode the id is returned as is, with no prefix, timestamp or
            // signature.
            pretPublicId
        }
    }
}
