/*
 * Shows each day of a stored forecast as one detailed row in a RecyclerView. onCreateViewHolder
 * inflates the row layout and wraps its generated binding in a ForecastViewHolder.
 * onBindViewHolder then fills every text view from the DailyForecast at that position. It builds
 * each label from a string resource followed by the value and, where one applies, a unit resource.
 * Every timestamp is formatted through TimeFormatter in the single timeZone given to the
 * constructor, so all rows share one zone.
 */
package app.forecast.daily

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DailyForecastDetailsRecyclerViewModelBinding
import app.util.TimeFormatter
import app.weather.model.DailyForecast
import com.androude.accuratelocalweather.R
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * context is used only to resolve string resources, and list is read but never changed here, so
 * the row count stays fixed for the adapter's lifetime.
 */
class DailyForecastAdapter(private val context: Context, private val list: List<DailyForecast>, private val timeZone: String
): RecyclerView.Adapter<DailyForecastAdapter.ForecastViewHolder>() {

    /**
     * Keeps the generated binding so onBindViewHolder can reach each view without looking it up.
     */
    class ForecastViewHolder(val binding: DailyForecastDetailsRecyclerViewModelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    /**
     * Reads list[position] again for every field; weather must hold at least one entry, or
     * weather[0] throws for that row.
     */
    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {

        // Picasso loads the icon image asynchronously, and fit() scales it to conditionImageView's
        // measured size.
        Picasso.get().load("http://openweathermap.org/img/w/${list[position].weather[0].icon}.png").fit().into(holder.binding.conditionImageView)

        // Date and time both come from the same dt value and are joined by ", ".
        holder.binding.timeTextView.text = TimeFormatter.formatDate(list[position].dt, timeZone) + ", " + TimeFormatter.formatTime(list[position].dt, timeZone)

        // Sunrise and sunset show only the label and the formatted time, with no unit appended.
        holder.binding.dailyDetailsSunriseTextView.text = StringBuilder().apply {
            append(context.getString(R.string.sunrise_with_clone))
            append(TimeFormatter.formatTime(list[position].sunrise, timeZone))
        }.toString()
        holder.binding.dailyDetailsSunsetTextView.text = StringBuilder().apply {
            append(context.getString(R.string.sunset_with_clone))
            append(TimeFormatter.formatTime(list[position].sunset, timeZone))
        }.toString()

        holder.binding.dailyDetailsPressureTextView.text = StringBuilder().append(context.getString(R.string.pressure_with_clone))
            .append(list[position].pressure)
            .append(context.getString(R.string.pressure_unit)).toString()
        holder.binding.dailyDetailsHumidityTextView.text = StringBuilder().append(context.getString(R.string.humidity_with_clone))
            .append(list[position].humidity)
            .append(context.getString(R.string.percent_icon)).toString()
        // roundToInt rounds ties upward, so 12.5 shows as 13 and -0.5 shows as 0; a NaN value
        // would throw here.
        holder.binding.dailyDetailsDewPointTextView.text = StringBuilder().append(context.getString(R.string.dew_point_with_clone))
            .append(list[position].dew_point.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsUviTextView.text = StringBuilder().append(context.getString(R.string.uvi_index_with_clone))
            .append(list[position].uvi.roundToInt()).toString()
        // pop and clouds are appended unrounded; pop gets the percent resource, while clouds gets
        // no unit.
        holder.binding.dailyDetailsPopTextView.text = StringBuilder().append(context.getString(R.string.pop_with_clone))
            .append(list[position].pop)
            .append(context.getString(R.string.percent_icon)).toString()
        holder.binding.dailyDetailsCloudTextView.text = StringBuilder().append(context.getString(R.string.cloud_with_clone))
            .append(list[position].clouds).toString()
        // The speed is multiplied by 3.6 and rounded before the km_per_hour resource is added, so
        // 4.2 gives 15.12 and shows 15.
        holder.binding.dailyDetailsWindSpeedTextView.text = StringBuilder().append(context.getString(R.string.wind_speed_with_clone))
            .append((list[position].wind_speed * 3.6).roundToInt())
            .append(context.getString(R.string.km_per_hour)).toString()
        // TimeFormatter.windDirection turns wind_deg into the text that follows the label.
        holder.binding.dailyDetailsWindDirectionTextView.text = StringBuilder().append(context.getString(R.string.wind_direction_with_clone))
            .append(TimeFormatter.windDirection(list[position].wind_deg)).toString()
        holder.binding.dailyDetailsDescriptionTextView.text = StringBuilder().append(context.getString(R.string.description_with_clone))
            .append(list[position].weather[0].description).toString()

        holder.binding.dailyDetailsMorningTempTextView.text = StringBuilder().append(context.getString(R.string.morning_temp_with_clone))
            .append(list[position].temp.morn.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsDayTempTextView.text = StringBuilder().append(context.getString(R.string.day_temp_with_clone))
            .append(list[position].temp.day.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsEveTempTextView.text = StringBuilder().append(context.getString(R.string.eve_temp_with_clone))
            .append(list[position].temp.eve.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsNightTempTextView.text = StringBuilder().append(context.getString(R.string.night_temp_with_clone))
            .append(list[position].temp.night.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsMaxTempTextView.text = StringBuilder().append(context.getString(R.string.max_temp_with_clone))
            .append(list[position].temp.max.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsMinTempTextView.text = StringBuilder().append(context.getString(R.string.min_temp_with_clone))
            .append(list[position].temp.min.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        // The feels-like rows reuse the morning, day, evening and night temperature labels and
        // differ only in reading feels_like instead of temp.
        holder.binding.dailyDetailsMorningFeelsLikeTextView.text = StringBuilder().append(context.getString(R.string.morning_temp_with_clone))
            .append(list[position].feels_like.morn.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsDayFeelsLikeTextView.text = StringBuilder().append(context.getString(R.string.day_temp_with_clone))
            .append(list[position].feels_like.day.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsEveFeelsLikeTextView.text = StringBuilder().append(context.getString(R.string.eve_temp_with_clone))
            .append(list[position].feels_like.eve.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()
        holder.binding.dailyDetailsNightFeelsLikeTextView.text = StringBuilder().append(context.getString(R.string.night_temp_with_clone))
            .append(list[position].feels_like.night.roundToInt())
            .append(context.getString(R.string.degree_celsius)).toString()

    }

    /**
     * RecyclerView calls this only when it needs a new row view, so it does no data binding of its
     * own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyForecastAdapter.ForecastViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        val binding = DailyForecastDetailsRecyclerViewModelBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.daily_forecast_details_recycler_view_model, parent, false))
        return ForecastViewHolder(binding)
    }

}
