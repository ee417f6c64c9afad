/*
 * Handles the message that follows /start: the text is taken as a user name and looked up through
 * the id object. A found user moves the chat to the password step, which carries the user in a new
 * password command. Otherwise the login step stays pending and the reply asks again.
 */
package com.quamedor.telegramm.command.firstAccess;

import com.quamedor.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

/**
 * Command access
 * login
 */
public class INTelCom_Login extends INTelegramCommand {

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        SendMessage mess = null;
        WebUsers user = incID._getWebUser(update.getMessage().getText());
        if (user != null) {
            // A fresh password command for each attempt keeps the looked-up user only in that
            // step.
            INTelCom_Password pass = new INTelCom_Password();
            pass.setCurrentObjectValue(user);
            getMyController().setNextTelegramCommand(pass);
            mess = new SendMessage(update.getMessage().getChat().getId(), "Utente trovato !!! Indicami la password");
        } else {
            mess = new SendMessage(update.getMessage().getChat().getId(),
                    "questo nome utente non esiste. Riprovare o digitare /end per annullare la procedura");
        }
        return mess;
    }

    /**
     * An empty name matches only empty command text; this step is reached by being set as the
     * pending command.
     */
    @Override
    public String getTelegramCommand() {
        return "";
    }

    @Override
    public String getTelegramCommandDescription() {
        return "";
    }
}
