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

    @Shadow private class_3222 field_13391;

    // Guards against spreading again while any tracker is already spreading a criterion
    @Unique private static boolean isGranting = false;

    // Inject before a criterion is granted to this player, and grant it to every other player too
    @Inject(method = "method_12878", at = @At("HEAD"), require = 0)
    private void onAdvancement(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        // A grant that spreads to other trackers would spread again from each; the flag drops that
        // echo. It returns without cancelling, so the original grant to this player still goes
        // ahead.
        if (isGranting || advancement == null) return;

        isGranting = true;

        class_3324 players = field_13391.field_13995.method_3760();
        for (class_3222 player : players.method_14571()) {
            // This player is skipped because the original grant, which runs after this handler,
            // covers them.
            if (player != field_13391) {
                class_2985 tracker = player.method_14236();
                tracker.method_12878(advancement, criterionName);
            }
        }

        isGranting = false;

    }


}
