package app.weather.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file, "MySharedPreference", kept once opened. */
object Prefs {
    var preferences: SharedPreferences? = null

    fun initSharedPref(context: Context): SharedPreferences =
        context.getSharedPreferences("MySharedPreference", Context.MODE_PRIVATE)
}
