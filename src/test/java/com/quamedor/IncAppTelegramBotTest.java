/*
 * Checks IncAppTelegramBot's app-level side against the HostStart database. load ends the task and
 * seeds the app's INLocalStorage keys without overwriting a stored value. The dock's first menu
 * opens FrmTelegramSettings, which lists and saves only the app's user-editable keys. initClass
 * maps the bot's scheduler task to the app. One connection and one session serve the whole class,
 * and every test starts from an empty INLocalStorageData table.
 */
package com.quamedor;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.menu.INMenu;
import com.quamedor.init.initClass;
import com.quamedor.setting.form.FrmTelegramSettings;
import com.quamedor.telegramm.actControllerTelegramm;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.HostStart;

import static org.junit.jupiter.api.Assertions.*;

public class IncAppTelegramBotTest {

    static Connection cnn;
    static INWebSession session;
    /**
     * JUnit's default lifecycle builds a new instance for each test after connect() has run, so
     * cnn is already set when this storage is created.
     */
    final INLocalStorage storage = INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn);

    @BeforeAll
    static void connect() throws Exception {
        cnn = HostStart.connect();
        session = new INWebSession(cnn);
    }

    @BeforeEach
    void clean() throws Exception {
        // Deletes rows of every writing class, so a test sees only what it and load() store.
        cnn.createStatement().execute("delete from INLocalStorageData");
    }

    @Test
    void loadSeedsTheDefaultsAndKeepsAStoredValue() {
        // Stored before load() so the last assertion can show that a key already present keeps its
        // value.
        storage.put("welcomeMessage", "Salve!", true, "Indicare il messaggio di benvenuto");
        INTask task = new INTask();
        new IncAppTelegramBot().load(task, session);
        assertEquals(INTASK_STATUS.TASK_END, task.getCurrentStatus());
        assertEquals("??", storage.getValue("telegram_token_api"));
        assertTrue(storage.getValue("successFullAccessMessage").startsWith("Password inserita Correttamente."));
        assertEquals("Salve!", storage.getValue("welcomeMessage"));
    }

    @Test
    void dockMenuOpensTheSettingsForm() {
        INMenu settings = new IncAppTelegramBot().getWebIncDock(session).getDockMenus().get(0);
        INMenu show = settings.getChildren().get(0);
        assertEquals("Impostazioni", settings.getText());
        assertEquals("Mostra Impostazioni", show.getText());
        // Running the action with no card builds the form, initialises it and returns it.
        assertInstanceOf(FrmTelegramSettings.class, show.getActionEvent().execute(session, null));
    }

    @Test
    void settingsFormListsTheAppUserSettingsAndSavesOnlyTheEditedValue() throws Exception {
        new IncAppTelegramBot().load(new INTask(), session);
        // A chat link stored with user_access false, and next the same key under another writing
        // class: neither may be listed by the form or changed by its save.
        storage.put("telegram_id_chat_user::alice", "id_chat_telegram::7", false, "telegram_chat_id");
        INLocalStorage.getNewInstance(String.class, cnn).put("welcomeMessage", "altro", true, "");
        FrmTelegramSettings form = new FrmTelegramSettings();
        form.initComponent(new INHttpRequestParams(), session);

        List<Map<String, Object>> rows = HostStart.printRows(form, cnn);
        assertEquals(Set.of("telegram_token_api", "welcomeMessage", "successFullAccessMessage"),
                rows.stream().map(r -> r.get("dataKey")).collect(Collectors.toSet()));
        // The save picks its row by this id_INLocalStorageData value.
        Object welcomeId = rows.stream().filter(r -> r.get("dataKey").equals("welcomeMessage")).findFirst().get().get("id_INLocalStorageData");

        HostStart.save(form, session, String.valueOf(welcomeId), "Salve!");
        assertEquals("Salve!", storage.getValue("welcomeMessage"));
        assertEquals("??", storage.getValue("telegram_token_api"));
        // The same key under the String writing class keeps "altro", so the update reached one row
        // only.
        assertEquals("altro", INLocalStorage.getNewInstance(String.class, cnn).getValue("welcomeMessage"));
    }

    @Test
    void initRegistersTheBotTaskForTheApp() {
        new initClass().init();
        // The scheduler map goes from task class to app class.
        assertEquals(IncAppTelegramBot.class, INBridge.controllerTaskScheduler.getTaskActions().get(actControllerTelegramm.class));
    }
}
