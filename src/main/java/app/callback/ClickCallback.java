package app.callback;

/**
 * The button picked in a prompt: the update prompt reports 1 (must update), 0 (optional update) or
 * -1 (cancel); the confirm prompt 1 (left) or 2 (right); an alert 1.
 */
public interface ClickCallback {
    void onChoice(int choice);
}
