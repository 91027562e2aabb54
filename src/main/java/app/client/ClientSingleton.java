/*
 * Hands out one lazily built ApiClient shared by the whole process, creating it on the first
 * getClient call while holding the singleton's lock.
 */
package app.client;

import android.content.Context;

import app.net.ApiClient;

public final class ClientSingleton {
    public static final ClientSingleton INSTANCE = new ClientSingleton();
    public ApiClient client = null;

    /**
     * The first call's context decides the client for good: the application context is used when
     * there is one, otherwise the given context. Contexts passed on later calls are ignored.
     */
    public static ApiClient getClient(Context context) {
        ClientSingleton clientSingleton = INSTANCE;
        ApiClient client;
        synchronized (clientSingleton) {
            if (clientSingleton.client == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                clientSingleton.client = new ApiClient(context);
            }
            client = clientSingleton.client;
        }
        return client;
    }
}
