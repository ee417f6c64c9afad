/*
 * Runs the Telegram bot end to end against TelegramApiStandIn, an HTTP server that plays the Bot
 * API. The system property telegram.api.url points the bot at that server, and ApiContext swaps in
 * HostStart.StandInBotOptions. startBot seeds users, seeds the app's defaults, then runs
 * actControllerTelegramm until it registers. Each test queues an incoming message with addMessage
 * and reads the bot's replies from the server's sent queue as "chat <- text". The bot, the
 * database and api are shared by all tests. Each test therefore uses its own chat IDs and its own
 * user, so one test's logins and replies don't reach another.
 */
package com.quamedor.telegramm;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.quamedor.IncAppTelegramBot;
import com.quamedor.bridge.INTelegramBridge;
import com.quamedor.telegramm.command.INTelegramCommand;
import com.quamedor.utility.INTelegramUtility;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.telegram.telegrambots.bots.DefaultBotOptions;
import org.telegram.telegrambots.meta.ApiContext;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;
import standin.HostStart;
import standin.TelegramApiStandIn;

import static org.junit.jupiter.api.Assertions.*;

public class INTelegram_BotTest {

    static Connection cnn;
    static WebInceptiumID incID;
    static TelegramApiStandIn api;
    /**
     * Shared controller: its bot serves api, and the notification test reaches that bot through
     * getInbot().
     */
    static final actControllerTelegramm task = new actControllerTelegramm();

    /**
     * A command from outside the app, used to check that commands added through INTelegramBridge
     * are served and listed; it answers "pong" in the sender's chat.
     */
    public static class INTelCom_Ping extends INTelegramCommand {

        @Override
        public String getTelegramCommand() {
            return "/ping";
        }

        @Override
        public String getTelegramCommandDescription() {
            return "Prova";
        }

        @Override
        public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID) {
            return new SendMessage(update.getMessage().getChat().getId(), "pong");
        }
    }

    @BeforeAll
    static void startBot() throws Exception {
        cnn = HostStart.connect();
        for (String table : new String[]{"INLocalStorageData", "INNotification", "WebUsers"}) {
            cnn.createStatement().execute("delete from " + table);
        }
        // Seven users, all with password pw, one per test; hal is left out on purpose.
        for (String user : new String[]{"alice", "bob", "carol", "dave", "erin", "frank", "gina"}) {
            try (PreparedStatement ps = cnn.prepareStatement("insert into WebUsers (user, password) values (?, 'pw')")) {
                ps.setString(1, user);
                ps.executeUpdate();
            }
        }
        api = new TelegramApiStandIn(0, "1:A");
        System.setProperty("telegram.api.url", api.getBaseUrl());
        // Makes the Telegram library build HostStart.StandInBotOptions wherever it would supply
        // DefaultBotOptions.
        ApiContext.register(DefaultBotOptions.class, HostStart.StandInBotOptions.class);
        // The stubbed server request hands back this connection as its result, so it must be set
        // before the task first runs.
        INBridge.controllerTaskScheduler.setCnn_scheduler(cnn);
        incID = new WebInceptiumID("demo", cnn);
        new IncAppTelegramBot().load(new INTask(), new INWebSession(cnn));
        // the placeholder token fails to register, the saved one registers
        task.execute(incID, cnn);
        saveToken("1:A");
        task.execute(incID, cnn);
    }

    static void saveToken(String token) {
        // Writes under the app class with user_access true, the same place load() seeded the
        // placeholder token.
        INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn).put("telegram_token_api", token, true, "");
    }

    /**
     * Waits up to 10 seconds for one reply and returns null on timeout. A reply left unread is
     * returned by the next call, so each step must consume exactly the replies it triggers.
     */
    static String say(TelegramApiStandIn server, long chat, String text) throws InterruptedException {
        server.addMessage(chat, "Mario", text);
        return server.sent.poll(10, TimeUnit.SECONDS);
    }

    static String say(long chat, String text) throws InterruptedException {
        return say(api, chat, text);
    }

    /**
     * Greeting, username, password: the first two replies are read and dropped so the queue stays
     * in step.
     */
    static void login(long chat, String user) throws InterruptedException {
        say(chat, "ciao");
        say(chat, user);
        assertTrue(say(chat, "pw").startsWith(chat + " <- Password inserita Correttamente."));
    }

    static String userOf(long chat) {
        // Reads the chat's user link; null means the chat is linked to no user.
        var user = INTelegramUtility.getNewInstance().getWebUserFromChatID(chat, cnn, incID);
        return user == null ? null : user.getUser();
    }

    @Test
    void unknownChatLogsInAfterAWrongUsernameAndPassword() throws Exception {
        assertNull(userOf(101));
        assertEquals("101 <- Ciao Mario, Benvenuto nella nostra piattaforma Digitale. Per accedere e proseguire indicami il tuo nome utente", say(101, "ciao"));
        // An unknown name is refused, but the next message is still read as a username.
        assertTrue(say(101, "nessuno").startsWith("101 <- questo nome utente non esiste."));
        assertEquals("101 <- Utente trovato !!! Indicami la password", say(101, "alice"));
        // A wrong password keeps the chat at the password step, so pw is accepted next.
        assertTrue(say(101, "sbagliata").startsWith("101 <- Password errata."));
        assertTrue(say(101, "pw").startsWith("101 <- Password inserita Correttamente."));
        assertEquals("alice", userOf(101));
    }

    @Test
    void linkedChatAnswersHelpEndAndUnknownText() throws Exception {
        login(102, "bob");
        assertTrue(say(102, "/help").startsWith("102 <- /start - Login Utente\n/help - Mostra Questo Menu\n"));
        assertEquals("102 <- Comando non riconosciuto. Digitare /help per la lista comandi.", say(102, "boh"));
        assertTrue(say(102, "/start").startsWith("102 <- Ciao Mario, "));
        assertEquals("102 <- Procedura annullata", say(102, "/end"));
        // After /end the login is cancelled, so a username is just unknown text.
        assertEquals("102 <- Comando non riconosciuto. Digitare /help per la lista comandi.", say(102, "bob"));
    }

    @Test
    void reLoginTellsTheOldChatAndLinksTheNewOneEvenWhenTheOldChatIsGone() throws Exception {
        login(103, "carol");
        say(104, "ciao");
        say(104, "carol");
        // Logging carol in from 104 first warns the old chat 103, then confirms to 104. The second
        // reply is polled directly because say returns only one.
        assertTrue(say(104, "pw").startsWith("103 <- Attenzione !!! L'utente: ( carol )"));
        assertTrue(api.sent.poll(10, TimeUnit.SECONDS).startsWith("104 <- Password inserita"));
        assertNull(userOf(103));
        assertEquals("carol", userOf(104));

        // A stale link of dave to chat 999: the login from 105 must still succeed and relink him.
        INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn).put("telegram_id_chat_user::dave", "id_chat_telegram::999", true, "telegram_chat_id");
        login(105, "dave");
        assertEquals("dave", userOf(105));
    }

    @Test
    void commandOfAnotherAppIsServedAndListedOnce() throws Exception {
        INTelegramBridge.containerCommand.addTelegramCommand(INTelCom_Ping.class);
        // Added twice: /help must still list /ping once.
        INTelegramBridge.containerCommand.addTelegramCommand(INTelCom_Ping.class);
        login(106, "erin");
        assertTrue(say(106, "/help").endsWith("/help - Mostra Questo Menu\n/ping - Prova\n"));
        assertEquals("106 <- pong", say(106, "/ping"));
    }

    @Test
    void newTokenStopsTheSessionAndRegistersTheBotAgain() throws Exception {
        TelegramApiStandIn second = new TelegramApiStandIn(0, "2:B");
        TelegramApiStandIn third = new TelegramApiStandIn(0, "3:C");
        // A separate controller whose bot is registered and replaced here.
        actControllerTelegramm other = new actControllerTelegramm();
        // Set before execute so the registration with 2:B reaches the second server.
        System.setProperty("telegram.api.url", second.getBaseUrl());
        saveToken("2:B");
        other.execute(incID, cnn);
        assertTrue(say(second, 201, "ciao").startsWith("201 <- Ciao Mario, "));

        // the first registration with 3:C fails (the server at that URL refuses it) and is tried again
        saveToken("3:C");
        other.execute(incID, cnn);
        // The URL still points at second, so this try fails too and the next run tries again.
        other.execute(incID, cnn);
        System.setProperty("telegram.api.url", third.getBaseUrl());
        other.execute(incID, cnn);
        assertTrue(say(third, 202, "ciao").startsWith("202 <- Ciao Mario, "));
        second.addMessage(201, "Mario", "ciao");
        // The session on second no longer answers after the token changed.
        assertNull(second.sent.poll(2, TimeUnit.SECONDS));
    }

    @Test
    void dueNotificationReachesTheAuthorAndASharedUserOnce() throws Exception {
        login(107, "frank");
        login(108, "gina");
        // Rows with start_Date before now are due. The one an hour ahead (now + 3,600,000 ms) is
        // not, so Futura is never sent.
        long now = System.currentTimeMillis();
        // Notes are stored Base64 over UTF-8, and the bot's message shows them decoded.
        String note = Base64.getEncoder().encodeToString("Alle 15 in sala".getBytes(StandardCharsets.UTF_8));
        // hal's own chat is gone: his notification still reaches gina
        INLocalStorage.getNewInstance(IncAppTelegramBot.class, cnn).put("telegram_id_chat_user::hal", "id_chat_telegram::999", true, "telegram_chat_id");
        // Every row is shared with gina and nessuno; nessuno has no chat link, and hal's link is
        // stale, so neither gets a message.
        for (Object[] n : new Object[][]{{"Riunione", now - 1000, "demo/frank"}, {"Futura", now + 3600000, "demo/frank"}, {"Persa", now - 500, "demo/hal"}}) {
            try (PreparedStatement ps = cnn.prepareStatement("insert into INNotification (inceptiumID, userWhoWrites, shareWith, object, note_b64, record_ref_detail, start_Date) values ('demo', ?, 'gina:nessuno', ?, ?, 'Pratica 12', ?)")) {
                ps.setObject(1, n[2]);
                ps.setObject(2, n[0]);
                ps.setString(3, note);
                ps.setObject(4, n[1]);
                ps.executeUpdate();
            }
        }
        task.getInbot().sendInceptiumNotification();
        // The author gets the Portale heading, and each shared user the App IN@GEST one, in row
        // order.
        assertEquals("107 <- NOTIFICA Portale:\nPratica 12\nOggetto: Riunione\nNote:\nAlle 15 in sala", api.sent.poll(10, TimeUnit.SECONDS));
        assertEquals("108 <- NOTIFICA App IN@GEST:\nPratica 12\nOggetto: Riunione\nNote:\nAlle 15 in sala", api.sent.poll(10, TimeUnit.SECONDS));
        assertEquals("108 <- NOTIFICA App IN@GEST:\nPratica 12\nOggetto: Persa\nNote:\nAlle 15 in sala", api.sent.poll(10, TimeUnit.SECONDS));
        task.getInbot().sendInceptiumNotification();
        // A second pass sends nothing, so each due notification is delivered once.
        assertNull(api.sent.poll(1, TimeUnit.SECONDS));
    }
}
