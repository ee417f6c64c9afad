/*
 * Routes incoming command text to bot commands and keeps one pending command that takes every
 * message until it is cleared. The constructor registers the start and help commands, then each
 * class listed by the bridge container, and gives each instance a back-reference to this
 * controller. executeCommand gives the pending command priority over name matching. startTime is
 * reset when the pending command changes or when a text matches nothing, and it drives the
 * two-minute timeout.
 */
package com.quamedor.telegramm.command;

import com.quamedor.bridge.INTelegramBridge;
import com.quamedor.telegramm.command.firstAccess.INTelCom_Start;
import com.quamedor.telegramm.command.firstAccess.INTelCom_help;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telegram.telegrambots.bots.TelegramLongPollingBot;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class INTelegramCommandController {

    List<INTelegramCommand> commands = new ArrayList<>();
    INTelegramCommand nextTelegramCommand = null;
    String id_Chat = "";
    TelegramLongPollingBot myTelegramBot = null;
    long startTime = 0;

    /**
     * True once more than 120000 ms (1000 * 60 * 2) have passed since startTime was last reset.
     */
    public boolean isTimeOut() {
        return System.currentTimeMillis() > startTime + (1000 * 60 * 2);
    }

    public TelegramLongPollingBot getMyTelegramBot() {
        return myTelegramBot;
    }

    public void setMyTelegramBot(TelegramLongPollingBot myTelegramBot) {
        this.myTelegramBot = myTelegramBot;
    }

    public String getId_Chat() {
        return id_Chat;
    }

    public void setId_Chat(String id_Chat) {
        this.id_Chat = id_Chat;
    }

    boolean close = false;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public INTelegramCommand getNextTelegramCommand() {
        return nextTelegramCommand;
    }

    /**
     * Passing null ends a multi-step flow; the timer restarts in both cases.
     */
    public void setNextTelegramCommand(INTelegramCommand nextTelegramCommand) {
        this.nextTelegramCommand = nextTelegramCommand;
        if (nextTelegramCommand != null) {
            nextTelegramCommand.setMyController(this);
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * The class needs an accessible no-argument constructor; instantiation failures are only
     * logged and the class is skipped, while a class that is not an INTelegramCommand throws an
     * uncaught ClassCastException.
     */
    public void addTelegramCommandClass(Class c) {
        try {
            INTelegramCommand comando = (INTelegramCommand) c.newInstance();
            comando.setMyController(this);
            commands.add(comando);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(INTelegramCommandController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns null when no command is pending and no registered name equals the text ignoring
     * case; for example, "/START" matches the start command.
     */
    public SendMessage executeCommand(String command, Update update, WebInceptiumID incID, Connection cnn_on_icID) {

        if (nextTelegramCommand != null) {
            return nextTelegramCommand.getTelegramResponse(update, incID, cnn_on_icID);
        }

        for (INTelegramCommand com1 : commands) {
            if (com1.getTelegramCommand().equalsIgnoreCase(command)) {
                return com1.getTelegramResponse(update, incID, cnn_on_icID);
            }
        }
        startTime = System.currentTimeMillis();
        return null;
    }

    public INTelegramCommandController() {
        startTime = System.currentTimeMillis();
        init();
    }

    public List<INTelegramCommand> getCommands() {
        return commands;
    }

    private void init() {
        addTelegramCommandClass(INTelCom_Start.class);
        addTelegramCommandClass(INTelCom_help.class);
        for (Class c : INTelegramBridge.containerCommand.getCommands()) {
            addTelegramCommandClass(c);
        }
    }
}
