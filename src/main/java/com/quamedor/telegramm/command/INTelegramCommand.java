/*
 * Contract each bot command fills: the command text matched by the controller, a description
 * listed by help, and a reply built from the update, id object and connection.
 */
package com.quamedor.telegramm.command;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public abstract class INTelegramCommand extends INTelegrammAbstractCommand {

    public abstract String getTelegramCommand();

    public abstract String getTelegramCommandDescription();

    public abstract SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID);
}
