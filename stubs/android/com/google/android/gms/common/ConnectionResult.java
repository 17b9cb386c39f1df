// Stand-in for Google Play services: a connection result.
package com.google.android.gms.common;

public class ConnectionResult {
}
