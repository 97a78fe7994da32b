// Stand-in for the Facebook Audience Network SDK: no ad server exists here.
package com.facebook.ads;

/**
 * Any ad that a listener is told about.
 */
public interface Ad {
}
