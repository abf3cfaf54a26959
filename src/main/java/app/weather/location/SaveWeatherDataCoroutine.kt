/*
 * Caches the raw forecast JSON under WeatherDataKey, the key that loadPreviousDataCoroutine parses
 * on load.
 */
package app.weather.location

import android.content.Context
import android.content.SharedPreferences
import app.weather.utils.Prefs
import com.androude.accuratelocalweather.ui.main.MainActivity

 suspend fun saveWeatherDataCoroutine(
    mainActivity: MainActivity,
    weatherData: String?
) {
    val context: Context = mainActivity.applicationContext
    val prefs: SharedPreferences = Prefs.initSharedPref(context)
    val editor: SharedPreferences.Editor = prefs.edit()
    // Putting null removes the key, so the next load then shows no cached forecast.
    editor.putString("WeatherDataKey", weatherData)
    editor.apply()
}
