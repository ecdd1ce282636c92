/*
 * Makes every character, key code and cursor move that Controlify sends to its edit-box input
 * target first focus the wrapped box. Key codes get two hooks on the same method. One refocuses
 * the box. The other runs only when the scan code is zero: it maps a few editing codes and answers
 * the call itself by passing a built KeyEvent to the box. All other keys fall through to the
 * target's own handling.
 */
package dev.janus.controlifyfix;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controlify feeds characters, key codes and cursor moves straight to the
 * {@code EditBox} behind its input target.
 *
 * Before each of those calls the box is focused if it isn't already, so the
 * caret shows and the input lands. Editing keys that arrive without a second
 * code are translated to SDL key codes and handed to {@code keyPressed}
 * directly; all other keys take the normal path.
 */
@Mixin(targets = "dev.isxander.controlify.screenop.compat.vanilla.EditBoxComponentProcessor$EditBoxInputTarget", remap = false)
public abstract class EditBoxInputTargetMixin {

    /**
     * The box every hook acts on; it is shadowed from the target and only read here.
     */
    @Shadow
    @Final
    private EditBox editBox;

    /** Makes sure the box knows it's focused before we feed it input. */
    private void janus$refocus() {
        // Checking first means setFocused is called only when the box lacks focus, not on every
        // input.
        if (!this.editBox.isFocused()) {
            this.editBox.setFocused(true);
        }
    }

    // Caret shows and typed text lands while navigating a field.
    @Inject(method = "acceptChar", at = @At("HEAD"), remap = false)
    private void janus$beforeChar(char codepoint, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        janus$refocus();
    }

    /**
     * Refocuses for every key code, whether or not the mapping hook handles it.
     */
    @Inject(method = "acceptKeyCode", at = @At("HEAD"), remap = false)
    private void janus$beforeKey(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        janus$refocus();
    }

    /**
     * Maps the SDL scancodes of the editing keys to their SDL key codes.
     * Returns {@code 0} (ignore) for anything else.
     */
    private static int janus$sdlKeycode(int scancode) {
        // For example, 80 becomes 80 | 0x40000000 = 0x40000050, while an unlisted code such as 44
        // gives 0.
        return switch (scancode) {
            case 40 -> 13;  // return
            case 41 -> 27;  // escape
            case 42 -> 8;   // backspace
            case 43 -> 9;   // tab
            // home, page up, end, page down, right, left, down, up:
            // SDL key code is the scancode with SDLK_SCANCODE_MASK set
            case 74, 75, 77, 78, 79, 80, 81, 82 -> scancode | 0x40000000;
            case 76 -> 127; // delete
            default -> 0;
        };
    }

    // Builds the KeyEvent ourselves with the mapped code, keeping the modifier bits.
    @Inject(method = "acceptKeyCode", at = @At("HEAD"), cancellable = true, remap = false)
    private void janus$fillKeycode(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // A nonzero scan code means the event already has its second code, so no mapping is tried
        // and key stays 0.
        int key = scanCode == 0 ? janus$sdlKeycode(keyCode) : 0;
        if (key != 0) { // unmapped keys return 0 and take the normal path
            janus$refocus();
            // Setting the return value cancels the call, so for a mapped key the target's own
            // acceptKeyCode never runs and the result is whatever keyPressed returns.
            cir.setReturnValue(this.editBox.keyPressed(new KeyEvent(key, keyCode, modifiers)));
        }
    }

    // Caret shows when the d-pad moves it.
    @Inject(method = "moveCursor", at = @At("HEAD"), remap = false)
    private void janus$beforeMove(int direction, CallbackInfoReturnable<Boolean> cir) {
        janus$refocus();
    }
}
