package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.androude.accuratelocalweather.R

// Hand-written view bindings, one per layout: its root and the views the code uses.

class ActivityMainBinding(val root: View) {
    val currentCityNameTextView: TextView = root.findViewById(R.id.currentCityNameTextView)
    val currentTempTextView: TextView = root.findViewById(R.id.currentTempTextView)
    val currentDescriptionTextView: TextView = root.findViewById(R.id.currentDescriptionTextView)
    val dailyForecastButton: Button = root.findViewById(R.id.dailyForecastButton)
    val hourlyForecastButton: Button = root.findViewById(R.id.hourlyForecastButton)
    val closeButton: Button = root.findViewById(R.id.closeButton)

    constructor(inflater: LayoutInflater) : this(inflater.inflate(R.layout.activity_main, null))
}

class ActivityDailyForecastBinding(val root: View) {
    val dailyDetailsRecyclerView: RecyclerView = root.findViewById(R.id.dailyDetailsRecyclerView)

    constructor(inflater: LayoutInflater) : this(inflater.inflate(R.layout.activity_daily_forecast, null))
}

class ActivityHourlyForecastDetailsBinding(val root: View) {
    val hourlyDetailsRecyclerView: RecyclerView = root.findViewById(R.id.hourlyDetailsRecyclerView)

    constructor(inflater: LayoutInflater) : this(inflater.inflate(R.layout.activity_hourly_forecast_details, null))
}

class DailyForecastDetailsRecyclerViewModelBinding(val root: View) {
    private fun text(id: Int): TextView = root.findViewById(id)
    val conditionImageView: ImageView = root.findViewById(R.id.conditionImageView)
    val timeTextView = text(R.id.timeTextView)
    val dailyDetailsDescriptionTextView = text(R.id.dailyDetailsDescriptionTextView)
    val dailyDetailsMorningTempTextView = text(R.id.dailyDetailsMorningTempTextView)
    val dailyDetailsDayTempTextView = text(R.id.dailyDetailsDayTempTextView)
    val dailyDetailsEveTempTextView = text(R.id.dailyDetailsEveTempTextView)
    val dailyDetailsNightTempTextView = text(R.id.dailyDetailsNightTempTextView)
    val dailyDetailsMaxTempTextView = text(R.id.dailyDetailsMaxTempTextView)
    val dailyDetailsMinTempTextView = text(R.id.dailyDetailsMinTempTextView)
    val dailyDetailsMorningFeelsLikeTextView = text(R.id.dailyDetailsMorningFeelsLikeTextView)
    val dailyDetailsDayFeelsLikeTextView = text(R.id.dailyDetailsDayFeelsLikeTextView)
    val dailyDetailsEveFeelsLikeTextView = text(R.id.dailyDetailsEveFeelsLikeTextView)
    val dailyDetailsNightFeelsLikeTextView = text(R.id.dailyDetailsNightFeelsLikeTextView)
    val dailyDetailsSunriseTextView = text(R.id.dailyDetailsSunriseTextView)
    val dailyDetailsSunsetTextView = text(R.id.dailyDetailsSunsetTextView)
    val dailyDetailsPressureTextView = text(R.id.dailyDetailsPressureTextView)
    val dailyDetailsHumidityTextView = text(R.id.dailyDetailsHumidityTextView)
    val dailyDetailsDewPointTextView = text(R.id.dailyDetailsDewPointTextView)
    val dailyDetailsUviTextView = text(R.id.dailyDetailsUviTextView)
    val dailyDetailsPopTextView = text(R.id.dailyDetailsPopTextView)
    val dailyDetailsCloudTextView = text(R.id.dailyDetailsCloudTextView)
    val dailyDetailsWindSpeedTextView = text(R.id.dailyDetailsWindSpeedTextView)
    val dailyDetailsWindDirectionTextView = text(R.id.dailyDetailsWindDirectionTextView)

    companion object {
        fun bind(view: View) = DailyForecastDetailsRecyclerViewModelBinding(view)
    }
}

class HourlyItemBinding(val root: View) {
    private fun text(id: Int): TextView = root.findViewById(id)
    val conditionImageView: ImageView = root.findViewById(R.id.conditionImageView)
    val timeTextView = text(R.id.timeTextView)
    val descriptionTextView = text(R.id.descriptionTextView)
    val tempTextView = text(R.id.tempTextView)
    val feelsLikeTextView = text(R.id.feelsLikeTextView)
    val pressureTextView = text(R.id.pressureTextView)
    val humidityTextView = text(R.id.humidityTextView)
    val dewPointTextView = text(R.id.dewPointTextView)
    val uviTextView = text(R.id.uviTextView)
    val popTextView = text(R.id.popTextView)
    val cloudTextView = text(R.id.cloudTextView)
    val visibilityTextView = text(R.id.visibilityTextView)
    val windSpeedTextView = text(R.id.windSpeedTextView)
    val windDirectionTextView = text(R.id.windDirectionTextView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            HourlyItemBinding(inflater.inflate(R.layout.hourly_item, parent, attachToParent))
    }
}
