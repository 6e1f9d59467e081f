package indexing

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of app indexing: whether a session check is running, whether the server turned indexing
 * on, the session being indexed, and the indexer that runs while indexing is on.
 */
object AppIndexing {
    @JvmField
    var isCheckingSession = false
    @JvmField
    val isAppIndexingEnabled = AtomicBoolean(false)
    @JvmField
    var currentSession: Any? = null
    @JvmField
    var viewIndexer: ViewIndexer? = null
    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    /** One id for this run of the app. */
    @JvmStatic
    fun deviceSessionId(): String = sessionId

    fun interface ViewIndexer {
        fun schedule()
    }
}
