// Stand-in for Google Play services: an API that a client is built with, taking options of type O.
package com.google.android.gms.common.api;

public class Api<O> {
}
