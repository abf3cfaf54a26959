/*
 * Drives the main screen through a series of location fixes read from system properties. For each
 * one it prints what the screen shows and saves a PNG, then opens the daily and hourly screens the
 * two buttons start. Each fix waits until the saved weather JSON changes, for at most ten seconds,
 * so replies come from whatever server weather.url names.
 */
package com.androude.accuratelocalweather

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.androude.accuratelocalweather.ui.main.MainActivity
import com.squareup.picasso.PicassoProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenExample {
    /**
     * Splitting on semicolons gives one entry per fix. For example, lat 1;2 with lon 3;4 makes
     * fixes at 1,3 and 2,4, and zip drops entries past the shorter list.
     */
    private fun property(name: String) = System.getProperty(name, "").split(";")

    @Test
    fun start() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show(main)
        val prefs = prefsOfNewApp()
        // i counts fixes after the filter, so a skipped blank latitude shifts which address goes
        // with later fixes. A blank or absent address means the geocoder finds nothing.
        property("lat").zip(property("lon")).filter { it.first.isNotEmpty() }.forEachIndexed { i, (lat, lon) ->
            val weather = prefs.getString("WeatherDataKey", null)
            main.fixAt(property("address").getOrNull(i)?.ifEmpty { null }, lat.toDouble(), lon.toDouble())
            // If a reply equals the previously saved JSON, nothing changes and the wait runs its
            // full ten seconds.
            waitUntil { prefs.getString("WeatherDataKey", null) != weather }
            // Saving comes before the main-thread display switch, so the pause leaves time for
            // that switch to be posted before show idles the looper.
            Thread.sleep(200)
            println("Fix at $lat, $lon, address ${DeviceGeocoder.address}:")
            show(main)
        }
        for (button in listOf(main.binding.dailyForecastButton, main.binding.hourlyForecastButton)) {
            button.performClick()
            val intent = shadowOf(main).nextStartedActivity
            // The intent only names the class. Building that activity from the intent runs its
            // full setup, and show prints its row count.
            show(Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get())
        }
    }

    /** Prints what the screen shows and saves it as target/<its class>.png. */
    private fun show(activity: Activity) {
        // Idling first runs work posted to the main looper, such as coroutines launched on
        // Dispatchers.Main, so texts and rows are current.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // The first child of content is the view given to setContentView. A RecyclerView there
        // means a list screen; any other view is read as the main screen's three texts.
        val content = root.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        println("${activity.javaClass.simpleName}: " + if (content is RecyclerView) "${content.adapter?.itemCount ?: 0} rows" else
            listOf(R.id.currentCityNameTextView, R.id.currentTempTextView, R.id.currentDescriptionTextView)
                .joinToString(" | ") { root.findViewById<TextView>(it).text })
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw render
        // real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
