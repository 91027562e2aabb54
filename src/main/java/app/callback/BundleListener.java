package app.callback;

import android.os.Bundle;

// Callback that receives a bundle together with a string key.
public interface BundleListener {

    /**
     * The key is passed alongside the bundle so one listener can tell several results apart.
     */
    void onBundle(Bundle result, String key);

}
