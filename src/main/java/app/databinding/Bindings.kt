/*
 * Wraps each screen or row layout in a class whose fields are that layout's views, found by id
 * once when the class is built from a root view. The three screen bindings also have a constructor
 * that inflates their own layout first, and their activities pass binding.root to setContentView.
 * The two row bindings are built through bind or inflate instead. Later code reads the fields, so
 * no lookup is repeated while a binding lives.
 */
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

private fun View.text(id: Int): TextView = findViewById(id)

/**
 * The primary constructor wraps a root that already exists. Every field below is resolved from it,
 * in declaration order, before the constructor returns.
 */
class ActivityMainBinding(val root: View) {
    val currentCityNameTextView = root.text(R.id.currentCityNameTextView)
    val currentTempTextView = root.text(R.id.currentTempTextView)
    val currentDescriptionTextView = root.text(R.id.currentDescriptionTextView)
    // Buttons, images and recycler views use findViewById with the field's own type, because the
    // text helper above always returns TextView.
    val dailyForecastButton: Button = root.findViewById(R.id.dailyForecastButton)
    val hourlyForecastButton: Button = root.findViewById(R.id.hourlyForecastButton)
    val closeButton: Button = root.findViewById(R.id.closeButton)

    // With a null parent the inflater attaches nothing and applies none of the layout root's
    // layout_ attributes. MainActivity gives binding.root its parent through setContentView.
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
    val conditionImageView: ImageView = root.findViewById(R.id.conditionImageView)
    val timeTextView = root.text(R.id.timeTextView)
    val dailyDetailsDescriptionTextView = root.text(R.id.dailyDetailsDescriptionTextView)
    val dailyDetailsMorningTempTextView = root.text(R.id.dailyDetailsMorningTempTextView)
    val dailyDetailsDayTempTextView = root.text(R.id.dailyDetailsDayTempTextView)
    val dailyDetailsEveTempTextView = root.text(R.id.dailyDetailsEveTempTextView)
    val dailyDetailsNightTempTextView = root.text(R.id.dailyDetailsNightTempTextView)
    val dailyDetailsMaxTempTextView = root.text(R.id.dailyDetailsMaxTempTextView)
    val dailyDetailsMinTempTextView = root.text(R.id.dailyDetailsMinTempTextView)
    val dailyDetailsMorningFeelsLikeTextView = root.text(R.id.dailyDetailsMorningFeelsLikeTextView)
    val dailyDetailsDayFeelsLikeTextView = root.text(R.id.dailyDetailsDayFeelsLikeTextView)
    val dailyDetailsEveFeelsLikeTextView = root.text(R.id.dailyDetailsEveFeelsLikeTextView)
    val dailyDetailsNightFeelsLikeTextView = root.text(R.id.dailyDetailsNightFeelsLikeTextView)
    val dailyDetailsSunriseTextView = root.text(R.id.dailyDetailsSunriseTextView)
    val dailyDetailsSunsetTextView = root.text(R.id.dailyDetailsSunsetTextView)
    val dailyDetailsPressureTextView = root.text(R.id.dailyDetailsPressureTextView)
    val dailyDetailsHumidityTextView = root.text(R.id.dailyDetailsHumidityTextView)
    val dailyDetailsDewPointTextView = root.text(R.id.dailyDetailsDewPointTextView)
    val dailyDetailsUviTextView = root.text(R.id.dailyDetailsUviTextView)
    val dailyDetailsPopTextView = root.text(R.id.dailyDetailsPopTextView)
    val dailyDetailsCloudTextView = root.text(R.id.dailyDetailsCloudTextView)
    val dailyDetailsWindSpeedTextView = root.text(R.id.dailyDetailsWindSpeedTextView)
    val dailyDetailsWindDirectionTextView = root.text(R.id.dailyDetailsWindDirectionTextView)

    companion object {
        // bind inflates nothing: it runs the constructor's lookups on a row view made elsewhere,
        // so it fits a view built from a layout that holds these ids.
        fun bind(view: View) = DailyForecastDetailsRecyclerViewModelBinding(view)
    }
}

class HourlyItemBinding(val root: View) {
    /**
     * The daily row binding looks up the same conditionImageView and timeTextView ids. Each
     * binding searches only under its own root, so the two never mix.
     */
    val conditionImageView: ImageView = root.findViewById(R.id.conditionImageView)
    val timeTextView = root.text(R.id.timeTextView)
    val descriptionTextView = root.text(R.id.descriptionTextView)
    val tempTextView = root.text(R.id.tempTextView)
    val feelsLikeTextView = root.text(R.id.feelsLikeTextView)
    val pressureTextView = root.text(R.id.pressureTextView)
    val humidityTextView = root.text(R.id.humidityTextView)
    val dewPointTextView = root.text(R.id.dewPointTextView)
    val uviTextView = root.text(R.id.uviTextView)
    val popTextView = root.text(R.id.popTextView)
    val cloudTextView = root.text(R.id.cloudTextView)
    val visibilityTextView = root.text(R.id.visibilityTextView)
    val windSpeedTextView = root.text(R.id.windSpeedTextView)
    val windDirectionTextView = root.text(R.id.windDirectionTextView)

    companion object {
        // The arguments go straight to LayoutInflater. With attachToParent false the parent only
        // lends its layout params, and the new row comes back as root. With true the row would be
        // attached and the parent itself returned, so every lookup would search the whole list.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            HourlyItemBinding(inflater.inflate(R.layout.hourly_item, parent, attachToParent))
    }
}
