/*
 * Long-polling Telegram bot bound to one inceptiumID and one SQL connection. Each incoming text is
 * routed to a per-chat INTelegramCommandController obtained from getControllerFromIDChat. Chats
 * that are not registered are forced into '/start'. sendInceptiumNotification, run by the
 * scheduler task, loads due unread notifications and messages the author and each shared-with user
 * that has a stored chat id. It then stamps last_bot_notification so the query no longer selects
 * that notification.
 */
package com.quamedor.telegramm;

import com.quamedor.IncAppTelegramBot;
import com.quamedor.telegramm.command.INTelegramCommandController;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.util.INJSonUtility;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.bots.TelegramLongPollingBot;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;
import org.telegram.telegrambots.meta.exceptions.TelegramApiException;

public class INTelegram_Bot extends TelegramLongPollingBot {

    private String telegramm_api_token = null;
    WebInceptiumID incID = null;
    Connection cnn_on_icID;
    /**
     * One controller per chat, holding that chat's conversation state; timed-out entries are
     * pruned in getControllerFromIDChat.
     */
    List<INTelegramCommandController> controllerTelegramSession = new ArrayList<>();

    public INTelegram_Bot(WebInceptiumID incID, Connection cnn_on_icID) {
        this.incID = incID;
        this.cnn_on_icID = cnn_on_icID;
    }

    public void sendInceptiumNotification() {

        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.SQLCONNECTION_SHEDULER_EVER_OPENED, null, "server_session_scheduler");
        Connection cnn_sched = (Connection) req.getReturnedObject();
        // Selects notifications that are due (start_Date not after now), unread, not yet sent by
        // the bot, not deleted and belonging to this bot's inceptiumID, oldest first.
        List<INAbstractRecordObject> notifation = INFactoryRecords.getNewIstance(cnn_sched).getRecordsObjects(cnn_sched, "where  start_Date <= " + System.currentTimeMillis() + " and status = 'unread' and last_bot_notification=0 and record_deleted=false and inceptiumID='" + incID.getInceptiumID() + "' ", "order by start_Date", "1000", INNotification.class);
        for (INAbstractRecordObject noti : notifation) {
            INNotification not = (INNotification) noti;
            try {
                //Notifica all'autore, se ha una chat Telegram registrata
                String id_chat = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("telegram_id_chat_user::" + not.getUserWhoWrites().replaceAll(incID.getInceptiumID() + "/", ""));
                if (!id_chat.isEmpty()) {
                    String note = INJSonUtility.getNewInstance().getDataFromBase64String(not.getNote_b64());
                    // The author's text leaves out the reference line and the notes block when
                    // they are empty.
                    String messaggiodainviare=
                                    "NOTIFICA Portale:" 
                                    + (!not.getRecord_ref_detail().isEmpty()?"\n" + not.getRecord_ref_detail():"") + 
                                    "\nOggetto: " + not.getObject() + 
                                    (!note.isEmpty()?"\nNote:\n" + note:"");
                    
                    // The stored value is split on '::' and the second piece is used as the chat
                    // id, e.g. 'x::12345' sends to chat 12345.
                    String[] pezzetti = id_chat.split("::");
                    // A send failure to the author is logged on its own, like the recipients' below.
                    try {
                        execute(new SendMessage(pezzetti[1], messaggiodainviare));
                    } catch (TelegramApiException e) {
                        Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
                //SE Ci sono notifiche da inviare a specifiche persone
                String[] utenti = not.getShareWith().split(":");
                if (utenti.length > 0) {
                    for (String st : utenti) {
                        String id_chat2 = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("telegram_id_chat_user::" + st);
                         if (!id_chat2.isEmpty()) {
                                // Unlike the author's text, this one always includes the reference
                                // and notes lines, even when they are empty.
                                String messaggiodainviare = "NOTIFICA App IN@GEST:\n" + not.getRecord_ref_detail() + "\nOggetto: " + not.getObject() + "\nNote:\n" + INJSonUtility.getNewInstance().getDataFromBase64String(not.getNote_b64());
                                String[] pezzetti2 = id_chat2.split("::");
                                try {
                                    System.out.println("Send Telegram message to ->" + id_chat2);
                                    execute(new SendMessage(pezzetti2[1], messaggiodainviare));
                                } catch (Exception e) {
                                    Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);
                                }
                         }
                    }
                }

                //Aggiorno lultima notifica
                not.setLast_bot_notification(System.currentTimeMillis());
                // A nonzero last_bot_notification drops the notification from the query above.
                not.updateCurrentIDToDB(true);
            } catch (Exception e) {
                // Failures are logged per notification, so one bad record does not stop the rest
                // of the batch.
                Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);
            }

        }

    }

    public String getTelegramm_api_token() {
        return telegramm_api_token;
    }

    public void setTelegramm_api_token(String telegramm_api_token) {
        this.telegramm_api_token = telegramm_api_token;
    }

    /**
     * The library reads the token through this method, so setTelegramm_api_token has to be called
     * before the bot is registered.
     */
    @Override
    public String getBotToken() {
        return telegramm_api_token;
    }

    @Override
    public void onUpdateReceived(Update update) {

        try {
            SendMessage restmessage = null;
            boolean autorized = false;
            // Inline-button callbacks are only printed, and no reply is sent for them.
            if (update.getCallbackQuery() != null) {

                System.out.println(update.getCallbackQuery().getMessage().getChatId());
                System.out.println(update.getCallbackQuery().getData());
                System.out.println(update.getCallbackQuery().toString());

            } else {
                try {
                    // Reverse lookup: finds the storage key whose value is
                    // 'id_chat_telegram::<chatId>'; a non-empty key means this chat is registered.
                    String telegram_user = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getKeyFromDataValue("id_chat_telegram::" + update.getMessage().getChat().getId());
                    System.out.println("-> " + telegram_user);

                    autorized = !telegram_user.isEmpty();
                    if (autorized) {

                        INTelegramCommandController con = getControllerFromIDChat(String.valueOf(update.getMessage().getChat().getId()));
                        // '/end' in any case clears the pending multi-step command, so the next
                        // message is handled from scratch.
                        if (update.getMessage().getText().equalsIgnoreCase("/end")) {
                            con.setNextTelegramCommand(null);
                            restmessage = new SendMessage(update.getMessage().getChat().getId(), "Procedura annullata");
                        } else {
                            restmessage = con.executeCommand(update.getMessage().getText(), update, incID, cnn_on_icID);
                        }

                    } else {
                        // Unregistered chats are routed to '/start' whatever they typed, so
                        // registration is the only flow they can reach.
                        INTelegramCommandController con = getControllerFromIDChat(String.valueOf(update.getMessage().getChat().getId()));
                        restmessage = con.executeCommand("/start", update, incID, cnn_on_icID);
                    }
                } catch (Exception e) {
                    Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, e);
                }
                // A null reply, from a command that produced none or from an exception caught
                // above, falls back to the 'command not recognised' message.
                if (restmessage != null) {
                    execute(restmessage);
                } else {
                    execute(new SendMessage(update.getMessage().getChat().getId(), "Comando non riconosciuto. Digitare /help per la lista comandi."));

                }
            }
        } catch (TelegramApiException ex) {
            Logger.getLogger(INTelegram_Bot.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Synchronized on the bot, so concurrent updates do not change the list at the same time.
     * Walks the whole list, drops timed-out controllers and keeps the one whose chat id matches
     * ignoring case (the last one if several match). A missing or expired controller is replaced
     * by a new one, so a chat's conversation restarts after a timeout.
     */
    private synchronized INTelegramCommandController getControllerFromIDChat(String id) {
        INTelegramCommandController rest = null;
        Collection<INTelegramCommandController> dacancellare = new ArrayList<>();
        for (INTelegramCommandController con : controllerTelegramSession) {
            if (con.isTimeOut()) {
                dacancellare.add(con);
            } else {
                if (con.getId_Chat().equalsIgnoreCase(id)) {
                    rest = con;
                }
            }
        }
        controllerTelegramSession.removeAll(dacancellare);

        if (rest == null) {
            rest = new INTelegramCommandController();
            rest.setId_Chat(id);
            rest.setMyTelegramBot(this);
            controllerTelegramSession.add(rest);

        }

        return rest;
    }

    @Override
    public String getBotUsername() {
        return "In@Telegram (Inceptium)";
    }

}
