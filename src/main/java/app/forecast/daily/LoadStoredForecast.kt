/*
 * Rebuilds the daily forecast list from the JSON string last saved in shared preferences and hands
 * it to the activity's RecyclerView. The raw string is also written into dataRef, so the caller
 * can see whether anything was stored.
 */
package app.forecast.daily

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.weather.utils.Prefs
import app.weather.model.WeatherForecast
import com.androude.accuratelocalweather.ui.daily_forecast.DailyForecastActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

// Reads the last saved forecast JSON and, if present, shows its daily entries in the activity's list.
fun loadStoredForecast(activity: DailyForecastActivity, dataRef: Ref.ObjectRef<String?>, gson: Gson) {

    val applicationContext = activity.applicationContext
    // Opens the preferences once and caches them in Prefs, so later calls reuse the same instance.
    if(Prefs.preferences == null){ Prefs.preferences = applicationContext.getSharedPreferences("MySharedPreference", Context.MODE_PRIVATE) }
    val sharedPreferences = Prefs.preferences!!
    // If nothing is stored, dataRef becomes null and none of the activity's fields are touched.
    dataRef.element = sharedPreferences.getString("WeatherDataKey", null)
    if(dataRef.element != null) {
        activity.model = gson.fromJson(dataRef.element, WeatherForecast::class.java)
        activity.list = ArrayList()
        // The range 0..size-1 is empty when daily is empty, which leaves an empty list and no
        // rows.
        for (i in 0..activity.model.daily.size-1)
        {
            activity.list.add(activity.model.daily[i])
        }
        activity.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter gets the forecast's own timezone, so all times appear in that zone and not
        // the device's.
        activity.adapter = DailyForecastAdapter(activity, activity.list,activity.model.timezone)

        activity.binding.dailyDetailsRecyclerView.layoutManager = activity.layoutManager
        activity.binding.dailyDetailsRecyclerView.adapter = activity.adapter

    }

}
