/*
 * Immutable triple of int resource ids for one rating entry, with value equality over all three
 * fields.
 */
package app.subscription9;

public final class UiElement {
    public final int animatedIcon;
    public final int starCountMessage;
    public final int starsRequiredMessage;

    public UiElement(int animatedIcon, int starCountMessage, int starsRequiredMessage) {
        this.animatedIcon = animatedIcon;
        this.starCountMessage = starCountMessage;
        this.starsRequiredMessage = starsRequiredMessage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UiElement)) return false;
        UiElement that = (UiElement) o;
        return animatedIcon == that.animatedIcon && starCountMessage == that.starCountMessage && starsRequiredMessage == that.starsRequiredMessage;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the fields combine as ((a*31)+b)*31+c; for
        // ids 1, 2 and 3 that is 33*31+3 = 1026, and overflow simply wraps.
        int result = Integer.hashCode(animatedIcon);
        result = result * 31 + Integer.hashCode(starCountMessage);
        result = result * 31 + Integer.hashCode(starsRequiredMessage);
        return result;
    }

    @Override
    public final String toString() {
        // Produces text such as UiElement(animatedIcon=1, starCountMessage=2,
        // starsRequiredMessage=3); 64 is only the builder's starting capacity.
        StringBuilder sb = new StringBuilder(64);
        sb.append("UiElement(animatedIcon=").append(animatedIcon);
        sb.append(", starCountMessage=").append(starCountMessage);
        sb.append(", starsRequiredMessage=").append(starsRequiredMessage);
        sb.append(')');
        return sb.toString();
    }
}
