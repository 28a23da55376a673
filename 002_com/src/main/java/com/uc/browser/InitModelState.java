/*
 * Registers device, registry and data store listeners and, when the install is flagged new, copies
 * bundled asset folders into the external data directory. It then initialises the registry model,
 * the app's data service, platform info and the disclaimer check before posting
 * InitAllControllersState. RegisterJniState posts this state once native libraries are loaded.
 */
package com.uc.browser;

import com.MelvaLor.device.DeviceListener;
import com.MelvaLor.device.DeviceManager;
import com.MelvaLor.device.info.StoragePaths;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.registry.AcListener;
import com.uc.browser.registry.AcRegistry;
import com.uc.data.service.NativeEventDispatcher;
import com.uc.util.file.FileUtils;
import com.ucweb.data.DataManager;
import com.ucweb.data.DataStoreBridge;

import java.io.File;

final class InitModelState
extends StartupState {
    final StartupStateMachine machine;

    private InitModelState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    InitModelState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        BrowserApp browserApp = this.machine.app;
        DeviceManager.setListener(new DeviceListener());
        AcRegistry.register(new AcListener());
        DataManager.register(new DataStoreBridge());
        // The whole asset block runs only when the InstallIsNewInstall setting is true, with false
        // used when the key is missing. Each folder is copied only if its target does not exist
        // yet, so existing data is left in place.
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            // dataDir ends in a slash, so names append directly: dataDir + "tab" is the tab folder
            // inside the external data directory.
            String dataDir = StoragePaths.getExternalDataDir() + "/";
            File file = new File(dataDir + "cloudsync");
            if (!file.exists()) {
                FileUtils.copyAssets("UCMobile/app_external/cloudsync", dataDir + "cloudsync");
            }
            if (!new File(dataDir + "tab").exists()) {
                FileUtils.copyAssets("UCMobile/app_external/tab", dataDir + "tab");
            }
            if (!new File(dataDir + "devicelist").exists()) {
                FileUtils.copyAssets("UCMobile/app_external/devicelist", dataDir + "devicelist");
            }
            if (!new File(dataDir + "onlineDeviceList").exists()) {
                FileUtils.copyAssets("UCMobile/app_external/onlineDeviceList", dataDir + "onlineDeviceList");
            }
            // Read this as "not international and not already present". International builds never
            // get the district folder here.
            if (!(SettingModel.isInternationalVersion() || new File(dataDir + "district").exists())) {
                FileUtils.copyAssets("UCMobile/app_external/district", dataDir + "district");
            }
            File dir = new File(dataDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The msgcenter source depends on the SystemSettingLang setting: a value <lang> gives
            // UCMobile/app_external/<lang>/msgcenter.
            String langAssetDir = "UCMobile/app_external/" + SettingModel.getValueByKey("SystemSettingLang") + "/";
            file = new File(dataDir + "msgcenter");
            if (!file.exists()) {
                FileUtils.copyAssets(langAssetDir + "msgcenter", dataDir + "msgcenter");
            }
        }
        AcRegistry.getInstance().model.init();
        // The data service is built on the shared BrowserApp.mDispatcher.
        browserApp.dataService = new NativeEventDispatcher(BrowserApp.mDispatcher);
        browserApp = this.machine.app;
        BrowserApp.initPlatformInfo();
        browserApp = this.machine.app;
        BrowserApp.shouldShowDisclaimer();
        startupStateMachine.postState(new InitAllControllersState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10013;
    }
    @Override
    public String getDescription() {
        return "State Initlize model for inter version!";
    }
}
