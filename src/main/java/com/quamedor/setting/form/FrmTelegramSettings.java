/*
 * Builds the settings editor. The consultation card lists the QTelegramSettings rows (class, key,
 * value). Selecting a row fills a detail card in which only the value can be edited. A save button
 * writes the row back as an INLocalStorageData record. Because the view only shows com.quamedor
 * entries, the values seeded by IncAppTelegramBot are what appears here.
 */
package com.quamedor.setting.form;

import com.quamedor.setting.QTelegramSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.localstorage.INLocalStorageData;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmTelegramSettings extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Impostazioni Applicazioni");

        this.setDimension(1100, 750);
        this.setPosition(20, 20);

        this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        this.getCard_consultation().setComponentDirection(INComponentDirection.TOP);

        // Rows are keyed by id_INLocalStorageData, which the view exposes unchanged, while updates
        // go through the INLocalStorageData record class instead of the view.
        INDataSource datasource = new INDataSource(QTelegramSettings.class, "id_INLocalStorageData");
        datasource.setDataSourceClassNameForUpdate(INLocalStorageData.class);

        INDBList lista_app = new INDBList("dbl_app_settings", datasource, this.getCard_detail());
        lista_app.AddDBListColumn("App Class", "writingClass", INDBListColumnType.TEXT);
        lista_app.AddDBListColumn("Chiave", "dataKey", INDBListColumnType.TEXT);
        lista_app.AddDBListColumn("Valore", "dataValue", INDBListColumnType.TEXT);
        // With adding and deleting turned off, users can only change the values of settings that
        // already exist, such as those seeded at load.
        lista_app.setDeleteRecord(false);
        lista_app.setAddRecord(false);

        this.getCard_consultation().AddComponents(lista_app);
        this.getCard_detail().setDataSource(datasource);

        INDataEntryBox writingClass = this.getCard_detail().AddNewDataEntryBox("App Class", "writingClass", 0, 0);
        INDataEntryBox dataKey = this.getCard_detail().AddNewDataEntryBox("Chiave", "dataKey", 0, 1);
        INDataEntryBox dataDescription = this.getCard_detail().AddNewDataEntryBox("Descrizione", "dataDescription", 0, 2);

        this.getCard_detail().AddNewDataEntryBox("Valore", "dataValue", 0, 3);
        // Class, key and description are display-only, so the value box is the one field a user
        // can change.
        dataDescription.setEditableBox(false);
        writingClass.setEditableBox(false);
        dataKey.setEditableBox(false);

        INButton bt_update = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_update_user", 0, 4);
        bt_update.setText("Salva");
        // Saving writes the detail card back through the INLocalStorageData record class.
        bt_update.setActionEvent(new INActionEvt_UpdateDB(INLocalStorageData.class));

        // Puts the save button at the right of its cell.
        this.getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
    }

}
