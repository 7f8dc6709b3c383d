// Stand-in for AMap's com.amap.api.services.core.SuggestionCity. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; the stand-in never
// suggests other cities, and the app reads nothing from one.
package com.amap.api.services.core;

public class SuggestionCity {
}
