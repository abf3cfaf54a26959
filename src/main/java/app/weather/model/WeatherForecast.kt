package app.weather.model

/**
 * The One Call JSON of the weather service, read by Gson; field names are the JSON's. The current
 * block has the fields of an hourly entry.
 */
class WeatherForecast(val timezone: String, val current: HourlyForecast, val hourly: List<HourlyForecast>, val daily: List<DailyForecast>)

class HourlyForecast(
    val dt: Long, val temp: Double, val feels_like: Double, val pressure: Int, val humidity: Int, val dew_point: Double,
    val uvi: Double, val clouds: Int, val visibility: Double, val wind_speed: Double, val wind_deg: Int, val pop: Double,
    val weather: List<Weather>
)

class DailyForecast(
    val dt: Long, val sunrise: Long, val sunset: Long, val temp: Temp, val feels_like: FeelsLike, val pressure: Int,
    val humidity: Int, val dew_point: Double, val wind_speed: Double, val wind_deg: Int, val weather: List<Weather>,
    val clouds: Int, val pop: Double, val uvi: Double
)

class Temp(val day: Double, val min: Double, val max: Double, val night: Double, val eve: Double, val morn: Double)

class FeelsLike(val day: Double, val night: Double, val eve: Double, val morn: Double)

class Weather(val description: String, val icon: String)
