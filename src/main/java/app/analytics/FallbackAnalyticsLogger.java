package app.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Analytics event logger for projects without Firebase Analytics; it only logs that the event is
 * skipped.
 */
public class FallbackAnalyticsLogger implements AnalyticsEventLogger {

  /**
   * The name and params are ignored and nothing is sent. Every call writes the same message, so it
   * repeats once per skipped event.
   */
  @Override
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    Logger.getLogger().d("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
