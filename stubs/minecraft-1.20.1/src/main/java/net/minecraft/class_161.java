// Stand-in for Minecraft 1.20.1's Advancement: an id and its criteria, all of them required.
package net.minecraft;

import java.util.List;

public class class_161 {
	public final String id;
	public final List<String> criteria;

	public class_161(String id, List<String> criteria) {
		this.id = id;
		this.criteria = criteria;
	}
}
