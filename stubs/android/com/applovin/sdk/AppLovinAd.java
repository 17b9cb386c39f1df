// Stand-in for the AppLovin ad SDK: a loaded ad (no content).
package com.applovin.sdk;

public class AppLovinAd {
}
