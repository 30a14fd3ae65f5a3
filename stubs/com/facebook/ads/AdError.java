/*
 * Stand-in for the Facebook Audience Network ad error: an ad service is not rebuilt here.
 */
package com.facebook.ads;

public class AdError {
}
