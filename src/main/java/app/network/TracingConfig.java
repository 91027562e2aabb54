package app.network;

import text.StringUtil;

import app.market.MarketConfigRepository;

import app.session2.SessionClock;

import featureflags.FeatureFlagStore;

import tracing.TracingHeaderType;

import java.util.Map;

import kotlin.Pair;

import maps.MapBuilder;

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
    return MapBuilder.of(
        new Pair(
            StringUtil.replace(
                StringUtil.replace(
                    StringUtil.replace("https://api1.shop.example/", "https:", ""), "http:", ""),
                "/",
                ""),
            kotlin.collections.c_2.Q0(new TracingHeaderType[] {TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT})));
  }
}
