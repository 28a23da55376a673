package com.MelvaLor.novel.catalog;

import java.util.ArrayList;

/**
 * Both methods receive every merged caller id; onError's int is the server status or 3.
 */
public abstract interface CatalogCallback
{
  public abstract void onSuccess(ArrayList paramArrayList, String paramString1, String paramString2, BookCatalog paramBookCatalog);

  public abstract void onError(ArrayList paramArrayList, String paramString1, String paramString2, int paramInt);
}
