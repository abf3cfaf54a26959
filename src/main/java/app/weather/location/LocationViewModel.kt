/*
 * An empty ViewModel whose constructor takes a LocationManager and a FusedLocationProviderClient
 * without storing either.
 */
package app.weather.location

import android.location.LocationManager
import androidx.lifecycle.ViewModel
import com.google.android.gms.location.FusedLocationProviderClient

class LocationViewModel (locationManager:LocationManager,fusedLocationProviderClient: FusedLocationProviderClient):ViewModel(){


}
