/*
 * Starts the login flow on /start: makes the login step the pending command and greets the user by
 * first name, followed by the welcome text from local storage.
 */
package com.quamedor.telegramm.command.firstAccess;

import com.quamedor.IncAppTelegramBot;
import com.quamedor.telegramm.command.INTelegramCommand;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelCom_Start extends INTelegramCommand {

    /**
     * One login instance is kept and reused on every /start; the login class declares no fields of
     * its own.
     */
    INTelCom_Login comLogin = new INTelCom_Login();

    @Override
    public String getTelegramCommand() {
        return "/start";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        getMyController().setNextTelegramCommand(comLogin);
        String welcomeMessage = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getValue("welcomeMessage");
        return new SendMessage(update.getMessage().getChat().getId(), "Ciao " + update.getMessage().getChat().getFirstName() + ", " + welcomeMessage);
    }

    @Override
    public String getTelegramCommandDescription() {
        return "Login Utente";
    }
}
