/*
 * Opens one of three tool screens from the fragment when a view is clicked, choosing the screen by
 * the index fixed at construction.
 */
package app.tools

import android.content.Intent
import android.view.View
import com.briralix.userlocation.feature.compass.CompassActivity
import com.briralix.userlocation.feature.flashlight.activities.FlashMainActivity
import com.briralix.userlocation.feature.speed.SpeedActivity
import com.briralix.userlocation.feature.tools.ToolsFragment

class ToolsClickListener(val fragment : ToolsFragment, val index: Int):View.OnClickListener{

    override fun onClick(view: View?) {
        // Index 0 opens the compass and 1 the speed screen; any other value, including negatives,
        // falls through to the flashlight screen.
        when(index){
            0->{fragment.startActivity(Intent(fragment.context, CompassActivity::class.java))}
            1->{fragment.startActivity(Intent(fragment.context, SpeedActivity::class.java))}
            else->{fragment.startActivity(Intent(fragment.context, FlashMainActivity::class.java))}
        }

    }

}
