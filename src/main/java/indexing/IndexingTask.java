package indexing;

/**
 * Pending indexing work, run by process().
 */
public interface IndexingTask {
    void process();
}
