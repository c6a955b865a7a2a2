/*
 * Keeps, per dimension, a map from bookshelf position to its recorded books, persisted as one
 * pretty-printed JSON list in the config directory. A lazily created singleton loads the file on
 * construction. scanAndUpdateCurrentDimension rebuilds the current dimension from server-side
 * chunks and applyServerSync inserts single entries, and both write the whole cache back to disk.
 * search then filters current contents by query and sorts the matches by distance. The outer map
 * is concurrent, while each dimension's inner map is a plain HashMap.
 */
package cn.lanvovik.bookshelfsearcher.client.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7716;
import net.minecraft.class_9302;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class BookshelfCache {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created once and reused; getInstance creates it on first use, so callers need no explicit
     * init.
     */
    private static BookshelfCache INSTANCE;

    /**
     * Keyed by the dimension identifier string, then by position; a position holds at most one
     * entry, so a later put replaces the earlier one.
     */
    private final Map<String, Map<class_2338, CacheEntry>> cache = new ConcurrentHashMap<>();
    private final Path savePath;

    private BookshelfCache(Path configDir) {
        this.savePath = configDir.resolve("bookshelf_searcher_cache.json");
        load();
    }

    public static void init() {
        if (INSTANCE == null) {
            // The file lives under the "config" folder of the directory given by field_1697.
            Path configDir = class_310.method_1551().field_1697.toPath().resolve("config");
            INSTANCE = new BookshelfCache(configDir);
        }
    }

    public static BookshelfCache getInstance() {
        if (INSTANCE == null) init();
        return INSTANCE;
    }

    /**
     * A missing file leaves the cache empty, and later duplicates of a position overwrite earlier
     * ones. Any read or parse failure discards what was loaded and deletes the file, so the next
     * save writes a new one.
     */
    private void load() {
        if (!Files.exists(savePath)) return;
        try (Reader reader = new FileReader(savePath.toFile())) {
            List<CacheEntry> list = GSON.fromJson(reader, new TypeToken<List<CacheEntry>>(){}.getType());
            // Gson yields null for an empty file, which is treated as no entries.
            if (list == null) return;
            for (CacheEntry entry : list) {
                cache.computeIfAbsent(entry.getDimension(), k -> new HashMap<>())
                        .put(entry.getBlockPos(), entry);
            }
        } catch (Exception e) {
            cache.clear();
            try { Files.deleteIfExists(savePath); } catch (IOException ignored) {}
        }
    }

    /**
     * Flattens all dimensions into one list, so each entry must carry its own dimension to be
     * regrouped by load. Synchronized so overlapping saves do not interleave writes to the same
     * file; write errors are ignored.
     */
    public synchronized void save() {
        List<CacheEntry> all = new ArrayList<>();
        for (Map<class_2338, CacheEntry> dimMap : cache.values()) {
            all.addAll(dimMap.values());
        }
        try {
            Files.createDirectories(savePath.getParent());
            try (Writer writer = new FileWriter(savePath.toFile())) {
                GSON.toJson(all, writer);
            }
        } catch (IOException e) {
            // 静默
        }
    }

    /**
     * Replaces whatever entry the dimension held at that position and saves at once; the next scan
     * of that dimension rebuilds its map from fresh results only.
     */
    public void applyServerSync(CacheEntry entry) {
        cache.computeIfAbsent(entry.getDimension(), k -> new HashMap<>())
                .put(entry.getBlockPos(), entry);
        save();
    }

    /**
     * Scans the 11 by 11 chunk square around the player's chunk (radius 5, so 121 chunks) and
     * records each class_7716 with at least one non-empty stack. The result replaces this
     * dimension's map and the whole cache is saved, so every call does disk I/O.
     */
    public void scanAndUpdateCurrentDimension() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;

        String currentDim = client.field_1687.method_27983().method_29177().toString();
        class_2338 playerPos = client.field_1724.method_24515();
        Map<class_2338, CacheEntry> freshEntries = new HashMap<>();

        int radius = 5;
        // 访问整合版内置服务器（联机模式下 server 为 null）
        class_1132 server = client.method_1576();
        if (server != null) {
            class_3218 serverWorld = server.method_3847(client.field_1687.method_27983());
            if (serverWorld != null) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // The shift turns a block coordinate into a chunk coordinate, flooring for
                        // negatives: -1 >> 4 is -1 and 31 >> 4 is 1.
                        int chunkX = (playerPos.method_10263() >> 4) + dx;
                        int chunkZ = (playerPos.method_10260() >> 4) + dz;

                        if (!serverWorld.method_8393(chunkX, chunkZ)) continue;

                        class_2818 chunk = serverWorld.method_8497(chunkX, chunkZ);
                        // 读取服务端区块实体映射
                        for (class_2586 be : chunk.method_12214().values()) {
                            if (!(be instanceof class_7716 bookshelf)) continue;
                            class_2338 pos = bookshelf.method_11016();

                            List<CacheEntry.BookInfo> books = new ArrayList<>();
                            // Reads slots 0 to 5, matching the six labels the tooltip uses.
                            for (int slot = 0; slot < 6; slot++) {
                                class_1799 stack = bookshelf.method_5438(slot);
                                if (stack.method_7960()) continue;
                                CacheEntry.BookInfo info = extractBookInfo(slot, stack);
                                if (info != null) books.add(info);
                            }
                            // Shelves with no books get no entry, so they drop out of the cache.
                            if (!books.isEmpty()) {
                                freshEntries.put(pos, new CacheEntry(
                                        currentDim, pos.method_10263(), pos.method_10264(), pos.method_10260(), books));
                            }
                        }
                    }
                }
            }
        }

        // The two loops leave newDimMap equal to freshEntries, because old positions survive only
        // when rescanned and then take the fresh value. Example: old {A, B} with fresh {B, C}
        // gives {B fresh, C}. Positions outside the scanned chunks, and everything when server is
        // null, are removed from this dimension.
        Map<class_2338, CacheEntry> oldDimMap = cache.getOrDefault(currentDim, new HashMap<>());
        Map<class_2338, CacheEntry> newDimMap = new HashMap<>();

        for (Map.Entry<class_2338, CacheEntry> old : oldDimMap.entrySet()) {
            class_2338 pos = old.getKey();
            if (freshEntries.containsKey(pos)) {
                newDimMap.put(pos, freshEntries.get(pos));
            }
        }

        for (Map.Entry<class_2338, CacheEntry> fresh : freshEntries.entrySet()) {
            if (!newDimMap.containsKey(fresh.getKey())) {
                newDimMap.put(fresh.getKey(), fresh.getValue());
            }
        }

        cache.put(currentDim, newDimMap);
        save();
    }

    /**
     * Returns one result per matching book, so a shelf can appear several times; an empty or blank
     * query matches every book, and an unknown dimension gives an empty list.
     */
    public List<SearchResult> search(String query, String dimensionId, class_2338 playerPos) {
        List<SearchResult> results = new ArrayList<>();
        Map<class_2338, CacheEntry> dimMap = cache.get(dimensionId);
        if (dimMap == null) return results;

        String lowerQuery = query.toLowerCase().trim();

        for (CacheEntry entry : dimMap.values()) {
            for (CacheEntry.BookInfo book : entry.getBooks()) {
                if (lowerQuery.isEmpty() || book.matches(lowerQuery) || book.matchesPinyin(lowerQuery)) {
                    // Distance is the square root of method_40081 from playerPos to the shelf
                    // block's center, using the +0.5 offsets.
                    double distance = Math.sqrt(playerPos.method_40081(
                            entry.getBlockPos().method_10263() + 0.5,
                            entry.getBlockPos().method_10264() + 0.5,
                            entry.getBlockPos().method_10260() + 0.5));
                    results.add(new SearchResult(entry, book, distance));
                }
            }
        }

        // List.sort is stable, so equal distances keep the map's iteration order.
        results.sort(Comparator.comparingDouble(SearchResult::getDistance));
        return results;
    }

    /**
     * Starts from the method_7964 name and type "book". The "written_book" branch prefers a
     * non-empty title from the field_49606 component. The "enchanted_book" branch replaces the
     * name with the enchantment texts joined by ", ", so two enchantments give "A, B". The other
     * branches only set the type.
     */
    private CacheEntry.BookInfo extractBookInfo(int slot, class_1799 stack) {
        String displayName = stack.method_7964().getString();
        String type = "book";
        List<String> enchantments = new ArrayList<>();

        if (stack.method_7909() == class_1802.field_8360) {
            type = "written_book";
            class_9302 c = stack.method_58694(class_9334.field_49606);
            if (c != null) {
                String t = c.comp_2419().comp_2369();
                if (t != null && !t.isEmpty()) displayName = t;
            }
        } else if (stack.method_7909() == class_1802.field_8598) {
            type = "enchanted_book";
            class_9304 ec = stack.method_58694(class_9334.field_49643);
            // Skipped when the component is absent or method_57543 is true, which leaves the
            // default name.
            if (ec != null && !ec.method_57543()) {
                for (class_6880<class_1887> entry : ec.method_57534()) {
                    int lvl = ec.method_57536(entry);
                    enchantments.add(class_1887.method_8179(entry, lvl).getString());
                }
            }
            if (!enchantments.isEmpty()) {
                displayName = String.join(", ", enchantments);
            }
        } else if (stack.method_7909() == class_1802.field_8674) {
            type = "writable_book";
        } else if (stack.method_7909() == class_1802.field_8529) {
            type = "book";
        }
        return new CacheEntry.BookInfo(slot, displayName, enchantments, type);
    }

    /**
     * Immutable pairing of one book with its shelf entry and that shelf's distance, used for
     * sorting and display.
     */
    public static class SearchResult {
        private final CacheEntry entry;
        private final CacheEntry.BookInfo book;
        private final double distance;

        public SearchResult(CacheEntry entry, CacheEntry.BookInfo book, double distance) {
            this.entry = entry;
            this.book = book;
            this.distance = distance;
        }

        public CacheEntry getEntry() {
            return entry;
        }

        public CacheEntry.BookInfo getBook() {
            return book;
        }

        public double getDistance() {
            return distance;
        }
    }
}
