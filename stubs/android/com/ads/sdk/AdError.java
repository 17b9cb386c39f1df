// Stand-in for the com.ads.sdk ad manager: a load error.
package com.ads.sdk;

public class AdError {
}
