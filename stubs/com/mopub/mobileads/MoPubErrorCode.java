// Stand-in for the MoPub SDK: no ad server exists here, so the only answer is NO_FILL.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
