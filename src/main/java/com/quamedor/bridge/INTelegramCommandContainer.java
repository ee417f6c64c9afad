/*
 * Registry of command classes with synchronized add and get, deduplicated by canonical name
 * ignoring case; getCommands returns the internal list itself, not a copy.
 */
package com.quamedor.bridge;

import java.util.ArrayList;
import java.util.List;

public class INTelegramCommandContainer {
    
    
    List<Class> commands = new ArrayList<>();
    
    public synchronized void addTelegramCommand(Class command){
        for(Class com:commands){
            if(com.getCanonicalName().equalsIgnoreCase(command.getCanonicalName())){
                return;
            }
        }
        
        commands.add(command);
    }
   public synchronized List<Class>getCommands(){
       return commands;
   }
    
}
