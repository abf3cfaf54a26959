/*
 * Robolectric tests of the app against a local HTTP server that answers like the weather service,
 * plus helpers the example also uses. Each test instance starts its own server on a free port,
 * points weather.url at it and records every request's query. The reply's temperature rises by one
 * per request, so a test's first fix sees 21.2 and its second 22.2. Preferences are written before
 * an activity is built to test what it reads at start. Location fixes go straight to
 * LocationUpdateCallback, with DeviceGeocoder shadowing Geocoder to return a chosen address.
 */
package com.androude.accuratelocalweather

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.forecast.daily.DailyForecastAdapter
import app.forecast.hourly.HourlyForecastAdapter
import app.util.TimeFormatter.windDirection
import app.weather.location.LocationUpdateCallback
import app.weather.location.LocationViewModelFactory
import app.weather.utils.Prefs
import com.androude.accuratelocalweather.ui.daily_forecast.DailyForecastActivity
import com.androude.accuratelocalweather.ui.hourly_forecast.HourlyForecastDetailsActivity
import com.androude.accuratelocalweather.ui.main.MainActivity
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices.getFusedLocationProviderClient
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class WeatherAppTest {
    private val prefs = prefsOfNewApp()
    private val queries = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, read back after start through address.port.
     * tearDown stops each instance's server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/data/2.5/onecall") { exchange ->
            queries += exchange.requestURI.query
            // queries already holds this request, so the nth request answers 20.2 + n degrees:
            // 21.2, then 22.2, which show as 21 and 22.
            val body = forecastJson(8, 48, 20.2 + queries.size, "clear sky").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
        // Set anew for each instance, so the URL MainActivity builds names the current test's
        // port.
        System.setProperty("weather.url", "http://127.0.0.1:${address.port}")
    }

    init {
        // Sets up Picasso's content provider, which holds the context Picasso.get needs.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() = server.stop(0)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun MainActivity.texts() = with(binding) {
        // Order: city, temperature, description.
        listOf(currentCityNameTextView, currentTempTextView, currentDescriptionTextView).map { it.text.toString() }
    }

    @Test
    fun startShowsTheSavedCityAndWeather() {
        // commit writes synchronously, so the data is stored before the activity reads it.
        prefs.edit().putString("CityNameKey", "Oslo").putString("WeatherDataKey", forecastJson(1, 1, 3.4, "light snow")).commit()
        assertEquals(listOf("Oslo", "Temp: 3 °C", "Description: light snow"), start().texts())
    }

    @Test
    fun buttonsOpenTheForecastScreensAndCloseFinishes() {
        val main = start()
        main.binding.dailyForecastButton.performClick()
        assertEquals(DailyForecastActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.hourlyForecastButton.performClick()
        assertEquals(HourlyForecastDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.closeButton.performClick()
        assertTrue(main.isFinishing)
    }

    class OtherViewModel : ViewModel()

    @Test
    fun factoryRefusesOtherViewModels() {
        val main = start()
        val factory = LocationViewModelFactory(main.getSystemService(LocationManager::class.java), getFusedLocationProviderClient(main))
        /**
         * The factory is expected to accept only LocationViewModel and throw
         * IllegalArgumentException for any other class.
         */
        assertThrows(IllegalArgumentException::class.java) { factory.create(OtherViewModel::class.java) }
    }

    @Test
    fun eachFixShowsAndSavesItsAddressAndItsWeather() {
        val main = start()
        main.fixAt("Oslo, Norway", 59.91, 10.75)
        // Both values are awaited because the weather comes from an IO thread and the address from
        // a geocoder call that must run off the main thread.
        waitUntil { main.texts()[1].isNotEmpty() && prefs.getString("CityNameKey", null) != null }
        assertEquals(listOf("Oslo, Norway", "Temp: 21 °C", "Description: clear sky"), main.texts())
        assertEquals("Oslo, Norway", prefs.getString("CityNameKey", null))
        // The reply is saved exactly as received, from the first request at 20.2 + 1.
        assertEquals(forecastJson(8, 48, 21.2, "clear sky"), prefs.getString("WeatherDataKey", null))
        // Without a geocoder answer the city stays, and the weather still comes.
        main.fixAt(null, -33.87, 151.21)
        waitUntil { main.texts()[1] == "Temp: 22 °C" }
        assertEquals(listOf("Oslo, Norway", "Temp: 22 °C", "Description: clear sky"), main.texts())
        // Each fix makes exactly one request, in order, with its coordinates as given.
        assertEquals(listOf("lat=59.91&lon=10.75&units=metric&appid=", "lat=-33.87&lon=151.21&units=metric&appid="), queries)
    }

    /**
     * No idle is needed: the daily screen fills its list during onCreate.
     */
    private fun daily() = Robolectric.buildActivity(DailyForecastActivity::class.java).setup().get().binding.dailyDetailsRecyclerView

    /**
     * The hourly screen loads in a coroutine queued on the main dispatcher, so the looper is idled
     * first.
     */
    private fun hourly() = Robolectric.buildActivity(HourlyForecastDetailsActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }.binding.hourlyDetailsRecyclerView

    /**
     * Three days and five hours, in the Asia/Tokyo zone, nine hours east of UTC.
     */
    private fun store() = prefs.edit().putString("WeatherDataKey", forecastJson(3, 5, 3.4, "light snow")).commit()

    @Test
    fun dailyScreenListsTheStoredDaysInTheForecastZone() {
        store()
        val list = daily()
        val adapter = list.adapter as DailyForecastAdapter
        assertEquals(3, adapter.itemCount)
        // Day 1 has dt 86400 + 10800, which is 03:00 UTC on Friday 2 Jan 1970 and 12:00 in Tokyo.
        // Its sunrise, six hours earlier, reads 06:00. The wind of 5.0 is expected as 18 km/h,
        // that is m/s times 3.6.
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }.binding
        assertEquals("Fri, 2 Jan, 12:00", row.timeTextView.text.toString())
        assertEquals("Sunrise: 06:00", row.dailyDetailsSunriseTextView.text.toString())
        assertEquals("Wind speed: 18 km/h", row.dailyDetailsWindSpeedTextView.text.toString())
    }

    @Test
    fun hourlyScreenListsTheStoredHoursInTheForecastZone() {
        store()
        val list = hourly()
        val adapter = list.adapter as HourlyForecastAdapter
        assertEquals(5, adapter.itemCount)
        // Hour 4 has dt 14400, which is 04:00 UTC on Thursday 1 Jan 1970 and 13:00 in Tokyo.
        // Visibility 9500 is expected as 10 km, rounded to whole kilometres.
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 4) }.binding
        assertEquals("Thu, 1 Jan, 13:00", row.timeTextView.text.toString())
        assertEquals("Visibility: 10 km", row.visibilityTextView.text.toString())
    }

    @Test
    fun withNothingSavedEveryScreenOpensEmpty() {
        assertEquals(listOf("", "", ""), start().texts())
        assertNull(daily().adapter)
        assertNull(hourly().adapter)
    }

    @Test
    fun windsTakeTheCompassPointAroundThem() {
        // Boundaries of (degrees + 22) / 45 % 8: 22 gives 44 / 45 = 0, N; 23 gives 1, NE. 338
        // gives 360 / 45 = 8, which % 8 wraps to 0, N, as 360 does too.
        val points = mapOf(0 to "N", 22 to "N", 23 to "NE", 67 to "NE", 68 to "E", 337 to "NW", 338 to "N", 360 to "N")
        points.forEach { (degrees, point) -> assertEquals("$degrees", point, windDirection(degrees)) }
    }
}

/** A One Call JSON whose hours (and current block) and days differ only in dt. */
fun forecastJson(days: Int, hours: Int, temp: Double, description: String): String {
    // Fields shared by every hour and day, so entries differ only by time. Only hours carry
    // visibility, and only days carry sunrise, sunset and the four-part temp and feels_like.
    val common = """"pressure":1012,"humidity":80,"dew_point":0.5,"uvi":2.5,"clouds":75,"wind_speed":5.0,"wind_deg":45,
        "pop":0.2,"weather":[{"description":"$description","icon":"13d"}]"""
    fun hour(dt: Long) = """{"dt":$dt,"temp":$temp,"feels_like":-1.6,"visibility":9500,$common}"""
    fun day(dt: Long) = """{"dt":$dt,"sunrise":${dt - 21600},"sunset":${dt + 21600},$common,
        "temp":{"day":$temp,"min":-2.2,"max":5.1,"night":-1.0,"eve":2.0,"morn":0.4},
        "feels_like":{"day":1.0,"night":-4.0,"eve":0.0,"morn":-3.0}}"""
    // Hours run an hour apart from dt 0, and days a day apart from 03:00 UTC, which is noon in
    // Asia/Tokyo. current repeats the first hour.
    return """{"timezone":"Asia/Tokyo","current":${hour(0)},"hourly":[${(0 until hours).joinToString { hour(it * 3600L) }}],
        "daily":[${(0 until days).joinToString { day(it * 86400L + 10800) }}]}"""
}

/** This test's preferences; Prefs, which keeps them once opened, outlives each test's app. */
fun prefsOfNewApp() = Prefs.initSharedPref(RuntimeEnvironment.getApplication()).also {
    Prefs.preferences = null
}

/** Hands a fix to the location callback as Play services would; the geocoder answers [address]. */
fun MainActivity.fixAt(address: String?, latitude: Double, longitude: Double) {
    DeviceGeocoder.address = address
    val location = Location("fused").also { it.latitude = latitude; it.longitude = longitude }
    // The callback runs directly on the test thread, which owns the main looper, matching delivery
    // on the main looper in MainActivity.
    LocationUpdateCallback(this).onLocationResult(LocationResult.create(listOf(location)))
}

/** Runs the main looper until the condition holds (for at most 10 s). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // The condition is checked before each sleep, so one already true returns at once. After 10 s
    // the loop ends without failing, and the following assertions report.
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        // Idling runs what other threads posted to the main looper, such as the switch back that
        // displays the weather.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The device's geocoder: every Geocoder answers with [address], or with nothing. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        // Here only the main thread has a looper, so a geocode on it throws IllegalStateException.
        check(Looper.myLooper() == null) // geocoding: never on the main thread
        // A null address gives an empty list, as a geocoder that finds nothing would.
        return listOfNotNull(address?.let { Address(Locale.getDefault()).apply { setAddressLine(0, it) } })
    }

    companion object {
        /**
         * Static, so every Geocoder shares it, and it keeps its value across tests until fixAt
         * sets it again.
         */
        var address: String? = null
    }
}
