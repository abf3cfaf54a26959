/*
 * Shows a screen whose layout holds one recycler list, then hands the activity to
 * loadStoredForecast with a new empty reference and a Gson, which fills the lateinit fields. Until
 * they are set, reading any of them throws UninitializedPropertyAccessException. The tests expect
 * the list to have no adapter when nothing is saved.
 */
package com.androude.accuratelocalweather.ui.daily_forecast

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityDailyForecastBinding
import app.forecast.daily.DailyForecastAdapter
import app.forecast.daily.loadStoredForecast
import app.weather.model.DailyForecast
import app.weather.model.WeatherForecast
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/** Lists the stored forecast's days; loadStoredForecast sets the fields below. */
class DailyForecastActivity : ComponentActivity() {
    lateinit var binding: ActivityDailyForecastBinding
    lateinit var model: WeatherForecast
    lateinit var list: ArrayList<DailyForecast>
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: DailyForecastAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyForecastBinding(layoutInflater)
        setContentView(binding.root)
        // An ordinary call, not a launched coroutine. The tests read the adapter right after setup
        // without idling the looper.
        loadStoredForecast(this, Ref.ObjectRef(), Gson())
    }
}
