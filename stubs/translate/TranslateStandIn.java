/*
 * Stand-in for the vendor's translation server: GET /translate?to=DE&text=... translates the text
 * word by word from English with a small glossary per language (DE, FR), keeping words it does not
 * know; a language it has no glossary for gets code 1 and no result. `texts` lists what it was sent.
 */
package translate;

import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslateStandIn {

    static final Map<String, Map<String, String>> GLOSSARIES = new HashMap<>();

    static {
        GLOSSARIES.put("DE", glossary("battery=Batterie", "cell=Zelle", "voltage=Spannung", "high=hoch", "low=niedrig",
                "system=System", "module=Modul", "fault=Fehler", "code=Code", "help=Hilfe", "the=die", "of=der",
                "one=eine", "replace=ersetzen", "pack=Paket", "is=ist", "no=keine", "check=prüfen", "wiring=Verkabelung"));
        GLOSSARIES.put("FR", glossary("battery=batterie", "cell=cellule", "voltage=tension", "high=haute", "low=basse",
                "system=système", "module=module", "fault=défaut", "code=code", "help=aide", "the=la", "of=de",
                "one=une", "replace=remplacer", "pack=bloc", "is=est", "no=aucune", "check=vérifier", "wiring=câblage"));
    }

    static Map<String, String> glossary(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (String pair : pairs) {
            map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return map;
    }

    /** The texts the server was asked to translate, in order. */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<>());

    public static String translate(String text, Map<String, String> glossary) {
        StringBuilder out = new StringBuilder();
        StringBuilder word = new StringBuilder();
        // Words are matched in lower case and replaced by the glossary entry as it is written, so
        // "THE" and "The" both become "die" for DE; a word with no entry keeps its letters and
        // case, and only letters form words, so digits and punctuation pass through unchanged.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isLetter(c)) {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                String translated = glossary.get(word.toString().toLowerCase(Locale.US));
                out.append(translated == null ? word : translated);
                word.setLength(0);
            }
            if (i < text.length()) {
                out.append(c);
            }
        }
        return out.toString();
    }

    public TranslateStandIn mount(StandInServer server) {
        server.handle("/translate", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            String text = params.getOrDefault("text", "");
            texts.add(text);
            Map<String, String> glossary = GLOSSARIES.get(params.getOrDefault("to", "").toUpperCase(Locale.US));
            JSONObject answer = new JSONObject();
            try {
                if (glossary == null) {
                    answer.put("code", 1);
                } else {
                    answer.put("code", 0);
                    answer.put("result", translate(text, glossary));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            StandInServer.json(exchange, answer.toString());
        });
        return this;
    }
}
