package com.cyreza.syncedadvancements.mc20_2.mixins;

import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * All instances share one isGranting flag, so the guard blocks re-entry into this tracker's
 * injection and into other players' trackers.
 */
@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {

    @Shadow
    private class_3222 field_13391;

    @Unique
    private static boolean isGranting = false;

    /**
     * Injected at HEAD without cancellation, so the original grant always runs after the
     * forwarding loop.
     */
    @Inject(method = "method_12878", at = @At("HEAD"))
    private void onAdvancement(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {

        //Prevent infinite recursion
        if (isGranting || advancement == null) return;
        isGranting = true;

        //Get server player manager
        class_3324 players = field_13391.field_13995.method_3760();

        //Grant the advancement to all other players
        for (class_3222 player : players.method_14571()) {
            if (player != field_13391) {
                class_2985 tracker = player.method_14236();
                tracker.method_12878(advancement, criterionName);
            }
        }

        isGranting = false;
    }
}
