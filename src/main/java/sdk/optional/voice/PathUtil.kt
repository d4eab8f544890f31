package sdk.optional.voice

internal object PathUtil {
    /**
     * The path as a folder: repeated '/' are folded into one, and it ends in exactly one '/'.
     */
    fun normalizePath(path: String): String = "$path/".replace(Regex("/+"), "/")
}
