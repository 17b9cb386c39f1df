// Stand-in for the AdColony ad SDK: ad options.
package com.adcolony.sdk;

/**
 * No members, unlike AdColony's options class.
 */
public class AdColonyAdOptions {
}
