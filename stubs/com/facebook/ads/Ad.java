// Stand-in for the Facebook Audience Network SDK, which is not served: an ad shown by the stand-in.
package com.facebook.ads;

public interface Ad {
}
