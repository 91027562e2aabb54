/*
 * Dependency implementation that simply keeps one Navigator, exposed through the final client
 * field.
 */
package app.provider;

import app.home2.Dependency;
import app.navigation.Navigator;

public final class ServiceHolder implements Dependency {

    public final Navigator client;

    public ServiceHolder(Navigator client) {
        this.client = client;
    }
}
