// Stand-in for Minecraft 1.20.2's AdvancementEntry: an advancement's id and its criteria, all of them required.
package net.minecraft;

import java.util.List;

public class class_8779 {
	public final String id;
	public final List<String> criteria;

	public class_8779(String id, List<String> criteria) {
		this.id = id;
		this.criteria = criteria;
	}
}
