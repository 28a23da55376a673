/*
 * A least-recently-used map bounded by entry count. The access-ordered LinkedHashMap keeps the
 * least recently read or written entry first, and put evicts from the front until size is at most
 * maxSize. size counts entries added through this class and changes only inside synchronized
 * blocks. The hit, miss and put counters and the eviction counter are kept per instance; toString
 * reports the hit and miss counts. Null keys and values are rejected: get and remove return null
 * for them, and put ignores them and returns null.
 */
package com.MelvaLor.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private int evictionCount;
  private int hitCount;
  private int putCount;
  private int missCount;
  public final LinkedHashMap map;
  private int maxSize;
  private int size;

  public LruCache(int maxSize)
  {
    // A non-positive capacity falls back to 20, so LruCache(0) holds up to 20 entries.
    this.maxSize = (maxSize <= 0 ? 20 : maxSize);
    // The third argument true selects access order: get moves the read entry to the end, and
    // iteration starts at the eldest.
    this.map = new LinkedHashMap(0, 0.75F, true);
  }

  public final Object get(Object key)
  {
    Object object;
    if (key != null)
      synchronized (this) {
        object = this.map.get(key);
        if (object != null) {
          this.hitCount += 1;
          return object;
        }
        this.missCount += 1;
      }
    return null;
  }

  public final Object put(Object key, Object value) {
    if ((key == null) || (value == null))
      return null;
    Object previous;
    synchronized (this) {
      this.putCount += 1;
      this.size += 1;
      previous = this.map.put(key, value);
      // Replacing an existing key does not grow the cache, so the increment is undone.
      if (previous != null)
        this.size -= 1;
    }
    int maxSize = this.maxSize;
    // The lock is taken once per eviction rather than across the whole loop, so other threads may
    // interleave between passes.
    while (true) {
      synchronized (this) {
        // Each pass evicts one eldest entry while size exceeds maxSize. For example, with maxSize
        // 2, a third distinct key makes size 3, the first iterated entry is removed, and size
        // returns to 2.
        if ((this.size >= 0) && ((!this.map.isEmpty()) || (this.size == 0)) && (this.size > maxSize)) {
          Iterator iterator = this.map.entrySet().iterator();
          if (iterator.hasNext()) {
            Map.Entry toEvict = (Map.Entry)iterator.next();
            if (toEvict != null) {
              Object key2 = toEvict.getKey();
              toEvict.getValue();
              this.map.remove(key2);
              this.size -= 1;
              this.evictionCount += 1;
              continue;
            }
          }
        }
      }
      return previous;
    }
  }

  public final Object remove(Object key)
  {
    if (key == null)
      return null;
    synchronized (this) {
      Object previous = this.map.remove(key);
      if (previous != null)
        this.size -= 1;
      return previous;
    }
  }

  public final synchronized int size() {
    return this.size;
  }

  public final synchronized String toString() {
    int accesses = this.hitCount + this.missCount;
    // Integer division: 2 hits out of 3 accesses gives 66, and no accesses gives 0.
    int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;
    return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", new Object[] { Integer.valueOf(this.maxSize), Integer.valueOf(this.hitCount), Integer.valueOf(this.missCount), Integer.valueOf(hitPercent) });
  }
}
