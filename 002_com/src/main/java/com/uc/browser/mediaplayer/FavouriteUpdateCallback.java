package com.uc.browser.mediaplayer;

import java.util.List;

/** Gets the followed videos that have new episodes (FavoriteUpdateItemPb). */
public interface FavouriteUpdateCallback {
    void onFavouritesUpdated(List updates);
}
