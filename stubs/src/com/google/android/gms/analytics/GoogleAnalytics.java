// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl is not served);
// ApplicationBase only declares a field of this type.
package com.google.android.gms.analytics;

public class GoogleAnalytics {
}
