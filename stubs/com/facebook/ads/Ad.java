// Stand-in for the Audience Network SDK's ad type.
package com.facebook.ads;

/**
 * Declares nothing here, while the SDK's Ad declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
