// The host example: loads the mod from fabric.mod.json the way Fabric Loader does, then plays the
// game's part with typed commands, one a line, and prints what the game would show.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7716;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class HostExample {
    private static final double EYE_HEIGHT = 1.62;
    private static final Map<String, Integer> KEYS = Map.of(
            "z", GLFW.GLFW_KEY_Z, "escape", GLFW.GLFW_KEY_ESCAPE, "backspace", GLFW.GLFW_KEY_BACKSPACE);
    private static final Map<String, class_2350> FACES = Map.of(
            "down", class_2350.field_11033, "up", class_2350.field_11036, "north", class_2350.field_11043,
            "south", class_2350.field_11035, "west", class_2350.field_11039, "east", class_2350.field_11034);

    private final class_310 client = class_310.method_1551();
    private final Map<String, class_638> worlds = new HashMap<>();
    private double mouseX;
    private double mouseY;

    /** Runs the commands typed or piped on standard input; the argument is the run directory. */
    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        HostExample host = new HostExample(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && host.run(line); line = in.readLine()) {
        }
    }

    /** Loads the mod, then joins a single-player world: three dimensions, the player at 0 64 0. */
    public HostExample(File runDirectory) throws ReflectiveOperationException, IOException {
        client.field_1697 = runDirectory;
        StandInLoader.loadMod();
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            System.out.println("[key] " + key.getCode() + ": " + class_2561.method_43471(key.getTranslationKey()).getString()
                    + " (" + class_2561.method_43471(key.getCategory()).getString() + ")");
        }
        client.server = new class_1132();
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            class_638 world = new class_638(new class_5321(class_2960.method_60655("minecraft", name)));
            worlds.put(name, world);
            client.server.addWorld(new class_3218(world));
        }
        client.field_1687 = worlds.get("overworld");
        client.field_1724 = new class_746(new class_243(0, 64, 0));
        lookNowhere();
    }

    /** Runs one command line; false once the line says quit. */
    public boolean run(String line) {
        String[] args = line.trim().split("\\s+");
        class_437 screenBefore = client.field_1755;
        try {
            switch (args[0]) {
                case "" -> { }
                case "shelf" -> client.field_1687.setBlock(pos(args), class_2246.field_40276, new class_7716(pos(args)));
                case "book" -> book(line.trim().split("\\s+", 7));
                case "clear" -> client.field_1687.setBlock(pos(args), class_2246.AIR, null);
                case "tp" -> teleport(args);
                case "sneak" -> client.field_1724.setSneaking(args[1].equals("on"));
                case "look" -> look(args);
                case "key" -> key(args[1]);
                case "type" -> {
                    String text = line.substring(line.indexOf("type") + 5);
                    for (char chr : text.toCharArray()) screen().method_25400(chr, 0);
                }
                case "click" -> {
                    mouseX = Double.parseDouble(args[1]);
                    mouseY = Double.parseDouble(args[2]);
                    screen().method_25402(mouseX, mouseY, 0);
                }
                case "scroll" -> screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(args[1]));
                case "tick" -> tick(args.length > 1 ? Integer.parseInt(args[1]) : 1);
                case "frame" -> frame();
                case "quit" -> {
                    return false;
                }
                default -> System.out.println("unknown command: " + args[0]);
            }
        } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
            System.out.println("cannot run \"" + line.trim() + "\": " + e.getMessage());
        }
        if (client.field_1755 != screenBefore) {
            System.out.println(client.field_1755 == null ? "[screen] closed"
                    : "[screen] opened: " + client.field_1755.getTitle().getString());
        }
        return true;
    }

    public void tick(int count) {
        // Only the registered end-of-tick listeners run, count times; nothing else in the world
        // moves, unlike a real client tick.
        for (int i = 0; i < count; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Renders the world, then the HUD, then the open screen, and prints what was drawn. */
    private void frame() {
        class_4184 camera = new class_4184(client.field_1724.method_19538().method_1031(0, EYE_HEIGHT, 0));
        WorldRenderContext context = new WorldRenderContext(camera, new class_4587());
        // No terrain is drawn: only listeners of these two events run, and the printed line counts
        // what they buffered.
        WorldRenderEvents.BEFORE_DEBUG_RENDER.invoker().beforeDebugRender(context);
        WorldRenderEvents.END.invoker().onEnd(context);
        System.out.println("[world] " + client.method_22940().method_23000().drainVertexCounts());
        class_332 drawContext = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(drawContext, 1.0f);
        if (client.field_1755 != null) client.field_1755.method_25394(drawContext, (int) mouseX, (int) mouseY, 1.0f);
        for (class_332.DrawnText text : drawContext.texts) {
            System.out.println("[text] " + text.x() + "," + text.y() + " " + text.text());
        }
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    /** An open screen gets the key; otherwise the key's bindings are pressed and the next tick handles them. */
    private void key(String name) {
        Integer code = KEYS.get(name);
        if (code == null) throw new IllegalArgumentException("unknown key " + name);
        if (client.field_1755 != null) {
            client.field_1755.method_25404(code, 0, 0);
            return;
        }
        // Bindings are pressed here by matching key codes, not through window input, and one tick
        // then lets listeners see the press.
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            if (key.getCode() == code) key.press();
        }
        tick(1);
    }

    private void book(String[] args) {
        if (!(client.field_1687.getBlockEntity(pos(args)) instanceof class_7716 shelf)) {
            throw new IllegalArgumentException("no chiseled bookshelf there");
        }
        String name = args.length > 6 ? args[6] : null;
        class_1799 stack = switch (args[5]) {
            case "book" -> new class_1799(class_1802.field_8529, name);
            case "writable_book" -> new class_1799(class_1802.field_8674, name);
            case "written_book" -> new class_1799(class_1802.field_8360, null)
                    .set(class_9334.field_49606, new class_9302(new class_9262<>(name == null ? "" : name)));
            case "enchanted_book" -> new class_1799(class_1802.field_8598, null)
                    .set(class_9334.field_49643, enchantments(name == null ? "" : name));
            default -> throw new IllegalArgumentException("unknown book kind " + args[5]);
        };
        shelf.setStack(Integer.parseInt(args[4]) - 1, stack);
    }

    /** "Sharpness 5;火焰附加 2": names each with its level, in order. */
    private static class_9304 enchantments(String list) {
        class_9304 enchantments = new class_9304();
        for (String part : list.split(";")) {
            String entry = part.trim();
            if (entry.isEmpty()) continue;
            int space = entry.lastIndexOf(' ');
            enchantments.add(new class_1887(entry.substring(0, space)), Integer.parseInt(entry.substring(space + 1)));
        }
        return enchantments;
    }

    private void teleport(String[] args) {
        if (args.length > 4) {
            class_638 world = worlds.get(args[4].replace("minecraft:", ""));
            if (world == null) throw new IllegalArgumentException("unknown dimension " + args[4]);
            client.field_1687 = world;
        }
        client.field_1724.setPos(new class_243(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
    }

    private void look(String[] args) {
        if (args[1].equals("none")) {
            lookNowhere();
            return;
        }
        class_2350 face = FACES.get(args[4]);
        if (face == null) throw new IllegalArgumentException("unknown face " + args[4]);
        class_243 hit = new class_243(Double.parseDouble(args[5]), Double.parseDouble(args[6]), Double.parseDouble(args[7]));
        client.field_1765 = new class_3965(hit, face, pos(args));
    }

    private void lookNowhere() {
        client.field_1765 = new class_239(class_239.class_240.field_1333, client.field_1724.method_19538());
    }

    private static class_2338 pos(String[] args) {
        return new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }
}
