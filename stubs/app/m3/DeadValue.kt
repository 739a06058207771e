// Minimal declaration of a name that CompatHelper.d (dead code) returns; no job reaches it.
package m3

interface a_2
