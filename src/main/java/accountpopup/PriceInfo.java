/*
 * Mutable pair of a numeric amount, held as a double, and its label.
 */
package accountpopup;

public final class PriceInfo {
    public double amount;
    public String label;
}
