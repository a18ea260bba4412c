/*
 * Runs when method_14570 returns and copies advancement strings both ways between the player
 * passed in and every other player in this class_3324's method_14571() list. Advancements come
 * from the server's method_3851() collection. Only progress passing method_740() is copied, with
 * one method_12878 call for each string from method_734(). Each of those calls goes through
 * PlayerAdvancementTrackerMixin's injection, which may forward it further.
 */
package com.cyreza.syncedadvancements.mc20_2.mixins;

import net.minecraft.class_167;
import net.minecraft.class_2535;
import net.minecraft.class_2985;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8779;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {

    @Inject(method = "method_14570", at = @At("RETURN"))
    private void onPlayerConnect(class_2535 connection, class_3222 player, class_8792 clientData, CallbackInfo ci) {

        // Mixin merges this class into class_3324 at runtime, so the cast through Object gives the
        // instance whose method_14570 just returned.
        class_3324 players = (class_3324) (Object) this;

        MinecraftServer server = player.method_5682();
        // When method_5682 returns null, neither direction is synced.
        if (server != null) {
            class_2989 advancementManager = server.method_3851();
            for (class_3222 otherPlayer : players.method_14571()) {
                if (otherPlayer != player) {
                    class_2985 tracker = otherPlayer.method_14236();

                    for (class_8779 advancement : advancementManager.method_12893()) {
                        class_167 advancementProgress = tracker.method_12882(advancement);

                        // Check if the advancement is completed
                        if (advancementProgress.method_740()) {
                            // Sync the advancement progress from the other player to the newly joined player
                            for (String s : advancementProgress.method_734()) {
                                // This call enters PlayerAdvancementTrackerMixin.onAdvancement.
                                // When isGranting is false there, it also passes the advancement
                                // to each player other than its field_13391.
                                player.method_14236().method_12878(advancement, s);
                            }
                        }
                    }
                }
            }

            // Also sync the new player's advancements to other players
            for (class_3222 otherPlayer : players.method_14571()) {
                if (otherPlayer != player) {
                    // The source is always the new player's tracker, so this pass repeats the same
                    // reads once for each other player.
                    class_2985 tracker = player.method_14236();

                    for (class_8779 advancement : advancementManager.method_12893()) {
                        class_167 advancementProgress = tracker.method_12882(advancement);

                        // Check if the advancement is completed
                        if (advancementProgress.method_740()) {
                            // Sync the advancement progress from the new player to the other players
                            for (String s : advancementProgress.method_734()) {
                                // Calls here grow as other players × advancements × strings.
                                otherPlayer.method_14236().method_12878(advancement, s);
                            }
                        }
                    }
                }
            }
        }
    }
}
