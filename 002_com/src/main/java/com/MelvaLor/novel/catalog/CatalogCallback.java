package com.MelvaLor.novel.catalog;

import java.util.ArrayList;

/**
 * Both methods receive every merged caller id; onError's int is the server status or 3.
 */
public abstract interface CatalogCallback
{
  public abstract void onSuccess(ArrayList callerIds, String novelName, String novelAuthor, BookCatalog catalog);

  public abstract void onError(ArrayList callerIds, String novelName, String novelAuthor, int errorCode);
}
