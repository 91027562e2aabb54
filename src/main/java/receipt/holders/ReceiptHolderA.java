/*
 * Holds a single DualRewardsStore reference, set once at construction and never reassigned.
 */
package receipt.holders;

import app.rewards4.DualRewardsStore;

public final class ReceiptHolderA {

    public final DualRewardsStore receipt;

    public ReceiptHolderA(DualRewardsStore store) {
        this.receipt = store;
    }
}
