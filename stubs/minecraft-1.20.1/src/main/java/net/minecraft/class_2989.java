// Stand-in for Minecraft 1.20.1's ServerAdvancementLoader: the advancements in advancements.txt, one a line:
// its id, then its criteria.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;

public class class_2989 {
	private final List<class_161> advancements = new BufferedReader(
			new InputStreamReader(class_2989.class.getResourceAsStream("/advancements.txt"))).lines()
			.map(line -> List.of(line.split(" "))).map(words -> new class_161(words.get(0), words.subList(1, words.size())))
			.toList();

	public Collection<class_161> method_12893() {
		return advancements;
	}
}
