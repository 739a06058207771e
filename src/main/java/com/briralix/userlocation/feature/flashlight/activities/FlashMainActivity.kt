package com.briralix.userlocation.feature.flashlight.activities

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.startup.PrefsHolder
import app.store.CallbackAdapter
import com.briralix.userlocation.R
import com.briralix.userlocation.databinding.FlashMainBinding
import com.briralix.userlocation.feature.flashlight.Stroboscope

/** The flashlight: the torch on and off, a stroboscope whose period the seek bar sets, the bright display. */
class FlashMainActivity : AppCompatActivity() {

    lateinit var binding: FlashMainBinding

    /** The shortest flash period in milliseconds, added to the inverted seek bar's value. */
    val frequencyOffset = 50L

    /** Set only while the stroboscope runs. */
    var stroboscope: Stroboscope? = null

    private val cameraManager by lazy { getSystemService(Context.CAMERA_SERVICE) as CameraManager }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FlashMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = PrefsHolder.getInstance(this).getPrefs()
        binding.strobeSeekBar.progress = prefs.getInt("stroboscope_progress", binding.strobeSeekBar.max / 2)
        binding.strobeSeekBar.onProgress = CallbackAdapter(this, 5)
        binding.torchButton.setOnCheckedChangeListener { _, on ->
            if (on) binding.strobeButton.isChecked = false
            setTorch(on)
        }
        binding.strobeButton.setOnCheckedChangeListener { _, on ->
            stroboscope?.stop()
            stroboscope = null
            if (on) {
                binding.torchButton.isChecked = false
                val frequency = prefs.getLong("stroboscope_frequency",
                    binding.strobeSeekBar.max - binding.strobeSeekBar.progress + frequencyOffset)
                stroboscope = Stroboscope(frequency) { setTorch(it) }.also { it.start() }
            }
        }
        binding.brightDisplayButton.setOnClickListener {
            startActivity(Intent(this, FlashBrightDisplayActivity::class.java))
        }
    }

    /** Turns the torch of the first camera on or off; a device without one gets a toast. */
    fun setTorch(on: Boolean) {
        try {
            cameraManager.setTorchMode(cameraManager.cameraIdList.first(), on)
        } catch (e: Exception) {
            binding.strobeButton.isChecked = false
            Toast.makeText(this, R.string.flash_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        stroboscope?.stop()
        stroboscope = null
        if (binding.torchButton.isChecked) setTorch(false)
        super.onDestroy()
    }
}
