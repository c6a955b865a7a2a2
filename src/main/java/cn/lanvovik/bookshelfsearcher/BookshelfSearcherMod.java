/*
 * Mod entrypoint that only logs one message on initialization and exposes the mod ID, a shared
 * logger and an identifier helper.
 */
package cn.lanvovik.bookshelfsearcher;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookshelfSearcherMod implements ModInitializer {
    public static final String MOD_ID = "bookshelfsearcher";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // 仅记录初始化日志，不注册任何内容
        LOGGER.info("Chiseled Bookshelf Searcher initialized!");
    }

    /**
     * Builds a class_2960 from the fixed namespace MOD_ID and the given path.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
