/*
 * Holds a single DualRewardsStore reference, set once at construction and never reassigned.
 */
package receipt.holders;

import app.rewards4.DualRewardsStore;

public final class ReceiptHolderB {

    public final DualRewardsStore receipt;

    public ReceiptHolderB(DualRewardsStore store) {
        this.receipt = store;
    }
}
