// Declaration for CallbackAdapter's kinds outside the listed ones, which no job reaches: the name it
// needs, nothing more.
package app.tasks

interface TaskHandle {
    fun onDone()
}
