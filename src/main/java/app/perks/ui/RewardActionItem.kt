/*
 * Composable lambda that holds four different UI pieces in one class. Each public constructor
 * stores its arguments in the generic primary, secondary, flag and tertiary slots and fixes a
 * variant number. invoke then casts the slots back according to that number. Variant 0 draws the
 * message button and the optional past-rewards button, 1 the apply or remove promo label, 2 a
 * snackbar, and any other value the bag promo code section. The receiver argument is ignored.
 */
package app.perks.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bag.BagPromoCodeSection
import app.bag5.BagViewModel
import components.PretButton
import components.PretSnackbar
import app.order.OrderBag
import app.translations.StringResource
import app.theme.LocalPretTypography
import theme.PromoActionActive
import theme.PromoActionInactive

class RewardActionItem private constructor(
    // Selects which of the item bodies below runs.
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val flag: Boolean,
    private val tertiary: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Variant 0 stores the message resource in primary, the message click in secondary, the
     * past-rewards click in tertiary and showPastRewards in flag.
     */
    constructor(
        messageRes: Int?,
        onMessageClick: () -> Unit,
        showPastRewards: Boolean,
        onPastRewardsClick: () -> Unit,
    ) : this(0, messageRes, onMessageClick, showPastRewards, onPastRewardsClick)

    /**
     * Variant 2 stores onClick in secondary and the message in tertiary. The body reads them back
     * in that crossed order.
     */
    constructor(
        title: String,
        message: String,
        flag: Boolean,
        onClick: () -> Unit,
    ) : this(2, title, onClick, flag, message)

    /**
     * Variant 3 is reached through the else branch. The bag view model is kept in tertiary and
     * isApplied in flag.
     */
    constructor(
        orderBag: OrderBag,
        isApplied: Boolean,
        onPromoChange: (Any?) -> Unit,
        bagViewModel: BagViewModel,
    ) : this(3, orderBag, onPromoChange, isApplied, bagViewModel)

    /**
     * Variant 1 stores getString in primary, the text field state in secondary and the validity
     * state in tertiary.
     */
    constructor(
        isApplied: Boolean,
        getString: (Any) -> String,
        promoCode: MutableState<TextFieldValue>,
        isPromoValid: MutableState<Boolean>,
    ) : this(1, getString, promoCode, isApplied, isPromoValid)

    /**
     * The unchecked casts hold only because each variant number is set by exactly one constructor.
     * A new constructor must keep its slot order in step with its branch.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                val messageRes = primary as Int?
                val onMessageClick = secondary as () -> Unit
                val onPastRewardsClick = tertiary as () -> Unit
                Spacer(modifier = Modifier.height(dimensionResource(2131166133)))
                Column {
                    // A null resource skips only the button. The 24 dp and 45 dp gaps are still
                    // drawn.
                    if (messageRes != null) {
                        PretButton(
                            text = stringResource(messageRes),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(2131166132)),
                            onClick = { onMessageClick() }
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    if (flag) {
                        PastRewardsButton({ onPastRewardsClick() })
                    }
                    Spacer(modifier = Modifier.height(45.dp))
                }
            }
            1 -> {
                val getString = primary as (Any) -> String
                val promoCode = secondary as MutableState<TextFieldValue>
                val isPromoValid = tertiary as MutableState<Boolean>
                // The active colour needs both non-empty text and a valid code. For example, text
                // "ABC" with isPromoValid false stays inactive.
                val color = if (promoCode.value.text.isNotEmpty() && isPromoValid.value) {
                    PromoActionActive
                } else {
                    PromoActionInactive
                }
                Text(
                    text = if (flag) {
                        getString(StringResource.mobile_sollelix_promobox_remove)
                    } else {
                        getString(StringResource.mobile_sollelix_promobox_apply)
                    },
                    style = LocalPretTypography.current.button.copy(color = color, lineHeight = 19.sp)
                )
            }
            2 -> {
                val title = primary as String
                val message = tertiary as String
                val onClick = secondary as () -> Unit
                PretSnackbar(title, message, onClick, flag)
            }
            else -> {
                val orderBag = primary as OrderBag
                val onPromoChange = secondary as (Any?) -> Unit
                val bagViewModel = tertiary as BagViewModel
                // The section receives the negation of isApplied, and its promo actions are
                // forwarded to the bag view model.
                BagPromoCodeSection(
                    orderBag,
                    !flag,
                    onPromoChange,
                    { bagViewModel.onPromoCodeAction(it) }
                )
            }
        }
    }
}
