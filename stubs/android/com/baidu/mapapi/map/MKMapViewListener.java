// Stand-in for the Baidu map SDK's MKMapViewListener: used by the app only as a field type (never
// assigned or implemented), so it declares no callbacks.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
