/*
 * Searches the bookshelf cache each time the text field changes and shows the hits grouped by book
 * display name, nearest group first. method_25426 registers the field and calls
 * BookshelfCache.scanAndUpdateCurrentDimension. onSearchChanged replaces results and
 * groupedResults. Drawing, clicking and scrolling all walk the same flattened row sequence: every
 * group header, with the children of the single expanded group after it, shifted by scrollOffset
 * and capped at ITEMS_PER_PAGE rows. Clicking a header toggles expandedGroup; clicking a child
 * starts guidance toward that shelf, sends the shelf's book list to the player and calls
 * method_25419.
 */
package cn.lanvovik.bookshelfsearcher.client.gui;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;
import cn.lanvovik.bookshelfsearcher.client.guidance.GuidanceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * 搜索界面GUI
 */
public class BookshelfSearchScreen extends class_437 {
    
    private class_342 searchField;
    /**
     * Kept alongside the grouped list, but drawing, clicking and scrolling read only
     * groupedResults.
     */
    private List<BookshelfCache.SearchResult> results = new ArrayList<>();
    private List<GroupedResult> groupedResults = new ArrayList<>();
    /**
     * Counts flattened rows (headers plus the expanded group's children), not groups. It is reset
     * to 0 on every text change.
     */
    private int scrollOffset = 0;
    /**
     * Index into groupedResults, so it must be reset whenever that list is replaced;
     * onSearchChanged does this before searching.
     */
    private int expandedGroup = -1; // 展开的分组索引，-1表示没有展开
    /**
     * Ten rows of RESULT_HEIGHT 22 starting at y 60, so the list covers y 60 to 280.
     */
    private static final int ITEMS_PER_PAGE = 10;
    private static final int RESULT_HEIGHT = 22;
    
    public BookshelfSearchScreen() {
        super(class_2561.method_43471("gui.bookshelfsearcher.title"));
    }
    
    @Override
    protected void method_25426() {
        // 创建搜索框
        int centerX = this.field_22789 / 2;
        this.searchField = new class_342(
            this.field_22793,
            centerX - 150,
            30,
            300,
            20,
            class_2561.method_43471("gui.bookshelfsearcher.placeholder")
        );
        this.searchField.method_1880(100);
        // Every edit reruns the search at once on this thread, so typing rebuilds both lists per
        // keystroke.
        this.searchField.method_1863(this::onSearchChanged);
        this.method_25429(this.searchField);
        this.method_48265(this.searchField);
        
        // 界面打开时即更新缓存（扫描周围书架）
        BookshelfCache.getInstance().scanAndUpdateCurrentDimension();
    }
    
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // 不渲染背景，保持透明效果（游戏画面可见）
    }
    
    private void onSearchChanged(String text) {
        scrollOffset = 0;
        expandedGroup = -1;
        
        // A whitespace-only query clears both lists. The no-results hint in method_25394 also
        // trims the text, so it stays hidden in this case.
        if (text.trim().isEmpty()) {
            results = List.of();
            groupedResults = List.of();
            return;
        }
        
        class_310 mc = class_310.method_1551();
        // If either field_1687 or field_1724 is null, nothing is searched and the lists are
        // emptied.
        if (mc.field_1687 != null && mc.field_1724 != null) {
            String dimId = mc.field_1687.method_27983().method_29177().toString();
            class_2338 playerPos = mc.field_1724.method_24515();
            // The raw text is passed on untrimmed, together with the current dimension id and the
            // player's position; the distances later read through getDistance come from this
            // search.
            results = BookshelfCache.getInstance().search(text, dimId, playerPos);
            groupedResults = groupResults(results);
        } else {
            results = List.of();
            groupedResults = List.of();
        }
    }
    
    private List<GroupedResult> groupResults(List<BookshelfCache.SearchResult> results) {
        // LinkedHashMap keeps book names in first-seen order. The stable sort below keeps that
        // order for groups with equal nearest distance.
        Map<String, GroupedResult> groupMap = new LinkedHashMap<>();
        
        for (BookshelfCache.SearchResult result : results) {
            String bookName = result.getBook().getDisplayName();
            // Groups are keyed by display name only, so books with the same name but different
            // types share one group.
            GroupedResult group = groupMap.computeIfAbsent(bookName, k -> new GroupedResult(bookName));
            group.addResult(result);
        }
        
        // 转换为列表并按最近距离排序
        List<GroupedResult> sorted = new ArrayList<>(groupMap.values());
        // Ascending by each group's nearest member, which getClosestDistance reads from its
        // already sorted list.
        sorted.sort(Comparator.comparingDouble(GroupedResult::getClosestDistance));
        return sorted;
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;
        
        // 先渲染背景（仅头部标题区域，不影响主体）
        // 头部背景
        context.method_25294(0, 0, this.field_22789, 55, 0xCC000000);
        
        // 渲染标题
        context.method_27534(this.field_22793, this.field_22785, centerX, 10, 0xFFFFFF);
        
        // 渲染搜索框
        this.searchField.method_25394(context, mouseX, mouseY, delta);
        
        // 渲染结果列表（简化版，透明背景）
        int listY = 60;
        // drawRow is the on-screen slot being filled; rowIndex is the position in the flattened
        // sequence, compared against scrollOffset.
        int drawRow = 0;
        int rowIndex = 0;
        for (int i = 0; i < groupedResults.size(); i++) {
            // Rows above scrollOffset are skipped one at a time, so an expanded group whose header
            // is skipped still shows its children from scrollOffset on.
            if (rowIndex < scrollOffset && expandedGroup != i) {
                rowIndex++;
                continue;
            }
            if (drawRow >= ITEMS_PER_PAGE) break;
            
            GroupedResult group = groupedResults.get(i);
            int y = listY + drawRow * RESULT_HEIGHT;
            // Example: with groups A, B (expanded, 3 children), C, the rows are A=0, B=1, B's
            // children 2 to 4, C=5. With scrollOffset 2, A is skipped, B's header is counted but
            // not drawn, and B's first child lands in slot 0.
            if (rowIndex < scrollOffset) {
                rowIndex++;
            } else {
                boolean hovered = mouseX >= centerX - 150 && mouseX <= centerX + 150 && 
                                  mouseY >= y && mouseY < y + RESULT_HEIGHT;
                
                // 主分组行背景
                context.method_25294(centerX - 150, y, centerX + 150, y + RESULT_HEIGHT, hovered ? 0xBB3344FF : 0xBB222244);
                
                String expandIcon = (expandedGroup == i) ? "▼ " : "▶ ";
                String displayText = expandIcon + group.getBookName() + " (" + group.getResults().size() + "个位置)";
                
                context.method_25303(this.field_22793, displayText, centerX - 142, y + 4, 0xFFFFFF);
                // A group always has at least one result here, so the Double.MAX_VALUE fallback
                // never shows.
                context.method_25303(this.field_22793, String.format("最近: %.1fm", group.getClosestDistance()), 
                    centerX + 80, y + 4, 0xAAAAAA);
                drawRow++;
                rowIndex++;
            }
            
            // 展开的子结果
            if (expandedGroup == i) {
                for (BookshelfCache.SearchResult res : group.getResults()) {
                    // Children above scrollOffset only advance rowIndex. Drawing starts at the
                    // first child whose flattened index reaches the offset.
                    if (rowIndex < scrollOffset) {
                        rowIndex++;
                        continue;
                    }
                    if (drawRow >= ITEMS_PER_PAGE) break;
                    y = listY + drawRow * RESULT_HEIGHT;
                    rowIndex++;
                    boolean subHovered = mouseX >= centerX - 140 && mouseX <= centerX + 150 && 
                                        mouseY >= y && mouseY < y + RESULT_HEIGHT;
                    context.method_25294(centerX - 140, y, centerX + 150, y + RESULT_HEIGHT, 
                        subHovered ? 0xBB0000FF : 0x88000000);
                    String subText = String.format("  [%s] X:%d Y:%d Z:%d (%.1fm)",
                        getDimensionName(res.getEntry().getDimension()),
                        res.getEntry().getX(), res.getEntry().getY(), res.getEntry().getZ(),
                        res.getDistance());
                    context.method_25303(this.field_22793, subText, centerX - 138, y + 4, 0xCCCCCC);
                    drawRow++;
                }
            }
        }
        
        // 无结果提示
        if (!this.searchField.method_1882().trim().isEmpty() && this.groupedResults.isEmpty()) {
            context.method_27534(this.field_22793, 
                class_2561.method_43471("gui.bookshelfsearcher.no_results"),
                centerX, 100, 0xFF4444);
        }
    }
    
    // =========================================================================
    // 点击导航
    // =========================================================================
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; any other button goes straight to the superclass.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        
        int centerX = this.field_22789 / 2;
        int listY = 60;
        int drawRow = 0;
        int rowIndex = 0;
        for (int i = 0; i < groupedResults.size(); i++) {
            if (rowIndex < scrollOffset && expandedGroup != i) {
                rowIndex++;
                continue;
            }
            if (drawRow >= ITEMS_PER_PAGE) break;
            // Row positions are recomputed exactly as in method_25394, so a click hits the row
            // drawn at that height.
            int y = listY + drawRow * RESULT_HEIGHT;
            
            if (rowIndex < scrollOffset) {
                rowIndex++;
            } else {
                // 主分组行点击
                if (mouseX >= centerX - 150 && mouseX <= centerX + 150 && 
                    mouseY >= y && mouseY < y + RESULT_HEIGHT) {
                    // Clicking the expanded header collapses it; clicking any other header expands
                    // that one and collapses the previous one.
                    expandedGroup = expandedGroup == i ? -1 : i;
                    return true;
                }
                drawRow++;
                rowIndex++;
            }
            
            // 展开子项点击
            if (expandedGroup == i) {
                // Children above scrollOffset are skipped; from there j and drawRow advance
                // together, so each child row on screen maps to result j of the group.
                int firstChild = Math.min(groupedResults.get(i).getResults().size(), Math.max(0, scrollOffset - rowIndex));
                rowIndex += firstChild;
                for (int j = firstChild; j < groupedResults.get(i).getResults().size() && drawRow < ITEMS_PER_PAGE; j++, drawRow++) {
                    y = listY + drawRow * RESULT_HEIGHT;
                    rowIndex++;
                    if (mouseX >= centerX - 140 && mouseX <= centerX + 150 && 
                        mouseY >= y && mouseY < y + RESULT_HEIGHT) {
                        BookshelfCache.SearchResult res = groupedResults.get(i).getResults().get(j);
                        // Guidance starts with the clicked entry and book name before the chat
                        // listing is sent and method_25419 is called.
                        GuidanceManager.startGuidance(res.getEntry(), res.getBook().getDisplayName());
                        // 显示书架内容到聊天栏
                        showBookshelfContents(res.getEntry());
                        this.method_25419();
                        return true;
                    }
                }
            }
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    /**
     * 显示书架内容到聊天栏（简洁版）
     */
    private void showBookshelfContents(CacheEntry entry) {
        class_746 player = class_310.method_1551().field_1724;
        // Without a player, nothing is sent.
        if (player == null) return;
        
        player.method_7353(
            class_2561.method_43470("§b===== 书架内容 ====="), false);
        
        for (CacheEntry.BookInfo book : entry.getBooks()) {
            // Any type other than the three listed gets the plain default label.
            String icon = switch (book.getType()) {
                case "enchanted_book" -> "§d* ";
                case "written_book" -> "§6[成书] ";
                case "writable_book" -> "§7[书与笔] ";
                default -> "§f[书] ";
            };
            player.method_7353(
                class_2561.method_43470(icon + book.getDisplayName() + " §8[槽位 " + (book.getSlot() + 1) + "]"),
                false
            );
        }
        
        player.method_7353(
            class_2561.method_43470("§b===================="), false);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here and calls method_25419; all other keys go to the superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    /**
     * One row per wheel notch, down for a negative amount; rows count the groups plus the children
     * of the expanded group, and the last offset still fills a page.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int rows = groupedResults.size() + (expandedGroup >= 0 ? groupedResults.get(expandedGroup).getResults().size() : 0);
        // Example: 4 groups with the expanded one holding 12 children gives 16 rows, so the offset
        // is clamped to 0 through 6. With fewer than 10 rows, rows minus 10 is negative and the
        // max pins the offset at 0. The cast truncates, so a wheel amount of 0.5 scrolls nothing.
        scrollOffset = Math.max(0, Math.min(rows - ITEMS_PER_PAGE, scrollOffset - (int) verticalAmount));
        return true;
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    @Override
    public boolean method_25422() {
        return true;
    }
    
    /**
     * The three vanilla dimension ids get labels; any other id is shown as is.
     */
    private String getDimensionName(String dimId) {
        return switch (dimId) {
            case "minecraft:overworld" -> "主世界";
            case "minecraft:the_nether" -> "下界";
            case "minecraft:the_end" -> "末地";
            default -> dimId;
        };
    }
    
    /**
     * 分组搜索结果
     */
    private static class GroupedResult {
        private final String bookName;
        /**
         * Kept sorted by distance after every add, so index 0 is always the nearest result.
         */
        private final List<BookshelfCache.SearchResult> results = new ArrayList<>();
        
        public GroupedResult(String bookName) {
            this.bookName = bookName;
        }
        
        public void addResult(BookshelfCache.SearchResult result) {
            // The whole list is re-sorted after each add, which getClosestDistance and the group
            // sort in groupResults rely on.
            results.add(result);
            // 按距离排序
            results.sort(Comparator.comparingDouble(BookshelfCache.SearchResult::getDistance));
        }
        
        public String getBookName() {
            return bookName;
        }
        
        public List<BookshelfCache.SearchResult> getResults() {
            return results;
        }
        
        public double getClosestDistance() {
            // An empty group would report Double.MAX_VALUE and sort last, but groupResults only
            // creates a group when adding a result to it.
            return results.isEmpty() ? Double.MAX_VALUE : results.get(0).getDistance();
        }
    }
}
