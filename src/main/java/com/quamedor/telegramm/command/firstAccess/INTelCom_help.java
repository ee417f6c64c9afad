/*
 * Answers /help with one line per registered command, joining name and description with " - ".
 */
package com.quamedor.telegramm.command.firstAccess;

import com.quamedor.telegramm.command.INTelegramCommand;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelCom_help extends INTelegramCommand {

    @Override
    public String getTelegramCommand() {
        return "/help";
    }

    @Override
    public String getTelegramCommandDescription() {
        return "Mostra Questo Menu";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
        String restHelpmenu = "";
        // Commands registered through the controller always have it set; without one the reply
        // text is empty.
        if (getMyController() != null) {
            for (INTelegramCommand com1 : getMyController().getCommands()) {
                // With only the two built-in commands the text is "/start - Login Utente\n/help -
                // Mostra Questo Menu\n".
                restHelpmenu += com1.getTelegramCommand() + " - " + com1.getTelegramCommandDescription() + "\n";
            }
        }
        return new SendMessage(update.getMessage().getChat().getId(), restHelpmenu);
    }
}
