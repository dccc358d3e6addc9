// Stand-in for the Facebook Audience Network SDK, which is not served: an ad load error.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries getErrorCode and getErrorMessage.
 */
public class AdError {
}
