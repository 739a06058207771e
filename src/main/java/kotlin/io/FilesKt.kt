/*
 * CommonBase subclass with no members of its own. Its private constructor prevents outside
 * instances.
 */
package kotlin.io

import common.CommonBase

class FilesKt private constructor() : CommonBase()
