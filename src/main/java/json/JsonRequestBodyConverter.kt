/*
 * Serializes a value to JSON through the given adapter into an in-memory buffer, then wraps the
 * bytes as a UTF-8 `application/json` request body. Flags on `config` add a prefix, turn on
 * indented output and set the writer's `H` option.
 */
package json

import app.store.BufferOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.Charset
import ld.g_2
import ld.j_2
import nb.n_2
import nb.v_2
import rd.p_2
import ub.b_2 as JsonWriter
import yc.a0_2
import yc.b0_2
import yc.j0_2

class JsonRequestBodyConverter<T>(
  private val config: n_2,
  private val adapter: v_2
) : p_2<T, j0_2> {

  override fun d(value: T): j0_2? {
    val buffer = g_2()
    val writer: Writer = OutputStreamWriter(BufferOutputStream(buffer), UTF_8)
    // Non-executable prefix in front of the JSON output
    if (config.g) {
      writer.write(")]}'\n")
    }
    val jsonWriter = JsonWriter(writer)
    // Indented mode writes two spaces per nesting level and puts a space after each colon.
    if (config.h) {
      jsonWriter.D = "  "
      jsonWriter.E = ": "
    }
    jsonWriter.H = config.f
    adapter.c(jsonWriter, value)
    // The writer is closed before the buffer is read, and the media type and charset are shared
    // constants.
    jsonWriter.close()
    val content: j_2 = buffer.j(buffer.B)
    return j0_2(MEDIA_TYPE, content)
  }

  companion object {
    private val MEDIA_TYPE: b0_2 = a0_2.a("application/json; charset=UTF-8")
    private val UTF_8 = Charset.forName("UTF-8")
  }
}
