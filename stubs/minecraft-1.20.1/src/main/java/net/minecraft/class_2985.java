// Stand-in for Minecraft 1.20.1's PlayerAdvancementTracker: one player's progress in every advancement.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
	private class_3222 field_13391;
	private final Map<class_161, class_167> progress = new HashMap<>();

	public class_2985(class_3222 owner) {
		field_13391 = owner;
	}

	/** The owner's progress in the advancement. */
	public class_167 method_12882(class_161 advancement) {
		return progress.computeIfAbsent(advancement, a -> new class_167(a.criteria));
	}

	/** Grants a criterion of the advancement that the owner lacks; true when it did. */
	public boolean method_12878(class_161 advancement, String criterionName) {
		class_167 advancementProgress = method_12882(advancement);
		if (!advancement.criteria.contains(criterionName) || !advancementProgress.obtained.add(criterionName)) {
			return false;
		}
		if (advancementProgress.method_740()) {
			System.out.println(field_13391.name + " has made the advancement [" + advancement.id + "]");
		}
		return true;
	}
}
