package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.MelvaLor.novel.controller.MessageCallback;
import com.MelvaLor.novel.controller.NovelHost;
import com.uc.framework.DefaultWindow;
import com.uc.framework.DeviceManager;

/**
 * This is the base for novel windows. It routes events and queries to the NovelHost, and sets
 * activeFlag to 1 on every draw, measure, layout and key dispatch.
 */
public abstract class NovelBaseWindow extends DefaultWindow
{
  private NovelHost controller;

  public NovelBaseWindow(Context paramContext, NovelHost paramNovelHost)
  {
    super(paramContext, paramNovelHost);
    this.controller = paramNovelHost;
  }

  public NovelBaseWindow(Context paramContext, NovelHost paramNovelHost, int paramInt)
  {
    super(paramContext, paramNovelHost, paramInt);
    this.controller = paramNovelHost;
  }

  /**
   * With no controller, the event is dropped silently.
   */
  public final void sendEvent(int paramInt1, int paramInt2, MessageCallback paramMessageCallback)
  {
    if (this.controller != null)
      this.controller.forward(paramInt1, paramInt2, paramMessageCallback);
  }

  /**
   * A data payload (not a view) goes to the sub controller's handleCommand, as queryData does;
   * this returns its answer, or null with no controller.
   */
  public final Object sendEvent(int paramInt1, int paramInt2, Object paramObject)
  {
    return queryData(paramInt1, paramInt2, paramObject);
  }

  /**
   * Ids 21 and 101 to 120 are user actions: they go with the view (or null) to the sub
   * controller's onAction, as sendEvent does, and answer null. A Boolean payload (120 sets the
   * wake lock) and every other id go to handleCommand, as queryData does, whose answer returns.
   */
  protected final Object dispatchAction(int paramInt1, int paramInt2, Object paramObject)
  {
    if ((paramInt2 == 21 || (paramInt2 >= 101 && paramInt2 <= 120)) && !(paramObject instanceof Boolean))
    {
      sendEvent(paramInt1, paramInt2, (MessageCallback)paramObject);
      return null;
    }
    return queryData(paramInt1, paramInt2, paramObject);
  }

  /**
   * This returns null when there is no controller, so callers must handle null.
   */
  protected final Object queryData(int paramInt1, int paramInt2, Object paramObject)
  {
    if (this.controller != null)
      return this.controller.request(paramInt1, paramInt2, paramObject);
    return null;
  }

  /**
   * This returns null when there is no controller.
   */
  public final DeviceManager getContentWindow()
  {
    if (this.controller != null)
      return this.controller.getDeviceManager();
    return null;
  }

  @Override
  public void draw(Canvas paramCanvas)
  {
    this.drawState = 1;
    super.draw(paramCanvas);
  }

  @Override
  protected void dispatchDraw(Canvas paramCanvas)
  {
    this.drawState = 1;
    super.dispatchDraw(paramCanvas);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    this.drawState = 1;
    return super.dispatchKeyEvent(paramKeyEvent);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    this.drawState = 1;
    super.onMeasure(paramInt1, paramInt2);
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.drawState = 1;
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }
}
