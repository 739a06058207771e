// Minimal declarations of names that CompatHelper.createController (dead code) uses; no job reaches it.
package e2

interface g_2

class f_2(owner: g_2)
