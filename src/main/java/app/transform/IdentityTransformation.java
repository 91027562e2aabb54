/*
 * No-op ImageTransformation with a shared INSTANCE: transform returns the given resource for any
 * width and height, and updateDiskCacheKey adds no bytes to the digest.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import app.image.ImageTransformation;
import app.resource.ImageResource;

public final class IdentityTransformation implements ImageTransformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    // Returns the resource unchanged.
    @Override // app.image.ImageTransformation
    public final ImageResource transform(Context context, ImageResource resource, int width, int height) {
        return resource;
    }

    /**
     * Because nothing is added, the cache key stays exactly as the caller built it.
     */
    @Override // app.image.ImageTransformation
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
