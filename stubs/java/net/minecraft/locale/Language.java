// Stand-in for Minecraft's Language: en_us translations read from the lang files on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {

    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Reads en_us from these namespaces only, whatever language is chosen, whereas
            // Minecraft's client reads the selected languages from every namespace.
            for (String namespace : new String[]{"minecraft", "mekanism", "brewingfactory"}) {
                instance.load("assets/" + namespace + "/lang/en_us.json");
            }
        }
        return instance;
    }

    private void load(String path) {
        try {
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
