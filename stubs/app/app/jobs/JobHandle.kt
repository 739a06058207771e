// Declaration for CallbackAdapter's kind 20, which no job reaches: the name it needs, nothing more.
package app.jobs

interface JobHandle {
    fun onDone()
}
