/*
 * Checks the password typed after a found user name. On success it warns a different chat
 * previously linked to the same user, links the current chat to that user in local storage, and
 * ends the flow. On failure the pending command stays in place, so the next message is checked as
 * a password again.
 */
package com.quamedor.telegramm.command.firstAccess;

import com.quamedor.IncAppTelegramBot;
import com.quamedor.telegramm.command.INTelegramCommand;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;
import org.telegram.telegrambots.meta.exceptions.TelegramApiException;

public class INTelCom_Password extends INTelegramCommand {

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        SendMessage mess = null;
        // Set by the login step before this command becomes pending; the cast relies on that.
        WebUsers user = (WebUsers) getCurrentObjectValue();
        System.out.println("Password -> per " + incID.getInceptiumID() + " sql cnn " + incID.getSql_connection());
        boolean autorizzed = INBridge.convalidAuth.isAuthorized(incID.getInceptiumID(), user.getUser(), update.getMessage().getText(), incID.getSql_connection());
        if (autorizzed) {
            /*se è fortunato dovrei avvisare l'utente sul telegramm altrimenti solo su questo*/
            try {
                String telegram_id_chat = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("telegram_id_chat_user::" + user.getUser());
                if (!telegram_id_chat.isEmpty()) {
                    // The stored value has the form written below, so
                    // "id_chat_telegram::12345".split("::") gives ["id_chat_telegram", "12345"]
                    // and the second part is the old chat id.
                    String[] pezzetti = telegram_id_chat.split("::");
                    // The warning goes out only when the old chat differs from the one logging in,
                    // for example old 12345 and current 67890.
                    if (pezzetti.length > 0 && !pezzetti[1].equals(String.valueOf(update.getMessage().getChat().getId()))) {
                        String id_chat = pezzetti[1];
                        getMyController().getMyTelegramBot().execute(new SendMessage(id_chat, "Attenzione !!! L'utente: ( " + user.getUser() + " ) ha avuto accesso su un'altro device. Non sarà più possibile ricevere notifiche su questo dispositivo"));
                    }
                }
            } catch (TelegramApiException ex) {
                // A send failure to the previous chat is logged; the new chat is linked all the same.
                Logger.getLogger(IncAppTelegramBot.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Clears this chat's marker from stored values before the put writes it under the
            // user's key; INTelegramUtility finds the user by this same marker value.
            INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).deleteFromDataValue("id_chat_telegram::" + update.getMessage().getChat().getId());
            INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).put("telegram_id_chat_user::" + user.getUser(), "id_chat_telegram::" + update.getMessage().getChat().getId(), true, "telegram_chat_id");


            String successFullAccessMessage = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("successFullAccessMessage");
            mess = new SendMessage(update.getMessage().getChat().getId(), successFullAccessMessage);
            // Clearing the pending command returns the chat to ordinary command matching.
            getMyController().setNextTelegramCommand(null);
        } else {
            mess = new SendMessage(update.getMessage().getChat().getId(), "Password errata.\nInserire nuovamente oppure digirare /end per annullare la procedura");
        }
        return mess;
    }

    @Override
    public String getTelegramCommand() {
        return "";
    }

    @Override
    public String getTelegramCommandDescription() {
        return "";
    }
}
