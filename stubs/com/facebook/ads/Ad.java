// Stand-in for the Audience Network SDK's Ad: a marker for every ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
}
