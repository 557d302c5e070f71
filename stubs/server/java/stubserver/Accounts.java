/*
 * Keeps accounts as string maps keyed by AccountID in file order, each holding every column of
 * accounts.tsv; created accounts get the same columns, blank unless set. nextId stays one above
 * the largest id seen, so after rows with ids 3 and 7 the next created account gets 8, and a
 * non-numeric id makes the constructor throw. Lookups by name and by key scan every account and
 * return the first match for the event. The lookups, create, update and all are synchronized on
 * the instance but hand out the stored maps themselves, which update changes in place. The XML
 * builders leave out every tag whose value is null or empty.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The event's accounts: read from accounts.tsv at start (header line = field names), kept in
 * memory, extended by account creation and changed by the profile and consent pushes.
 */
final class Accounts {

    /** Field names of accounts.tsv, in the order of its columns. */
    private final String[] columns;
    private final Map<String, Map<String, String>> byId = new LinkedHashMap<>();
    private int nextId = 1;

    Accounts(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> account = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                account.put(columns[i], i < values.length ? values[i] : "");
            }
            add(account);
        }
    }

    private void add(Map<String, String> account) {
        String id = account.get("AccountID");
        byId.put(id, account);
        nextId = Math.max(nextId, Integer.parseInt(id) + 1);
    }

    synchronized Map<String, String> byId(String accountId) {
        return accountId == null ? null : byId.get(accountId.trim());
    }

    /** The account of that event whose username or email is the given name (any case). */
    synchronized Map<String, String> byName(String eventId, String name) {
        if (name == null) {
            return null;
        }
        for (Map<String, String> account : byId.values()) {
            if (account.get("EventID").equals(eventId)
                    && (name.trim().equalsIgnoreCase(account.get("Username"))
                    || name.trim().equalsIgnoreCase(account.get("Email")))) {
                return account;
            }
        }
        return null;
    }

    /** The account of that event with that key. */
    synchronized Map<String, String> byKey(String eventId, String accountKey) {
        for (Map<String, String> account : byId.values()) {
            if (account.get("EventID").equals(eventId) && account.get("AccountKey").equals(accountKey)) {
                return account;
            }
        }
        return null;
    }

    /** Checks the account id and, when one is sent, its key. */
    synchronized Map<String, String> check(String accountId, String accountKey) {
        Map<String, String> account = byId(accountId);
        if (account == null) {
            return null;
        }
        if (accountKey != null && !accountKey.isEmpty() && !accountKey.equals(account.get("AccountKey"))) {
            return null;
        }
        return account;
    }

    synchronized Map<String, String> create(String eventId, String clientId, String first, String last,
                                            String email, String password) {
        Map<String, String> account = new LinkedHashMap<>();
        for (String column : columns) {
            account.put(column, "");
        }
        String id = String.valueOf(nextId);
        account.put("AccountID", id);
        account.put("EventID", eventId);
        account.put("ClientID", clientId);
        account.put("Username", email);
        account.put("Password", password);
        account.put("FirstName", first);
        account.put("LastName", last);
        account.put("Email", email);
        // The key only has to be stable and unguessable enough for a stand-in.
        account.put("AccountKey", Integer.toHexString((id + email + eventId).hashCode()).toUpperCase(Locale.ROOT));
        account.put("AccessLevel", "1");
        account.put("PrivacyConsent", "0");
        add(account);
        return account;
    }

    synchronized void update(Map<String, String> account, String field, String value) {
        if (value != null) {
            account.put(field, value);
        }
    }

    synchronized List<Map<String, String>> all() {
        return new ArrayList<>(byId.values());
    }

    /**
     * The AccountDetails answer, plain (the server encodes the leaves). Tag names are the
     * AccountDetails setters without "set", as AccountXmlHandler calls them.
     */
    static String detailsXml(Map<String, String> a) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AccountDetails>\n");
        tag(xml, "accountID", a.get("AccountID"));
        tag(xml, "accountEventID", a.get("EventID"));
        tag(xml, "accountClientID", a.get("ClientID"));
        tag(xml, "accountStatus", "1");
        tag(xml, "accountFirstName", a.get("FirstName"));
        tag(xml, "accountLastName", a.get("LastName"));
        tag(xml, "accountEmail", a.get("Email"));
        tag(xml, "accountOrganization", a.get("Organization"));
        tag(xml, "accountPosition", a.get("Position"));
        tag(xml, "accountCity", a.get("City"));
        tag(xml, "accountState", a.get("State"));
        tag(xml, "accountCountry", a.get("Country"));
        tag(xml, "accountKey", a.get("AccountKey"));
        // the profile it shares with the other users is its own, until the user edits it
        for (String field : new String[]{"FirstName", "LastName", "Organization", "Position", "City", "State", "Country", "Email"}) {
            tag(xml, "accountShare" + field, a.get(field));
        }
        tag(xml, "accountAccessLevel", a.get("AccessLevel"));
        tag(xml, "accountAttendeeFlag", "1");
        tag(xml, "role", a.get("Role"));
        tag(xml, "privacyConsent", a.get("PrivacyConsent"));
        return xml.append("</AccountDetails>\n").toString();
    }

    /** The account update answer, in the tags of the app's AccountDetailsHandler (case as it matches them). */
    static String updateXml(Map<String, String> a) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AccountDetails>\n");
        tag(xml, "AccountID", a.get("AccountID"));
        tag(xml, "AccountEventID", a.get("EventID"));
        tag(xml, "AccountClientID", a.get("ClientID"));
        tag(xml, "AccountStatus", "1");
        tag(xml, "AccountFirstName", a.get("FirstName"));
        tag(xml, "AccountLastName", a.get("LastName"));
        tag(xml, "AccountCity", a.get("City"));
        tag(xml, "AccountState", a.get("State"));
        tag(xml, "AccountCountry", a.get("Country"));
        tag(xml, "AccountAccessLevel", a.get("AccessLevel"));
        tag(xml, "AccountAttendeeFlag", "1");
        tag(xml, "role", a.get("Role"));
        tag(xml, "privacyConsent", a.get("PrivacyConsent"));
        return xml.append("</AccountDetails>\n").toString();
    }

    /** An error answer: AccountDetails holding only accountErrors. */
    static String errorXml(String message) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AccountDetails>\n");
        tag(xml, "accountErrors", message);
        return xml.append("</AccountDetails>\n").toString();
    }

    private static void tag(StringBuilder xml, String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append("  <").append(name).append('>').append(Xml.escape(value))
                    .append("</").append(name).append(">\n");
        }
    }
}
