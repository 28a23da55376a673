/*
 * Tracks one pending task per request page, each a BoundedStringList whose first entry is the page
 * and whose later entries are stream urls. requestTask starts a task by queuing a ResourceInfo in
 * MediaQueueManager's task queue and marking it waiting. requestWith fills in the urls that come
 * back, and requestTask then hands them to the listener one per call; request drops a task that is
 * still waiting. Lookups match a url anywhere in a task's list, not only the page.
 */
package com.uc.browser.mediaplayer;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaTaskManager implements ShareRequester {

    public static MediaTaskManager getInstance() {
        return instance;
    }

    private List taskList = new ArrayList();
    private static MediaTaskManager instance = new MediaTaskManager();

    private MediaTaskManager() {

    }

    public final BoundedStringList findTask(String url) {
        if (!StringUtils.isEmpty(url)) {
            Iterator item = taskList.iterator();
            while (item.hasNext()) {
                BoundedStringList list = (BoundedStringList) item.next();
                if (list.indexOf(url) >= 0) {
                    return list;
                }
            }
        }
        return null;

    }

    /**
     * Scans from the end and removes only the last task that contains the url.
     */
    private void removeTask(String url) {
        if (!StringUtils.isEmpty(url)) {
            for (int i = taskList.size() - 1; i >= 0; i--) {
                BoundedStringList list = (BoundedStringList) taskList.get(i);
                if (list.indexOf(url) >= 0) {
                    taskList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public final void requestWith(String requestPage, String name, PlaybackCallback listener, List urls) {
        // Urls are taken only on the first reply to a waiting task; a later call finds waiting
        // false and adds nothing.
        BoundedStringList _item = instance.findTask(requestPage);
        if (_item != null && _item.waiting) {
            _item.waiting = false;
            StatsModel.addCustomStats("video_dy135");
            String URL;
            for (Object url : urls) {
                URL = (String) url;
                if (!StringUtils.isEmpty(URL)) {
                    if (MyVideoTextUtils.isValidText(URL))
                        _item.add(URL);
                }
            }
        }
        // Called after waiting is cleared, so requestTask takes its else branch and hands out the
        // next url at once.
        requestTask(requestPage, name, listener);
        if (null != listener) {
            listener.onFinished(true);
        }

    }

    @Override
    public final void request(String pRequestPage, PlaybackCallback listener) {
        BoundedStringList _item = instance.findTask(pRequestPage);
        if (_item != null && _item.waiting) {
            // Only a task that is still waiting is removed; one that already has urls stays, and
            // the listener hears false either way.
            instance.removeTask(pRequestPage);
        }

        if (null != listener) {
            listener.onFinished(false);
        }
    }

    /**
     * Returns true when a task was started or a url was handed out, and false while the task is
     * still waiting or once its urls run out.
     */
    public final boolean requestTask(String pRequestPage, String name, PlaybackCallback listener) {
        boolean _result = false;
        BoundedStringList _item = instance.findTask(pRequestPage);
        if (_item == null) {
            if (null != listener) {
                //取消以前的
                listener.onCancel();
            }
            PlayStats.getInstance().startTime = System.currentTimeMillis();
            com.MelvaLor.model.StatsModel.addCustomStats("video_dy128");
            _item = new BoundedStringList();
            _item.add(pRequestPage);
            _item.waiting = true;
            instance.taskList.add(_item);
            ResourceInfo requestInfo = new ResourceInfo();
            requestInfo.resourceUrl = name;
            requestInfo.resourceName = pRequestPage;
            requestInfo.resourceCover = this;
            requestInfo.sequence = PlayMode.TASK;
            requestInfo.resourceMeta = listener;
            MediaQueueManager.getInstance().enqueue(requestInfo);
            _result = true;
        } else {
            if (!_item.waiting) {
                _result = false;
                if (PlayStats.getInstance().startTime == 0)
                    PlayStats.getInstance().startTime = System.currentTimeMillis();
                String _next = null;
                _item.count += 1;
                // count moves one step per call and picks items[count]. With count at 0 and items
                // [page, a, b], successive calls hand out a, then b, and the third call finds
                // none, records the duration and removes the task.
                if (_item.count < _item.items.size()) {
                    _next = (String) _item.items.get(_item.count);
                }
                if (StringUtils.isEmpty(_next)) {
                    com.MelvaLor.model.StatsModel.addCustomStats("video_dy131");
                    if (PlayStats.getInstance().startTime > 0) {
                        long _duration = System.currentTimeMillis() - PlayStats.getInstance().startTime;
                        PlayerCache.recordDuration(_duration);
                        PlayStats.getInstance().startTime = 0;
                    }
                    instance.removeTask(pRequestPage);
                } else {
                    if (null != listener) {
                        listener.onShare(_next, pRequestPage, name);
                        com.MelvaLor.model.StatsModel.addCustomStats("video_dy129");
                    }
                    _result = true;
                }
            }
        }
        return _result;
    }
}
