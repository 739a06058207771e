/*
 * Shows the directions screen by inflating its layout as the whole content view of the activity
 * when it is created.
 */
package com.briralix.userlocation.feature.directions

import android.os.Bundle
import com.briralix.userlocation.R
import androidx.appcompat.app.AppCompatActivity as BaseActivity

class DirectionsActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_directions)
	}
}
