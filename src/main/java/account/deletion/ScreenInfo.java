/*
 * Screen metadata contract. BaseScreen answers the optional id and description with null.
 */
package account.deletion;

public interface ScreenInfo {

    Integer getOptionalResId();

    int getTitleResId();

    int getSortOrder();

    String getRoute();

    String getDescription();
}
