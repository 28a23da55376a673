/*
 * Runs in the startup chain after InitModelState. It connects the model agent, the notification
 * center and the push manager to the app's message router, then adds one config after another to
 * messageRouter.configs for numbered controller groups, choosing some groups by build variant.
 * Once every config is in place it dispatches the first startup messages, creates the web window
 * controller, registers the remaining model listeners, marks the app resumed and posts
 * InitShellModelState. The configs are added in a fixed order with no removals, and no step
 * returns early.
 */
package com.uc.browser;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.launcher.BrowserLauncher;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.DefaultObserverConfig;
import com.uc.framework.FilterObserverConfig;
import com.uc.framework.MessageIds;
import com.uc.framework.MessageHubListener;
import com.uc.framework.MessageRouter;
import com.uc.framework.NotificationCenter;
import com.uc.framework.ObserverConfig;
import com.uc.framework.ObserverTable;
import com.uc.framework.PushListener;
import com.uc.framework.ResourceUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.inputenhance.InputEnhanceUtil;

/**
 * InitModelState creates this state through the byte constructor once the models are initialised.
 */
final class InitAllControllersState
extends StartupState {
    /**
     * The machine given at construction. execute reads the app from it and builds the next state
     * from it, while the post itself goes through the machine argument.
     */
    final StartupStateMachine machine;

    /**
     * Passes the machine and the byte 0 to the superclass and keeps the machine for execute.
     */
    private InitAllControllersState(StartupStateMachine machine) {
        super(machine, (byte) 0);
        this.machine = machine;
    }

    /**
     * The app must already hold a messageRouter, because nearly every step below reads
     * app.messageRouter. Every branch falls through to the final postState.
     */
    @Override
    public void execute(StartupStateMachine machine) {
        // The model listener, the observer table and the push listener all forward into the same
        // app.messageRouter. They are in place before any controller config is added.
        BrowserApp app = this.machine.app;
        ModelAgent.addListener(new MessageHubListener(app.messageRouter));
        NotificationCenter.getInstance().observerTable = new ObserverTable(app.messageRouter);
        BrowserApp.mPushManager.setListener(new PushListener(app.messageRouter, BrowserApp.mPushManager));
        // Register each controller's message ids, filters and notification types.
        MessageRouter messageRouter = app.messageRouter;
        // Group 1 is decided by ViewUtils.isDomesticVersion, a different check from the
        // SettingModel.isInternationalVersion calls that gate the later groups.
        if (ViewUtils.isDomesticVersion()) {
            int[] domesticFilterIds = new int[]{40, 43};
            // Holds one value entry per filter id, so both arrays have length 2, and both entries
            // are null here. The filter configs after this pass null for the whole values argument
            // instead.
            int[][] domesticFilterValues = new int[][]{null, null};
            messageRouter.configs.add(ResourceUtil.create(1, new int[]{1482, 1483, 1484, 1486, 1485, 1642}));
            messageRouter.configs.add(FilterObserverConfig.create(1, domesticFilterIds, domesticFilterValues));
        }
        // messageIds, filterIds and eventTypes are reused throughout. Each reassignment creates a
        // new array, so a config added earlier keeps the array it was given and is not changed by
        // later assignments.
        int[] messageIds = new int[]{1105, 1170};
        int[] filterIds;
        byte[] eventTypes;
        messageRouter.configs.add(ResourceUtil.create(2, messageIds));
        // International builds get group 3 with both its message list and filter 20. Other builds
        // skip both configs.
        if (SettingModel.isInternationalVersion()) {
            filterIds = new int[]{20};
            messageRouter.configs.add(ResourceUtil.create(3, new int[]{1351, 1354, 1357, 1355}));
            messageRouter.configs.add(FilterObserverConfig.create(3, filterIds, null));
        }
        messageIds = new int[]{1210};
        messageRouter.configs.add(ResourceUtil.create(4, messageIds));
        filterIds = new int[]{21};
        messageRouter.configs.add(ResourceUtil.create(5, new int[]{1252, 1253, 1348, 1474, 1341, 1617, 1625}));
        messageRouter.configs.add(FilterObserverConfig.create(5, filterIds, null));
        messageIds = new int[]{1276};
        filterIds = new int[]{29};
        messageRouter.configs.add(ResourceUtil.create(6, messageIds));
        messageRouter.configs.add(FilterObserverConfig.create(6, filterIds, null));
        messageIds = new int[]{1067};
        messageRouter.configs.add(ResourceUtil.create(10, messageIds));
        messageIds = new int[]{1300};
        filterIds = new int[]{26};
        messageRouter.configs.add(ResourceUtil.create(13, messageIds));
        messageRouter.configs.add(FilterObserverConfig.create(13, filterIds, null));
        messageRouter.configs.add(ResourceUtil.create(14, new int[]{1473, 1267, 1476}));
        filterIds = new int[]{27};
        messageRouter.configs.add(ResourceUtil.create(16, new int[]{1202, 1204, 1205, 1208}));
        messageRouter.configs.add(FilterObserverConfig.create(16, filterIds, null));
        // Group 17 gets only a filter config, with filter 30, and no message id list or event
        // types here.
        filterIds = new int[]{30};
        messageRouter.configs.add(FilterObserverConfig.create(17, filterIds, null));
        // Groups 18 and 19 are each added only for international builds. Other builds add group 80
        // below instead: its list holds 1030, 1031 and 1283 from group 18 and 1032, 1033, 1269,
        // 1282 and 1308 from group 19, but not 1522, 1595 or 1596.
        if (SettingModel.isInternationalVersion()) {
            filterIds = new int[]{36};
            messageRouter.configs.add(ResourceUtil.create(18, new int[]{1030, 1031, 1283, 1596}));
            messageRouter.configs.add(FilterObserverConfig.create(18, filterIds, null));
        }
        if (SettingModel.isInternationalVersion()) {
            messageRouter.configs.add(ResourceUtil.create(19, new int[]{1032, 1033, 1269, 1282, 1308, 1522, 1595}));
        }
        // For non-international builds, group 80 gets message ids, the event type NOTIFY_GROUP_80
        // and filter 5. NOTIFY_GROUP_80 is also observed by group 73 further down, which is added
        // in every build.
        if (!SettingModel.isInternationalVersion()) {
            messageRouter.configs.add(ResourceUtil.create(80, new int[]{1032, 1033, 1269, 1030, 1031, 1587, 1635, 1282, 1308, 1283, 1636, 1637, 1638, 1639}));
            eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_80};
            messageRouter.configs.add(ObserverConfig.create(80, eventTypes));
            filterIds = new int[]{5};
            messageRouter.configs.add(FilterObserverConfig.create(80, filterIds, null));
        }
        messageIds = new int[]{1237};
        filterIds = new int[]{12};
        messageRouter.configs.add(ResourceUtil.create(20, messageIds));
        messageRouter.configs.add(FilterObserverConfig.create(20, filterIds, null));
        messageRouter.configs.add(ResourceUtil.create(21, new int[]{1068, 1070, 1071, 1072}));
        if (SettingModel.isInternationalVersion()) {
            messageRouter.configs.add(ResourceUtil.create(24, new int[]{1323, 1324, 1325}));
        }
        messageRouter.configs.add(ResourceUtil.create(25, new int[]{1530, 1533, 1531, 1532, 1534}));
        messageIds = new int[]{1489};
        messageRouter.configs.add(ResourceUtil.create(27, messageIds));
        messageRouter.configs.add(ResourceUtil.create(32, new int[]{1481, 1570}));
        // Group 37 is registered only when input enhancement is enabled. The sendMessage(1066)
        // near the end checks the same condition, and 1066 is in this list, so that message is
        // sent only when its group is registered.
        if (InputEnhanceUtil.isEnabled()) {
            messageRouter.configs.add(ResourceUtil.create(37, new int[]{1100, 1095, 1064, 1065, 1066}));
        }
        messageRouter.configs.add(ResourceUtil.create(39, new int[]{1107, 1108, 1538, 1539, 1540}));
        // The event type array for group 40 is built before its message config and passed to the
        // observer config right after it.
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_40_FIRST, NotificationCenter.NOTIFY_GROUP_40_SECOND, NotificationCenter.NOTIFY_GROUP_40_THIRD, NotificationCenter.NOTIFY_GROUP_40_FOURTH};
        messageRouter.configs.add(ResourceUtil.create(40, new int[]{1386, 1387, 1388, 1389, 1697}));
        messageRouter.configs.add(ObserverConfig.create(40, eventTypes));
        messageRouter.configs.add(ResourceUtil.create(41, new int[]{1036, 1049, 1109, 1110, 1537, 1111}));
        // Groups 68 and 71 share one layout: message ids, a default observer config, the two
        // NOTIFY_GROUP_68 types and one filter, which is 1 for group 68 and 2 for group 71.
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_68_FIRST, NotificationCenter.NOTIFY_GROUP_68_SECOND};
        messageRouter.configs.add(ResourceUtil.create(68, new int[]{1040, 1037, 1038, 1045, 1046, 1047, 1479}));
        messageRouter.configs.add(DefaultObserverConfig.create(68));
        messageRouter.configs.add(ObserverConfig.create(68, eventTypes));
        filterIds = new int[]{1};
        messageRouter.configs.add(FilterObserverConfig.create(68, filterIds, null));
        // Rebuilt with the same two values as before, so group 71 receives a new array rather than
        // the one group 68 holds.
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_68_FIRST, NotificationCenter.NOTIFY_GROUP_68_SECOND};
        messageRouter.configs.add(ResourceUtil.create(71, new int[]{1041, 1043, 1042}));
        messageRouter.configs.add(DefaultObserverConfig.create(71));
        messageRouter.configs.add(ObserverConfig.create(71, eventTypes));
        filterIds = new int[]{2};
        messageRouter.configs.add(FilterObserverConfig.create(71, filterIds, null));
        messageRouter.configs.add(ResourceUtil.create(42, new int[]{1268, 1380, 1381}));
        messageRouter.configs.add(ResourceUtil.create(44, new int[]{1465, 1470, 1471}));
        messageRouter.configs.add(ResourceUtil.create(46, new int[]{1309, 1310, 1311, 1312}));
        messageRouter.configs.add(ResourceUtil.create(47, new int[]{1113, 1114, 1248, 1130, 1131, 1134, 1135, 1392, 1393, 1396, 1179}));
        messageRouter.configs.add(ResourceUtil.create(48, new int[]{1118, 1119, 1120, 1121, 1123, 1124, 1129, 1125, 1126, 1090, 1091, 1287, 1285, 1286, 1087, 1088, 1089, 1306, 1307, 1085, 1458, 1559}));
        // NOTIFY_GROUP_48 is observed by group 48 and also by groups 51, 58, 59 and 73 below.
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_48};
        messageRouter.configs.add(ObserverConfig.create(48, eventTypes));
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_50_FIRST, NotificationCenter.NOTIFY_GROUP_50_SECOND, NotificationCenter.NOTIFY_GROUP_50_THIRD, NotificationCenter.NOTIFY_GROUP_50_FOURTH};
        messageRouter.configs.add(ResourceUtil.create(50, new int[]{1073, 1074, 1078, 1079, 1080, 1076, 1077, 1075, 1081, 1082, 1083, 1084, 1278, 1279, 1376, 1377, 1564}));
        // Group 50 takes two filter ids, 13 and 31, in one config, with null values as in the
        // other non-domestic filter configs.
        messageRouter.configs.add(FilterObserverConfig.create(50, new int[]{13, 31}, null));
        messageRouter.configs.add(ObserverConfig.create(50, eventTypes));
        filterIds = new int[]{9};
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_48, NotificationCenter.NOTIFY_GROUP_51};
        messageRouter.configs.add(ResourceUtil.create(51, new int[]{1203, 1207, 1270, 1275, 1271, 1163, 1167, 1166, 1272, 1273}));
        messageRouter.configs.add(FilterObserverConfig.create(51, filterIds, null));
        messageRouter.configs.add(ObserverConfig.create(51, eventTypes));
        messageIds = new int[]{1274};
        filterIds = new int[]{11};
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_52};
        messageRouter.configs.add(ResourceUtil.create(52, messageIds));
        messageRouter.configs.add(FilterObserverConfig.create(52, filterIds, null));
        messageRouter.configs.add(ObserverConfig.create(52, eventTypes));
        filterIds = new int[]{8};
        // Group 53 observes six types. These include NOTIFY_GROUP_51, which group 51 also
        // observes, and NOTIFY_GROUP_50_FIRST, which group 50 also observes.
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_53_FIRST, NotificationCenter.NOTIFY_GROUP_53_SECOND, NotificationCenter.NOTIFY_GROUP_51, NotificationCenter.NOTIFY_GROUP_53_THIRD, NotificationCenter.NOTIFY_GROUP_53_FOURTH, NotificationCenter.NOTIFY_GROUP_50_FIRST};
        messageRouter.configs.add(ResourceUtil.create(53, new int[]{1050, 1052, 1326, 1330, 1383, 1328, 1477, 1478, 1520, 1678, 1679, 1680, 1521, 1685, 1634}));
        messageRouter.configs.add(FilterObserverConfig.create(53, filterIds, null));
        messageRouter.configs.add(ObserverConfig.create(53, eventTypes));
        messageRouter.configs.add(ResourceUtil.create(54, new int[]{1459, 1460}));
        messageRouter.configs.add(ResourceUtil.create(56, new int[]{1545, 1557, 1546, 1548, 1543, 1674, 1675}));
        messageIds = new int[]{1560};
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_48, NotificationCenter.NOTIFY_GROUP_51};
        messageRouter.configs.add(ResourceUtil.create(58, messageIds));
        messageRouter.configs.add(ObserverConfig.create(58, eventTypes));
        messageRouter.configs.add(ResourceUtil.create(59, new int[]{1422, 1423, 1424, 1425, 1127, 1620, 1436, 1437, 1442, 1443, 1439, 1440, 1441}));
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_48, NotificationCenter.NOTIFY_GROUP_50_SECOND, NotificationCenter.NOTIFY_GROUP_59};
        messageRouter.configs.add(ObserverConfig.create(59, eventTypes));
        messageRouter.configs.add(ResourceUtil.create(60, new int[]{1434, 1438, 1444, 1261, 1446}));
        // Both group 60 and group 69 list id 1261.
        messageRouter.configs.add(ResourceUtil.create(69, new int[]{1426, 1427, 1429, 1428, 1430, 1431, 1433, 1432, 1445, 1261, 1448}));
        if (!SettingModel.isInternationalVersion()) {
            messageRouter.configs.add(ResourceUtil.create(61, new int[]{1558, 1657, 1661}));
        }
        messageIds = new int[]{1594};
        messageRouter.configs.add(ResourceUtil.create(64, messageIds));
        messageRouter.configs.add(ResourceUtil.create(65, new int[]{1583, 1584, 1588}));
        // One entry comes from the constant MessageIds.APPCENTER_NOTIFY instead of a literal.
        messageIds = new int[]{1605, MessageIds.APPCENTER_NOTIFY, 1604, 1606};
        messageRouter.configs.add(ResourceUtil.create(66, messageIds));
        messageIds = new int[]{1626};
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_48, NotificationCenter.NOTIFY_GROUP_80};
        messageRouter.configs.add(ResourceUtil.create(73, messageIds));
        messageRouter.configs.add(ObserverConfig.create(73, eventTypes));
        if (!SettingModel.isInternationalVersion()) {
            messageIds = new int[]{1585};
            messageRouter.configs.add(ResourceUtil.create(70, messageIds));
        }
        messageRouter.configs.add(ResourceUtil.create(75, new int[]{1586, 1641}));
        // This non-international block adds groups 63, 85, 76, 77, 78, 79, 87, 88, 90, 82, 89 and
        // 74, in that order. Of these, only 63 and 74 also get event types.
        if (!SettingModel.isInternationalVersion()) {
            eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_63};
            messageRouter.configs.add(ResourceUtil.create(63, new int[]{1571, 1573, 1574, 1578, 1572}));
            messageRouter.configs.add(ObserverConfig.create(63, eventTypes));
            messageRouter.configs.add(ResourceUtil.create(85, new int[]{1682, 1568, 1569}));
            messageRouter.configs.add(ResourceUtil.create(76, new int[]{1650, 1645, 1651, 1652}));
            messageRouter.configs.add(ResourceUtil.create(77, new int[]{1644, 1663, 1684}));
            messageIds = new int[]{1646};
            messageRouter.configs.add(ResourceUtil.create(78, messageIds));
            messageRouter.configs.add(ResourceUtil.create(79, new int[]{1647, 1691}));
            messageIds = new int[]{1648};
            messageRouter.configs.add(ResourceUtil.create(87, messageIds));
            messageIds = new int[]{1689};
            messageRouter.configs.add(ResourceUtil.create(88, messageIds));
            messageIds = new int[]{1690};
            messageRouter.configs.add(ResourceUtil.create(90, messageIds));
            messageIds = new int[]{1649};
            messageRouter.configs.add(ResourceUtil.create(82, messageIds));
            messageRouter.configs.add(ResourceUtil.create(89, new int[]{1653, 1654, 1656, 1658, 1659, 1554, 1555, 1660, 1662, 1655, 1664, 1665, 1686, 1693, 1670, 1672, 1671}));
            messageRouter.configs.add(ResourceUtil.create(74, new int[]{1497, 1507, 1501, 1498, 1499, 1504, 1506, 1502, 1509, 1505, 1508}));
            eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_51, NotificationCenter.NOTIFY_GROUP_50_FIRST};
            messageRouter.configs.add(ObserverConfig.create(74, eventTypes));
        }
        messageIds = new int[]{1633};
        messageRouter.configs.add(ResourceUtil.create(81, messageIds));
        eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_53_FOURTH, NotificationCenter.NOTIFY_GROUP_40_THIRD, NotificationCenter.NOTIFY_GROUP_50_FIRST};
        messageRouter.configs.add(ObserverConfig.create(81, eventTypes));
        // International builds instead give group 83 the same NOTIFY_GROUP_63 type that group 63
        // uses in the other builds.
        if (SettingModel.isInternationalVersion()) {
            messageIds = new int[]{1681};
            eventTypes = new byte[]{NotificationCenter.NOTIFY_GROUP_63};
            messageRouter.configs.add(ResourceUtil.create(83, messageIds));
            messageRouter.configs.add(ObserverConfig.create(83, eventTypes));
        }
        if (!SettingModel.isInternationalVersion()) {
            messageRouter.configs.add(ResourceUtil.create(84, new int[]{1669, 1673}));
        }
        // Dispatched only after every config is in place. 1396 is among the ids registered for
        // group 47 above.
        BrowserApp.mDispatcher.dispatch(1396);
        if (InputEnhanceUtil.isEnabled()) {
            BrowserApp.mDispatcher.sendMessage(1066);
        }
        // The web window controller is created after routing is configured and before it is added
        // as a model listener two lines below. BrowserLauncher is initialised in between from the
        // app context.
        app.webWindowHost = new WebWindowController2();
        BrowserLauncher.init(BrowserApp.mContext);
        ModelAgent.addListener(app.webWindowHost);
        // The account, navigation sync and parameter managers are added through their getInstance
        // objects, after the web window host and in this order.
        ModelAgent.addListener(UCAccountManager.getInstance());
        ModelAgent.addListener(NaviSyncManager.getInstance());
        ModelAgent.addListener(UcParamManager.getInstance());
        // Set just before the hand-over, so the flag is already true when InitShellModelState is
        // posted.
        app.resumed = true;
        machine.postState(new InitShellModelState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10008;
    }

    @Override
    public String getDescription() {
        return "State Initlize All Controllers!";
    }

    /**
     * InitModelState uses this constructor. The byte is ignored and the call goes to the private
     * constructor.
     */
    InitAllControllersState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }
}
