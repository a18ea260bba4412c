/*
 * Fabric mod entry point whose initialization only writes one info message to the shared logger.
 */
package com.cyreza.syncedadvancements;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SyncedAdvancements implements ModInitializer {
	/**
	 * Public and static, so any code can log under this one logger name.
	 */
	public static final Logger LOG = LogManager.getLogger("SyncedAdvancements");

	@Override
	public void onInitialize() {
		LOG.info("Loaded SyncAdv");
	}
}
