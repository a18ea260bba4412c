// Stand-in for Minecraft 1.20.1's PlayerManager: the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
	private final List<class_3222> players = new ArrayList<>();

	public List<class_3222> method_14571() {
		return players;
	}

	/** onPlayerConnect: puts the player online. */
	public void method_14570(class_2535 connection, class_3222 player) {
		players.add(player);
		System.out.println(player.name + " joined the game");
	}

	public void remove(class_3222 player) {
		players.remove(player);
		System.out.println(player.name + " left the game");
	}
}
