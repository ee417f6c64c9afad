/*
 * Holds the one shared command container for the module.
 */
package com.quamedor.bridge;

public class INTelegramBridge {
    public final static INTelegramCommandContainer containerCommand=new INTelegramCommandContainer();
}
