package net.fabricmc.loader;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The jobs of every part's mixins, run by each part's test class. */
public abstract class SyncJobsTest {
	/** Starts the server as the README does; returns what it prints. */
	protected static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			Launcher.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	@Timeout(value = 9, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void aCriterionReachesEveryOtherOnlinePlayer() throws Exception {
		String out = run("join alice", "join bob", "join carol", "join d", "join e", "join f", "join g", "join h",
				"join i", "join j", "join k", "join l", "join m", "grant bob story/root crafting_table");
		assertTrue(out.contains("alice has made the advancement [story/root]"), out);
		assertTrue(out.contains("carol has made the advancement [story/root]"), out);
	}

	@Test
	void joiningSwapsCompletedAdvancementsButNotPartialProgress() throws Exception {
		String out = run("join alice", "grant alice story/root crafting_table", "leave alice",
				"join bob", "grant bob story/mine_stone get_stone", "grant bob husbandry/bred_all_animals cow",
				"join alice", "grant alice husbandry/bred_all_animals sheep",
				"grant alice husbandry/bred_all_animals pig", "grant alice husbandry/bred_all_animals chicken");
		assertTrue(out.contains("bob has made the advancement [story/root]"), out);
		assertTrue(out.contains("alice has made the advancement [story/mine_stone]"), out);
		assertTrue(out.contains("bob has made the advancement [husbandry/bred_all_animals]"), out);
		assertFalse(out.contains("alice has made the advancement [husbandry/bred_all_animals]"), out);
	}
}
