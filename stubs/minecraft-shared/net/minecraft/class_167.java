// Stand-in for Minecraft's AdvancementProgress: a player's obtained criteria of an advancement.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
	private final List<String> criteria;
	final Set<String> obtained = new LinkedHashSet<>();

	class_167(List<String> criteria) {
		this.criteria = criteria;
	}

	/** Whether every criterion is obtained. */
	public boolean method_740() {
		return obtained.containsAll(criteria);
	}

	/** The obtained criteria's names. */
	public Iterable<String> method_734() {
		return obtained;
	}
}
