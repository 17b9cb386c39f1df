// Stand-in for the com.ads.sdk ad manager: ad settings.
package com.ads.sdk;

public class AdSettings {
}
