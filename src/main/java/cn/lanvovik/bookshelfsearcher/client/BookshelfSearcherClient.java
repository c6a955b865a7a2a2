/*
 * Client-side entry point that registers a key binding, a per-tick handler, a world-render
 * callback and a HUD callback. The tick handler runs the first BookshelfCache scan once two client
 * fields are non-null, then rescans every 20 ticks and on each key press before opening
 * BookshelfSearchScreen, and ticks GuidanceManager every tick. While GuidanceManager is active,
 * the world callback draws a filled and outlined box around its target bounding box and two sets
 * of lines from the player toward the target. It builds these with private helpers that emit
 * four-vertex quads and two-vertex line segments. The HUD callback centres BookTooltipRenderer's
 * lines just below mid-screen and the guidance status text near the top.
 */
package cn.lanvovik.bookshelfsearcher.client;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.gui.BookshelfSearchScreen;
import cn.lanvovik.bookshelfsearcher.client.guidance.GuidanceManager;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BookshelfSearcherClient implements ClientModInitializer {
    /**
     * Static so the tick lambda can read it; it is assigned before the tick handler is registered,
     * so the handler never sees it null.
     */
    private static class_304 searchKeyBinding;
    
    /**
     * Counts ticks since the last periodic scan, only after the first scan has run; resets to 0 on
     * reaching 20, and key-triggered scans leave it untouched.
     */
    private int tickCounter = 0;
    /**
     * Gates both the one-time first scan and the periodic counter; nothing in this class sets it
     * back to false.
     */
    private boolean initialScanDone = false;

    @Override
    public void onInitializeClient() {
        // Initialize tooltip renderer
        BookTooltipRenderer.init();
        
        // Register search key binding
        searchKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.bookshelfsearcher.search",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_Z,
            "key.category.bookshelfsearcher"
        ));

        // Register tick event for key handling and periodic scanning
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Initial scan when world loads
            if (!initialScanDone && client.field_1687 != null && client.field_1724 != null) {
                // Set before the periodic block below runs on this same tick, so this tick already
                // counts as 1: if the gate opens on tick N, the next periodic scan runs on tick
                // N+19.
                initialScanDone = true;
                BookshelfCache.getInstance().scanAndUpdateCurrentDimension();
            }

            // Repeats while the call returns true; each pass stops guidance first, rescans, then
            // opens a new BookshelfSearchScreen.
            while (searchKeyBinding.method_1436()) {
                // Stop guidance when opening search screen
                GuidanceManager.stopGuidance();
                // Scan bookshelves when opening the GUI
                BookshelfCache.getInstance().scanAndUpdateCurrentDimension();
                client.method_1507(new BookshelfSearchScreen());
            }
            
            // Update guidance manager
            GuidanceManager.tick();
            
            // Periodic scanning every second (20 ticks) to keep data fresh
            if (initialScanDone) {
                tickCounter++;
                if (tickCounter >= 20) {
                    tickCounter = 0;
                    BookshelfCache.getInstance().scanAndUpdateCurrentDimension();
                }
            }
        });

        // Render guidance beam in world
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
            // Three early exits (guidance inactive, either target value null, either client field
            // null) all come before method_22903 below, so none of them leaves that call without
            // its closing method_22909.
            if (!GuidanceManager.isActive()) {
                return;
            }
            
            class_238 boundingBox = GuidanceManager.getTargetBoundingBox();
            class_243 target = GuidanceManager.getTargetCenter();
            if (boundingBox == null || target == null) {
                return;
            }
            
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null || mc.field_1724 == null) {
                return;
            }
            
            class_4184 camera = context.camera();
            class_4587 matrices = context.matrixStack();
            class_243 camPos = camera.method_19326();
            // Beam from slightly above the player's feet
            class_243 playerFoot = mc.field_1724.method_19538().method_1031(0, 0.1, 0);
            
            // Opens a bracket closed by method_22909 at the end of this callback; the offset by
            // the negated camera position is applied inside it, while the box, target and foot
            // coordinates below stay in the same absolute frame as camPos.
            matrices.method_22903();
            matrices.method_22904(-camPos.field_1352, -camPos.field_1351, -camPos.field_1350);
            
            // One matrix serves every vertex below, and each draw takes its buffer from the same
            // vcp by layer.
            var matrix = matrices.method_23760().method_23761();
            var vcp = mc.method_22940().method_23000();
            
            // === Outline the shelf slot's bounding box ===
            
            // 1) Semi-transparent filled box
            var fillConsumer = vcp.getBuffer(class_1921.method_49042());
            // The box faces go in as four-vertex quads to the translucent quads layer; the edges
            // and beams below go to the lines layer as vertex pairs, each with its normal.
            drawFilledBox(fillConsumer, matrix, boundingBox, 0.1f, 0.5f, 1.0f, 0.35f);
            
            // 2) Wireframe outline edges
            var outerConsumer = vcp.getBuffer(class_1921.method_23594());
            // The outer outline uses the box after method_1014(0.01), drawn in a darker blue than
            // the inner outline, which uses the unmodified box.
            class_238 expanded = boundingBox.method_1014(0.01);
            drawBoxLines(outerConsumer, matrix, expanded, 0.2f, 0.6f, 1.0f, 1.0f);
            
            var innerConsumer = vcp.getBuffer(class_1921.method_23594());
            drawBoxLines(innerConsumer, matrix, boundingBox, 0.4f, 0.8f, 1.0f, 1.0f);
            
            // === Render main guidance line (feet to slot center) ===
            var blueConsumer = vcp.getBuffer(class_1921.method_23594());
            
            // Target centre and foot point are narrowed to float once here, since line() takes
            // float coordinates.
            float sx = (float) target.field_1352;
            float sy = (float) target.field_1351;
            float sz = (float) target.field_1350;
            float px = (float) playerFoot.field_1352;
            float py = (float) playerFoot.field_1351;
            float pz = (float) playerFoot.field_1350;
            
            // Center line
            line(blueConsumer, matrix, sx, sy, sz, px, py, pz, 0.2f, 0.5f, 1.0f, 1.0f);
            
            // Left/right companion lines for 3D volume
            line(blueConsumer, matrix, sx + 0.03f, sy, sz, px + 0.03f, py, pz, 0.1f, 0.4f, 0.9f, 0.9f);
            // The paired lines move both ends by 0.03 on x only, so each stays parallel to the
            // centre line; a target at x 10.5 gives 10.53 and 10.47.
            line(blueConsumer, matrix, sx - 0.03f, sy, sz, px - 0.03f, py, pz, 0.1f, 0.4f, 0.9f, 0.9f);
            
            // === Second line: from the slot's vertical middle, slightly higher at the player ===
            var purpleConsumer = vcp.getBuffer(class_1921.method_23594());
            
            // Midpoint of the box's two y bounds: a box spanning 64.0 to 64.5 gives smy 64.25,
            // while pfy sits 0.25 above the y that playerFoot was built from.
            float smy = (float) (boundingBox.field_1322 + boundingBox.field_1325) / 2.0f;
            float pfy = (float) (playerFoot.field_1351 + 0.15);
            
            // Purple outer glow line
            line(purpleConsumer, matrix, sx, smy, sz, px, pfy, pz, 0.8f, 0.2f, 1.0f, 0.95f);
            
            // Side lines
            line(purpleConsumer, matrix, sx + 0.02f, smy, sz, px + 0.02f, pfy, pz, 0.6f, 0.1f, 0.9f, 0.8f);
            // Same x-only offset pattern as the blue set, narrower at 0.02 and with lower alpha
            // than the middle purple line.
            line(purpleConsumer, matrix, sx - 0.02f, smy, sz, px - 0.02f, pfy, pz, 0.6f, 0.1f, 0.9f, 0.8f);
            
            // Closes the bracket opened before the camera offset; every path past the early
            // returns reaches it.
            matrices.method_22909();
        });
        
        // Render tooltip and status HUD
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            
            // Render shelf slot tooltip
            List<String> slotTips = BookTooltipRenderer.getTooltipLines();
            // An empty list skips only the tooltip; control still falls through to the status text
            // below.
            if (!slotTips.isEmpty()) {
                int sw = mc.method_22683().method_4486();
                int sh = mc.method_22683().method_4502();
                int cx = sw / 2;
                int cy = sh / 2 + 10;
                int lineHeight = 12;
                
                int maxWidth = 0;
                for (String line : slotTips) {
                    int w = mc.field_1772.method_1727(line);
                    if (w > maxWidth) maxWidth = w;
                }
                int totalHeight = slotTips.size() * lineHeight + 4;
                
                // For a 320x240 scaled window, cx is 160 and cy 130; three lines with the widest
                // at 100 give totalHeight 40 and a box from (106,128) to (214,170). Integer
                // halving drops a pixel for odd widths.
                drawContext.method_25294(cx - maxWidth / 2 - 4, cy - 2, cx + maxWidth / 2 + 4, cy + totalHeight, 0xCC000000);
                
                for (int i = 0; i < slotTips.size(); i++) {
                    String line = slotTips.get(i);
                    drawContext.method_25303(mc.field_1772, line, cx - mc.field_1772.method_1727(line) / 2, cy + i * lineHeight, i == 0 ? 0xFFFF55 : 0xCCCCCC);
                }
            }
            
            // Render guidance status text
            if (!GuidanceManager.isActive()) {
                // Ends only this frame's HUD callback; the tooltip above has already been drawn.
                return;
            }
            
            String text = GuidanceManager.getStatusText();
            // Empty status text draws nothing, not even its backing box.
            if (text.isEmpty()) {
                return;
            }
            
            int screenWidth = mc.method_22683().method_4486();
            int textWidth = mc.field_1772.method_1727(text);
            // Centred horizontally at y 10: a 320-wide window and 80-wide text give x 120 and a
            // backing box from (116,8) to (204,22).
            int x = (screenWidth - textWidth) / 2;
            int y = 10;
            
            drawContext.method_25294(x - 4, y - 2, x + textWidth + 4, y + 12, 0x88000000);
            drawContext.method_25303(mc.field_1772, text, x, y, 0x00AAFF);
        });
    }
    
    /**
     * Returns the consumer from the colour call so line() can chain the normal onto the same
     * vertex.
     */
    private static class_4588 vertex(class_4588 vc, Matrix4f matrix, 
                               float x, float y, float z, float r, float g, float b, float a) {
        return vc.method_22918(matrix, x, y, z).method_22915(r, g, b, a);
    }
    
    /**
     * Emits six faces of four vertices each, 24 in all, every one in the same colour; each face's
     * corners go in the order quad() receives them.
     */
    private static void drawFilledBox(class_4588 vc, Matrix4f matrix, class_238 box, 
                                       float r, float g, float b, float a) {
        float x1 = (float) box.field_1323, y1 = (float) box.field_1322, z1 = (float) box.field_1321;
        float x2 = (float) box.field_1320, y2 = (float) box.field_1325, z2 = (float) box.field_1324;
        
        // Min-Z face
        quad(vc, matrix, x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1, r, g, b, a);
        // Max-Z face
        quad(vc, matrix, x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2, r, g, b, a);
        // Bottom face
        quad(vc, matrix, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2, r, g, b, a);
        // Top face
        quad(vc, matrix, x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1, r, g, b, a);
        // Left face
        quad(vc, matrix, x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1, r, g, b, a);
        // Right face
        quad(vc, matrix, x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2, r, g, b, a);
    }
    
    private static void quad(class_4588 vc, Matrix4f matrix,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float x3, float y3, float z3,
                              float x4, float y4, float z4,
                              float r, float g, float b, float a) {
        vertex(vc, matrix, x1, y1, z1, r, g, b, a);
        vertex(vc, matrix, x2, y2, z2, r, g, b, a);
        vertex(vc, matrix, x3, y3, z3, r, g, b, a);
        vertex(vc, matrix, x4, y4, z4, r, g, b, a);
    }
    
    /**
     * Emits the twelve edges as separate line() calls, 24 vertices in all; each corner is sent
     * once for every edge that uses it.
     */
    private static void drawBoxLines(class_4588 vc, Matrix4f matrix, class_238 box, 
                                      float r, float g, float b, float a) {
        float x1 = (float) box.field_1323, y1 = (float) box.field_1322, z1 = (float) box.field_1321;
        float x2 = (float) box.field_1320, y2 = (float) box.field_1325, z2 = (float) box.field_1324;
        
        // Bottom rectangle
        line(vc, matrix, x1, y1, z1, x2, y1, z1, r, g, b, a);
        line(vc, matrix, x2, y1, z1, x2, y1, z2, r, g, b, a);
        line(vc, matrix, x2, y1, z2, x1, y1, z2, r, g, b, a);
        line(vc, matrix, x1, y1, z2, x1, y1, z1, r, g, b, a);
        // Top rectangle
        line(vc, matrix, x1, y2, z1, x2, y2, z1, r, g, b, a);
        line(vc, matrix, x2, y2, z1, x2, y2, z2, r, g, b, a);
        line(vc, matrix, x2, y2, z2, x1, y2, z2, r, g, b, a);
        line(vc, matrix, x1, y2, z2, x1, y2, z1, r, g, b, a);
        // Vertical edges
        line(vc, matrix, x1, y1, z1, x1, y2, z1, r, g, b, a);
        line(vc, matrix, x2, y1, z1, x2, y2, z1, r, g, b, a);
        line(vc, matrix, x2, y1, z2, x2, y2, z2, r, g, b, a);
        line(vc, matrix, x1, y1, z2, x1, y2, z2, r, g, b, a);
    }
    
    /**
     * Both endpoints get the same unit direction as their normal: a segment from (0,0,0) to
     * (3,4,0) has length 5 and normal (0.6,0.8,0).
     */
    private static void line(class_4588 vc, Matrix4f matrix,
                              float x1, float y1, float z1, float x2, float y2, float z2,
                              float r, float g, float b, float a) {
        // The lines layer takes each vertex's normal too: the segment's direction.
        float nx = x2 - x1, ny = y2 - y1, nz = z2 - z1;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        nx /= length;
        ny /= length;
        nz /= length;
        vertex(vc, matrix, x1, y1, z1, r, g, b, a).method_22914(nx, ny, nz);
        vertex(vc, matrix, x2, y2, z2, r, g, b, a).method_22914(nx, ny, nz);
    }
}
