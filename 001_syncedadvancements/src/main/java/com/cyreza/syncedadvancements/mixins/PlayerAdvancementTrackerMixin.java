package com.cyreza.syncedadvancements.mixins;

import net.minecraft.class_161;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {
    @Shadow
    private class_3222 field_13391;
    // Guards against re-entering while any tracker forwards a criterion to other players
    @Unique
    private static boolean isGranting = false;
    /**
     * Runs at HEAD, before this player's own grant and regardless of its result, so the criterion
     * is forwarded even if the grant here changes nothing.
     */
    @Inject(method = "method_12878", at = @At("HEAD"))
    private void onAdvancement(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        // Null advancements are skipped, and nested calls on every tracker do nothing while one is
        // forwarding.
        if(isGranting || advancement == null) return;
        isGranting = true;
        class_3324 players = field_13391.field_13995.method_3760();
        for(class_3222 player : players.method_14571()) {
            // The owning player gets the criterion from the original call.
            if(player == field_13391) continue;
            class_2985 tracker = player.method_14236();
            tracker.method_12878(advancement, criterionName);
        }
        isGranting = false;
    }
}
