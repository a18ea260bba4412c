/*
 * Adds no tests of its own; JUnit runs the ones inherited from SyncJobsTest here.
 */
package com.cyreza.syncedadvancements.mc20_2.mixins;

import net.fabricmc.loader.SyncJobsTest;

class MixinsTest extends SyncJobsTest {
}
