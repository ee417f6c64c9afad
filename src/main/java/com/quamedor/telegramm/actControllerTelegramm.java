/*
 * Scheduled task that keeps one Telegram bot running for the current token and pushes
 * notifications through it. Each run reads telegram_token_api from local storage. A new non-empty
 * token either registers a bot (first time) or stops the existing session, so that the following
 * run registers a bot with the new token. Then, if a bot exists, pending notifications are sent.
 * execute returns true on every path.
 */
package com.quamedor.telegramm;

import com.quamedor.IncAppTelegramBot;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.ApiContextInitializer;
import org.telegram.telegrambots.meta.TelegramBotsApi;
import org.telegram.telegrambots.meta.exceptions.TelegramApiRequestException;
import org.telegram.telegrambots.meta.generics.BotSession;

public class actControllerTelegramm extends INTaskActionScheduler {

    INTelegram_Bot inbot;
    TelegramBotsApi controller;
    BotSession sessione = null;
    /**
     * Last token acted on; it is empty when no token has been handled yet or when the next run
     * must register again.
     */
    String oldapi = "";

    public INTelegram_Bot getInbot() {
        return inbot;
    }

   /**
    * While set, execute returns at once without touching the session or sending notifications.
    */
   AtomicBoolean   waitClosing=new  AtomicBoolean(false);
   
   
    @Override
    public boolean execute(WebInceptiumID incID, Connection cnn_on_icID) {
         if(waitClosing.get()){
             return true;
         }
         
        if (cnn_on_icID != null) {
            try {
                String tokenString = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("telegram_token_api");
                // Only a non-empty token that differs from the last one, ignoring case, triggers
                // work, so an unchanged token costs one storage read per run.
                if (!tokenString.isEmpty() && !oldapi.equalsIgnoreCase(tokenString)) {
                    System.out.println("Token Telegram OLD -> ***");
                    System.out.println("Token Telegram Current -> ***");

                    oldapi = tokenString;
                    if (sessione == null) {
                        try {
                            ApiContextInitializer.init();
                            inbot = new INTelegram_Bot(incID, cnn_on_icID);
                            inbot.setTelegramm_api_token(tokenString);
                            controller = new TelegramBotsApi();
                            sessione = controller.registerBot(inbot);
                        } catch (TelegramApiRequestException ex) {
                            // lets the next run try the registration again
                            oldapi = "";
                            Logger.getLogger(actControllerTelegramm.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else {
                        // A token change with a live session takes two runs. This run stops the
                        // session and clears the bot, and the next run, seeing oldapi empty again,
                        // registers a new bot with the current token.
                        if (sessione.isRunning()) {
                            waitClosing.set(true);
                            sessione.stop();
                            inbot=null;
                            controller=null;
                            sessione=null;
                            // forces the next run to register the bot with the new token
                            oldapi = "";
                            waitClosing.set(false);
                            
                        }

                    }
                }
            } catch (Exception e) {
                Logger.getLogger(actControllerTelegramm.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        try {
            // Notifications are pushed on every run while a bot exists, whether or not the token
            // changed.
            if(inbot!=null){
            inbot.sendInceptiumNotification();
            }

        } catch (Exception e) {
            Logger.getLogger(actControllerTelegramm.class.getName()).log(Level.SEVERE, null, e);
        }
        waitClosing.set(false);
        return true;

    }

    @Override
    public int getSleepTimeForAnyExecuteInMillisecond() {
        return 5000;
    }

    @Override
    public int getDelayTimeForFirstExecuteInMillisecond() {
        return 10000;
    }

    @Override
    public String getTaskName() {
        // The task is identified by this class's canonical name.
        return this.getClass().getCanonicalName();
    }

}
