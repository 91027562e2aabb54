/*
 * Value holder for an image resource id: two instances are equal, and hash alike, exactly when
 * their int ids match.
 */
package app.subscription9;

public final class GifImageRes implements ImageContent {
    public final int data;
    public GifImageRes(int resId) { data = resId; }
    @Override public final boolean equals(Object o) { return this == o || (o instanceof GifImageRes && data == ((GifImageRes) o).data); }
    @Override public final int hashCode() { return Integer.hashCode(data); }
    @Override public final String toString() { return "GifImageRes(data=" + data + ")"; }
}
