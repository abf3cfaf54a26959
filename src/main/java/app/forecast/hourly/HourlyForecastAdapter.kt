/*
 * Shows a list of hourly forecasts as rows of labelled readings with a condition icon loaded from
 * the network. onCreateViewHolder inflates one binding per row, onBindViewHolder fills that
 * binding from list[position], and getItemCount limits positions to the list. Each text value is a
 * resource label, then the reading, then a unit string where one applies. Times are formatted in
 * the time zone passed to the constructor.
 */
package app.forecast.hourly

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HourlyItemBinding
import app.util.TimeFormatter
import app.weather.model.HourlyForecast
import com.androude.accuratelocalweather.R
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

class HourlyForecastAdapter(private val context: Context, private val list: List<HourlyForecast>, private val timeZone: String) : RecyclerView.Adapter<HourlyForecastAdapter.HourlyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {

        // Passing the parent with attachToParent false lets the row take its layout params while
        // RecyclerView adds the view itself.
        val binding = HourlyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HourlyViewHolder(binding)
    }

    class HourlyViewHolder(val binding: HourlyItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {

        /**
         * The icon code comes from the first weather entry, so an entry with an empty weather list
         * throws here; fit() scales the image to the ImageView's size.
         */
        Picasso.get()//  To load weather images
                .load("http://openweathermap.org/img/w/" + list[position].weather[0].icon + ".png").fit()
                .into(holder.binding.conditionImageView, null)

        /**
         * Produces text such as the formatted date, a comma and space, then the formatted time,
         * both from the same dt value.
         */
        holder.binding.timeTextView.text =
                StringBuilder().append(TimeFormatter.formatDate(list[position].dt, timeZone))
                        .append(", ").append(TimeFormatter.formatTime(list[position].dt, timeZone)).toString()

        /**
         * roundToInt rounds to the nearest whole degree, with halves rounded up, so 21.5 becomes
         * 22 and 21.4 becomes 21.
         */
        holder.binding.tempTextView.text =
                StringBuilder(context.getString(R.string.temp_with_clone)).append(list[position].temp.roundToInt()).toString() +
                        context.getString(R.string.degree_celsius)

        holder.binding.feelsLikeTextView.text =
                StringBuilder(context.getString(R.string.feels_like_with_clone)).append(list[position].feels_like.roundToInt()).toString() +
                        context.getString(R.string.degree_celsius)

        holder.binding.pressureTextView.text =
                StringBuilder(context.getString(R.string.pressure_with_clone)).append(list[position].pressure).toString() +
                        context.getString(R.string.pressure_unit)

        holder.binding.humidityTextView.text =
                StringBuilder(context.getString(R.string.humidity_with_clone)).append(list[position].humidity).toString() +
                        context.getString(R.string.percent_icon)

        holder.binding.dewPointTextView.text =
                StringBuilder(context.getString(R.string.dew_point_with_clone)).append(list[position].dew_point.roundToInt()).toString() +
                        context.getString(R.string.degree_celsius)

        holder.binding.uviTextView.text =
                StringBuilder(context.getString(R.string.uvi_index_with_clone)).append(list[position].uvi.roundToInt()).toString()

        holder.binding.popTextView.text =
                StringBuilder(context.getString(R.string.pop_with_clone)).append(list[position].pop).toString() +
                        context.getString(R.string.percent_icon)

        holder.binding.cloudTextView.text =
                StringBuilder(context.getString(R.string.cloud_with_clone)).append(list[position].clouds).toString()

        /**
         * Visibility is divided by 1000 before rounding, so 7500 becomes 7.5 and shows as 8 km.
         */
        holder.binding.visibilityTextView.text =
                StringBuilder(context.getString(R.string.visibility_with_clone)).append((list[position].visibility / 1000).roundToInt()).toString() +
                        context.getString(R.string.km)

        /**
         * Multiplying by 3.6 converts metres per second to kilometres per hour, so 5.0 shows as
         * 18.
         */
        holder.binding.windSpeedTextView.text =
                StringBuilder(context.getString(R.string.wind_speed_with_clone)).append((list[position].wind_speed * 3.6).roundToInt()).toString() +
                        context.getString(R.string.km_per_hour)

        /**
         * The degree value is turned into text by TimeFormatter.windDirection, and that result is
         * shown as it is returned.
         */
        holder.binding.windDirectionTextView.text =
                StringBuilder(context.getString(R.string.wind_direction_with_clone)).append(TimeFormatter.windDirection(list[position].wind_deg)).toString()

        holder.binding.descriptionTextView.text =
                StringBuilder(context.getString(R.string.description_with_clone)).append(list[position].weather[0].description).toString()
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
