/*
 * Restores the last cached forecast and city name from the preferences returned by
 * Prefs.initSharedPref and shows them on MainActivity. The raw JSON read from WeatherDataKey is
 * also handed back through weatherDataRef, so the caller keeps the string after this returns.
 */
package app.weather.location

import android.content.Context
import android.content.SharedPreferences
import app.weather.utils.Prefs
import com.androude.accuratelocalweather.ui.main.MainActivity
import com.google.gson.Gson
import app.weather.model.WeatherForecast
import kotlin.jvm.internal.Ref

suspend fun loadPreviousDataCoroutine(
    mainActivity: MainActivity,
    weatherDataRef: Ref.ObjectRef<String?>,
    gson: Gson
) {
    val context: Context = mainActivity.applicationContext
    val prefs: SharedPreferences = Prefs.initSharedPref(context)
    weatherDataRef.element = prefs.getString("WeatherDataKey", null)
    mainActivity.cityName = prefs.getString("CityNameKey", null)
    val weatherDataString: String? = weatherDataRef.element
    if (weatherDataString != null) {
        // Gson parses the stored JSON into a WeatherForecast, and malformed JSON would throw here.
        val weatherForecast = gson.fromJson(weatherDataString, WeatherForecast::class.java)
        MainActivity.showWeatherData(mainActivity, weatherForecast)
    }
    if (mainActivity.cityName != null) {
        // This writes the view directly, so callers must run this function on the main thread.
        mainActivity.binding.currentCityNameTextView.text = mainActivity.cityName
    }
}
