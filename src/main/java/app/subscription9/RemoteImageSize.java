/*
 * An immutable width-and-height pair with value equality, so two instances with the same numbers
 * compare equal and hash alike.
 */
package app.subscription9;

public final class RemoteImageSize {
    public final int width;
    public final int height;

    public RemoteImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteImageSize)) {
            return false;
        }
        RemoteImageSize remoteImageSize = (RemoteImageSize) obj;
        return this.width == remoteImageSize.width && this.height == remoteImageSize.height;
    }

    @Override
    public final int hashCode() {
        // This equals width * 31 + height, since Integer.hashCode returns its argument. A 2 by 3
        // size gives 65 and a 3 by 2 size gives 95.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "RemoteImageSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
