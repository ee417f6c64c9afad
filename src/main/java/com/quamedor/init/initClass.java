/*
 * Start-up hook that schedules actControllerTelegramm as a task of IncAppTelegramBot and names
 * com.quamedor as the package prefix to scan.
 */
package com.quamedor.init;

import com.quamedor.IncAppTelegramBot;
import com.quamedor.telegramm.actControllerTelegramm;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.INAppInitClass;

public class initClass implements INAppInitClass {

    @Override
    public void init() {
        INBridge.controllerTaskScheduler.addTaskAction(actControllerTelegramm.class, IncAppTelegramBot.class);

    }

    @Override
    public String[] getPackagePrefixToFindNewClass() {
        return new String[]{"com.quamedor"};
    }

}
