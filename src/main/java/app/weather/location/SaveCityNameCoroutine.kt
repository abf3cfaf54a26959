/*
 * Stores the city name under CityNameKey, where loadPreviousDataCoroutine reads it back on the
 * next load.
 */
package app.weather.location

import android.content.Context
import android.content.SharedPreferences
import app.weather.utils.Prefs
import com.androude.accuratelocalweather.ui.main.MainActivity

suspend fun saveCityNameCoroutine(mainActivity: MainActivity, cityName: String) {
    val context: Context = mainActivity.applicationContext
    val prefs: SharedPreferences = Prefs.initSharedPref(context)
    val editor: SharedPreferences.Editor = prefs.edit()
    editor.putString("CityNameKey", cityName)
    // apply() updates the in-memory preferences at once and writes to disk in the background, with
    // no result to check.
    editor.apply()
}
