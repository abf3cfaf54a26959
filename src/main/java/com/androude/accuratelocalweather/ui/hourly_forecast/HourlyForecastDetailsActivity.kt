/*
 * Same screen shape as the daily list, but for hours. After setting the layout it launches
 * LoadLocalDataCoroutine on the main dispatcher with the activity, an empty reference and a Gson,
 * and that loader fills the lateinit fields.
 */
package com.androude.accuratelocalweather.ui.hourly_forecast

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityHourlyForecastDetailsBinding
import app.forecast.hourly.HourlyForecastAdapter
import app.forecast.hourly.LoadLocalDataCoroutine
import app.weather.model.HourlyForecast
import app.weather.model.WeatherForecast
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Lists the stored forecast's hours; LoadLocalDataCoroutine sets the fields below. */
class HourlyForecastDetailsActivity : ComponentActivity() {
    lateinit var binding: ActivityHourlyForecastDetailsBinding
    lateinit var model: WeatherForecast
    lateinit var list: ArrayList<HourlyForecast>
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: HourlyForecastAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHourlyForecastDetailsBinding(layoutInflater)
        setContentView(binding.root)
        // Dispatchers.Main queues the block, so loading starts only after onCreate returns and the
        // main looper runs. The tests idle the looper before reading the adapter.
        CoroutineScope(Dispatchers.Main).launch {
            // The first call only builds the loader; the trailing parentheses invoke what it
            // returns, inside the coroutine.
            LoadLocalDataCoroutine(this@HourlyForecastDetailsActivity, Ref.ObjectRef(), Gson())()
        }
    }
}
