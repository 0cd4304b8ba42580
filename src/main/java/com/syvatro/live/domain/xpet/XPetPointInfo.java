package com.syvatro.live.domain.xpet;

/**
 * Pet point info kept by XpetPreferences; the app reads none of its fields.
 */
public class XPetPointInfo {
}
