// Stand-in for Google Play services analytics' tracker, which no registry here serves: it sends
// nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
