package app.barcode.rss;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * A data character together with the finder pattern it belongs to.
 */
public final class PatternDataCharacter extends DataCharacter {

    public final FinderPattern finderPattern;
    /**
     * Separate from the value passed to super; the constructor never sets it, so it stays 0 until
     * assigned.
     */
    public int value;

    public PatternDataCharacter(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }
}
