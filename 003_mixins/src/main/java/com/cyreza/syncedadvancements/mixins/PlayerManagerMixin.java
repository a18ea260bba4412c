/*
 * Runs when method_14570 returns on class_3324, merging advancement criteria between the joining
 * player and every other player in the method_14571 list. First each other player's class_2985
 * tracker is copied into the joining player's tracker, then the joining player's tracker is copied
 * out to each other player. Every copy goes through method_12878, the method
 * PlayerAdvancementTrackerMixin hooks, so where that hook applies each grant also spreads to all
 * other listed players.
 */
package com.cyreza.syncedadvancements.mixins;

import net.minecraft.class_161;
import net.minecraft.class_167;
import net.minecraft.class_2535;
import net.minecraft.class_2985;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {

    // Inject at the end of the onPlayerConnect method when a player connects
    @Inject(method = "method_14570", at = @At("RETURN"), require = 0)
    private void onPlayerConnect(class_2535 connection, class_3222 player, CallbackInfo ci) {
        // The mixin class is not a class_3324 subtype to the compiler, so it is cast through
        // Object to reach the instance it is merged into.
        class_3324 players = (class_3324)(Object)this;
        MinecraftServer server = player.method_5682();

        // With no server, nothing is copied in either direction.
        if (server != null) {
            class_2989 advancementManager = server.method_3851();

            // Sync advancements from other players to this player
            for (class_3222 otherPlayer : players.method_14571()) {
                // Skipping the joining player keeps it from copying its own progress into itself.
                if (otherPlayer != player) {
                    class_2985 tracker = otherPlayer.method_14236();

                    // Sync the old player's advancements to the new player
                    for (class_161 advancement : advancementManager.method_12893()) {
                        class_167 advancementProgress = tracker.method_12882(advancement);
                        // Only progress for which method_740 is true has its criteria copied, and
                        // each name from method_734 is granted separately.
                        if (advancementProgress.method_740()) {
                            for (String s : advancementProgress.method_734()) {
                                player.method_14236().method_12878(advancement, s);
                            }
                        }
                    }
                }
            }

            // Sync the new player's advancements to all other players who joined before
            for (class_3222 otherPlayer : players.method_14571()) {
                if (otherPlayer != player) {
                    // The joining player's tracker already holds the criteria merged in by the
                    // first loop, so those are sent on to each other player as well.
                    class_2985 tracker = player.method_14236();

                    for (class_161 advancement : advancementManager.method_12893()) {
                        class_167 advancementProgress = tracker.method_12882(advancement);
                        if (advancementProgress.method_740()) {
                            for (String s : advancementProgress.method_734()) {
                                otherPlayer.method_14236().method_12878(advancement, s);
                            }
                        }
                    }
                }
            }
        }
    }
}
