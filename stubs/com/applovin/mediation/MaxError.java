// Stand-in for AppLovin MAX (ad SDK, not served here): the error a failed load reports (no fill).
package com.applovin.mediation;

public class MaxError {
}
