/*
 * Shows the tools screen by inflating activity_tools, with no logic of its own.
 */
package com.briralix.userlocation.feature.tools

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briralix.userlocation.R

class ToolsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools)
    }
}
