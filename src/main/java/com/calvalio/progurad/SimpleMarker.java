/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.calvalio.progurad;

public interface SimpleMarker {
}
