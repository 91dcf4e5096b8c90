// Stand-in for the AdsMogo ad SDK's custom ad platforms: the type alone.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
