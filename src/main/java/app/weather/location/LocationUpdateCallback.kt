/*
 * Receives fused location updates and handles them on an IO coroutine. For each fix it stores the
 * coordinates on MainActivity, then reverse-geocodes them to an address line. That line is shown
 * as the city name and persisted through saveCityNameCoroutine, and then
 * activity.onLocationReceived() is called. Geocoding errors are swallowed, so onLocationReceived
 * still runs for every fix even when no name is found.
 */
package app.weather.location

import android.location.Geocoder
import com.androude.accuratelocalweather.ui.main.MainActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationUpdateCallback(private val activity: MainActivity) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        // Geocoding can wait on the network: off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // A batched result can hold several fixes, and each one overwrites the activity
            // fields, so the last fix wins.
            for (location in locationResult.locations) {
                location?.let { loc ->
                    val latitude = loc.latitude
                    val longitude = loc.longitude
                    activity.latitude = latitude
                    activity.longitude = longitude

                    try {
                        val geocoder = Geocoder(activity, Locale.getDefault())
                        // Up to three matches are requested, but only the first is used, and its
                        // full address line serves as the city name.
                        val addresses = geocoder.getFromLocation(latitude, longitude, 3)
                        if (addresses != null) {
                            val address = addresses[0]
                            val currentAddress = address.getAddressLine(0)
                            currentAddress?.let { cityName ->
                                activity.cityName = cityName
                                // Views may only be changed on the UI thread, hence runOnUiThread
                                // from this IO coroutine.
                                activity.runOnUiThread {
                                    activity.binding.currentCityNameTextView.text =
                                        activity.cityName
                                }
                                CoroutineScope(Dispatchers.IO).launch {
                                    saveCityNameCoroutine(activity, cityName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Geocoding failures are ignored
                    }

                    activity.onLocationReceived()
                }
            }
        }
    }
}
