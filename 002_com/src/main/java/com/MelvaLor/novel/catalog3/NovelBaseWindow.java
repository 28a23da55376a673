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

  public NovelBaseWindow(Context context, NovelHost host)
  {
    super(context, host);
    this.controller = host;
  }

  public NovelBaseWindow(Context context, NovelHost host, int windowType)
  {
    super(context, host, windowType);
    this.controller = host;
  }

  /**
   * With no controller, the event is dropped silently.
   */
  public final void sendEvent(int controllerId, int actionId, MessageCallback callback)
  {
    if (this.controller != null)
      this.controller.forward(controllerId, actionId, callback);
  }

  /**
   * A data payload (not a view) goes to the sub controller's handleCommand, as queryData does;
   * this returns its answer, or null with no controller.
   */
  public final Object sendEvent(int controllerId, int commandId, Object arg)
  {
    return queryData(controllerId, commandId, arg);
  }

  /**
   * Ids 21 and 101 to 120 are user actions: they go with the view (or null) to the sub
   * controller's onAction, as sendEvent does, and answer null. A Boolean payload (120 sets the
   * wake lock) and every other id go to handleCommand, as queryData does, whose answer returns.
   */
  protected final Object dispatchAction(int controllerId, int id, Object arg)
  {
    if ((id == 21 || (id >= 101 && id <= 120)) && !(arg instanceof Boolean))
    {
      sendEvent(controllerId, id, (MessageCallback)arg);
      return null;
    }
    return queryData(controllerId, id, arg);
  }

  /**
   * This returns null when there is no controller, so callers must handle null.
   */
  protected final Object queryData(int controllerId, int commandId, Object arg)
  {
    if (this.controller != null)
      return this.controller.request(controllerId, commandId, arg);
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
  public void draw(Canvas canvas)
  {
    this.drawState = 1;
    super.draw(canvas);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    this.drawState = 1;
    super.dispatchDraw(canvas);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    this.drawState = 1;
    return super.dispatchKeyEvent(event);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    this.drawState = 1;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    this.drawState = 1;
    super.onLayout(changed, left, top, right, bottom);
  }
}
