/*
 * Holds three injected collaborators and exposes a static map from the traced API host to the
 * tracing header types used for it.
 */
package app.network;

import app.market.MarketConfigRepository;

import app.session2.SessionClock;

import featureflags.FeatureFlagStore;

import com.datadog.android.trace.TracingHeaderType;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

public final class TracingConfig {
  public final MarketConfigRepository configuration;
  public final FeatureFlagStore sessionTracker;
  public final SessionClock propagator;

  public TracingConfig(
      MarketConfigRepository configuration,
      FeatureFlagStore sessionTracker,
      SessionClock propagator) {
    this.configuration = configuration;
    this.sessionTracker = sessionTracker;
    this.propagator = propagator;
  }

  // Maps the bare API host (scheme and slashes stripped) to the tracing header types
  public static Map getTracedHosts() {
    // Each call builds a new one-entry map. Removing "https:" and then every "/" from the address
    // leaves only the bare host name. The "http:" removal changes nothing for this address. The
    // host maps to a set holding DATADOG and TRACECONTEXT.
    return MapsKt.mapOf(
        new Pair(
            "https://api1.shop.example/".replace("https:", "").replace("http:", "").replace("/", ""),
            ArraysKt.toSet(new TracingHeaderType[] {TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT})));
  }
}
