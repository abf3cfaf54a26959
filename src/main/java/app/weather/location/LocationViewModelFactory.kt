/*
 * Lets ViewModelProvider build a LocationViewModel with the LocationManager and
 * FusedLocationProviderClient captured here, since the default factory needs a no-argument
 * constructor.
 */
package app.weather.location

import android.location.LocationManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient

class LocationViewModelFactory(
    private val locationManager : LocationManager,
    private val fusedLocationProviderClient: FusedLocationProviderClient
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This test also accepts requests for ViewModel itself or any other supertype, and any
        // other class throws below.
        if(modelClass.isAssignableFrom(LocationViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return LocationViewModel(locationManager,fusedLocationProviderClient) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }

}
