/*
 * Runs after method_14570 returns on the class_3324 instance and copies advancement criteria both
 * ways between the passed player and every other listed player. The first loop pulls other
 * players' criteria into the new player, and the second pushes the new player's criteria to each
 * other player. Each method_12878 call also enters the tracker hook, which forwards the criterion
 * on unless a forward is already running.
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
    @Inject(method = "method_14570", at = @At("RETURN"))
    private void onPlayerConnect(class_2535 connection, class_3222 player, CallbackInfo ci) {
        // The double cast is needed because the mixin type is not class_3324 at compile time,
        // though this is that object at runtime.
        class_3324 players = (class_3324) (Object) this;
        MinecraftServer server = player.method_5682();
        // Without a server nothing is copied.
        if(server == null) return;
        class_2989 advancementManager = server.method_3851();
        for(class_3222 fromPlayer : players.method_14571()) {
            if(fromPlayer == player) continue;
            class_2985 fromTracker = fromPlayer.method_14236();
            for(class_161 advancement : advancementManager.method_12893()) {
                class_167 advancementProgress = fromTracker.method_12882(advancement);
                // Only advancements for which method_740 is true are copied, and each string from
                // method_734 is passed as a criterion name.
                if(advancementProgress.method_740()) {
                    for(String s : advancementProgress.method_734()) {
                        player.method_14236().method_12878(advancement, s);
                    }
                }
            }
        }
        for(class_3222 toPlayer : players.method_14571()) {
            if(toPlayer == player) continue;
            // The source is always the joining player's tracker, fetched again for each other
            // player.
            class_2985 fromTracker = player.method_14236();
            for(class_161 advancement : advancementManager.method_12893()) {
                class_167 advancementProgress = fromTracker.method_12882(advancement);
                if(advancementProgress.method_740()) {
                    for(String s : advancementProgress.method_734()) {
                        toPlayer.method_14236().method_12878(advancement, s);
                    }
                }
            }
        }
    }
}
