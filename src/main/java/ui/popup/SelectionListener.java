package ui.popup;

/**
 * Listener held by {@link AccountAreaPopup}.
 */
public interface SelectionListener {

    /**
     * Type of AccountAreaPopup.listener, which its constructor leaves null.
     */
    void onItemSelected(String selectedValue);

    void onDismiss();
}
