/*
 * Fetches book catalogs from a server one request at a time. enqueue builds a JSON request body
 * that is also the duplicate key, and enqueueTask queues it unless an equal key is already
 * waiting, in which case only the caller id is added. A single-thread executor runs
 * CatalogQueueWorker, which sends each request with createRequest and passes the response to
 * loadCatalog. loadCatalog splits the body into JSON sections, builds a BookCatalog with signed
 * chapter urls and reports to the CatalogCallback. mQueue and curTask are shared with the worker,
 * and the queue is changed only while holding this loader's lock.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.stats.ReadingStats;
import com.uc.net.HttpClient2;
import com.uc.net.HttpRequest;
import com.uc.net.HttpResponse2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogLoader
{
  /**
   * Pending requests, with the head loaded next; the worker removes a finished request by
   * identity, so inserting at the front during a load does not disturb it.
   */
  ArrayList mQueue = new ArrayList();
  /**
   * Request the worker is loading; only the worker thread writes it.
   */
  CatalogRequest curTask = null;
  /**
   * Created lazily on the first new request and never replaced.
   */
  private ExecutorService exec = null;
  private CatalogCallback mListener = null;
  private Runnable catalogRunner;

  public CatalogLoader(CatalogCallback listener)
  {
    catalogRunner = new CatalogQueueWorker(this);
    mListener = listener;
  }

  public final void enqueue(String title, String author, int cacheCateId)
  {
    // Requests made here have priority 0 and so go to the front of the queue.
    CatalogRequest task = new CatalogRequest(title, author, cacheCateId, 0);
    // The cache key is the request JSON with type 0, empty chapter fields and time 0, so two
    // enqueues for the same title and author match; it is null when either is empty.
    String ckey = buildRequestJson(title, author, 0, "", "", "", 0L);
    task.cacheKey = ckey;
    enqueueTask(task, cacheCateId);
  }

  public final void enqueueTask(CatalogRequest task, int cacheCateId)
  {
    boolean inTheQueue = false;
    synchronized (this)
    {
      // Queued requests with an empty key are skipped and a null taskRef equals nothing, so a task
      // without a key is always added as a new request.
      String taskRef = task.cacheKey;

      Iterator itr = mQueue.iterator();
      // i ends at the index of the matching request and is used only when a match was found.
      int i = -1;
      while (itr.hasNext())
      {
        i++;
        CatalogRequest request = (CatalogRequest)itr.next();
        if ((request == null) || (TextUtils.isEmpty(request.cacheKey)) || (!request.cacheKey.equals(taskRef)))
          continue;
        inTheQueue = true;
        break;
      }
      if (!inTheQueue)
      {
        // Priority 0 goes to the front and any other priority to the back: with [A] queued at
        // priority 1, adding B then C at priority 0 gives [C, B, A].
        if (task.priority == 0)
          mQueue.add(0, task);
        else
          mQueue.add(task);
        if (exec == null)
          exec = Executors.newSingleThreadExecutor();
        // Each new request submits the worker again; on the single thread these runs are
        // sequential, and a run that finds the queue drained returns at once.
        exec.execute(catalogRunner);
      }
      else
      {
        // an equal request is already queued, only remember the extra caller
        CatalogRequest rq = (CatalogRequest)mQueue.get(i);
        // The same caller id can be added more than once.
        rq.callerIds.add(Integer.valueOf(cacheCateId));
      }
    }

  }

    /**
     * Returns the request as a JSON string with keys title, author, type, ckey, cid, cname and
     * time, or null when title or author is empty or a put fails.
     */
    public static String buildRequestJson(String title, String author, int type, String chapterKey, String chapterId, String chapterName, long time)
      {
        if ((!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(author)))
        {
          JSONObject json = new JSONObject();
          String result = null;
          try
          {
            json.put("title", title);
            json.put("author", author);
            json.put("type", type);
            json.put("ckey", chapterKey);
            json.put("cid", chapterId);
            json.put("cname", chapterName);
            json.put("time", time);
            result = json.toString();
            return result;
          }
          catch (JSONException e)
          {
          }
        }
        return null;
      }

    /**
     * Reads up to len bytes in chunks of at most 1024 and returns them as a string, stopping early
     * at end of stream; a len of 0 or less gives an empty string.
     */
    private static String readStream(BufferedInputStream in, int len)
        throws IOException
      {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int nread;
        if (len > 1024)
          nread = 1024;
        else
          nread = len;

        while (len > 0)
        {
          // Each read asks only for what is left, so the stream is never read past this section
          // and the next section starts at its first byte; len 2500 reads 1024, 1024, then 452.
          int nret = in.read(buf, 0, nread);
          if (nret <= 0)
          {
            break;
          }
          output.write(buf, 0, nret);
          len -= nret;

          if (len > 1024)
            nread = 1024;
          else
            nread = len;
        }

        String bufValue = output.toString();
        return bufValue;
      }

      final void loadCatalog(HttpResponse2 response, CatalogRequest catalogTask)
      {
        // A null response reports error 3; a null task reports nothing, because notifyFailed needs
        // its caller ids.
        if ((response == null) || (catalogTask == null))
        {
          notifyFailed(catalogTask);
          return;
        }
        InputStream rs = null;
        BookCatalog catalog = new BookCatalog();
        JSONArray array;

          try
          {
            // the header lists the byte length of every JSON section in the body
            String[] infos = response.getHeaders("content-section");
            String sections = "";
            // Only the first content-section header value is used.
            if ((infos != null) && (infos.length > 0))
            {
              sections = infos[0];
            }
            if (TextUtils.isEmpty(sections))
            {
              notifyFailed(catalogTask);
              return;
            }
            // A value of "120,4096" means the first 120 body bytes form the first section and the
            // next 4096 the second.
            String[] sectionArray = sections.split(",");
            if ((sectionArray == null) || (sectionArray.length == 0))
            {
              notifyFailed(catalogTask);
              return;
            }

              rs = response.getInputStream();
              BufferedInputStream in = new BufferedInputStream(rs);
              String prefix = "";
              String oss = "";
              long expires = 0L;
              int i = 0;
              String currentJson;
              for (String section : sectionArray){
                  if (section != null){
                      // A non-numeric length throws NumberFormatException, which is reported as
                      // error 3.
                      int nLength = Integer.parseInt(section);
                      currentJson = readStream(in, nLength);
                      // Only the first section carries status, info and the signing values; later
                      // sections add just their data arrays, signed with the values taken from the
                      // first.
                      if (i == 0){
                          JSONObject selfJson = new JSONObject(currentJson);
                          String state = selfJson.optString("status");
                          // Any status other than "1" goes to onError as the code, so "2" reports
                          // 2, while an empty or non-numeric status fails parseInt and reports 3
                          // instead.
                          if (!state.equals("1")){
                              if (mListener != null && catalogTask != null){
                                  mListener.onError(catalogTask.callerIds, catalogTask.title, catalogTask.author, Integer.parseInt(state));
                              }
                               return;
                          }else{
                              // Without info the whole load fails with error 3.
                              if (!selfJson.has("info")){
                                  notifyFailed(catalogTask);
                                  return;
                              }
                              JSONObject info = selfJson.optJSONObject("info");
                              catalog.title = info.optString("title");
                              catalog.author = info.optString("author");
                              catalog.time = info.optLong("time");
                              // expiredTime and the expires used for signing both come from the
                              // same expired field.
                              catalog.expiredTime = info.optLong("expired");
                              catalog.type = info.optInt("type");

                              prefix = info.optString("prefix");
                              oss = info.optString("id");
                              expires = info.optLong("expired");
                              array = selfJson.optJSONArray("data");
                              catalog.addChapters(parseChapters(array, prefix, oss, expires));
                          }
                      }else{
                    	  array = new JSONObject(currentJson).optJSONArray("data");
                    	  catalog.addChapters(parseChapters(array, prefix, oss, expires));
                      }
                  }
                  i++;
              }

              // The catalog goes to ReadingStats.reportChapterFailures before onSuccess, and
              // onSuccess is called even when no chapters were parsed.
              ReadingStats.reportChapterFailures(catalog);
              if (mListener != null){
            	  mListener.onSuccess(catalogTask.callerIds, catalogTask.title, catalogTask.author, catalog);
              }
          }
          catch (IOException e)
          {
              notifyFailed(catalogTask);
          }
          catch (JSONException e)
          {
              notifyFailed(catalogTask);
          }
          catch (NumberFormatException e)
          {
              notifyFailed(catalogTask);
          }
          finally
          {
              // The stream is closed on every path, including the early returns inside the try.
              if (rs != null)
                  try {
                      rs.close();
                  } catch (IOException e) {}
          }
      }

      /**
       * Every failure other than a server status is reported as error code 3.
       */
      private void notifyFailed(CatalogRequest catalogTask)
      {
        if ((mListener != null) && (catalogTask != null))
        {
          mListener.onError(catalogTask.callerIds, catalogTask.title, catalogTask.author, 3);
        }
      }

      /**
       * Returns null for a null array, which addChapters then ignores; an element that is not an
       * object throws JSONException and fails the whole load.
       */
      private static ArrayList parseChapters(JSONArray jsonArray, String prefix, String ossId, long expires)
        throws JSONException
      {
        if (jsonArray != null)
        {
          ArrayList chapterList = new ArrayList();
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = jsonArray.getJSONObject(i);
            ChapterItem chapter = new ChapterItem();
            chapter.contentKey = jobj.optString("ckey");
            chapter.chapterId = jobj.optString("cid");
            chapter.chapterName = jobj.optString("cname");
            chapter.updateTime = jobj.optLong("time");
            String sign = jobj.optString("sign");
            // cdnUrl is set only for a non-empty ckey: prefix p/ and ckey "a b" give p/a+b
            // followed by the access key id, encoded sign and expires as query parameters.
            if (!TextUtils.isEmpty(chapter.contentKey)){
                // signed download url of the chapter
                String key = URLEncoder.encode(chapter.contentKey);
                String ossKey = "OSSAccessKeyId=" + ossId;
                String signature = "Signature=" + URLEncoder.encode(sign);
                String expiresParam = "Expires=" + expires;
                chapter.cdnUrl = prefix + key + "?" + ossKey + "&" + signature + "&" + expiresParam;
             }
             chapterList.add(chapter);
            }
          return chapterList;
        }
        return null;
      }

  /**
   * Returns null for an empty url, which loadCatalog reports as error 3; otherwise it POSTs with a
   * 15000 ms connection timeout and returns the response from sendRequest.
   */
  static HttpResponse2 createRequest(String requestUrl, String reqJson)
  {
    if (TextUtils.isEmpty(requestUrl))
    {
      return null;
    }

    HttpClient2 client = new HttpClient2();
    HttpRequest request = client.getHttpRequest(requestUrl);
    request.setMethod("POST");
    // An empty body is not set, so a request without a cache key is posted with no body.
    if (!TextUtils.isEmpty(reqJson))
    {
      try
      {
        request.setBody(reqJson.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }
    request.setAcceptEncoding("gzip");
    request.setContentType("application/octest-stream");
    request.addHeader("Accept-Charset", "UTF-8");
    client.setConnectionTimeout(15000);
    HttpResponse2 response = client.sendRequest(request);
    return response;
  }
}
