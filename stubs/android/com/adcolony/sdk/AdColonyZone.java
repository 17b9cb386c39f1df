// Stand-in for the AdColony ad SDK: an ad zone.
package com.adcolony.sdk;

/**
 * No members, unlike AdColony's, which has getZoneID.
 */
public class AdColonyZone {
}
