/*
 * Registers the Telegram bot module with the framework. When the framework calls load, the session
 * is kept and three local-storage entries (bot token, welcome text, registration-success text) are
 * seeded with defaults if they are empty, and then the task is marked ended. getWebIncDock builds,
 * once, a web dock whose settings menu opens FrmTelegramSettings. The mobile dock and the menu
 * factory are returned as null.
 */
package com.quamedor;

import com.quamedor.setting.form.FrmTelegramSettings;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IncAppTelegramBot extends InceptiumApp {

    /**
     * Built once by createWebDock and then handed to every caller of getWebIncDock.
     */
    private INDock dockWeb = null;
    private INDock dockMobile = null;
    private final INMenu_Factory factoyMenu = new INMenu_Factory();
    private INWebSession web_session = null;
    private Connection appConnection = null;

    @Override
    public void load(INTask task, INWebSession web_session) {
        // Must be stored before createSpecificRecord runs, because it takes its SQL connection
        // from this session.
        this.web_session = web_session;
        createSpecificRecord();
        // The task is marked ended right after seeding; exceptions inside seeding are only logged,
        // so they do not keep the task open.
        task.setCurrentStatus(INTASK_STATUS.TASK_END);
    }

    @Override
    public void close(INTask task) {

    }

    @Override
    public INDock getWebIncDock(INWebSession web_session) {
        // The factory is given the caller's session on each call, but it only builds menus the
        // first time, when createWebDock actually runs.
        factoyMenu.setWeb_session(web_session);
        factoyMenu.setObjectID(IncAppTelegramBot.class.getSimpleName());
        createWebDock();
        return dockWeb;
    }

    @Override
    public INDock getMobileIncDock(INWebSession web_session) {
        return null;
    }

    @Override
    public INMenu_Factory getWebIncMenuFactory() {
        return null;
    }

    private void createWebDock() {
        // Returns early once built, so the dock and its menus are created once per app instance.
        if (dockWeb != null) {
            return;
        }
        dockWeb = new INDock();
        INMenu settings = factoyMenu.createNewMenu("men_telegram_setting", "Impostazioni", 200, true);
        INMenu showSetting = settings.addNewChildren("Mostra Impostazioni", 200);
        showSetting.setActionEvent(new INActionEvt_ShowComponent(FrmTelegramSettings.class));
        dockWeb.addDockMenu(settings);

    }

    private void createSpecificRecord() {

        // Each key is read and seeded in its own try block, so a failing lookup or write for one
        // key does not stop the other two from being seeded.
        try {

            String telegram_token_api = INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).getValue("telegram_token_api");
            // An existing value, including one edited in the settings form, is left as is; only an
            // empty value gets the default.
            if (telegram_token_api.isEmpty()) {
                INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).put("telegram_token_api", "??", true, "Indicare il token ricevuto da BotFather");
            }
        } catch (Exception e) {
            Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);

        }
        try {

            String welcomeMessage = INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).getValue("welcomeMessage");
            if (welcomeMessage.isEmpty()) {
                INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).put("welcomeMessage", "Benvenuto nella nostra piattaforma Digitale. Per accedere e proseguire indicami il tuo nome utente", true, "Indicare il messaggio di benvenuto");
            }
        } catch (Exception e) {
            Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);

        }
         try {

            String successFullAccessMessage = INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).getValue("successFullAccessMessage");
            if (successFullAccessMessage.isEmpty()) {
                INLocalStorage.getNewInstance(IncAppTelegramBot.class, web_session.getCnn_sql()).put("successFullAccessMessage", "Password inserita Correttamente.\nRegistrazione utente Telegram avvenuta con successo !!!\nDa questo momento potrai inviare e ricevere messaggi dalla nostra piattaforma\nBuon proseguimento.", true, "Indicare il messaggio di avvenuta registrazione");
            }
        } catch (Exception e) {
            Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);

        }

    }
}
