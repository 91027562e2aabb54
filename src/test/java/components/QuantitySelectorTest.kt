/*
 * Exercises canDecreaseQuantity and canIncreaseQuantity at their edges: one step short of the
 * bound a change is allowed and at the bound it is refused. A reached bag limit or a disabled
 * selector refuses the step whatever the value.
 */
package components

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QuantitySelectorTest {

    @Test
    fun quantityStaysWithinItsBoundsAndTheBagLimit() {
        assertTrue(canDecreaseQuantity(value = 1, minValue = 0, enabled = true))
        assertFalse(canDecreaseQuantity(value = 0, minValue = 0, enabled = true))
        assertTrue(canIncreaseQuantity(value = 98, maxValue = 99, enabled = true, isMaxQuantityReached = false))
        assertFalse(canIncreaseQuantity(value = 99, maxValue = 99, enabled = true, isMaxQuantityReached = false))
        // With 1 far below 99, only the bag limit can be what refuses this step.
        assertFalse(canIncreaseQuantity(value = 1, maxValue = 99, enabled = true, isMaxQuantityReached = true))
    }

    @Test
    fun aDisabledSelectorChangesNothing() {
        assertFalse(canDecreaseQuantity(value = 3, minValue = 0, enabled = false))
        assertFalse(canIncreaseQuantity(value = 3, maxValue = 99, enabled = false, isMaxQuantityReached = false))
    }
}
