// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath, sets the mod's language
// table, then creates and runs the `main` entrypoints and the `client` entrypoints, in that order.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;

public final class StandInLoader {
    private static final Gson GSON = new Gson();

    private StandInLoader() {
    }

    /** Loads the mod found on the classpath and returns its id. */
    public static String loadMod() throws ReflectiveOperationException, IOException {
        JsonObject mod = read("/fabric.mod.json", JsonObject.class);
        String id = mod.get("id").getAsString();
        class_2561.language = read("/assets/" + id + "/lang/en_us.json", new TypeToken<Map<String, String>>() {}.getType());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // A missing main or client array throws here; Fabric Loader treats it as no entrypoints.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client)).onInitializeClient();
        }
        return id;
    }

    private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
        // Only a plain class name with a no-argument constructor works; Fabric Loader also accepts
        // :: member references and object entries naming an adapter.
        return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static <T> T read(String resource, Type type) throws IOException {
        InputStream in = StandInLoader.class.getResourceAsStream(resource);
        if (in == null) throw new IOException("missing on the classpath: " + resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
