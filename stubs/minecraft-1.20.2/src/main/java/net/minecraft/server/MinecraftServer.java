// Stand-in for Minecraft 1.20.2's dedicated server: its player manager and advancements, run from the console.
package net.minecraft.server;

import net.minecraft.class_2535;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;

public class MinecraftServer {
	private final class_3324 playerManager = new class_3324();
	private final class_2989 advancementLoader = new class_2989();

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_2989 method_3851() {
		return advancementLoader;
	}

	void connect(class_3222 player) {
		playerManager.method_14570(new class_2535(), player, new class_8792());
	}

	public static void main(String[] args) {
		new Console(new MinecraftServer()).run();
	}
}
