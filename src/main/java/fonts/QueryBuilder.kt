package fonts

/** Builds the downloadable-fonts provider's query for one family, e.g. `name=Roboto&weight=500&width=500.0&besteffort=true`. */
class QueryBuilder(
    private val familyName: String,
    private val width: Float,
    private val weight: Int,
    private val bestEffort: Boolean = false
) {
    fun build(): String = "name=$familyName&weight=$weight&width=$width&besteffort=$bestEffort"
}
