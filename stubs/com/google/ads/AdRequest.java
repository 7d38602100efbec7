// Stand-in for AdMob's ad request: it carries nothing and is never sent.
package com.google.ads;

public class AdRequest {
}
