package openchat;

/**
 * What an open chat room is created with.
 */
public final class OpenChatParameters {
    public final String name;
    public final String description;
    public final String creatorDisplayName;
    public final Category category;
    public final boolean allowSearch;

    public OpenChatParameters(String name, String description, String creatorDisplayName, Category category, boolean allowSearch) {
        this.name = name;
        this.description = description;
        this.creatorDisplayName = creatorDisplayName;
        this.category = category;
        this.allowSearch = allowSearch;
    }

    /** A room category, by the number the server knows it by. */
    public static final class Category {
        public final int value;

        public Category(int value) {
            this.value = value;
        }
    }
}
