package com.mivorio.dev324383.app340278;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

final class AnalyticsOptOutListener
  implements com.google.analytics.tracking.android.as
{
  final SharedPreferences preferences;
  final CheckBoxPreference preference;

  AnalyticsOptOutListener(SharedPreferences prefs, CheckBoxPreference prefPresenter)
  {
    this.preferences = prefs;
    this.preference = prefPresenter;
  }

  @Override
  public final void a(boolean disabled) {
    boolean enabled = !disabled;
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("enable_analytics", enabled);
    editor.commit();
    preference.setChecked(enabled);
  }
}
