package rating;

/**
 * Set on a RatingBar to have its star picks posted as the rating of the chat dialog's ticket; the
 * bar reaches the dialog through the listener (a ResponseHandler), so it declares nothing.
 */
public interface StarChangeListener {
}
