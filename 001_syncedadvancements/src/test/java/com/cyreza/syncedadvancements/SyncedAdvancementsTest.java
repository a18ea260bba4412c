/*
 * Runs SyncJobsTest's inherited server tests here too, and checks that loading the mod prints
 * "Loaded SyncAdv".
 */
package com.cyreza.syncedadvancements;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.SyncJobsTest;

import org.junit.jupiter.api.Test;

class SyncedAdvancementsTest extends SyncJobsTest {
	@Test
	void loadingTheModLogsItsLine() throws Exception {
		assertTrue(run().contains("Loaded SyncAdv"));
	}
}
