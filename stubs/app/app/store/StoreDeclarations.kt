// Declarations for CallbackAdapter's kind 0 (a file-backed view model's final state), which no job
// reaches: the names it needs, nothing more.
package app.store

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class FinalState(val error: Throwable)

class WeatherViewModel(val file: File) {
    val state = MutableStateFlow<Any?>(null)

    companion object {
        val activeFiles = HashSet<String>()
        val activeFilesLock = Any()
    }
}
