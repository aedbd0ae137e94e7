/*
 * Stand-in for the AMap (Gaode) search SDK, which no registry serves. Address lookup is a map
 * service: this answers from the phone's own Geocoder where it has one, else with no address.
 */
package com.amap.api.services.geocoder;

/** Result of a forward lookup; this stand-in makes none. */
public class GeocodeResult {
}
