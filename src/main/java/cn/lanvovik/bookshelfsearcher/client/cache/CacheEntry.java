/*
 * Holds one cached bookshelf: its dimension string, its block coordinates and the books read from
 * it, each with a slot, display name, enchantment strings and type. BookInfo answers search
 * queries in two ways. matches looks for an already lower-cased query as a substring of the
 * lower-cased name or of any enchantment. matchesPinyin converts the name and each enchantment
 * through a built-in character table into full pinyin and into initials, then looks for the query
 * in those strings.
 */
package cn.lanvovik.bookshelfsearcher.client.cache;

import java.util.List;

import net.minecraft.class_2338;

/**
 * 书架缓存条目数据类
 */
public class CacheEntry {
    
    /**
     * Stored exactly as passed; BookshelfSearchScreen shows three vanilla dimension ids as labels
     * and shows any other value raw.
     */
    private String dimension;
    private int x;
    private int y;
    private int z;
    /**
     * The list is kept by reference, not copied, and getBooks hands back that same list. After the
     * no-argument constructor it is null and the coordinates are 0.
     */
    private List<BookInfo> books;
    
    public CacheEntry() {
    }
    
    public CacheEntry(String dimension, int x, int y, int z, List<BookInfo> books) {
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.books = books;
    }
    
    public String getDimension() {
        return dimension;
    }
    
    public int getX() {
        return x;
    }
    
    public int getY() {
        return y;
    }
    
    public int getZ() {
        return z;
    }
    
    public List<BookInfo> getBooks() {
        return books;
    }
    
    /**
     * Builds a new class_2338 from x, y and z on every call; nothing is cached, so each call
     * returns a fresh object.
     */
    public class_2338 getBlockPos() {
        return new class_2338(x, y, z);
    }
    
    /**
     * 单本书的信息
     */
    public static class BookInfo {
        /**
         * Slot index as stored; the search screen shows it plus one, so slot 0 is listed as slot
         * 1.
         */
        private int slot;
        private String displayName;
        private List<String> enchantments; // 附魔列表（包括附魔书）
        /**
         * The search screen compares this as a plain string: it has labels for enchanted_book,
         * written_book and writable_book and a default label for anything else.
         */
        private String type; // "written_book", "enchanted_book", "writable_book"等
        
        public BookInfo() {
        }
        
        public BookInfo(int slot, String displayName, List<String> enchantments, String type) {
            this.slot = slot;
            this.displayName = displayName;
            // Null becomes an empty immutable list, so for objects built here the loops in matches
            // and matchesPinyin always have a list to iterate. A non-null list is kept as passed.
            this.enchantments = enchantments != null ? enchantments : List.of();
            this.type = type;
        }
        
        public int getSlot() {
            return slot;
        }
        
        public String getDisplayName() {
            return displayName;
        }
        
        public String getType() {
            return type;
        }
        
        public List<String> getEnchantments() {
            return enchantments;
        }
        
        /**
         * 检查此书是否匹配搜索关键词（支持书名和附魔名搜索）
         */
        public boolean matches(String lowerQuery) {
            // 搜索书名
            if (displayName != null && displayName.toLowerCase().contains(lowerQuery)) {
                return true;
            }
            // 搜索附魔名
            for (String ench : enchantments) {
                // Only the stored text is lower-cased, never the query, so callers must pass the
                // query already lower-cased; an upper-case letter in the query can never match. A
                // null name is skipped and only enchantments are tried. An empty query matches any
                // book with a non-null name.
                if (ench.toLowerCase().contains(lowerQuery)) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * 使用拼音模糊匹配
         */
        public boolean matchesPinyin(String query) {
            // Unlike matches, a null or empty query gives false here, and the query is lower-cased
            // inside this method.
            if (query == null || query.isEmpty()) return false;
            String lowerQuery = query.toLowerCase();
            
            // 匹配书名拼音
            if (toPinyin(displayName).contains(lowerQuery)) return true;
            
            // 匹配拼音首字母
            if (toPinyinFirstLetters(displayName).contains(lowerQuery)) return true;
            
            // 匹配附魔名拼音
            for (String ench : enchantments) {
                // Each enchantment is tried in full pinyin and in initials, and the first hit
                // returns true. Example: '锋利' gives 'fengli' and 'fl', so the queries 'feng',
                // 'gli' and 'fl' all match.
                if (toPinyin(ench).contains(lowerQuery) || toPinyinFirstLetters(ench).contains(lowerQuery)) {
                    return true;
                }
            }
            
            return false;
        }
        
        /**
         * 汉字转拼音（内置简易映射）
         */
        private static String toPinyin(String str) {
            // A null name becomes the empty string, which contains only the empty query, and
            // matchesPinyin has already rejected that query.
            if (str == null) return "";
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                // Characters missing from the table pass through unchanged, so Latin letters,
                // digits and spaces stay in place. Syllables are joined with no separator, so '锋利'
                // becomes 'fengli'.
                sb.append(getPinyin(c));
            }
            // Lower-casing at the end folds any upper-case characters that passed through, so they
            // can match the lower-cased query.
            return sb.toString().toLowerCase();
        }
        
        /**
         * 获取拼音首字母
         */
        private static String toPinyinFirstLetters(String str) {
            if (str == null) return "";
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                // Each character adds the first letter of its result: a mapped character adds its
                // pinyin initial, and an unmapped one adds itself. '锋利' gives 'fl', and 'A锋' gives
                // 'af' after lower-casing.
                String py = getPinyin(c);
                if (!py.isEmpty()) {
                    sb.append(py.charAt(0));
                }
            }
            return sb.toString().toLowerCase();
        }
        
        /**
         * 获取单个汉字的拼音（简易映射表，常用字）
         */
        private static String getPinyin(char c) {
            // Each listed character maps to one fixed toneless lower-case syllable whatever its
            // context, e.g. '重' is always 'chong'.
            return switch (c) {
                case '一' -> "yi";
                case '七' -> "qi";
                case '三' -> "san";
                case '下' -> "xia";
                case '与' -> "yu";
                case '世' -> "shi";
                case '主' -> "zhu";
                case '久' -> "jiu";
                case '之' -> "zhi";
                case '九' -> "jiu";
                case '书' -> "shu";
                case '二' -> "er";
                case '五' -> "wu";
                case '亡' -> "wang";
                case '保' -> "bao";
                case '修' -> "xiu";
                case '光' -> "guang";
                case '八' -> "ba";
                case '六' -> "liu";
                case '冰' -> "bing";
                case '冲' -> "chong";
                case '准' -> "zhun";
                case '击' -> "ji";
                case '刃' -> "ren";
                case '利' -> "li";
                case '刺' -> "ci";
                case '劈' -> "pi";
                case '力' -> "li";
                case '加' -> "jia";
                case '十' -> "shi";
                case '吸' -> "xi";
                case '呼' -> "hu";
                case '咒' -> "zhou";
                case '唤' -> "huan";
                case '器' -> "qi";
                case '四' -> "si";
                case '图' -> "tu";
                case '地' -> "di";
                case '坏' -> "huai";
                case '填' -> "tian";
                case '多' -> "duo";
                case '失' -> "shi";
                case '夺' -> "duo";
                case '定' -> "ding";
                case '射' -> "she";
                case '山' -> "shan";
                case '幸' -> "xing";
                case '延' -> "yan";
                case '引' -> "yin";
                case '弹' -> "dan";
                case '忠' -> "zhong";
                case '快' -> "kuai";
                case '急' -> "ji";
                case '成' -> "cheng";
                case '手' -> "shou";
                case '扫' -> "sao";
                case '扭' -> "niu";
                case '投' -> "tou";
                case '抢' -> "qiang";
                case '护' -> "hu";
                case '捷' -> "jie";
                case '探' -> "tan";
                case '掷' -> "zhi";
                case '摔' -> "shuai";
                case '效' -> "xiao";
                case '斧' -> "fu";
                case '普' -> "pu";
                case '曲' -> "qu";
                case '末' -> "mo";
                case '杀' -> "sha";
                case '棘' -> "ji";
                case '横' -> "heng";
                case '步' -> "bu";
                case '武' -> "wu";
                case '死' -> "si";
                case '毒' -> "du";
                case '水' -> "shui";
                case '流' -> "liu";
                case '海' -> "hai";
                case '消' -> "xiao";
                case '深' -> "shen";
                case '潜' -> "qian";
                case '激' -> "ji";
                case '火' -> "huo";
                case '灵' -> "ling";
                case '炸' -> "zha";
                case '焰' -> "yan";
                case '爆' -> "bao";
                case '物' -> "wu";
                case '率' -> "lv";
                case '环' -> "huan";
                case '界' -> "jie";
                case '疾' -> "ji";
                case '白' -> "bai";
                case '眷' -> "juan";
                case '破' -> "po";
                case '程' -> "cheng";
                case '空' -> "kong";
                case '穿' -> "chuan";
                case '笔' -> "bi";
                case '精' -> "jing";
                case '索' -> "suo";
                case '织' -> "zhi";
                case '经' -> "jing";
                case '绑' -> "bang";
                case '网' -> "wang";
                case '耐' -> "nai";
                case '肢' -> "zhi";
                case '腾' -> "teng";
                case '节' -> "jie";
                case '荆' -> "jing";
                case '落' -> "luo";
                case '蔓' -> "man";
                case '藤' -> "teng";
                case '行' -> "xing";
                case '补' -> "bu";
                case '装' -> "zhuang";
                case '诅' -> "zu";
                case '诚' -> "cheng";
                case '迅' -> "xun";
                case '运' -> "yun";
                case '远' -> "yuan";
                case '迫' -> "po";
                case '通' -> "tong";
                case '速' -> "su";
                case '采' -> "cai";
                case '重' -> "chong";
                case '量' -> "liang";
                case '钓' -> "diao";
                case '锋' -> "feng";
                case '附' -> "fu";
                case '降' -> "jiang";
                case '集' -> "ji";
                case '雷' -> "lei";
                case '霜' -> "shuang";
                case '顾' -> "gu";
                case '饵' -> "er";
                case '验' -> "yan";
                case '魂' -> "hun";
                case '魔' -> "mo";
                // Anything not listed, including every non-Chinese character, comes back as a
                // one-character string of itself.
                default -> String.valueOf(c);
            };
        }
    }
}
