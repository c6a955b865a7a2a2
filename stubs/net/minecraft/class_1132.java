// Stand-in for the game's IntegratedServer (intermediary class_1132): the single-player server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
}
