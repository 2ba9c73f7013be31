/*
 * Consumes clicks on markers tagged "ARROW", so the map skips its default handling for them.
 */
package lorrenia.com.gleawfamily

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

internal object ArrowMarkerClickListener : GoogleMap.OnMarkerClickListener {
  override fun onMarkerClick(marker: Marker): Boolean {

    return marker.tag == "ARROW"
  }

}
