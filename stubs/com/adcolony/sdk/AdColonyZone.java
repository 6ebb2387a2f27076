// Stand-in for AdColony (ad SDK, not served here): the zone a request was not filled for.
package com.adcolony.sdk;

public class AdColonyZone {
}
