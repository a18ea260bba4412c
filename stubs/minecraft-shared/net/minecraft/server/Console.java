// Stand-in for the dedicated server's console, shared by the Minecraft 1.20.1 and 1.20.2 stand-ins: runs
// "join <player>", "leave <player>" and "grant <player> <advancement> <criterion>" read from standard input.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.class_3222;

class Console {
	private final MinecraftServer server;
	/** Every player that has joined, kept with their advancements while offline. */
	private final Map<String, class_3222> playerData = new HashMap<>();

	Console(MinecraftServer server) {
		this.server = server;
	}

	void run() {
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			execute(input.nextLine().trim().split("\\s+"));
		}
	}

	private void execute(String[] command) {
		List<class_3222> online = server.method_3760().method_14571();
		if (command[0].equals("join") && command.length == 2) {
			class_3222 player = playerData.computeIfAbsent(command[1], name -> new class_3222(server, name));
			if (!online.contains(player)) {
				server.connect(player);
			}
		} else if (command[0].equals("leave") && command.length == 2 || command[0].equals("grant") && command.length == 4) {
			class_3222 player = playerData.get(command[1]);
			if (!online.contains(player)) {
				System.out.println("No player was found: " + command[1]);
			} else if (command[0].equals("leave")) {
				server.method_3760().remove(player);
			} else {
				grant(player, command[2], command[3]);
			}
		} else {
			System.out.println("Unknown command: " + String.join(" ", command));
		}
	}

	private void grant(class_3222 player, String id, String criterion) {
		for (var advancement : server.method_3851().method_12893()) {
			if (advancement.id.equals(id)) {
				player.method_14236().method_12878(advancement, criterion);
				return;
			}
		}
		System.out.println("Unknown advancement: " + id);
	}
}
