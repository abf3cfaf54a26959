package app.forecast.hourly

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.weather.utils.Prefs
import app.weather.model.WeatherForecast
import com.androude.accuratelocalweather.ui.hourly_forecast.HourlyForecastDetailsActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

internal class LoadLocalDataCoroutine(
        private val activity: HourlyForecastDetailsActivity,
        private val holder: Ref.ObjectRef<String?>,
        private val gson: Gson
) {

    /**
     * With no stored json, the model, list and adapter are left unset and the recycler view stays
     * empty.
     */
    suspend operator fun invoke() {
        //  Read the stored weather json
        if (Prefs.preferences == null) {
            // Created once and then shared through Prefs.
            Prefs.preferences = activity.applicationContext.getSharedPreferences("MySharedPreference", Context.MODE_PRIVATE)
        }
        holder.element = Prefs.preferences!!.getString("WeatherDataKey", null)

        holder.element?.also {
            //  Convert json to WeatherForecast object
            activity.model = gson.fromJson(it, WeatherForecast::class.java)
            //  Create object list
            var position = 0
            activity.list = ArrayList()
            val size = activity.model.hourly.size
            // Copies the hourly entries, in order, into the new list that the adapter displays.
            while (position < size) {
                activity.list.add(activity.model.hourly[position])
                ++position
            }
            // Instance layout manager
            activity.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // Instance adapter
            activity.adapter = HourlyForecastAdapter(activity, activity.list, activity.model.timezone)

            // The layout manager built above is vertical and not reversed.
            activity.binding.hourlyDetailsRecyclerView.layoutManager = activity.layoutManager
            activity.binding.hourlyDetailsRecyclerView.adapter = activity.adapter
        }
    }
}
