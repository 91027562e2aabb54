/*
 * Function-style interface turning a DiscountResult into any object via apply.
 */
package app.util2;

public interface ResultMapper {
    Object apply(DiscountResult discountResult);
}
