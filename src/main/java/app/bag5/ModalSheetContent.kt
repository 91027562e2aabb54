/*
 * Renders one of two modal sheet bodies, selected by kind; showTitle then chooses between a
 * built-in sheet and the caller's content lambda. sheetData, onClose and onAction are typed Any
 * and cast per kind inside invoke, so their names fit their role only in part. Kind 0 expects an
 * OrderBag, a Z.a0_2 and a CheckoutViewModel. Any other kind expects two no-argument callbacks and
 * a one-argument callback. Arguments of the wrong type for the chosen kind make these casts throw.
 */
package app.bag5

import app.di4.StateCallback
import app.order.OrderBag
import app.sheets.SheetCallback
import app.sheets.SheetComponents

class ModalSheetContent(
    val showTitle: Boolean,
    val sheetData: Any,
    val onClose: Any,
    val onAction: Any,
    val content: (Z.p_2, Int) -> Unit,
    val kind: Int
) : Function3<G.z_2, Z.p_2, Int, Unit> {
    override fun invoke(
        scope: G.z_2,
        composer: Z.p_2,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                val order = sheetData as OrderBag
                val summarySheet = onClose as Z.a0_2
                val vm6 = onAction as CheckoutViewModel
                // If composer.O returns false, only composer.R() runs, and neither the sheet nor
                // content is invoked.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    if (showTitle) {
                        composer.X(945865059)
                        val start = order.pickupTimeStart
                        val stateChanged = composer.g(summarySheet)
                        var onContinue = composer.L()
                        if (stateChanged || onContinue === Z.l_2.a) {
                            // The StateCallback wrapping summarySheet is rebuilt only when
                            // composer.g(summarySheet) is true or the stored value equals Z.l_2.a.
                            onContinue = StateCallback(summarySheet, 7)
                            composer.i0(onContinue)
                        }
                        ShoppingBagUi.PickupTimeSection(start, onContinue as () -> Unit, vm6, composer, 0, 0)
                        composer.p(false)
                    } else {
                        composer.X(946140742)
                        // With showTitle false, content is invoked with the same composer and a
                        // changed value of 0.
                        content.invoke(composer, 0)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
            }
            else -> {
                val onDismissCallback = sheetData as () -> Unit
                val onConfirmCallback = onClose as () -> Unit
                // onAction is handed to DeliveryDateSheet as is, without a SheetCallback wrapper.
                val onSetDeliveryDate = onAction as (Any?) -> Unit
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    if (showTitle) {
                        composer.X(-552834952)
                        val dismissChanged = composer.g(onDismissCallback)
                        var dismiss = composer.L()
                        val empty = Z.l_2.a
                        if (dismissChanged || dismiss === empty) {
                            // Each of the two callbacks gets its own SheetCallback, told apart by
                            // the integer argument. Each is rebuilt only when composer.g on its
                            // source lambda returns true or the stored value equals Z.l_2.a.
                            dismiss = SheetCallback(onDismissCallback, 22)
                            composer.i0(dismiss)
                        }
                        val rememberedDismiss = dismiss as () -> Unit
                        val confirmChanged = composer.g(onConfirmCallback)
                        var confirm = composer.L()
                        if (confirmChanged || confirm === empty) {
                            confirm = SheetCallback(onConfirmCallback, 23)
                            composer.i0(confirm)
                        }
                        SheetComponents.DeliveryDateSheet(
                            rememberedDismiss,
                            confirm as () -> Unit,
                            onSetDeliveryDate,
                            composer,
                            0
                        )
                        composer.p(false)
                    } else {
                        composer.X(-552476375)
                        content.invoke(composer, 0)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
            }
        }
    }
}
