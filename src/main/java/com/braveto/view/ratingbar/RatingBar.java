/*
 * Shows a row of star bitmaps and lets a drag pick a rating, which is then posted as the
 * evaluation of a customer-service ticket. The constructor loads and scales the bitmaps and picks
 * the initial fill mode; onMeasure sizes the view from the normal star bitmap, and onDraw lays the
 * stars left to right. selectedNumber and fillMode together decide which stars are full, half or
 * empty. Drag events rewrite both values, redraw, and build a signed request from the dialog
 * reached through the listener.
 */
package com.braveto.view.ratingbar;

import a5.StyleableAttrs;

import com.cocos.game.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.appevents.UserSession;

import util.NonceUtil;

import app.feedback.ChatClickListener;

import app.feedback.CustomerServiceDialog;

import app.api.ApiClient;

import java.sql.Date;
import java.util.HashMap;

import accountpopup.GameConfig;

import app.payment.SdkCore;

import callbacks.ResponseHandler;

import signing.ParamSigner;

import rating.StarChangeListener;

public class RatingBar extends View {


  /**
   * Gap between neighbouring stars in pixels, truncated to an int.
   */
  public final int starSpacing;
  /**
   * Defaults to true, so half stars appear only when the XML turns this off.
   */
  public final boolean fullStarOnly;
  public final Paint paint = new Paint();
  public StarChangeListener starChangeListener;
  public Bitmap normalStar;
  public Bitmap halfStar;
  public Bitmap selectedStar;
  public int starTotalNumber = 5;
  /**
   * May be fractional when it comes from XML; the setter and touch handling store whole numbers
   * only.
   */
  public float selectedNumber;
  // 1 = last selected star drawn full, 2 = drawn half
  public int fillMode = 1;
  public RatingBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ratingBar);
    int starNormalId = ta.getResourceId(R.styleable.RatingBar_starNormal, 0);
    // starNormal and starSelected are required and throw when missing; starHalf is optional.
    if (starNormalId == 0) {
      throw new IllegalArgumentException("请设置属性 starNormal");
    }
    normalStar = BitmapFactory.decodeResource(this.getResources(), starNormalId);

    int starHalfId = ta.getResourceId(R.styleable.RatingBar_starHalf, 0);
    if (starHalfId != 0) {
      this.halfStar = BitmapFactory.decodeResource(this.getResources(),
          starHalfId);
    }

    int starSelectedId = ta.getResourceId(R.styleable.RatingBar_starSelected, 0);
    if (starSelectedId == 0) {
      throw new IllegalArgumentException("请设置属性 starSelected");
    }
    selectedStar = BitmapFactory.decodeResource(this.getResources(),
        starSelectedId);
    // Without its own half bitmap the half state reuses the selected star, so halfStar is never
    // null when scaled or drawn.
    if (starHalfId == 0) {
      this.halfStar = selectedStar;
    }

    starTotalNumber = ta.getInt(R.styleable.RatingBar_starTotalNumber, starTotalNumber);
    selectedNumber = ta.getFloat(R.styleable.RatingBar_selectedNumber, selectedNumber);
    starSpacing = (int) ta.getDimension(R.styleable.RatingBar_starSpacing, 0);
    float width = ta.getDimension(R.styleable.RatingBar_starWidth, 0);
    float height = ta.getDimension(R.styleable.RatingBar_starHeight, 0);
    fullStarOnly = ta.getBoolean(R.styleable.RatingBar_fullStarOnly, true);
    ta.recycle();

    // The larger of width and height sets both sides, so stars come out square: 24 by 30 gives 30
    // by 30. When both are 0 the bitmaps keep their natural size.
    int starSize = (int) Math.max(width, height);
    if (starSize > 0) {
      selectedStar = Bitmap.createScaledBitmap(selectedStar, starSize, starSize, true);
      normalStar = Bitmap.createScaledBitmap(normalStar, starSize, starSize, true);
      halfStar = Bitmap.createScaledBitmap(halfStar, starSize, starSize, true);
    }
    // A fraction up to one half draws the last star as half, so 3.2 gives half and 3.7 gives full;
    // a whole number (3.0) draws whole stars.
    if (!fullStarOnly && selectedNumber > (int) selectedNumber && selectedNumber <= (int) selectedNumber + 0.5f) {
      fillMode = 2;
    }

  }

  @Override
  public final void onDraw(Canvas canvas) {
    for (int i = 0; i < starTotalNumber; i++) {
      // Star i starts at paddingLeft plus i times (star width plus spacing): 30 px stars with 10
      // px spacing put star 2 at paddingLeft + 80.
      float x = getPaddingLeft();
      if (i > 0) {
        x = getPaddingLeft() + (normalStar.getWidth() + starSpacing) * i;
      }
      float y = getPaddingTop();
      // Stars below selectedNumber - 1 are full and the next lit one follows fillMode. With 3.2
      // and mode 2, stars 0 to 2 are full and star 3 is half; with 3.0, stars 0 to 2 are full.
      if (i < selectedNumber) {
        if (i < selectedNumber - 1) {
          canvas.drawBitmap(selectedStar, x, y, paint);
        } else {
          if (fillMode == 1) {
            canvas.drawBitmap(selectedStar, x, y, paint);
          } else {
            canvas.drawBitmap(halfStar, x, y, paint);
          }
        }
      } else {
        canvas.drawBitmap(normalStar, x, y, paint);
      }

    }

  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width is padding plus every star plus one fewer gap than stars: 5 stars of 30 px with 10 px
    // spacing gives 190 plus padding. The parent's measure specs are ignored.
    int width = getPaddingLeft() + getPaddingRight() + (normalStar.getWidth() * starTotalNumber)
        + (starTotalNumber - 1) * starSpacing;
    int height = getPaddingTop() + getPaddingBottom() + normalStar.getHeight();
    setMeasuredDimension(width, height);

  }

  public void setSelectedNumber(int selectedNumber) {
    // Values outside 0 to the total are dropped silently. fillMode is kept, so a half state from
    // an earlier drag still applies to the new last star. The listener is not called.
    if (selectedNumber >= 0 && selectedNumber <= starTotalNumber) {
      this.selectedNumber = selectedNumber;
      invalidate();
    }
  }

  /**
   * The bar is measured again for the new count, then redrawn.
   */
  public void setStarTotalNumber(int starTotalNumber) {
    // A zero or negative count is ignored.
    if (starTotalNumber > 0) {
      this.starTotalNumber = starTotalNumber;
      requestLayout();
      invalidate();
    }
  }


  public void setOnStarChangeListener(StarChangeListener starChangeListener) {
    this.starChangeListener = starChangeListener;
  }


  @Override
  public final boolean onTouchEvent(MotionEvent e) {
    // Only ACTION_MOVE changes the rating; a tap without movement selects nothing.
    if (e.getAction() == MotionEvent.ACTION_MOVE) {
      float x = e.getX();
      // Slots are the whole view width split evenly, padding and spacing included.
      int starWidth = getWidth() / starTotalNumber;
      // With a width of 200 and 5 stars each slot is 40, so x = 95 gives 3.375, truncated to 3. A
      // negative x such as -100 gives -1, which is clamped to 0.
      int tempSelectedNumber = (int) (x / starWidth + 1);
      if (tempSelectedNumber < 0) {
        tempSelectedNumber = 0;
      }
      if (tempSelectedNumber > starTotalNumber) {
        tempSelectedNumber = starTotalNumber;
      }
      // Offset inside the chosen slot: 95 - 80 = 15, which is at most 20, so the star is half
      // filled.
      float tempX = x - (tempSelectedNumber - 1) * starWidth;
      int fillMode;
      if (tempX <= starWidth * 0.5f) {
        fillMode = 2;
      } else {
        fillMode = 1;
      }
      if (this.fullStarOnly) {
        fillMode = 1;
      }
      // Work happens only when the count or the half state changes, so repeated move events inside
      // the same half of a star send nothing.
      if (selectedNumber != tempSelectedNumber || fillMode != this.fillMode) {
        selectedNumber = tempSelectedNumber;
        this.fillMode = fillMode;
        invalidate();
        if (starChangeListener != null) {
          int returnNumber;
          // A half star is dropped from the reported count: 3 with half gives (int) 2.5 = 2.
          if (fillMode == 1) {
            returnNumber = (int) selectedNumber;
          } else {
            returnNumber = (int) (selectedNumber - 0.5f);
          }
          // Submit the star rating of the current ticket
          ResponseHandler handler = (ResponseHandler) starChangeListener;
          CustomerServiceDialog dialog = ((ChatClickListener) ((ResponseHandler) handler.target).target).dialog;
          ApiClient apiClient = dialog.api;
          String ticketId = dialog.ticketId;
          GameConfig config = dialog.gameInfo;
          ResponseHandler callback = new ResponseHandler(handler, 16);
          HashMap params = new HashMap<>();
          Context context = apiClient.appContext;
          ParamSigner.putDeviceAndLang(context, params, "did", context, "lang");
          params.put("pid", config.pid);
          params.put("gid", config.gameId);
          params.put("gameid", config.gameId);
          params.put("pkid", config.pkId);
          ParamSigner.putOsAndCode(params, "osid", "1", context, "code");
          params.put("sdkver", "4.2.0");
          params.put("cid", config.cid);
          params.put("areaid", config.areaId);
          params.put("aid", config.aid);
          params.put("adtype", config.adType);
          params.put("pdata", SdkCore.pData);
          params.put("uid", UserSession.uid);
          params.put("token", UserSession.token);
          params.put("ticket_id", ticketId);
          params.put("star_count", returnNumber);
          // The sign input is built after all the other values are put, so values added later are
          // left out of it; its MD5 travels as sign.
          Date date = new Date(System.currentTimeMillis());
          String nonce = NonceUtil.generate();
          StringBuilder builder = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
          ParamSigner.appendParams(params, builder, "&");
          String signSource = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
          params.put("sign", ApiClient.md5(signSource));
          // A returned "1" sends the request to the test host and anything else sends it to the
          // production host.
          if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("评价工单", params,
              "评价工单", params, params, context, "test"))) {
            apiClient.postForm("https://test.sdk-host.example/sdk/ticket/evaluation", params, callback, Boolean.TRUE);
          } else {
            apiClient.postForm("https://hw.sdk-host.example/sdk/ticket/evaluation", params, callback, Boolean.TRUE);
          }
        }
      }

    }

    // Returning true also consumes ACTION_DOWN, which the view needs in order to go on receiving
    // the move events.
    return true;

  }
}
