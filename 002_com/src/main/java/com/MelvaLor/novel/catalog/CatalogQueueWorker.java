/*
 * Drains the loader's queue on the executor thread: it takes the head request under the loader's
 * lock, loads it without holding the lock, removes it under the lock again, and repeats until the
 * queue is empty. For priority 0 requests it times the fetch and records one custom stat bucketed
 * by network type and elapsed time.
 */
package com.MelvaLor.novel.catalog;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.UcParamManager;
import com.uc.net.HttpResponse2;
import com.uc.util.system.NetworkHelper;
import com.uc.util.text.StringUtils;

final class CatalogQueueWorker
  implements Runnable
{
  final CatalogLoader loader;

  CatalogQueueWorker(CatalogLoader catalogLoader)
  {
    loader = catalogLoader;
  }

  @Override
  public final void run()
  {
      CatalogLoader catalog = loader;
      // 循环：检查队列
     while (true)
     {
      // 步骤一：对自身进行加锁。从系列中提取数据
      new StringBuilder("the log mQueue : ").append(catalog.mQueue.size());
      synchronized (catalog)
      {

          if (catalog.mQueue.isEmpty())
          {
              // 进行解锁
              return;
          }
          // The head is read but not removed, so enqueueTask still finds it while it loads and
          // adds duplicate callers to it.
          catalog.curTask = (CatalogRequest)catalog.mQueue.get(0);
          if (catalog.curTask == null) {
              return;
          }
      }
           // 步骤二：执行加载任务
          {
              // curTask is read here without the lock; only this thread writes it.
              if (catalog.curTask != null)
              {
                  // The url is the book_shorten_catalog parameter with &encrypt=1 appended, and
                  // the body is the request's cache key JSON.
                  String requestUrl = UcParamManager.getParamString("book_shorten_catalog") + "&encrypt=1";
                  String reqJson = catalog.curTask.cacheKey;

                  long startTime = System.currentTimeMillis();
                  HttpResponse2 response = CatalogLoader.createRequest(requestUrl, reqJson);
                  catalog.loadCatalog(response, catalog.curTask);
                  // The elapsed time covers the request, the parsing and the listener callbacks
                  // run inside loadCatalog.
                  long descTime = System.currentTimeMillis() - startTime;
                  String statKey = "";
                  if (catalog.curTask.priority == 0)
                  {
                    // Slow network is checked first, so a slow mobile or Wi-Fi link lands in the
                    // slow buckets; when none of the three checks match, no stat is written.
                    NetworkHelper networkhelper = new NetworkHelper(com.MelvaLor.device.AppContextHolder.context);
                    if (networkhelper.isSlowNetwork())
                    {
                      // Buckets are up to 1000, 2000 and 4000 ms and above; 1500 ms on a Wi-Fi
                      // link that is neither slow nor mobile records ksb_yf_b2.
                      if (descTime <= 1000L)
                        statKey = "ksb_yf_c1";
                      else if (descTime <= 2000L)
                        statKey = "ksb_yf_c2";
                      else if (descTime <= 4000L)
                        statKey = "ksb_yf_c3";
                      else
                        statKey = "ksb_yf_c4";
                    }
                    else if (networkhelper.isMobileNetwork())
                    {
                      if (descTime <= 1000L)
                        statKey = "ksb_yf_c6";
                      else if (descTime <= 2000L)
                        statKey = "ksb_yf_c7";
                      else if (descTime <= 4000L)
                        statKey = "ksb_yf_c8";
                      else
                        statKey = "ksb_yf_c9";
                    }
                    else if (networkhelper.isWifi())
                    {
                      if (descTime <= 1000L)
                        statKey = "ksb_yf_b1";
                      else if (descTime <= 2000L)
                        statKey = "ksb_yf_b2";
                      else if (descTime <= 4000L)
                        statKey = "ksb_yf_b3";
                      else
                        statKey = "ksb_yf_b4";
                    }
                    if (!StringUtils.isEmpty(statKey))
                      StatsModel.asyncAddCustomStats(statKey);
                  }
                  else
                  {
                    NetworkHelper networkhelper = new NetworkHelper(com.MelvaLor.device.AppContextHolder.context);
                    if (networkhelper.isSlowNetwork())
                    {
                    }
                    else if (networkhelper.isMobileNetwork())
                    {
                    }
                    else if (networkhelper.isWifi())
                    {
                    }

                  }
              }
           }
          // 步骤三:删除已经处理的请求
          synchronized (catalog)
          {
            // 将请求从队列中
            catalog.mQueue.remove(catalog.curTask);
          }

     }
  }
}
