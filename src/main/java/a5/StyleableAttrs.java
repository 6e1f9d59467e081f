package a5;

import com.cocos.game.R;

/**
 * The attribute arrays of the app's custom views (res/values/attrs.xml); the views read them by
 * index, in the order the attributes are declared there.
 */
public final class StyleableAttrs {
    public static final int[] radiusCardView = R.styleable.RadiusCardView;
    public static final int[] ratingBar = R.styleable.RatingBar;
}
