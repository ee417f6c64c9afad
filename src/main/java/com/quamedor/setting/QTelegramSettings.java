/*
 * Query view over INLocalStorageData, limited to entries with user_access true written by classes
 * under com.quamedor, exposing the row id also as id_QTelegramSettings.
 */
package com.quamedor.setting;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QTelegramSettings extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "select *, id_INLocalStorageData as id_QTelegramSettings from INLocalStorageData where writingClass like 'com.quamedor.%' and user_access=true";
    }

    @Override
    public int getOrder() {
        return 10;
    }

}
