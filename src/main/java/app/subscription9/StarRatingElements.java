/*
 * Builds a table of eleven UiElement resource triples and chooses icon, title and description
 * resources for one rating, plus an enabled flag. A positive starCount picks fixed resources and
 * sets enabled to false; otherwise the entry at index rating supplies all three resources and
 * enabled is true.
 */
package app.subscription9;

import java.util.Arrays;

import java.util.List;

public final class StarRatingElements {
    public final List elements;
    public final boolean enabled;
    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;

    public StarRatingElements(int rating, int starCount) {
        // One entry per rating value, indexed by rating
        UiElement[] arr = new UiElement[11];
        arr[0] = new UiElement(2131886083, 2131952198, 2131952207);
        arr[1] = new UiElement(2131886084, 2131952200, 2131952213);
        arr[2] = new UiElement(2131886086, 2131952203, 2131952212);
        arr[3] = new UiElement(2131886087, 2131952203, 2131952214);
        arr[4] = new UiElement(2131886088, 2131952203, 2131952214);
        arr[5] = new UiElement(2131886089, 2131952201, 2131952211);
        arr[6] = new UiElement(2131886090, 2131952203, 2131952210);
        arr[7] = new UiElement(2131886091, 2131952203, 2131952209);
        arr[8] = new UiElement(2131886092, 2131952203, 2131952208);
        arr[9] = new UiElement(2131886093, 2131952202, 2131952206);
        arr[10] = new UiElement(2131886085, 2131952203, 2131952205);
        // Arrays.asList wraps the array in a fixed-size list, so elements cannot grow or shrink.
        this.elements = Arrays.asList(arr);

        boolean isError = (rating == 0 && starCount > 0);
        // Any positive starCount picks the fixed resources whatever the rating is; otherwise
        // rating indexes the table, so 3 takes entry 3's ids and 11 throws.
        boolean isFetchingStar = (starCount > 0);
        this.iconRes = (isFetchingStar || isError)
                ? 2131886095
                : ((UiElement) elements.get(rating)).animatedIcon;
        this.titleRes = isFetchingStar ? 2131952235
                : (isError ? 2131952199 : ((UiElement) elements.get(rating)).starCountMessage);
        this.descriptionRes = isFetchingStar ? 2131952233
                : (isError ? 2131952215 : ((UiElement) elements.get(rating)).starsRequiredMessage);
        this.enabled = !isFetchingStar && !isError;
    }
}
