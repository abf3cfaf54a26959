/*
 * Closes the given MainActivity by calling finish() whenever the view this listener is attached to
 * is clicked.
 */
package app.weather.location

import android.view.View
import com.androude.accuratelocalweather.ui.main.MainActivity

class CloseClickListener(private val activity:MainActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
