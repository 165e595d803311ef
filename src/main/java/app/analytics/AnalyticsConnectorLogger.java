/*
 * Forwards each analytics event unchanged to an AnalyticsConnector, tagging it with a fixed
 * origin; the connector is supplied once at construction and never replaced.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A logger for sending events to Firebase analytics.
 */
public class AnalyticsConnectorLogger implements AnalyticsEventLogger {

  /**
   * Origin string passed as the first argument of every forwarded event.
   */
  public static final String ORIGIN = "clx";
  @NonNull private final AnalyticsConnector connector;

  public AnalyticsConnectorLogger(@NonNull AnalyticsConnector connector) {
    this.connector = connector;
  }
  @Override
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    connector.logEvent(ORIGIN, name, params);
  }
}
