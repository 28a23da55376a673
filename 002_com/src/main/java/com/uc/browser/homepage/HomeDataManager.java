package com.uc.browser.homepage;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;
import com.uc.browser.homepage.famoussite.FamousSite;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.data.UsItem;
import com.uc.config.BaseDataListener2;
import com.uc.config.ParamDataUtil;
import com.uc.config.UsItemHandler;
import com.uc.config.UsItemStore;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's data, the "lp_navi" item of the us server: its famous sites and its cards. A new
 * item is stored and parsed and announced as NOTIFY_HOME_NAVI_CHANGED; once the server round ends, the
 * listeners are told DATA_CHANGED.
 */
public final class HomeDataManager extends UsItemHandler implements BusinessCallback, BaseDataListener2 {
    static final String KEY = "lp_navi";
    private static HomeDataManager instance;

    boolean loaded;
    List siteItems;
    List cardInfos;
    private byte[] data;
    private boolean changed;
    private final List listeners = new ArrayList();

    public static synchronized HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    private HomeDataManager() {
        super(null);
    }

    final synchronized void addListener(HomePageDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    final synchronized void loadData(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * Parses what loadData took. Unreadable data leaves the lists as they were and loaded false.
     */
    final synchronized void parseData() {
        if (data == null) {
            return;
        }
        HomeData homeData = new HomeData();
        if (homeData.parseFrom(data)) {
            siteItems = homeData.sites;
            cardInfos = homeData.cards;
            loaded = true;
        }
    }

    @Override
    public final boolean isWatched(String key) {
        return KEY.equals(key);
    }

    @Override
    public final void dataChanged(UsItem item) {
        onUsItemChange(item);
    }

    @Override
    public final void onUsItemChange(UsItem item) {
        if (item == null || !KEY.equals(item.getKey())) {
            return;
        }
        synchronized (this) {
            if ("00000000".equals(item.getVersion())) {
                UsItemStore.remove(KEY);
                data = null;
                siteItems = null;
                cardInfos = null;
                loaded = false;
            } else {
                byte[] bytes = ParamDataUtil.extractData(item);
                if (item.type == 1) {
                    UsItemStore.save(KEY, bytes);
                }
                loadData(bytes);
                parseData();
            }
            changed = true;
        }
        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_HOME_NAVI_CHANGED));
    }

    @Override
    public final void onBusinessResult(BusinessResult result) {
        Object[] targets;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            targets = listeners.toArray();
        }
        for (Object target : targets) {
            ((HomePageDataListener) target).onHomePageEvent(HomePageEvent.DATA_CHANGED, null);
        }
    }

    /**
     * The "lp_navi" payload: tag 1 the famous sites, tag 2 the cards.
     */
    static final class HomeData extends ProtoMessage {
        final ArrayList sites = new ArrayList();
        final ArrayList cards = new ArrayList();

        @Override
        protected final ProtoFactory createQuake(int tag) {
            return new HomeData();
        }

        @Override
        protected final ProtoStruct createStruct() {
            ProtoStruct struct = new ProtoStruct("HomeData", 50);
            struct.addField(1, "sites", 3, new FamousSite());
            struct.addField(2, "cards", 3, new CardInfo());
            return struct;
        }

        @Override
        protected final boolean serializeTo(ProtoStruct struct) {
            for (Object site : sites) {
                struct.addStruct(1, (FamousSite) site);
            }
            for (Object card : cards) {
                struct.addStruct(2, (CardInfo) card);
            }
            return true;
        }

        @Override
        protected final boolean parseFrom(ProtoStruct struct) {
            sites.clear();
            cards.clear();
            int count = struct.getCount(1);
            for (int i = 0; i < count; i++) {
                ProtoMessage site = new FamousSite().serializeFrom(struct, 1, i);
                if (site != null) {
                    sites.add(site);
                }
            }
            count = struct.getCount(2);
            for (int i = 0; i < count; i++) {
                ProtoMessage card = new CardInfo().serializeFrom(struct, 2, i);
                if (card != null) {
                    cards.add(card);
                }
            }
            return true;
        }
    }
}
