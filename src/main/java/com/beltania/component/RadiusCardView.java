/*
 * Draws a MaterialCardView whose content is clipped to a rounded rectangle with a separate radius
 * for each corner, read once from XML attributes. The constructor zeroes the card's own uniform
 * corner radius and replaces its background, and every onDraw builds a fresh clip path from the
 * four stored radii before the card draws itself.
 */
package com.beltania.component;

import a5.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

public class RadiusCardView extends MaterialCardView {

  /**
   * Corner radii in pixels, fixed at construction; a missing attribute gives 0, which leaves that
   * corner square.
   */
  public final float bottomLeftRadius;
  public final float bottomRightRadius;
  public final float topLeftRadius;
  public final float topRightRadius;

  public RadiusCardView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.materialCardViewStyle);
  }

  public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The card's own radius is zeroed so corner rounding comes only from the clip path in onDraw.
    setRadius(0);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.radiusCardView);
    topLeftRadius = typedArray.getDimension(com.cocos.game.R.styleable.RadiusCardView_rcv_topLeftRadius, 0);
    topRightRadius = typedArray.getDimension(com.cocos.game.R.styleable.RadiusCardView_rcv_topRightRadius, 0);
    bottomRightRadius = typedArray.getDimension(com.cocos.game.R.styleable.RadiusCardView_rcv_bottomRightRadius, 0);
    bottomLeftRadius = typedArray.getDimension(com.cocos.game.R.styleable.RadiusCardView_rcv_bottomLeftRadius, 0);
    typedArray.recycle();
    setBackground(new ColorDrawable());
  }

  @Override
  public final void onDraw(Canvas canvas) {
    Path path = new Path();
    RectF rect = getRectF();
    // addRoundRect takes an x and a y radius per corner, clockwise from top-left; each corner uses
    // one value for both, so every corner is a circular arc.
    float[] radii = new float[8];
    radii[0] = topLeftRadius;
    radii[1] = topLeftRadius;
    radii[2] = topRightRadius;
    radii[3] = topRightRadius;
    radii[4] = bottomRightRadius;
    radii[5] = bottomRightRadius;
    radii[6] = bottomLeftRadius;
    radii[7] = bottomLeftRadius;
    path.addRoundRect(rect, radii, Path.Direction.CW);
    // The clip has to be set before super.onDraw so that everything the card draws is cut to the
    // rounded shape.
    canvas.clipPath(path, Region.Op.INTERSECT);
    super.onDraw(canvas);
  }


  private RectF getRectF() {
    Rect rect = new Rect();
    // getDrawingRect gives the visible area in the view's own coordinates, scroll offset included.
    getDrawingRect(rect);
    return new RectF(rect);
  }

}
