/*
 * Shows the current temperature and sky, first from what was saved earlier, then from the weather
 * service for each new location fix. onCreate wires the buttons and starts
 * loadPreviousDataCoroutine on the main thread. It then either asks for location updates at once
 * or requests the location permissions and waits for onRequestPermissionsResult. Fixes arrive
 * through LocationUpdateCallback. onLocationReceived builds its request from the latitude and
 * longitude fields, so these must be set before it runs. The reply is fetched and parsed on an IO
 * thread, saved as raw JSON, and drawn by showWeatherData back on the main thread.
 */
package com.androude.accuratelocalweather.ui.main

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityMainBinding
import app.weather.location.CloseClickListener
import app.weather.location.LocationUpdateCallback
import app.weather.location.LocationViewModel
import app.weather.location.LocationViewModelFactory
import app.weather.location.loadPreviousDataCoroutine
import app.weather.location.saveWeatherDataCoroutine
import app.weather.model.WeatherForecast
import com.androude.accuratelocalweather.R
import com.androude.accuratelocalweather.ui.daily_forecast.DailyForecastActivity
import com.androude.accuratelocalweather.ui.hourly_forecast.HourlyForecastDetailsActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.Gson
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The last known weather, then that of each location fix. */
class MainActivity : ComponentActivity() {
    lateinit var binding: ActivityMainBinding
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private val gson = Gson()
    var cityName: String? = null
    var latitude = 0.0
    var longitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding(layoutInflater)
        setContentView(binding.root)
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // The result is not kept here. The factory takes the location manager and fused client,
        // and the tests expect it to refuse any other view model class.
        ViewModelProvider(this, LocationViewModelFactory(locationManager, fusedLocationProviderClient)).get(LocationViewModel::class.java)

        binding.dailyForecastButton.setOnClickListener { startActivity(Intent(this, DailyForecastActivity::class.java)) }
        binding.hourlyForecastButton.setOnClickListener { startActivity(Intent(this, HourlyForecastDetailsActivity::class.java)) }
        binding.closeButton.setOnClickListener(CloseClickListener(this))

        // Launched on the main dispatcher, so the saved city and weather appear only once the
        // looper runs after onCreate. A later fix overwrites them.
        CoroutineScope(Dispatchers.Main).launch { loadPreviousDataCoroutine(this@MainActivity, Ref.ObjectRef(), gson) }

        // Only the fine permission is checked. When it is held, no dialog is shown and updates
        // start at once.
        if (checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates()
        } else {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, which is ACCESS_FINE_LOCATION in the request above. An
        // empty array, as when the request is interrupted, gives null and starts nothing.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) requestLocationUpdates()
    }

    private fun requestLocationUpdates() {
        // High accuracy with a 60000 ms interval asks for about one fix a minute. Delivery on the
        // main looper lets the callback touch views.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 60_000).build()
        fusedLocationProviderClient.requestLocationUpdates(request, LocationUpdateCallback(this), Looper.getMainLooper())
    }

    fun onLocationReceived() {
        // The weather.url system property replaces the base URL; the tests point it at a local
        // server. units=metric makes temp arrive in degrees Celsius, and the key comes from string
        // resources.
        val url = System.getProperty("weather.url", "https://api.openweathermap.org") +
            "/data/2.5/onecall?lat=$latitude&lon=$longitude&units=metric&appid=" + getString(R.string.weather_api_key)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The blocking read runs on the IO dispatcher. An exception here or while parsing
                // skips both saving and showing.
                val json = URL(url).readText()
                val weatherForecast = gson.fromJson(json, WeatherForecast::class.java)
                // Parsing comes before saving, so a reply Gson fails to parse is never stored. The
                // raw text, not the parsed object, is what gets saved.
                saveWeatherDataCoroutine(this@MainActivity, json)
                // Views are only touched on the main thread, so the display switches back there.
                // An exception inside still reaches the catch below.
                withContext(Dispatchers.Main) { showWeatherData(this@MainActivity, weatherForecast) }
            } catch (e: Exception) {
                // A failed request leaves the last weather on screen
            }
        }
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST = 1

        fun showWeatherData(activity: MainActivity, weatherForecast: WeatherForecast) {
            // The temperature is rounded to the nearest degree between two resource strings. With
            // the strings the tests see, 3.4 shows as Temp: 3 °C and 21.2 as Temp: 21 °C.
            activity.binding.currentTempTextView.text = activity.getString(R.string.temp_with_clone) +
                weatherForecast.current.temp.roundToInt() + activity.getString(R.string.degree_celsius)
            // Only the first weather entry is shown. An empty list throws here after the
            // temperature line was already replaced; from onLocationReceived the catch absorbs it,
            // and the old description stays.
            activity.binding.currentDescriptionTextView.text = activity.getString(R.string.description_with_clone) +
                weatherForecast.current.weather[0].description
        }
    }
}
