package conversions

/**
 * The conversions endpoint the app events are sent to, the converted events waiting to be sent,
 * and the response codes whose body is read. credentials stays unset until the app sets it, and
 * reading it before then throws UninitializedPropertyAccessException.
 */
object CapiState {
    lateinit var credentials: Credentials
    var transformedEvents: MutableList<Map<String, Any>> = ArrayList()
    val successCodes: Set<Int> = hashSetOf(200, 202)

    class Credentials(val datasetId: String, val accessKey: String, val baseUrl: String)
}
