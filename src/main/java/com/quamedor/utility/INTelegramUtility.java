/*
 * Finds the user linked to a Telegram chat. It looks up, in local storage, the key whose value is
 * this chat's marker and takes the user name after that key's "::".
 */
package com.quamedor.utility;

import com.quamedor.IncAppTelegramBot;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INTelegramUtility {

    public static INTelegramUtility getNewInstance() {
        return new INTelegramUtility();
    }

    public WebUsers getWebUserFromChatID(long id, Connection cnn_on_icID, WebInceptiumID incID) {

        String telegram_user = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn_on_icID).getKeyFromDataValue("id_chat_telegram::" + id);

        try {
            if (telegram_user.isEmpty()) {
                return null;
            }
            // The key is written as telegram_id_chat_user::<user>, so
            // "telegram_id_chat_user::alice" yields "alice". Any exception in this chain is logged
            // and null is returned.
            String[] pezzetti = telegram_user.split("::");
            if (pezzetti.length <= 0) {
                return null;
            }
            return incID._getWebUser(pezzetti[1]);
        } catch (Exception e) {
            Logger.getLogger(INTelegramUtility.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
}
