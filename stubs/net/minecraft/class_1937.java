// Stand-in for the game's World (intermediary class_1937): one dimension's block states and block
// entities by position. A dimension's client world and server world share one store, standing in
// for the game's sync. A chunk is loaded while it lies within 8 chunks of the player's chunk in
// the player's dimension.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private static final class_2680 AIR = new class_2680(class_2246.AIR);
    private static final int LOADED_CHUNK_RADIUS = 8;

    private final class_5321 key;
    private final Map<class_2338, class_2680> states;
    private final Map<class_2338, class_2586> blockEntities;

    protected class_1937(class_5321 key) {
        this.key = key;
        this.states = new HashMap<>();
        this.blockEntities = new HashMap<>();
    }

    /** A world of the same dimension over the same block store. */
    protected class_1937(class_1937 shared) {
        this.key = shared.key;
        this.states = shared.states;
        this.blockEntities = shared.blockEntities;
    }

    public class_5321 method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /**
     * The client and server worlds both answer from the client player's position and dimension;
     * the game's server keeps its own loaded chunks.
     */
    public boolean method_8393(int chunkX, int chunkZ) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1687.method_27983() != key) {
            return false;
        }
        class_2338 player = client.field_1724.method_24515();
        return Math.abs((player.method_10263() >> 4) - chunkX) <= LOADED_CHUNK_RADIUS
                && Math.abs((player.method_10260() >> 4) - chunkZ) <= LOADED_CHUNK_RADIUS;
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        Map<class_2338, class_2586> inChunk = new HashMap<>();
        blockEntities.forEach((pos, blockEntity) -> {
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) inChunk.put(pos, blockEntity);
        });
        return new class_2818(inChunk);
    }

    public class_2586 getBlockEntity(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Sets the block at pos, with its block entity or none. */
    public void setBlock(class_2338 pos, class_2248 block, class_2586 blockEntity) {
        states.put(pos, new class_2680(block));
        if (blockEntity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, blockEntity);
    }
}
