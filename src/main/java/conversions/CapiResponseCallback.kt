package conversions

/**
 * Told the answer to one sent batch. When the endpoint asks to try again later (429, 503, 504),
 * the batch goes back to the front of the queue, which keeps its newest 1000 events.
 */
class CapiResponseCallback(private val dispatched: List<Map<String, Any>>) {
    fun invoke(response: String?, code: Int) {
        if (code == 429 || code == 503 || code == 504) {
            CapiState.transformedEvents = (dispatched + CapiState.transformedEvents).takeLast(1000).toMutableList()
        }
    }
}
