package app.crash;

/** A row of a list. */
public interface ListItem {
}
