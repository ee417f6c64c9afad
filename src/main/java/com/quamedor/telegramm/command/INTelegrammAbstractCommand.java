/*
 * Base state for bot commands: the owning controller and one untyped value that a multi-step flow
 * passes forward, as login hands the found user to the password step.
 */
package com.quamedor.telegramm.command;

public abstract class INTelegrammAbstractCommand {

    INTelegramCommandController myController = null;
    Object currentObjectValue = null;

    public Object getCurrentObjectValue() {
        return currentObjectValue;
    }

    public void setCurrentObjectValue(Object currentObjectValue) {
        this.currentObjectValue = currentObjectValue;
    }

    public INTelegramCommandController getMyController() {
        return myController;
    }

    public void setMyController(INTelegramCommandController myController) {
        this.myController = myController;
    }

}
