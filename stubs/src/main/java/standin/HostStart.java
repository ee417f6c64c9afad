/* Stand-in for the host web platform's start: does the host's part for this app and no more. */
package standin;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.data.INCard;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.quamedor.IncAppTelegramBot;
import com.quamedor.init.initClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.telegram.telegrambots.bots.DefaultBotOptions;
import org.telegram.telegrambots.meta.ApiContext;

/**
 * Settings: jdbc.url (the database), inceptium.id (the ID the scheduler runs for) and
 * telegram.api.url (the Bot API's base URL, such as http://localhost:8081/bot).
 */
public class HostStart {

    /**
     * Points the library at the telegram.api.url setting.
     */
    public static class StandInBotOptions extends DefaultBotOptions {

        /**
         * Unlike DefaultBotOptions, which sends calls to the public Bot API server, these options
         * send them to the base URL in the telegram.api.url setting.
         */
        public StandInBotOptions() {
            setBaseUrl(System.getProperty("telegram.api.url"));
        }
    }

    public static Connection connect() throws Exception {
        Connection cnn = DriverManager.getConnection(System.getProperty("jdbc.url", "jdbc:mariadb://localhost:3306/test?user=root"));
        try (Statement st = cnn.createStatement()) {
            for (String sql : Files.readString(Path.of("stubs/schema.sql")).split(";")) {
                if (!sql.isBlank()) {
                    st.execute(sql);
                }
            }
        }
        return cnn;
    }

    public static List<Map<String, Object>> printRows(INStandardDataForm form, Connection cnn) throws Exception {
        INDBList list = (INDBList) form.getCard_consultation().getComponents().get(0);
        List<Map<String, Object>> rows = list.getDataSource().getRows(cnn);
        System.out.println("id | " + String.join(" | ", list.getColumns().keySet()));
        for (Map<String, Object> row : rows) {
            String line = String.valueOf(row.get(list.getDataSource().getKey()));
            for (String field : list.getColumns().values()) {
                line += " | " + row.get(field);
            }
            System.out.println(line);
        }
        return rows;
    }

    /**
     * Puts the row of that id into the detail card, the value into its "Valore" box, and presses
     * "Salva".
     */
    public static void save(INStandardDataForm form, INWebSession session, String id, String value) throws Exception {
        INCard detail = form.getCard_detail();
        Map<String, Object> chosen = null;
        for (Map<String, Object> row : detail.getDataSource().getRows(session.getCnn_sql())) {
            chosen = String.valueOf(row.get(detail.getDataSource().getKey())).equals(id) ? row : chosen;
        }
        if (chosen == null) {
            System.out.println("No row " + id);
            return;
        }
        detail.setCurrentRow(chosen);
        for (INDataEntryBox box : detail.getDataEntryBoxes()) {
            if (box.getLabel().equals("Valore")) {
                box.setValue(value);
            }
        }
        for (INComponent c : detail.getComponents()) {
            if (c instanceof INButton && ((INButton) c).getText().equals("Salva")) {
                ((INButton) c).getActionEvent().execute(session, detail);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Connection cnn = connect();
        INWebSession session = new INWebSession(cnn);
        new initClass().init();
        IncAppTelegramBot app = new IncAppTelegramBot();
        INTask task = new INTask();
        app.load(task, session);
        System.out.println("Task: " + task.getCurrentStatus());

        INDock dock = app.getWebIncDock(session);
        INMenu show = null;
        for (INMenu menu : dock.getDockMenus()) {
            System.out.println(menu.getText());
            for (INMenu child : menu.getChildren()) {
                System.out.println("  > " + child.getText());
                show = child.getText().equals("Mostra Impostazioni") ? child : show;
            }
        }
        INStandardDataForm form = (INStandardDataForm) show.getActionEvent().execute(session, null);
        System.out.println(form.getTitle());
        printRows(form, cnn);

        if (System.getProperty("telegram.api.url") != null) {
            ApiContext.register(DefaultBotOptions.class, StandInBotOptions.class);
        }
        INBridge.controllerTaskScheduler.setCnn_scheduler(cnn);
        INBridge.controllerTaskScheduler.start(new WebInceptiumID(System.getProperty("inceptium.id", "demo"), cnn));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length == 2) {
                save(form, session, parts[0], parts[1]);
                printRows(form, cnn);
            }
        }
    }
}
